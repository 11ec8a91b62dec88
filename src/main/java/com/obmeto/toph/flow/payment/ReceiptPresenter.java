/*
 * Error handling for receipt requests made from the confirm screen. The three static error
 * callbacks share one shape: they run the ErrorHandler2 handling through baseHandleError, rebind
 * the screen's presenter, and log under the name of the request. handleHttpError answers 400, 403
 * and 404 according to the screen's stage and passes every other status to the base handler.
 */
package com.obmeto.toph.flow.payment;

import android.util.Log;

import com.obmeto.toph.api.ToPhClient;
import com.obmeto.toph.api.entity.HttpException;
import com.obmeto.toph.flow.MvpActivity;
import com.obmeto.toph.utils.SecureValueStore;

import app.util2.ActivationManager;
import mapping.PaymentTypeMapper;
import navigation.ErrorHandler2;
import ru.melrano.taponphone.R;

public final class ReceiptPresenter extends ErrorHandler2 {

    public static final int INITIAL_STAGE = 0;
    public final ConfirmPresenter fragment;
    public final ToPhClient toPhBuilder;
    public final ActivationManager mvpStub;
    public final SecureValueStore utils;

    public ReceiptPresenter(ConfirmPresenter fragment, ToPhClient builder, ActivationManager stub, SecureValueStore utils) {
        super((MvpActivity) fragment.getActivity());
        this.fragment = fragment;
        this.mvpStub = stub;
        this.toPhBuilder = builder;
        this.utils = utils;
    }

    public static void onEmailReceiptError(ReceiptPresenter receiver, Throwable throwable) {
        // Static so callback objects can call it with the presenter; baseHandleError makes sure
        // the ErrorHandler2 implementation runs rather than this class's override.
        receiver.baseHandleError(throwable);
        receiver.fragment.bindPresenter();
        Log.e("com.obmeto.toph.flow.payment.l0", "requestEmailReceipt: ", throwable);
    }

    public static void onSmsReceiptError(ReceiptPresenter receiver, Throwable throwable) {
        receiver.baseHandleError(throwable);
        receiver.fragment.bindPresenter();
        Log.e("com.obmeto.toph.flow.payment.l0", "requestSMSReceipt: ", throwable);
    }

    public static void onQrReceiptError(ReceiptPresenter receiver, Throwable throwable) {
        receiver.baseHandleError(throwable);
        receiver.fragment.bindPresenter();
        Log.e("com.obmeto.toph.flow.payment.l0", "requestQR: ", throwable);
    }

    @Override
    public final void handleHttpError(HttpException httpException) {

        switch (httpException.getCode()) {
        case 400:
        case 403:
        case 404:
            // Stage ordinal 1 shows the email error snackbar, ordinals 0 and 2 show nothing, and
            // any other value is logged with the raw stage. In no case do these codes reach the
            // base handler.
            switch (PaymentTypeMapper.ordinal(fragment.stage)) {
            case 0:
            case 2:
                break;
            case 1:
                fragment.showSnackbar(R.string.email_rcpt_dialog_error);
                break;
            default:
                String message = "rcptSendError: unexpected stage: ".concat(String.valueOf(fragment.stage));
                Log.w(ConfirmPresenter.TAG, message);
            }
            break;
        default:
            super.handleHttpError(httpException);
        }
    }

    @Override
    public final void handleError(Throwable throwable) {
        throw new NullPointerException();
    }

    /**
     * Static methods cannot use super, so this private bridge gives the static callbacks access to
     * the superclass handling.
     */
    private void baseHandleError(Throwable throwable) {
        super.handleError(throwable);
    }

}
