/*
 * Contract a screen implements so callers can show its prompt, error and exit dialogs and enable
 * or disable its controls.
 */
package com.obmeto.toph.flow;

public interface GooglePlayProtectActionsView {
    void showAskEnableVerifyAppDialog();

    void toggleAbilityToControl(boolean enabled);

    void showError(int stringId, Object... args);

    void showError(String error);

    void showError(int error);

    void showExitDialog(int textResId, int textDetailsResId);
}
