/*
 * Serves as a shared click and dismiss listener for dialogs, picking its behaviour from an integer
 * type and casting the stored target to match. ErrorHandler2 uses type 0 as the cancel button of
 * its mobile-services update dialog, which then opens a follow-up error dialog. Any type other
 * than 0 or 1 treats the target as a CutoffDialogController.
 */
package navigation;

import android.content.DialogInterface;

import app.appcode.flow.AppCodeFragment;
import app.flow.callbacks.CommonDialogs;

import com.obmeto.toph.flow.MvpActivity;
import com.obmeto.toph.flow.payment.CutoffDialogController;

import ru.melrano.taponphone.R;

public final class DialogClickListener implements DialogInterface.OnClickListener, DialogInterface.OnDismissListener {
    public final int type;
    public final Object target;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // 0 expects ErrorHandler2, 1 AppCodeFragment, and any other value CutoffDialogController.
        switch (type) {
            case 0:
                ErrorHandler2 errorHandler2 = (ErrorHandler2) target;
                MvpActivity mvpActivity = errorHandler2.activity;
                CommonDialogs commonDialogs = mvpActivity.dialogManager;
                // The first argument is the message and the second the title, matching how
                // ErrorHandler2 calls showErrorDialog.
                commonDialogs.showErrorDialog(
                    mvpActivity.getString(R.string.err_need_mobile_services_update),
                    commonDialogs.activity.getString(R.string.err_mobile_service_api),
                    null
                );
                return;
            case 1:
                AppCodeFragment appCodeFragment = (AppCodeFragment) target;
                int errorCode = AppCodeFragment.NO_ERROR_CODE;
                appCodeFragment.delegate.nextStep();
                return;
            default:
                CutoffDialogController cutoffDialogController = (CutoffDialogController) target;
                // Drops the stored conflict dialog reference before hiding the busy dialog, so the
                // controller no longer holds a dialog that has been closed.
                cutoffDialogController.conflictDialog = null;
                cutoffDialogController.dialogFactory.hideBusyDialog();
                return;
        }
    }

    /**
     * As a dismiss listener (the cutoff conflict dialog) it runs the same action as a click.
     */
    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        onClick(dialogInterface, 0);
    }

    /**
     * Takes the target first and the type second.
     */
    public DialogClickListener(Object obj, int i) {
        type = i;
        target = obj;
    }
}
