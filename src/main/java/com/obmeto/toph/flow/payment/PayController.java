/*
 * Drives the payment and void screens as a state machine. The inherited `step` field holds the
 * current MvpFlowState. nextStep and prevStep switch on it, choose the next state from values
 * stored under FlowControllerKeys, and either commit a fragment or change the stage of one already
 * committed. beginFlow resets to the amount-check screen and clears the repeat-amount and
 * current-transaction keys; endFlow and both send-receipt states loop back into it. Fragments
 * arrive as Lazy holders, so each is created on its first get() and later calls return that same
 * instance.
 */
package com.obmeto.toph.flow.payment;

import android.content.Intent;
import android.util.Log;

import com.obmeto.toph.MvpFlowState;
import com.obmeto.toph.R;
import com.obmeto.toph.api.entity.DataEntities;
import com.obmeto.toph.flow.FlowController;
import com.obmeto.toph.flow.FlowControllerKeys;
import com.obmeto.toph.helper.MvpStub;

import dagger.Lazy;

import javax.inject.Inject;
import javax.inject.Named;

final public class PayController extends FlowController {
    private final static String TAG = PayController.class.getName();
    /**
     * Held as PaymentActivity, not only passed to super, so decideFirstStep can call
     * setCheckedSection on it.
     */
    private final PaymentActivity activity;

    /**
     * The factory wraps each provider in DoubleCheck.lazy, so every get() on one of these returns
     * one fragment per controller. That is why a withStage call without commitFragment acts on the
     * fragment committed earlier in the flow.
     */
    private final Lazy<EnterAmountFragment> enterAmountFragment;
    private final Lazy<PayProcessFragment> payProcessFragment;
    private final Lazy<PaySignatureFragment> paySignatureFragment;
    private final Lazy<PayDoneFragment> payDoneFragment;
    private final Lazy<PayGetReceiptFragment> payGetReceiptFragment;
    private final Lazy<PaySendReceiptFragment> paySendReceiptFragment;
    private final Lazy<PayPinFragment> payPinFragment;

    @Inject
    PayController(PaymentActivity activity,
                  MvpStub stub,
                  @Named("NewInstance") Lazy<EnterAmountFragment> enterAmountFragment,
                  @Named("NewInstance") Lazy<PayProcessFragment> payProcessFragment,
                  @Named("NewInstance") Lazy<PaySignatureFragment> paySignatureFragment,
                  @Named("NewInstance") Lazy<PayDoneFragment> payDoneFragment,
                  @Named("NewInstance") Lazy<PayGetReceiptFragment> payGetReceiptFragment,
                  @Named("NewInstance") Lazy<PaySendReceiptFragment> paySendReceiptFragment,
                  @Named("NewInstance") Lazy<PayPinFragment> payPinFragment) {
        super(activity, stub);
        this.enterAmountFragment = enterAmountFragment;
        this.payProcessFragment = payProcessFragment;
        this.paySignatureFragment = paySignatureFragment;
        this.payDoneFragment = payDoneFragment;
        this.payGetReceiptFragment = payGetReceiptFragment;
        this.paySendReceiptFragment = paySendReceiptFragment;
        this.payPinFragment = payPinFragment;
        this.activity = activity;
    }

    /**
     * Restarts the payment flow from the amount-check state. The keys are deleted after the first
     * fragment is committed. So the FRAGMENT_PAY_CHECK_CURRENT branch of nextStep resumes a
     * transaction only if FCK_CURRENT_TRANSACTION is set again after this returns.
     */
    @Override
    public void beginFlow() {
        super.beginFlow();
        decideFirstStep();
        deleteKey(FlowControllerKeys.FCK_PAY_CARD_REPEAT_AMOUNT);
        deleteKey(FlowControllerKeys.FCK_CURRENT_TRANSACTION);

        Log.d(TAG, "begin-flow: " + step.name());
    }

    /**
     * Always picks the same first state, whatever came before. It replaces the activity intent
     * with an empty Intent, so later getIntent calls on the activity no longer see the launching
     * intent's extras.
     */
    private void decideFirstStep() {

        activity.setCheckedSection(EnterAmountFragment.ENTER_AMOUNT_SECTION);

        flowActivity.setIntent(new Intent());
        step = MvpFlowState.FRAGMENT_PAY_CHECK_CURRENT;
        commitFragment(enterAmountFragment.get().withStage(EnterAmountFragment.EnterAmountStage.CHECK_PAYMENT_CURRENT));
    }

    /**
     * Ending the flow does not finish anything; it starts a new payment at once.
     */
    @Override
    public void endFlow() {
        beginFlow();
    }

    /**
     * Moves forward one state. Callers must store the keys the current state reads before calling.
     * A missing boolean key defaults to false, which takes the error or failure branch. For
     * example, in FRAGMENT_PAY_CARD_WAIT an unset read state goes to the restart or card-error
     * branch. States with no case here, such as the error states of the card read, leave step
     * unchanged.
     */
    @Override
    public void nextStep() {
        Log.d(TAG, "next-step from: " + step.name());
        switch (step) {
            case FRAGMENT_PAY_CHECK_CURRENT: {
                // Resume path: copies the stored transaction's amount and currency into the pay
                // amount and currency keys before showing the process fragment in TRX_RESUME
                // stage. It goes straight to host wait and skips amount entry and card read.
                if (hasKey(FlowControllerKeys.FCK_CURRENT_TRANSACTION)) {
                    step = MvpFlowState.FRAGMENT_PAY_HOST_WAIT;
                    final DataEntities.Transaction trx = getAsTransaction(FlowControllerKeys.FCK_CURRENT_TRANSACTION);
                    setValue(FlowControllerKeys.FCK_PAY_AMOUNT_INT, trx.amount);
                    setValue(FlowControllerKeys.FCK_PAY_CURRENCY_INT, trx.currency);
                    commitFragmentAnim(payProcessFragment.get().withStage(PayProcessFragment.PaymentStage.TRX_RESUME));
                } else {
                    step = MvpFlowState.FRAGMENT_PAY_AMOUNT;
                    Log.d(TAG, "nextStep to: FRAGMENT_PAY_AMOUNT");
                    // Only restages the amount fragment that decideFirstStep already committed;
                    // nothing new is committed.
                    enterAmountFragment.get().withStage(EnterAmountFragment.EnterAmountStage.PAYMENT_AMOUNT);
                }
                break;
            }
            case FRAGMENT_PAY_AMOUNT: {
                step = MvpFlowState.FRAGMENT_PAY_CARD_WAIT;
                Log.d(TAG, "nextStep to: FRAGMENT_PAY_CARD_WAIT");
                commitFragment(payProcessFragment.get().withStage(PayProcessFragment.PaymentStage.CARD_WAIT));
                break;
            }
            case FRAGMENT_PAY_CARD_WAIT: {
                // Three outcomes: a successful read goes to CARD_OK; a pending restart flag keeps
                // step at CARD_WAIT and restages for another read; otherwise the step becomes
                // CARD_ERROR, with the timeout stage chosen over the generic error stage when the
                // timeout flag is true.
                if (getAsBoolean(FlowControllerKeys.FCK_PAY_CARD_READ_STATE, false)) {
                    step = MvpFlowState.FRAGMENT_PAY_CARD_OK;
                    Log.d(TAG, "nextStep to: FRAGMENT_PAY_CARD_OK");
                    payProcessFragment.get().withStage(PayProcessFragment.PaymentStage.CARD_READ_OK);
                } else {
                    if (hasKey(FlowControllerKeys.FCK_PAY_CARD_READ_RESTART)) {
                        // Deleting the flag makes the restart one-shot. A second failed read,
                        // without the flag set again, falls through to CARD_ERROR.
                        deleteKey(FlowControllerKeys.FCK_PAY_CARD_READ_RESTART);
                        payProcessFragment.get().withStage(PayProcessFragment.PaymentStage.CARD_WAIT_RESTART);
                    } else {
                        step = MvpFlowState.FRAGMENT_PAY_CARD_ERROR;
                        Log.d(TAG, "nextStep to: FRAGMENT_PAY_CARD_ERROR");
                        if (getAsBoolean(FlowControllerKeys.FCK_PAY_CARD_READ_TIMEOUT, false)) {
                            payProcessFragment.get().withStage(PayProcessFragment.PaymentStage.CARD_READ_TIMEOUT);
                        } else {
                            payProcessFragment.get().withStage(PayProcessFragment.PaymentStage.CARD_READ_ERR);
                        }
                    }
                }
                break;
            }
            // Card accepted; the same process fragment switches to the PAY_WAIT stage while the
            // host is contacted.
            case FRAGMENT_PAY_CARD_OK: {
                step = MvpFlowState.FRAGMENT_PAY_HOST_WAIT;
                Log.d(TAG, "nextStep to: FRAGMENT_PAY_HOST_WAIT");
                payProcessFragment.get().withStage(PayProcessFragment.PaymentStage.PAY_WAIT);
                break;
            }
            case FRAGMENT_PAY_OK: {
                step = MvpFlowState.FRAGMENT_PAY_GET_RECEIPT;
                commitFragment(payGetReceiptFragment.get());
                break;
            }
            case FRAGMENT_PAY_GET_RECEIPT: {
                step = MvpFlowState.FRAGMENT_PAY_SEND_RECEIPT;
                // FCK_GET_RECEIPT_TYPE holds the view id of the chosen receipt option. On an
                // unknown id the step has already become FRAGMENT_PAY_SEND_RECEIPT but no fragment
                // is committed. The next call then lands in the send-receipt case and restarts the
                // flow.
                switch (getAsInteger(FlowControllerKeys.FCK_GET_RECEIPT_TYPE)) {
                    case R.id.layGenQRDownload:
                        commitFragment(paySendReceiptFragment.get().withStage(PaySendReceiptFragment.PaySendReceiptStage.GET_QR_CODE));
                        break;
                    case R.id.laySendByEmail:
                        commitFragment(paySendReceiptFragment.get().withStage(PaySendReceiptFragment.PaySendReceiptStage.SEND_BY_EMAIL));
                        break;
                    case R.id.laySendBySMS:
                        commitFragment(paySendReceiptFragment.get().withStage(PaySendReceiptFragment.PaySendReceiptStage.SEND_IN_SMS));
                        break;
                    default:
                        Log.w(TAG, "nextStep FRAGMENT_PAY_GET_RECEIPT: unexpected receipt type");
                }
                break;
            }
            // Voids reuse the payment receipt screens; only the state names differ, so prevStep
            // can route back to the void done screen.
            case FRAGMENT_VOID_HOST_OK: {
                step = MvpFlowState.FRAGMENT_VOID_GET_RECEIPT;
                commitFragment(payGetReceiptFragment.get());
                break;
            }
            case FRAGMENT_VOID_GET_RECEIPT: {
                step = MvpFlowState.FRAGMENT_VOID_SEND_RECEIPT;
                switch (getAsInteger(FlowControllerKeys.FCK_GET_RECEIPT_TYPE)) {
                    case R.id.layGenQRDownload:
                        commitFragment(paySendReceiptFragment.get().withStage(PaySendReceiptFragment.PaySendReceiptStage.GET_QR_CODE));
                        break;
                    case R.id.laySendByEmail:
                        commitFragment(paySendReceiptFragment.get().withStage(PaySendReceiptFragment.PaySendReceiptStage.SEND_BY_EMAIL));
                        break;
                    case R.id.laySendBySMS:
                        commitFragment(paySendReceiptFragment.get().withStage(PaySendReceiptFragment.PaySendReceiptStage.SEND_IN_SMS));
                        break;
                    default:
                        Log.w(TAG, "nextStep FRAGMENT_VOID_GET_RECEIPT: unexpected receipt type");
                }
                break;
            }
            // Both receipt paths end by starting a fresh payment.
            case FRAGMENT_VOID_SEND_RECEIPT:
            case FRAGMENT_PAY_SEND_RECEIPT: {
                beginFlow();
                break;
            }
            // Routing by host result: a false host state gives PAY_HOST_ERROR with PAY_ERR.
            // PENDING_PIN opens the PIN screen. PROCESSING, or APPROVED but not confirmed, gives
            // HOST_OK with PAY_RESUME. Any other status gives HOST_OK with PAY_OK, including
            // non-approved statuses, which the FRAGMENT_PAY_HOST_OK case then sends to HOST_ERROR.
            case FRAGMENT_PAY_HOST_WAIT: {
                final boolean hostProcessState = getAsBoolean(FlowControllerKeys.FCK_PAY_HOST_PROCESS_STATE, false);
                final DataEntities.Transaction trx = getAsTransaction(FlowControllerKeys.FCK_CURRENT_TRANSACTION);
                if (hostProcessState) {
                    if (trx.status == DataEntities.TransactionStatus.PENDING_PIN) {
                        step = MvpFlowState.FRAGMENT_PAY_PIN_WAIT;
                        commitFragmentAnim(payPinFragment.get());
                    } else if ((trx.status == DataEntities.TransactionStatus.PROCESSING) ||
                            ((trx.status == DataEntities.TransactionStatus.APPROVED) && (!trx.confirmed))
                            ) {
                        step = MvpFlowState.FRAGMENT_PAY_HOST_OK;
                        Log.d(TAG, "nextStep to: FRAGMENT_PAY_HOST_OK");
                        payProcessFragment.get().withStage(PayProcessFragment.PaymentStage.PAY_RESUME);
                    } else {
                        step = MvpFlowState.FRAGMENT_PAY_HOST_OK;
                        Log.d(TAG, "nextStep to: FRAGMENT_PAY_HOST_OK");
                        payProcessFragment.get().withStage(PayProcessFragment.PaymentStage.PAY_OK);
                    }
                } else {
                    step = MvpFlowState.FRAGMENT_PAY_HOST_ERROR;
                    Log.d(TAG, "nextStep to: FRAGMENT_PAY_HOST_ERROR");
                    payProcessFragment.get().withStage(PayProcessFragment.PaymentStage.PAY_ERR);
                }
                break;
            }
            // Both exits from PIN entry land in PIN_DONE. This one uses the PIN_OK stage, while
            // prevStep uses PIN_ERROR.
            case FRAGMENT_PAY_PIN_WAIT: {
                step = MvpFlowState.FRAGMENT_PAY_PIN_DONE;
                commitFragmentAnim(payProcessFragment.get().withStage(PayProcessFragment.PaymentStage.PIN_OK));
                break;
            }
            case FRAGMENT_PAY_PIN_DONE: {
                // After PIN entry the step is always HOST_OK. Only the stage depends on whether
                // the transaction status is APPROVED.
                final DataEntities.Transaction trx = getAsTransaction(FlowControllerKeys.FCK_CURRENT_TRANSACTION);

                step = MvpFlowState.FRAGMENT_PAY_HOST_OK;
                if (trx.status == DataEntities.TransactionStatus.APPROVED) {
                    payProcessFragment.get().withStage(PayProcessFragment.PaymentStage.PAY_OK);
                } else {
                    payProcessFragment.get().withStage(PayProcessFragment.PaymentStage.PAY_ERR);
                }
                break;
            }
            case FRAGMENT_PAY_HOST_OK: {
                // A signature is requested only for an approved transaction with the signature
                // flag set. A non-approved transaction shows the same PAYMENT done screen, but the
                // step becomes HOST_ERROR. The next call then either repeats the card read or
                // restarts the flow.
                boolean signatureNeed = getAsBoolean(FlowControllerKeys.FCK_PAY_CARD_NEED_SIGNATURE, false);
                final DataEntities.Transaction trx = getAsTransaction(FlowControllerKeys.FCK_CURRENT_TRANSACTION);
                if (signatureNeed && (trx.status == DataEntities.TransactionStatus.APPROVED)) {
                    step = MvpFlowState.FRAGMENT_PAY_SIGN_WAIT;
                    Log.d(TAG, "nextStep to: FRAGMENT_PAY_SIGN_WAIT");
                    commitFragment(paySignatureFragment.get());
                } else {
                    if (trx.status == DataEntities.TransactionStatus.APPROVED) {
                        step = MvpFlowState.FRAGMENT_PAY_OK;
                        Log.d(TAG, "nextStep to: FRAGMENT_PAY_OK");
                        commitFragment(payDoneFragment.get().withStage(PayDoneFragment.DoneStage.PAYMENT));
                    } else {
                        step = MvpFlowState.FRAGMENT_PAY_HOST_ERROR;
                        commitFragment(payDoneFragment.get().withStage(PayDoneFragment.DoneStage.PAYMENT));
                    }
                }
                break;
            }
            case FRAGMENT_PAY_HOST_ERROR: {
                // A repeat keeps the entered amount and commits a fresh card-wait screen. Without
                // a repeat request the whole flow restarts.
                if (getAsBoolean(FlowControllerKeys.FCK_PAY_REPEAT_REQUESTED, false)) {
                    step = MvpFlowState.FRAGMENT_PAY_CARD_WAIT;
                    Log.d(TAG, "nextStep to: FRAGMENT_PAY_CARD_WAIT");
                    commitFragment(payProcessFragment.get().withStage(PayProcessFragment.PaymentStage.CARD_WAIT));
                } else {
                    beginFlow();
                }
                break;
            }
            // After signing, the approved payment goes to the done screen, as it would without a
            // signature.
            case FRAGMENT_PAY_SIGN_WAIT: {
                step = MvpFlowState.FRAGMENT_PAY_OK;
                Log.d(TAG, "nextStep to: FRAGMENT_PAY_OK");
                commitFragment(payDoneFragment.get().withStage(PayDoneFragment.DoneStage.PAYMENT));
                break;
            }
            // states for VOID flow
            case FRAGMENT_VOID_CARD_START: {
                // The void flow's starting state. It commits card wait just like the payment flow,
                // but continues through the VOID_* states.
                step = MvpFlowState.FRAGMENT_VOID_CARD_WAIT;
                Log.d(TAG, "nextStep to: FRAGMENT_VOID_CARD_WAIT");
                commitFragment(payProcessFragment.get().withStage(PayProcessFragment.PaymentStage.CARD_WAIT));
                break;
            }
            case FRAGMENT_VOID_CARD_WAIT: {
                // Unlike the payment branch, there is no restart-flag check here. Every failed
                // read goes to VOID_CARD_ERROR.
                if (getAsBoolean(FlowControllerKeys.FCK_PAY_CARD_READ_STATE, false)) {
                    step = MvpFlowState.FRAGMENT_VOID_CARD_OK;
                    Log.d(TAG, "nextStep to: FRAGMENT_VOID_CARD_OK");
                    payProcessFragment.get().withStage(PayProcessFragment.PaymentStage.CARD_READ_OK);
                } else {
                    step = MvpFlowState.FRAGMENT_VOID_CARD_ERROR;
                    Log.d(TAG, "nextStep to: FRAGMENT_VOID_CARD_ERROR");
                    if (getAsBoolean(FlowControllerKeys.FCK_PAY_CARD_READ_TIMEOUT, false)) {
                        payProcessFragment.get().withStage(PayProcessFragment.PaymentStage.CARD_READ_TIMEOUT);
                    } else {
                        payProcessFragment.get().withStage(PayProcessFragment.PaymentStage.CARD_READ_ERR);
                    }
                }
                break;
            }
            case FRAGMENT_VOID_CARD_OK: {
                step = MvpFlowState.FRAGMENT_VOID_HOST_WAIT;
                Log.d(TAG, "nextStep to: FRAGMENT_VOID_HOST_WAIT");
                payProcessFragment.get().withStage(PayProcessFragment.PaymentStage.VOID_WAIT);
                break;
            }
            case FRAGMENT_VOID_CARD_ERROR: {
                // Retries at once by recursing one level. The START case sets VOID_CARD_WAIT and
                // commits card wait without calling nextStep again, so the recursion stops there.
                step = MvpFlowState.FRAGMENT_VOID_CARD_START;
                Log.d(TAG, "nextStep to: FRAGMENT_VOID_CARD_START");
                // read card again immediately
                nextStep();
                break;
            }
            case FRAGMENT_VOID_HOST_WAIT: {
                // Both host outcomes commit the done fragment in VOID stage. Only step records
                // success or failure, and that decides whether the next call goes to receipts or
                // to the repeat/restart choice.
                if (getAsBoolean(FlowControllerKeys.FCK_PAY_HOST_PROCESS_STATE, false)) {
                    step = MvpFlowState.FRAGMENT_VOID_HOST_OK;
                    Log.d(TAG, "nextStep to: FRAGMENT_VOID_HOST_OK");
                    commitFragment(payDoneFragment.get().withStage(PayDoneFragment.DoneStage.VOID));
                } else {
                    step = MvpFlowState.FRAGMENT_VOID_HOST_ERROR;
                    Log.d(TAG, "nextStep to: FRAGMENT_VOID_HOST_ERROR");
                    commitFragment(payDoneFragment.get().withStage(PayDoneFragment.DoneStage.VOID));
                }
                break;
            }
            case FRAGMENT_VOID_HOST_ERROR: {
                // Same choice as in FRAGMENT_PAY_HOST_ERROR: a requested repeat goes back to the
                // void card wait; otherwise a new payment flow begins.
                if (getAsBoolean(FlowControllerKeys.FCK_PAY_REPEAT_REQUESTED, false)) {
                    step = MvpFlowState.FRAGMENT_VOID_CARD_WAIT;
                    Log.d(TAG, "nextStep to: FRAGMENT_VOID_CARD_WAIT");
                    commitFragment(payProcessFragment.get().withStage(PayProcessFragment.PaymentStage.CARD_WAIT));
                } else {
                    beginFlow();
                }
                break;
            }
        }
    }

    /**
     * Back navigation. Some states exit through a presenter, some step back one screen, and
     * unlisted states defer to the base controller.
     */
    @Override
    public void prevStep() {
        Log.d(TAG, "back-step: " + step.name());
        switch (step) {
            case FRAGMENT_PAY_AMOUNT:
                enterAmountFragment.get().enterAmountPresenter.callExitApp();
                break;
            case FRAGMENT_PAY_CARD_WAIT:
            case FRAGMENT_PAY_OK:
                // Stops the card wait timer before returning to amount entry, and drops the repeat
                // amount so the next entry starts fresh. The process fragment is fetched even from
                // FRAGMENT_PAY_OK, which creates it if it was never used.
                payProcessFragment.get().payProcessPresenter.stopCardWaitTimer();
                step = MvpFlowState.FRAGMENT_PAY_AMOUNT;
                deleteKey(FlowControllerKeys.FCK_PAY_CARD_REPEAT_AMOUNT);
                commitFragmentAnim(enterAmountFragment.get().withStage(EnterAmountFragment.EnterAmountStage.PAYMENT_AMOUNT));
                break;
            case FRAGMENT_PAY_CARD_ERROR:
                // Back from a card error means retry: the state returns to CARD_WAIT and only the
                // stage changes.
                step = MvpFlowState.FRAGMENT_PAY_CARD_WAIT;
                payProcessFragment.get().withStage(PayProcessFragment.PaymentStage.CARD_WAIT);
                break;
            case FRAGMENT_PAY_CARD_OK:
            case FRAGMENT_PAY_HOST_WAIT:
            case FRAGMENT_PAY_HOST_OK:
            case FRAGMENT_PAY_SIGN_WAIT:
                // Once the card is read, back does not rewind the payment; it asks the process
                // presenter to exit the app.
                payProcessFragment.get().payProcessPresenter.callExitApp();
                break;
            case FRAGMENT_PAY_GET_RECEIPT:
                // Commits the done fragment without withStage, so it keeps whatever stage it was
                // given earlier in the flow.
                step = MvpFlowState.FRAGMENT_PAY_OK;
                commitFragment(payDoneFragment.get());
                break;
            case FRAGMENT_PAY_SEND_RECEIPT:
                step = MvpFlowState.FRAGMENT_PAY_GET_RECEIPT;
                commitFragment(payGetReceiptFragment.get());
                break;
            case FRAGMENT_VOID_GET_RECEIPT:
                step = MvpFlowState.FRAGMENT_VOID_HOST_OK;
                commitFragment(payDoneFragment.get());
                break;
            case FRAGMENT_VOID_SEND_RECEIPT:
                step = MvpFlowState.FRAGMENT_VOID_GET_RECEIPT;
                commitFragment(payGetReceiptFragment.get());
                break;
            case FRAGMENT_PAY_PIN_WAIT:
                // Cancelling PIN entry still moves forward to PIN_DONE with PIN_ERROR. The next
                // nextStep then picks PAY_OK or PAY_ERR from the transaction status.
                step = MvpFlowState.FRAGMENT_PAY_PIN_DONE;
                commitFragmentAnim(payProcessFragment.get().withStage(PayProcessFragment.PaymentStage.PIN_ERROR));
                break;

            // for VOID operation
            case FRAGMENT_VOID_CARD_WAIT: {
                // Stops the timer first, then has the process fragment finish the activity,
                // passing false.
                payProcessFragment.get().payProcessPresenter.stopCardWaitTimer();
                payProcessFragment.get().finishActivity(false);
                break;
            }
            case FRAGMENT_VOID_CARD_ERROR: {
                // Back from a void card error retries the read instead of leaving.
                step = MvpFlowState.FRAGMENT_VOID_CARD_WAIT;
                payProcessFragment.get().withStage(PayProcessFragment.PaymentStage.CARD_WAIT);
                break;
            }
            default:
                super.prevStep();
                break;
        }

    }

}
