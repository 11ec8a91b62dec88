/*
 * Runs the host side of a card payment screen. After a card read, it gathers the stored card data
 * from the flow controller and waits for the security runtime's root and hook observables to emit.
 * It then creates a payment transaction on the backend and, while the transaction is still
 * processing, waits for it and confirms it once approved. Results and errors are written into the
 * shared flow controller under FlowControllerKeys before nextStep or prevStep moves the flow on,
 * so later screens read them from there. Network work is subscribed on the io scheduler and view
 * updates are switched to the Android main thread, with each subscription handed to
 * addCompositeDisposable.
 */
package com.obmeto.toph.flow.payment;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.Log;

import com.obmeto.toph.DisposablePresenter;
import com.obmeto.toph.MvpFlowState;
import com.obmeto.toph.R;
import com.obmeto.toph.TophApp;
import com.obmeto.toph.api.ToPhBuilder;
import com.obmeto.toph.api.entity.DataEntities;
import com.obmeto.toph.api.entity.HttpException;
import com.obmeto.toph.flow.FlowController;
import com.obmeto.toph.flow.FlowControllerKeys;
import com.obmeto.toph.flow.MvpActivity;
import com.obmeto.toph.flow.ServerErrorActivity;
import com.obmeto.toph.helper.BerTlvResult;
import com.obmeto.toph.helper.MvpStub;
import app.security2.DetectionManager;
import com.obmeto.toph.utils.ByteArray;
import com.obmeto.toph.utils.Utils;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Presenter for PayProcessFragment; it reads and writes payment state only through the fragment's
 * FlowController.
 */
public class PayProcessPresenter extends DisposablePresenter {

    private static final String TAG = PayProcessPresenter.class.getName();

    private final ToPhBuilder toPhBuilder;
    private final MvpStub mvpStub;
    private final PayProcessFragment view;
    /**
     * Holds the most recent card-wait timer so stopCardWaitTimer can cancel it.
     */
    private CountDownTimer countDownTimer;
    /**
     * Gate for payment and reversal requests: both calls run only after its root and hook
     * observables emit.
     */
    private DetectionManager securityRuntime;

    public PayProcessPresenter(PayProcessFragment view, ToPhBuilder toPhBuilder, MvpStub mvpStub) {
        // The cast throws ClassCastException if the fragment's activity is not an MvpActivity;
        // mvpActivity is read on the lines below.
        super((MvpActivity) view.getActivity());
        this.view = view;
        this.mvpStub = mvpStub;
        securityRuntime = DetectionManager.getInstance(mvpActivity.tokenManager);
        this.toPhBuilder = toPhBuilder;
    }

    /**
     * With waitAndConfirm, a PROCESSING or PENDING_PIN transaction is first waited on, and the
     * result is confirmed if it is APPROVED but not yet confirmed. For example, PROCESSING becomes
     * APPROVED with confirmed false, which triggers one ConfirmTransaction call; an already
     * confirmed APPROVED transaction passes through with no request. Without waitAndConfirm the
     * transaction is deleted instead.
     */
    private Single<DataEntities.Transaction> onPostProcess(DataEntities.Transaction transaction, boolean waitAndConfirm) {
        if (waitAndConfirm) {
            return Single.just(transaction)
                    .flatMap(current -> (current.status == DataEntities.TransactionStatus.PROCESSING || current.status == DataEntities.TransactionStatus.PENDING_PIN)
                            ? toPhBuilder.WaitInProcessTransaction(mvpStub, current.reference)
                            : Single.just(current))
                    .flatMap(current -> (current.status == DataEntities.TransactionStatus.APPROVED && !current.confirmed)
                            ? toPhBuilder.ConfirmTransaction(mvpStub, current.reference)
                            : Single.just(current));
        } else {
            return toPhBuilder.DeleteTransaction(mvpStub, transaction.reference).onErrorResumeNext(e -> {
                // A 409 from the delete switches to waiting for the transaction rather than
                // failing; any other error is passed on to the subscriber.
                if (e instanceof HttpException && ((HttpException) e).getCode() == 409) {
                    return toPhBuilder.WaitInProcessTransaction(mvpStub, transaction.reference);
                } else {
                    return Single.error(e);
                }
            });
        }
    }

    /**
     * Only PROCESSING, PENDING_PIN and APPROVED are post-processed; any other status is just
     * logged, and the flow does not advance.
     */
    public void postProcess(DataEntities.Transaction transaction, boolean waitAndConfirm) {
        switch (transaction.status) {
            case PROCESSING:
            case PENDING_PIN:
            case APPROVED:
                addCompositeDisposable(
                        onPostProcess(transaction, waitAndConfirm)
                                .subscribeOn(Schedulers.io())
                                .flatMapCompletable((current) -> {
                                    // Runs on the io thread because observeOn comes after this
                                    // step, so the transaction is stored before nextStep runs on
                                    // the main thread.
                                    view.getFlowController().setValue(FlowControllerKeys.FCK_CURRENT_TRANSACTION, current);
                                    return Completable.complete();
                                })
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(() -> {
                                    view.getFlowController().nextStep();
                                }, this::onError)
                );
                break;
            default:
                Log.w(TAG, "postProcess: unexpected transaction status=" + transaction.status);
        }
    }

    /**
     * Emits one dummy value after delay milliseconds and then runs runnable on the main thread;
     * the value itself is ignored.
     */
    void waitTimeout(int delay, Runnable runnable) {
        Log.d(TAG, "Wait for " + delay + " until go to discovery");
        addCompositeDisposable(
                Observable.just("t")
                        .delay(delay, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((s) -> {
                            runnable.run();
                        })
        );
    }

    /**
     * Creates a PAYMENT transaction from the card data collected in onPayWait and routes the
     * outcome by its status.
     */
    private void processTransaction(Long amount, Integer currency, ByteArray readerOutcome,
                                    boolean cdcvmPerformed, ByteArray pan, ByteArray expiryDate, ByteArray track2,
                                    String extId,
                                    BerTlvResult.HostCVMMethod hostCVMMethod, BerTlvResult.PaymentKernel paymentKernel,
                                    BerTlvResult.PaymentSystem paymentSystem) {
        addCompositeDisposable(
                toPhBuilder.CreateTransaction(mvpStub, amount, currency, readerOutcome,
                        pan, expiryDate,
                        track2, extId, DataEntities.TransactionType.PAYMENT.name(), cdcvmPerformed,
                        paymentSystem, paymentKernel, hostCVMMethod, null)
                        .subscribeOn(Schedulers.io())
                        .flatMapSingle((transaction) -> {
                            // PROCESSING is waited on and confirmed; PENDING_PIN is handed on
                            // unchanged so the next step can deal with it.
                            if (transaction.status == DataEntities.TransactionStatus.PROCESSING)
                                return onPostProcess(transaction, true);
                            else if (transaction.status == DataEntities.TransactionStatus.PENDING_PIN) {
                                return Single.just(transaction);
                            } else {
                                // Throwing inside the flatMapSingle mapper becomes an RxJava error
                                // signal, which onError turns into the bad-state payment error
                                // screen.
                                throw new PayException(PayException.PayExceptionKey.BAD_STATE_CREATE_TRANSACTION);
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((transaction) -> {
                            // If the fragment has lost its context, the result is dropped and the
                            // flow stays where it is.
                            if (view.getContext() == null) return;
                            view.getFlowController().setValue(FlowControllerKeys.FCK_CURRENT_TRANSACTION, transaction);
                            // true marks a successful host exchange; payTransactionError sets the
                            // same key to false.
                            view.getFlowController().setValue(FlowControllerKeys.FCK_PAY_HOST_PROCESS_STATE, true);
                            view.getFlowController().nextStep();
                        }, this::onError)
        );
    }

    /**
     * Sends a reversal. readerOutcome goes as text, while the TLV bytes come from
     * FCK_PAY_CARD_READ_OUTCOME in the flow controller.
     */
    void reversal(String ext_id, String auth_code, CharSequence readerOutcome,
                  long amount, String cardPan) {
        try {
            // A null readerOutcome, like any other exception while building the chain, ends in the
            // catch below, which shows CARD_READ_ERR instead of crashing.
            if (readerOutcome == null) {
                throw new NullPointerException("readerOutcome");
            }


            FlowController flowController = view.getFlowController();
            ByteArray tlv = flowController.getAsByteArray(FlowControllerKeys.FCK_PAY_CARD_READ_OUTCOME);

            BerTlvResult.PaymentKernel paymentKernel = BerTlvResult.PaymentKernel
                    .get(flowController.getAsString(FlowControllerKeys.FCK_PAY_CARD_PAYMENT_KERNEL));
            BerTlvResult.PaymentSystem paymentSystem = paymentKernel.toPaymentSystem();

            // switchMap replaces the hook observation on each root-status emission, and each hook
            // emission starts its own Reversal request through flatMapSingle.
            addCompositeDisposable(securityRuntime.observeRootStatus(view.getContext())
                    .switchMap(context -> (Observable<Context>) securityRuntime.observeHookStatus(context))
                    .flatMapSingle(context ->
                            toPhBuilder.Reversal(mvpStub, ext_id, String.valueOf(readerOutcome), amount
                                    , tlv, paymentKernel.toString(), paymentSystem.toString(),
                                    auth_code, cardPan)
                    )
                    .subscribe((transaction) -> {
                        if (view.getContext() == null) return;
                        // The result is stored only when it is a Transaction, but the success
                        // state is set and the flow advances either way.
                        if (transaction instanceof DataEntities.Transaction){
                            DataEntities.Transaction transaction1
                                    = DataEntities.Transaction.class.cast(transaction);
                            view.getFlowController()
                                    .setValue(FlowControllerKeys.FCK_CURRENT_TRANSACTION, transaction1);
                        }
                        view.getFlowController()
                                .setValue(FlowControllerKeys.FCK_PAY_HOST_PROCESS_STATE, true);
                        view.getFlowController().nextStep();
                    }, this::onError));
        } catch (Exception e) {
            Log.e(TAG, "VOID_WAIT", e);
            view.withStage(PayProcessFragment.PaymentStage.CARD_READ_ERR);
        }
    }

    /**
     * Casts and forwards to onError(Throwable) so it can serve as an RxJava error consumer.
     */
    private void onError(Object err) {
        this.onError((Throwable) err);
    }

    @Override
    public void onError(Throwable err) {
        // The superclass handles the error first. The checks below are independent ifs, so an
        // error matching none of them gets only the superclass handling.
        super.onError(err);
        if ((err instanceof TerminalIsLockedException)) {
            // A locked terminal steps the flow back rather than forward before showing the dialog.
            view.getFlowController().prevStep();
            mvpActivity.commonDialogs.showErrorDialog(R.string.err_http_terminal_is_locked);
        }
        if (err instanceof TimeoutException) {
            // Non-HTTP errors pass a null result code.
            payTransactionError(R.string.err_pay_wait_transaction_timeout, null);
        }
        if (err instanceof PayException) {
            final PayException payException = (PayException) err;
            if (payException.getExceptionKey() == PayException.PayExceptionKey.BAD_STATE_CREATE_TRANSACTION) {
                payTransactionError(R.string.err_pay_bad_state_create_transaction, null);
            } else {
                Log.w(TAG, "payException: unknown exception key " + payException);
            }
        }
    }

    @Override
    public void onHttpError(HttpException err) {
        // Each listed status maps to its own message, and the code is stored as
        // FCK_PAY_RESULT_CODE.
        switch (err.getCode()) {
            case 400:
                payTransactionError(R.string.err_http_bad_request, err.getCode());
                break;
            case 404:
                payTransactionError(R.string.err_http_transaction_not_found, err.getCode());
                break;
            case 409:
                payTransactionError(R.string.err_http_could_not_confirm, err.getCode());
                break;
            case 427:
                payTransactionError(R.string.need_location_message, err.getCode());
                break;
            case 428:
                payTransactionError(R.string.void_other_card, err.getCode());
                break;
            case 403:
                payTransactionError(R.string.err_http_terminal_not_set, err.getCode());
                break;
            case 430:
                payTransactionError(R.string.void_payment_in_closed_batch, err.getCode());
                break;
            case 500:
                // A 500 gets the server_error message only when FCK_EXT_ACTION is present;
                // otherwise it falls through to default.
                if (view.getFlowController().hasKey(FlowControllerKeys.FCK_EXT_ACTION)) {
                    payTransactionError(R.string.server_error, err.getCode());
                    break;
                }
                //noinspection fallthrough
            default:
                // On the host-wait or amount step the error stays inside the payment flow, marked
                // as pay-in-progress. For example, a 500 without FCK_EXT_ACTION on
                // FRAGMENT_PAY_HOST_WAIT reaches this branch. From any other step, the activity
                // finishes and ServerErrorActivity is opened with the error.
                if (view.getFlowController().getStep() == MvpFlowState.FRAGMENT_PAY_HOST_WAIT ||
                        view.getFlowController().getStep() == MvpFlowState.FRAGMENT_PAY_AMOUNT) {
                    view.payTransactionError();
                    super.onHttpError(err.withPayInProgress(true));
                } else {
                    view.finishActivity(false);
                    mvpActivity.moveToFlow(ServerErrorActivity.class, err, false);
                }
        }
    }

    void startCardWaitTimer(final long amount) {
        // Milliseconds; the timer ticks every 10 ms.
        final int duration = 30000;
        view.getViewHolder().pbCardWait.setMax(duration);
        view.getViewHolder().pbCardWait.setProgress(0);
        //Timeout after 30 sec
        countDownTimer = new CountDownTimer(duration, 10) {

            public void onTick(long millisUntilFinished) {
                // Progress counts up as time runs out: with 12000 ms left, progress is 30000 -
                // 12000 = 18000 of 30000.
                view.getViewHolder().pbCardWait.setProgress(duration - (int) (millisUntilFinished));
            }

            // On timeout, records a read that did not succeed, was not declined offline, and timed
            // out, plus the amount to offer again, then advances.
            public void onFinish() {
                view.getFlowController().setValue(FlowControllerKeys.FCK_PAY_CARD_READ_STATE, false);
                view.getFlowController().setValue(FlowControllerKeys.FCK_PAY_CARD_DECLINED_OFFLINE, false);
                view.getFlowController().setValue(FlowControllerKeys.FCK_PAY_CARD_READ_TIMEOUT, true);
                view.getFlowController().setValue(FlowControllerKeys.FCK_PAY_CARD_REPEAT_AMOUNT, amount);
                view.getFlowController().nextStep();
            }

        }.start();
    }

    void stopCardWaitTimer() {
        // Calling this before any timer was started is a no-op.
        if (countDownTimer != null) countDownTimer.cancel();
    }

    @Override
    public void callExitApp() {
        // Exits only when handleBackPress returns true; flow content is wiped before the app
        // exits.
        if (TophApp.getInstance().handleBackPress()) {
            view.getFlowController().wipeContent();
            mvpActivity.exitApp();
        }
    }

    /**
     * Reads every card value before subscribing, so a missing read outcome fails at once and shows
     * CARD_READ_ERR.
     */
    void onPayWait() {
        try {
            final FlowController flowController = view.getFlowController();
            final Long amount = flowController.getAsLong(FlowControllerKeys.FCK_PAY_AMOUNT_INT);
            final Integer currency = flowController.getAsInteger(FlowControllerKeys.FCK_PAY_CURRENCY_INT);
            final ByteArray readerOutcome = flowController.getAsByteArray(FlowControllerKeys.FCK_PAY_CARD_READ_OUTCOME);
            // Defaults to false when the key is absent.
            final boolean cdcvmPerformed = flowController.getAsBoolean(FlowControllerKeys.FCK_PAY_CARD_CDCVM_PERFORMED, false);
            final String cvmMethodValue = flowController.getAsString(FlowControllerKeys.FCK_PAY_CARD_HOST_CVM_METHOD);
            final BerTlvResult.HostCVMMethod hostCVMMethod = BerTlvResult.HostCVMMethod.byValue(cvmMethodValue);
            final ByteArray pan = flowController.getAsByteArray(FlowControllerKeys.FCK_PAY_CARD_PAN);
            final ByteArray expiryDate = flowController.getAsByteArray(FlowControllerKeys.FCK_PAY_CARD_EXPIRY_DATE);
            final ByteArray track2 = flowController.getAsByteArray(FlowControllerKeys.FCK_PAY_CARD_READ_TRACK2);
            final String extId = flowController.getAsString(FlowControllerKeys.FCK_PAY_EXT_ID);
            final BerTlvResult.PaymentKernel paymentKernel = BerTlvResult.PaymentKernel.get(flowController.getAsString(FlowControllerKeys.FCK_PAY_CARD_PAYMENT_KERNEL));
            final BerTlvResult.PaymentSystem paymentSystem = paymentKernel.toPaymentSystem();

            if (readerOutcome == null) {
                throw new NullPointerException("readerOutcome");
            }

            addCompositeDisposable(Utils.preSub(securityRuntime.observeRootStatus(view.getContext())
                    .switchMap(context -> (Observable<Context>) securityRuntime.observeHookStatus(context)))
                    .subscribe(c -> processTransaction(amount, currency, readerOutcome, cdcvmPerformed, pan, expiryDate, track2, extId,
                            hostCVMMethod, paymentKernel, paymentSystem), e -> {
                        Log.e(TAG, "Data couldn't be sent to backend", e);
                        // Errors from the security chain go to onWipe; errors from the transaction
                        // request itself are handled in onError inside processTransaction.
                        mvpActivity.onWipe(e);
                    })
            );
        } catch (Exception e) {
            Log.e(TAG, "PAY_WAIT", e);
            view.withStage(PayProcessFragment.PaymentStage.CARD_READ_ERR);
        }
    }

    /**
     * Stores the message resource, a false process state and the result code (null for non-HTTP
     * errors), then advances so the next step can show the failure.
     */
    public void payTransactionError(int errorResId, Integer errorCode) {
        final FlowController flowController = view.getFlowController();
        flowController.setValue(FlowControllerKeys.FCK_PAY_HOST_PROCESS_ERROR, errorResId);
        flowController.setValue(FlowControllerKeys.FCK_PAY_HOST_PROCESS_STATE, false);
        flowController.setValue(FlowControllerKeys.FCK_PAY_RESULT_CODE, errorCode);
        flowController.nextStep();
    }

}
