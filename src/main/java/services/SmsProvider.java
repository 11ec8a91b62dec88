package services;

import com.obmeto.toph.flow.launcher.LauncherActivity;

import launcher.ExitDialogHandler;

/**
 * A mobile-services backend (Google or Huawei): whether it is there, its error code, and the
 * dialog that tells the user how to fix it.
 */
public interface SmsProvider {

    void showErrorDialog(LauncherActivity launcherActivity, int errorCode, ExitDialogHandler exitDialog);

    int getErrorCode();

    boolean isAvailable();
}
