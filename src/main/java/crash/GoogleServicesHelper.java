package crash;

import android.app.Dialog;
import android.content.Context;

import availability.ApiAvailability;
import availability.ServicesVersion;

import com.obmeto.toph.flow.launcher.LauncherActivity;

import dialogs.DialogCancelListener;

import launcher.ExitDialogHandler;

import services.SmsProvider;

public final class GoogleServicesHelper implements SmsProvider {

    public static GoogleServicesHelper sharedInstance;
    public static final GoogleServicesHelper instance = new GoogleServicesHelper();
    public Context context;

    public GoogleServicesHelper(Context context) {
        this.context = context;
    }

    public GoogleServicesHelper() {}

    @Override
    public void showErrorDialog(
        LauncherActivity launcherActivity, int errorCode, ExitDialogHandler exitDialog) {
        Dialog dialog = ApiAvailability.INSTANCE.getErrorDialog(launcherActivity, errorCode, 0,
                new DialogCancelListener(exitDialog));
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public int getErrorCode() {
        try {
            ApiAvailability api = ApiAvailability.INSTANCE;
            return api.checkAvailability(ServicesVersion.VERSION_CODE, context);
        } catch (Throwable throwable) {
            return -1;
        }
    }

    @Override
    public boolean isAvailable() {
        try {
            ApiAvailability api = ApiAvailability.INSTANCE;
            return api.checkAvailability(ServicesVersion.VERSION_CODE, context) == 0;
        } catch (Throwable throwable) {
            return false;
        }
    }
}
