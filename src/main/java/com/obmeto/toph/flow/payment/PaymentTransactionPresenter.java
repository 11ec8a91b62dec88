/*
 * Drives the server side of the payment process screen. It starts transaction creation and
 * reversals only after root and hook checks, refreshes a transaction's status, and turns errors
 * into flow state for the screen. Every request is registered with addSubscription, so clearing
 * subscriptions cancels it, including the delayed actions of onCheckWaitDevice. Most errors end in
 * setProcessError, which records an error text, a cleared process state and a result code in the
 * view's delegate and then advances the flow. The view, API client and activation manager are
 * fixed at construction, and timer is the only mutable field.
 */
package com.obmeto.toph.flow.payment;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;

import com.obmeto.toph.api.MultiStepMapper2;
import com.obmeto.toph.api.ToPhClient;
import com.obmeto.toph.api.FetchSingleSubscriber;
import com.obmeto.toph.api.entity.DataEntities;
import com.obmeto.toph.api.entity.HttpException;
import com.obmeto.toph.flow.MvpActivity;
import com.obmeto.toph.flow.ServerErrorActivity;
import com.obmeto.toph.utils.ByteArray;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeoutException;

import app.util2.ActivationManager;
import app.util2.PaymentConfig;
import app.security2.DetectionManager;
import app.flow.callbacks.FlowKey;
import navigation.ActionRunner;
import navigation.ErrorHandler2;
import navigation.Screen;
import ru.melrano.taponphone.R;

public final class PaymentTransactionPresenter extends ErrorHandler2 {

    public static final int INITIAL_STAGE = 0;
    public final PaymentProcessFragment view;
    /**
     * Set in a field initializer, which Java runs after the superclass constructor returns, so
     * activity already holds what super received in the constructor below.
     */
    public final DetectionManager scheduler = DetectionManager.getInstance(activity.tokenManager);
    public final ToPhClient toPhBuilder;
    public CountDownTimer timer;
    public final ActivationManager mvpStub;

    /**
     * The fragment must already be attached to an MvpActivity when this runs, because its activity
     * is cast and handed to the superclass.
     */
    public PaymentTransactionPresenter(PaymentProcessFragment view, ToPhClient builder, ActivationManager stub) {
        super((MvpActivity) view.getActivity());
        this.view = view;
        this.mvpStub = stub;
        this.toPhBuilder = builder;
    }

    /**
     * With an active terminal the given transaction is passed through PayStatusFunction and
     * PaymentMapper, both kind 0. Otherwise it is fetched again by its reference, and any failure
     * goes to MultiStepMapper2 kind 1, which also receives the original transaction.
     */
    public final Single<DataEntities.Transaction> refreshTransaction(DataEntities.Transaction transaction, boolean terminalActive) {
        return terminalActive ?
            Single.just(transaction)
                  .flatMap(new PayStatusFunction(this, 0))
                  .flatMap(new PaymentMapper(this, 0)) :
            Single.create(new FetchSingleSubscriber(toPhBuilder, transaction.reference, mvpStub))
                    .onErrorResumeNext(new MultiStepMapper2(1, this, transaction));
    }

    @Override
    public final void handleError(Throwable throwable) {
        // The superclass handles every error first. The checks below are separate ifs, so each
        // matching type adds its own handling.
        super.handleError(throwable);
        if (throwable instanceof TerminalIsLockedException) {
            view.delegate.goBack();
            activity.dialogManager.showErrorDialogRes(R.string.err_http_terminal_is_locked, null, null);
        }
        if (throwable instanceof TimeoutException) {
            Log.w("com.obmeto.toph.flow.payment.g0", "onError: TimeoutException during transaction");
        }
        if (throwable instanceof PayException) {
            // Codes 1 and 2 both report the bad-state text. Any other code is only logged, and the
            // flow does not move.
            switch (((PayException) throwable).errorCode) {
                case 1:
                case 2:
                    setProcessError(R.string.err_pay_bad_state_create_transaction, null);
                    break;
                default:
                    Log.w("com.obmeto.toph.flow.payment.g0", "payException: unknown exception key " + throwable);
            }
        }
    }

    @Override
    public final void handleHttpError(HttpException httpException) {
        // Each mapped code goes through setProcessError with the code kept. For example, 404
        // stores err_http_transaction_not_found and result code 404, then moves to the next step.
        // A 500 shows server_error only when FCK_EXT_ACTION is set; otherwise it falls into
        // default.
        switch (httpException.getCode()) {
            case 400:
                setProcessError(R.string.err_http_bad_request, httpException.getCode());
                return;
            case 403:
                setProcessError(R.string.err_http_terminal_not_set, httpException.getCode());
                return;
            case 404:
                setProcessError(R.string.err_http_transaction_not_found, httpException.getCode());
                return;
            case 427:
                setProcessError(R.string.need_location_message, httpException.getCode());
                return;
            case 428:
                setProcessError(R.string.void_other_card, httpException.getCode());
                return;
            case 500:
                if (view.delegate.hasValue(FlowKey.FCK_EXT_ACTION)) {
                    setProcessError(R.string.server_error, httpException.getCode());
                    return;
                }
            // fall through
            default:
                // On the host-wait or amount screens, payState becomes 12 and the error is passed
                // to the superclass marked as pay-in-progress. On any other screen the activity
                // finishes with result 0 and the flow moves to ServerErrorActivity with the
                // exception.
                if (view.delegate.state == Screen.FRAGMENT_PAY_HOST_WAIT
                    || view.delegate.state == Screen.FRAGMENT_PAY_AMOUNT) {
                    view.payState = 12;
                    super.handleHttpError(httpException.withPayInProgress(true));
                } else {
                    Intent intent = new Intent();
                    view.mvpActivity.setResult(0, intent);
                    view.mvpActivity.finish();
                    activity.moveToFlowWithException(ServerErrorActivity.class, httpException, false, 1);
                }
                return;
            // These cases sit after default, but a switch picks labels by value, so 409 and 430
            // still reach them and never reach default.
            case 409:
                setProcessError(R.string.err_http_could_not_confirm, httpException.getCode());
                return;
            case 430:
                setProcessError(R.string.void_payment_in_closed_batch, httpException.getCode());
        }

    }

    /**
     * The error text, process state and result code are written before nextStep, so the next step
     * can read all three. The code may be null, as the PayException path passes.
     */
    public final void setProcessError(int errorText, Integer code) {
        view.delegate.putInteger(FlowKey.FCK_PAY_HOST_PROCESS_ERROR, errorText);
        view.delegate.putBoolean(FlowKey.FCK_PAY_HOST_PROCESS_STATE, Boolean.FALSE);
        view.delegate.putInteger(FlowKey.FCK_PAY_RESULT_CODE, code);
        view.delegate.nextStep();
    }

    /**
     * Only PROCESSING, PENDING_PIN and APPROVED start a refresh; any other status is just logged.
     * The refresh runs on the io scheduler and is turned into a Completable by PayStepFunction.
     * Completion goes to ActionRunner kind 3 and errors to PayStepConsumer, both on the main
     * thread.
     */
    public final void postProcess(final DataEntities.Transaction transaction, boolean isTerminalActive) {
        switch(transaction.status) {
            case PROCESSING:
            case PENDING_PIN:
            case APPROVED:
                addSubscription(refreshTransaction(transaction, isTerminalActive)
                    .subscribeOn(Schedulers.io())
                    .flatMapCompletable(new PayStepFunction(this, 0))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ActionRunner(this, 3), new PayStepConsumer(this, 0)));
                break;
            default:
                Log.w("com.obmeto.toph.flow.payment.g0", "postProcess: unexpected transaction status=" + transaction.status);
        }
    }

    /**
     * Root and hook checks on the screen's context. Their emission only starts the request that
     * follows; a failed check goes to TransactionResultConsumer kind 0, which reports the error.
     */
    private Observable<Context> securityChecked() {
        // switchMap drops the running hook check whenever root status emits again, so only the
        // latest context passes through.
        return scheduler.observeRootStatus(view.getContext())
                .switchMap(context -> (Observable<Context>) scheduler.observeHookStatus(context));
    }

    /**
     * Creates the payment transaction from the card read once the security checks pass.
     */
    public final void onCardWait(Long amount, Integer currency, ByteArray readerOutcome, boolean cdcvmPerformed,
                                 ByteArray pan, ByteArray expiryDate, ByteArray track2, String extId,
                                 PaymentConfig.CvmMethod cvmMethod, PaymentConfig.ChipKernel kernel,
                                 PaymentConfig.PaymentSystem paymentSystem) {
        // Unlike the void paths, there is no observeOn here, so CreateTransactionConsumer runs on
        // whatever thread the security checks emit on.
        addSubscription(securityChecked()
                .subscribe(new CreateTransactionConsumer(this, amount, currency, readerOutcome, cdcvmPerformed, pan,
                                expiryDate, track2, extId, cvmMethod, kernel, paymentSystem),
                        new TransactionResultConsumer(this, 0)));
    }

    /**
     * Reverses the operation with the card read of the void.
     */
    public final void onVoidWait(String operationId, String track, long amount, ByteArray readerOutcome,
                                 PaymentConfig.ChipKernel kernel, PaymentConfig.PaymentSystem paymentSystem,
                                 String rrn, String trxType) {
        // Each checked context becomes one reversal request carrying the card data. The result and
        // the failure both reach TransactionResultConsumer on the main thread, kind 1 for success
        // and kind 0 for errors.
        addSubscription(securityChecked()
                .flatMapSingle(new ReversalWithAmountFunction(this, operationId, track, amount, readerOutcome, kernel,
                        paymentSystem, rrn, trxType))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TransactionResultConsumer(this, 1), new TransactionResultConsumer(this, 0)));
    }

    /**
     * Reverses the operation without a card read.
     */
    public final void onVoidWait(String operationId, long amount, String rrn, String trxType) {
        // Same chain as the card-read overload, but ReversalFunction gets only the operation id,
        // amount, rrn and transaction type.
        addSubscription(securityChecked()
                .flatMapSingle(new ReversalFunction(this, operationId, amount, rrn, trxType))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TransactionResultConsumer(this, 1), new TransactionResultConsumer(this, 0)));
    }

    /**
     * Runs the action on the main thread after the given wait in milliseconds, unless the
     * subscriptions are cleared first.
     */
    public final void onCheckWaitDevice(int delay, Runnable action) {
        // The emitted value is ignored and serves only as a tick. For example, a delay of 1500
        // runs the action on the main thread 1.5 seconds later, unless the subscription is
        // disposed before then.
        addSubscription(Observable.just("t")
                .delay(delay, java.util.concurrent.TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(t -> action.run()));
    }

    public final void cancelTimer() {
        // timer stays null until something assigns it, so cancel runs only once one exists. The
        // field is not cleared afterwards.
        if (timer != null) {
            timer.cancel();
        }
    }

}
