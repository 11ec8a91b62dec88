/*
 * Dispatches dialog clicks by actionId the same way as DialogActionListener: the target is cast to
 * the type the branch expects, and an actionId without a branch does nothing. Most branches act on
 * any button; only kind 3 checks for the positive one.
 */
package app.appcode.flow;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.obmeto.toph.flow.launcher.LauncherActivity;
import com.obmeto.toph.flow.payment.CutoffDialogController;
import com.obmeto.toph.flow.payment.CutoffErrorHandler;

import com.obmeto.toph.utils.ServiceDeskNumbers;
import app.flow.callbacks.ActionDialogListener;
import app.flow.callbacks.CommonDialogs;
import app.screens.HelpFragment;
import ru.melrano.taponphone.R;
import launcher.LauncherPresenter;

public final class ErrorDialogListener implements DialogInterface.OnClickListener {
    public final int actionId;
    public final Object target;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // maps actionId to appropriate method on target
        switch (actionId) {
            case 0: {
                Activity activity = ((AppCodeFragment) this.target).toolbarActivity;
                activity.stopLockTask();
                activity.finish();
                return;
            }
            case 1: {
                AppCodeAttestPresenter presenter = (AppCodeAttestPresenter) this.target;

                CommonDialogs presenter9 = presenter.view.presenter;
                // Chains a second exit dialog built from the mobile-services update strings, and
                // its clicks go to ActionDialogListener kind 2.
                ActionDialogListener actionDialogListener = new ActionDialogListener(presenter, 2);
                Context context = presenter9.activity;
                presenter9.showExitDialog(context.getString(R.string.err_need_mobile_services_update),
                        context.getString(R.string.err_mobile_service_api), actionDialogListener);
                return;
            }
            case 2: {
                HelpFragment fragment = (HelpFragment) this.target;
                fragment.navigation.closeDrawer();
                Intent portalIntent = fragment.viewIntent;
                // The portal Uri is set on the fragment's view intent each time before it is
                // resolved.
                portalIntent.setData(fragment.portalUri);
                PackageManager packageManager;
                // If getActivity() is null there is no package manager, and the error dialog is shown
                // instead of the portal.
                if (fragment.getActivity() != null) {
                    packageManager = fragment.getActivity().getPackageManager();
                } else {
                    packageManager = null;
                }
                // The portal opens only if some activity resolves the intent; otherwise the
                // help-portal error dialog appears.
                if (packageManager != null && portalIntent.resolveActivity(packageManager) != null) {
                    fragment.startActivity(portalIntent);
                } else {
                    fragment.navigation.dialogManager.showErrorDialogRes(R.string.help_portal_fail, null, null);
                }
                return;
            }
            case 3: {
                LauncherActivity activity = (LauncherActivity) this.target;
                // Only the positive button finishes the launcher.
                if (i == DialogInterface.BUTTON_POSITIVE) {
                    activity.finish();
                }
                return;
            }
            case 4: {
                Context context = ((LauncherPresenter) this.target).launcher.getApplicationContext();
                ServiceDeskNumbers contactInfo = ServiceDeskNumbers.getInstance();
                String phoneNumber;
                // Without a ServiceDeskNumbers instance the number is empty, giving the Uri "tel:"
                // with nothing after it. Otherwise the first listed number is used.
                if (contactInfo != null) {
                    phoneNumber = contactInfo.getNumbers()[0];
                } else {
                    phoneNumber = "";
                }
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri uri = Uri.parse("tel:".concat(phoneNumber));
                intent.setData(uri);
                // The dialer is started only if an activity resolves ACTION_DIAL, so on a device
                // without one the click does nothing.
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent);
                }
                return;
            }
            case 5: {
                CutoffErrorHandler errorHandler = ((CutoffDialogController) this.target).errorHandler;
                // Any button resets the error handler's pending task.
                errorHandler.pendingTask.reset();
                return;
            }
        }
    }

    public ErrorDialogListener(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }
}
