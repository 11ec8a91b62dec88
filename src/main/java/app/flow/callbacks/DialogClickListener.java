/*
 * Routes dialog button clicks to one of seven actions, chosen by the kind number given at
 * construction, with target holding the object that action works on. Each case casts target to the
 * type it needs, so a kind paired with the wrong target type fails with ClassCastException at
 * click time, not when the listener is built. The which argument is compared with the Android
 * button codes, -1 for positive and -2 for negative. ViewClickListener creates a kind 1 instance
 * for its support call confirmation dialog.
 */
package app.flow.callbacks;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.obmeto.toph.TophApp;
import com.obmeto.toph.api.entity.HttpException;
import com.obmeto.toph.flow.MvpActivity;
import com.obmeto.toph.flow.ServerErrorActivity;
import com.obmeto.toph.flow.launcher.LauncherActivity;
import com.obmeto.toph.flow.payment.CutoffDialogController;
import com.obmeto.toph.flow.payment.CutoffErrorHandler;
import com.obmeto.toph.flow.payment.PinPresenter;
import com.obmeto.toph.utils.LibraryException;

import app.appcode.flow.AppCodeFragment;
import com.obmeto.toph.utils.ServiceDeskNumbers;
import payment.externalflow.CutoffAskFlow;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int kind = this.kind;
        Object target = this.target;
        // Kinds 0 to 5 have their own cases; every other value falls to the default, which treats
        // target as a PinPresenter.
        switch (kind) {
            case 0:
                MvpActivity mvpActivity = (MvpActivity) target;
                // getClass() only makes a null target fail with NullPointerException before any
                // button is handled.
                mvpActivity.getClass();
                // the negative button remembers when the prompt was declined
                if (which == -2) {
                    TophApp.getInstance().startTime = System.currentTimeMillis();
                } else if (which == -1) {
                    mvpActivity.getPackageName();
                    mvpActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("")));
                }
                // Runs after either button and after any other button code as well, so initialized
                // is cleared on every click of this dialog.
                TophApp.getInstance().initialized = false;
                return;
            case 1:
                ServerErrorActivity activity = (ServerErrorActivity) target;
                activity.closeDrawer();
                ServiceDeskNumbers instance = ServiceDeskNumbers.getInstance();
                // Only the first service desk number is dialled; with no ServiceDeskNumbers
                // instance the phone part of the URI stays empty.
                String phone = instance != null ? instance.getNumbers()[0] : "";
                Intent intent = new Intent("android.intent.action.DIAL");
                Uri parse = Uri.parse("tel:".concat(phone));
                intent.setData(parse);
                // resolveActivity checks that some app handles ACTION_DIAL, so with none installed
                // startActivity is skipped instead of throwing ActivityNotFoundException.
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivity(intent);
                    return;
                }
                return;
            case 2:
                AppCodeFragment appCodeFragment = (AppCodeFragment) target;
                // The negative button closes the dialog with no further action.
                if (which == -2) {
                    return;
                }
                if (which == -1) {
                    // Dialogs are dismissed first, then a LibraryException with code 1 is handed
                    // to presenter6.
                    appCodeFragment.presenter.dismissAll();
                    appCodeFragment.presenter6.handleLibraryException(new LibraryException(1));
                    return;
                }
                // Any other button code, such as the neutral button -3, is rejected with
                // UnsupportedOperationException.
                throw new UnsupportedOperationException();
            case 3:
                LauncherActivity launcherActivity = (LauncherActivity) target;
                launcherActivity.getClass();
                launcherActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://www.bank.example/page/pos")));
                return;
            case 4:
                CutoffErrorHandler cutoffErrorHandler = (CutoffErrorHandler) target;
                CutoffAskFlow cutoffAskFlow = (CutoffAskFlow) cutoffErrorHandler.flow;
                HttpException httpError = cutoffErrorHandler.httpError;
                // With no HTTP error recorded, the cutoff ends with result code 500.
                int code = httpError != null ? httpError.getCode() : 500;
                // A recorded code, e.g. 404, goes unchanged to the payment activity as the cutoff
                // result.
                cutoffAskFlow.paymentActivity.externalCutoffResult(code);
                return;
            case 5:
                CutoffDialogController cutoffDialogController = (CutoffDialogController) target;
                cutoffDialogController.flow.onCancel();
                return;
            default:
                ((PinPresenter) target).fragment.delegate.goBack();
                return;
        }
    }
}
