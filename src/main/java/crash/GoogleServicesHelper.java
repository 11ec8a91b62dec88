/*
 * Reports whether Google Play services is usable for the stored context, and shows the library's
 * resolution dialog for an error code. The availability checks catch any Throwable, so any failure
 * gives -1 or false instead of propagating. The static instance is built without a context;
 * FatalReportTask reads its context field.
 */
package crash;

import android.app.Dialog;
import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailability;

import com.obmeto.toph.flow.launcher.LauncherActivity;

import dialogs.DialogCancelListener;

import launcher.ExitDialogHandler;

import services.SmsProvider;

public final class GoogleServicesHelper implements SmsProvider {

    public static GoogleServicesHelper sharedInstance;
    /**
     * Built with the no-argument constructor, so context is null until assigned.
     */
    public static GoogleServicesHelper instance = new GoogleServicesHelper();
    public Context context;

    public GoogleServicesHelper(Context context) {
        this.context = context;
    }

    public GoogleServicesHelper() {}

    @Override
    public void showErrorDialog(
        LauncherActivity launcherActivity, int errorCode, ExitDialogHandler exitDialog) {
        // The library returns null for codes with no resolution; cancelling the dialog hands
        // control to the exit handler.
        Dialog dialog = GoogleApiAvailability.getInstance().getErrorDialog(launcherActivity, errorCode, 0,
                new DialogCancelListener(exitDialog));
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public int getErrorCode() {
        try {
            GoogleApiAvailability api = GoogleApiAvailability.getInstance();
            return api.isGooglePlayServicesAvailable(context, GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE);
        } catch (Throwable throwable) {
            // -1 marks a failed check, kept apart from the library's own status codes.
            return -1;
        }
    }

    @Override
    public boolean isAvailable() {
        try {
            GoogleApiAvailability api = GoogleApiAvailability.getInstance();
            // Status 0 is the library's success code.
            return api.isGooglePlayServicesAvailable(context, GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE) == 0;
        } catch (Throwable throwable) {
            return false;
        }
    }
}
