package hms;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;

import com.obmeto.toph.flow.launcher.LauncherActivity;

import dialogs.DialogCancelListener;

import launcher.ExitDialogHandler;

import ru.melrano.taponphone.R;

import services.SmsProvider;

/**
 * Huawei mobile services (HMS Core) counterpart of GoogleServicesHelper: they are there when the
 * HMS Core package is installed and enabled.
 */
public final class HuaweiServicesHelper implements SmsProvider {

    public static final String HMS_CORE_PACKAGE = "com.huawei.hwid";
    /** Error code when HMS Core is missing or disabled. */
    public static final int SERVICE_MISSING = 1;

    public static HuaweiServicesHelper instance;
    public Context context;

    public HuaweiServicesHelper(Context context) {
        this.context = context;
    }

    @Override
    public void showErrorDialog(LauncherActivity launcherActivity, int errorCode, ExitDialogHandler exitDialog) {
        new AlertDialog.Builder(launcherActivity)
                .setTitle(R.string.err_mobile_service_api)
                .setMessage(R.string.err_need_mobile_services_update)
                .setOnCancelListener(new DialogCancelListener(exitDialog))
                .show();
    }

    @Override
    public int getErrorCode() {
        try {
            return context.getPackageManager().getApplicationInfo(HMS_CORE_PACKAGE, 0).enabled ? 0 : SERVICE_MISSING;
        } catch (PackageManager.NameNotFoundException e) {
            return SERVICE_MISSING;
        } catch (Throwable throwable) {
            return -1;
        }
    }

    @Override
    public boolean isAvailable() {
        return getErrorCode() == 0;
    }
}
