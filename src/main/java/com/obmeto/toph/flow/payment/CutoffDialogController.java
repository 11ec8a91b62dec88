/*
 * Manages the dialogs shown around a batch cutoff. showAskToConfirmCutoff decides whether to show
 * a confirmation dialog for a batch sequence number and amount. References to the confirmation and
 * conflict dialogs are kept so that a request made while one is visible does not stack another.
 * CutoffErrorHandler fills in the conflict dialog, and errorHandler and flow are not set by the
 * constructor.
 */
package com.obmeto.toph.flow.payment;

import android.app.Dialog;
import android.util.Log;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;

import app.flow.callbacks.CommonDialogs;
import app.flow.callbacks.FlowController;
import com.obmeto.toph.api.ToPhClient;
import com.obmeto.toph.api.entity.DataEntities;
import com.obmeto.toph.flow.MvpActivity;
import com.obmeto.toph.utils.AppUtils;
import com.obmeto.toph.utils.LocalCurrency;
import app.appcode.flow.DialogActionListener;
import app.appcode.flow.ErrorDialogListener;
import app.util2.ActivationManager;

import ru.melrano.taponphone.R;

public final class CutoffDialogController implements PaymentFlowHost {
    public final ToPhClient api;
    public final ActivationManager terminal;
    public final MvpActivity activity;
    public final CommonDialogs dialogFactory;
    public AlertDialog confirmDialog;
    public AlertDialog conflictDialog;
    public CutoffErrorHandler errorHandler;
    public FlowController flow;


    /**
     * When the terminal requires location and the activity's location service reports it enabled,
     * flow.openPayment is called and no dialog is built. When location is required but off, the
     * location error dialog is shown and execution continues to the confirmation dialog, as it
     * also does when location is not required.
     */
    public final void showAskToConfirmCutoff(int mSeqNumber, long amount) {

        ActivationManager terminalObj = terminal;
        boolean condition = false;
        DataEntities.TerminalDetails detailsObj = terminalObj.terminalDetails;
        boolean isLocReq = detailsObj.isLocationRequired;
        MvpActivity activity = this.activity;
        if(isLocReq) {
            Boolean val = false;
            if (activity.cache.getLocationService() != null && activity.cache.getLocationService().isLocationEnabled()) {
                val = true;
            } else {
                activity.dialogManager.showErrorDialogRes(R.string.pay_location_off, null, null);
            }
            condition = val;
        }
        if(condition) {
                flow.openPayment();
                return;
        }

        Dialog dialog = confirmDialog;
        boolean condition1 = false;
        // A confirmation dialog that is still visible prevents building another, so repeated calls
        // show at most one.
        if (dialog != null && dialog.isShowing()) {
            condition1 = true;
        }

        if(!condition1) {
               LocalCurrency defaultCurrency = LocalCurrency.BEL_RUBLE;
               int currency;

                try {
                    DataEntities.TerminalDetails obj = terminal.terminalDetails;
                    // A missing terminalDetails raises the NullPointerException caught below,
                    // which falls back to a fixed currency code.
                    currency = obj.currency;
                } catch (NullPointerException e) {
                    Log.e("com.obmeto.toph.flow.payment.c", "showAskToConfirmCutoff: currency getting fails", e);
                    // ISO 4217 code of the Belarusian ruble
                    currency = 933;
                }
                String terminalId = activity.tokenManager.terminalDetails.terminalId;
                String title = AppUtils.getString(R.string.cutoff_confirm_dialog_title, terminalId);
                String amountFormatted = AppUtils.formatAmount(currency, amount);
                String message = AppUtils.getString(R.string.cutoff_confirm_dialog_description, mSeqNumber, amountFormatted);
                AlertDialog.Builder alertBuilder = dialogFactory.newAlertBuilder();
                alertBuilder.setTitle(title);
                alertBuilder.setMessage(message);
                // Because it is not cancelable, the dialog closes only through the positive button
                // or a programmatic dismiss, and both reach the dismiss listener.
                alertBuilder.setCancelable(false);
                String posMsg = AppUtils.getString(R.string.cutoff_confirm_positive_button);
                ErrorDialogListener posListener = new ErrorDialogListener(this, 5);
                alertBuilder.setPositiveButton(posMsg, posListener);
                DialogActionListener dismissListener = new DialogActionListener(this, 3);
                // The dismiss callback is adapted to the click-style listener, with 0 passed as
                // the button index.
                alertBuilder.setOnDismissListener(d -> dismissListener.onClick(d, 0));
                AlertDialog alertDialog = alertBuilder.create();
                alertDialog.show();
                // Stored after show so that the isShowing check above sees it on the next call.
                confirmDialog = alertDialog;
                Window win = alertDialog.getWindow();
                if (win != null) {
                    // FLAG_SECURE
                    win.addFlags(8192);
                }
        }
    }

    public CutoffDialogController(MvpActivity activity, ToPhClient api, ActivationManager terminal) {
        this.activity = activity;
        this.api = api;
        this.terminal = terminal;
        // dialogFactory is the activity's dialogManager, the same object used for the location
        // error dialog.
        this.dialogFactory = activity.dialogManager;
    }


}
