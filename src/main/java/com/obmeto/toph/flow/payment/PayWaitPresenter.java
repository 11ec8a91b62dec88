/*
 * Error handling for the pay wait screen. handleError runs the ErrorHandler2 handling first and
 * then reacts to a locked terminal, a timeout or a PayException. handleHttpError maps HTTP status
 * codes to message resources. Both handlers record the message through showError, which writes the
 * text, a false process state and the code into the flow delegate and then advances the flow.
 * Unmatched codes go to the base handler, marked as pay in progress, while on the host wait or
 * amount screen. On other screens they finish the activity and open the server error flow.
 */
package com.obmeto.toph.flow.payment;

import android.content.Intent;
import android.util.Log;

import com.obmeto.toph.api.ToPhClient;
import com.obmeto.toph.api.entity.HttpException;
import com.obmeto.toph.flow.MvpActivity;
import com.obmeto.toph.flow.ServerErrorActivity;

import java.util.concurrent.TimeoutException;

import app.util2.ActivationManager;
import app.flow.callbacks.FlowKey;
import navigation.ErrorHandler2;
import navigation.Screen;
import ru.melrano.taponphone.R;

public final class PayWaitPresenter extends ErrorHandler2 {

    public static final int INITIAL_STAGE = 0;
    public final PayWaitFragment view;
    public final ToPhClient toPhBuilder;
    public final ActivationManager mvpStub;

    public PayWaitPresenter(PayWaitFragment view,
                     ToPhClient builder,
                     ActivationManager stub) {
        super((MvpActivity) view.getActivity());

        this.view = view;
        this.toPhBuilder = builder;
        this.mvpStub = stub;
    }

    @Override
    public final void handleError(Throwable throwable) {
        super.handleError(throwable);
        // The three checks are separate ifs, not an else chain, and all run after the base
        // handling.
        if (throwable instanceof TerminalIsLockedException) {
            view.delegate.goBack();
            // The flow steps back before the locked terminal dialog is shown.
            activity.dialogManager.showErrorDialogRes(R.string.err_http_terminal_is_locked, null, null);
        }
        if (throwable instanceof TimeoutException) {
            showError(R.string.err_pay_wait_transaction_timeout, null);
        }
        if (throwable instanceof PayException) {
            // Only error code 1 gets a message; any other code is only logged and the flow does
            // not advance.
            switch (((PayException) throwable).errorCode) {
            case 1:
                showError(R.string.err_pay_bad_state_create_transaction, null);
                break;
            default:
                Log.w("com.obmeto.toph.flow.payment.m", "payException: unknown exception key " + throwable);
            }
        }
    }

    @Override
    public final void handleHttpError(HttpException exception) {
        // Case order does not affect matching: 409 and 430 are reached through their own labels
        // even though they follow default, and only 500 can fall into default.
        switch (exception.getCode()) {
            case 400:
                showError(R.string.err_http_bad_request, exception.getCode());
                return;
            case 403:
                showError(R.string.err_http_terminal_not_set, exception.getCode());
                return;
            case 404:
                showError(R.string.err_http_transaction_not_found, exception.getCode());
                return;
            case 427:
                showError(R.string.need_location_message, exception.getCode());
                return;
            case 428:
                showError(R.string.void_other_card, exception.getCode());
                return;
            case 500:
                // A 500 shows the generic server error only when the flow holds an external
                // action; otherwise it takes the default path.
                if (view.delegate.hasValue(FlowKey.FCK_EXT_ACTION)) {
                    showError(R.string.server_error, exception.getCode());
                    return;
                }
            // fall through
            default:
                if (view.delegate.state == Screen.FRAGMENT_PAY_HOST_WAIT
                    || view.delegate.state == Screen.FRAGMENT_PAY_AMOUNT) {
                    // withPayInProgress(true) marks the exception before the base handler sees it.
                    super.handleHttpError(exception.withPayInProgress(true));
                } else {
                    Intent intent = new Intent();
                    // Result code 0 is Activity.RESULT_CANCELED; the activity finishes before it
                    // switches to ServerErrorActivity.
                    view.mvpActivity.setResult(0, intent);
                    view.mvpActivity.finish();
                    activity.moveToErrorFlow(ServerErrorActivity.class, exception, false);
                }
                return;
            case 409:
                showError(R.string.err_http_could_not_confirm, exception.getCode());
                return;
            // As the last case, 430 needs no return.
            case 430:
                showError(R.string.void_payment_in_closed_batch, exception.getCode());
        }
    }

    /**
     * code is null when the message does not come from an HTTP status, as with timeouts and
     * PayException; errorText is a string resource id.
     */
    public final void showError(int errorText, Integer code) {
        view.delegate.putInteger(FlowKey.FCK_PAY_HOST_PROCESS_ERROR, errorText);
        view.delegate.putBoolean(FlowKey.FCK_PAY_HOST_PROCESS_STATE, Boolean.FALSE);
        view.delegate.putInteger(FlowKey.FCK_PAY_RESULT_CODE, code);
        // nextStep runs last so the next screen reads the three values just written.
        view.delegate.nextStep();
    }

}
