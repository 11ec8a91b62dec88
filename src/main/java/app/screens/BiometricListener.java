/*
 * Shows biometric enrollment results on a SettingsFragment. Success checks the biometric
 * preference and saves BIOMETRIC_ACTIVE as true; an error unchecks it and saves false.
 */
package app.screens;

import app.biometric.AuthCallback;

public final class BiometricListener implements AuthCallback {
    public final SettingsFragment screen;

    public BiometricListener(SettingsFragment settingsFragment) {

        this.screen = settingsFragment;
    }

    @Override
    public final void onError() {
        SettingsFragment settingsFragment = this.screen;

        settingsFragment.biometricPreference.setChecked(false);
        settingsFragment.authManager.preferences.putBoolean("BIOMETRIC_ACTIVE", false);
    }

    @Override
    public final void onSuccess(String tokenType) {
        SettingsFragment settingsFragment = this.screen;

        settingsFragment.biometricPreference.setChecked(true);
        settingsFragment.authManager.preferences.putBoolean("BIOMETRIC_ACTIVE", true);
    }

    @Override
    public final void onFailed() {
        // A failed attempt only unchecks the switch and leaves the stored BIOMETRIC_ACTIVE value
        // as it was.
        this.screen.biometricPreference.setChecked(false);
    }
}
