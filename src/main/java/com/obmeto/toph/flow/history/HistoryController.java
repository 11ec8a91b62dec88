/*
 * Drives the transaction-history screens as a step machine over MvpFlowState. beginFlow shows the
 * history list, and each nextStep or prevStep call reads the current step, plus values stored
 * under FlowControllerKeys, to pick the next step and show or restage a fragment. From the item
 * screen the flow branches either to a void or refund path (amount entry, card reading, host
 * processing) or to a receipt path (choose a channel, then send). Fragments are held as Dagger
 * Lazy values, so each is built on first use and the same instance is reused by later steps. This
 * lets several steps change the stage of the payment-process fragment already committed.
 */
package com.obmeto.toph.flow.history;

import android.util.Log;

import com.obmeto.toph.MvpFlowState;
import com.obmeto.toph.R;
import com.obmeto.toph.TophApp;
import com.obmeto.toph.flow.FlowController;
import com.obmeto.toph.flow.FlowControllerKeys;
import com.obmeto.toph.flow.payment.EnterAmountFragment;
import com.obmeto.toph.flow.payment.PayDoneFragment;
import com.obmeto.toph.flow.payment.PayGetReceiptFragment;
import com.obmeto.toph.flow.payment.PayProcessFragment;
import com.obmeto.toph.flow.payment.PaySendReceiptFragment;
import com.obmeto.toph.flow.payment.PaymentActivity;
import com.obmeto.toph.helper.MvpStub;

import dagger.Lazy;

import javax.inject.Inject;
import javax.inject.Named;

public final class HistoryController extends FlowController {

    final static private String TAG = HistoryController.class.getCanonicalName();

    /**
     * Each Lazy yields one fragment instance per controller; a step that calls get again receives
     * the fragment committed earlier rather than a new one.
     */
    private final Lazy<EnterAmountFragment> enterAmountFragment;
    private final Lazy<HistoryListFragment> historyListFragmentLazy;
    private final Lazy<HistoryItemFragment> historyItemFragmentLazy;
    private final Lazy<PayGetReceiptFragment> payGetReceiptFragment;
    private final Lazy<PayProcessFragment> payProcessFragment;
    private final Lazy<PayDoneFragment> payDoneFragment;
    private final Lazy<PaySendReceiptFragment> paySendReceiptFragment;

    @Inject
    HistoryController(
            HistoryActivity history,
            MvpStub mvpStub,

            @Named("NewInstance") Lazy<EnterAmountFragment> enterAmountFragmentLazy,

            @Named("ListFragment") Lazy<HistoryListFragment> historyListFragmentLazy,

            @Named("TransactionFragment") Lazy<HistoryItemFragment> historyItemFragmentLazy,

            @Named("NewInstance") Lazy<PayProcessFragment> payProcessFragmentLazy,

            @Named("NewInstance") Lazy<PayGetReceiptFragment> payGetReceiptFragmentLazy,

            @Named("NewInstance") Lazy<PayDoneFragment> payDoneFragmentLazy,

            @Named("NewInstance") Lazy<PaySendReceiptFragment> paySendReceiptFragmentLazy
    ) {
        super(history, mvpStub);

        this.historyListFragmentLazy = historyListFragmentLazy;
        this.enterAmountFragment = enterAmountFragmentLazy;
        this.historyItemFragmentLazy = historyItemFragmentLazy;
        this.payProcessFragment = payProcessFragmentLazy;
        this.payDoneFragment = payDoneFragmentLazy;
        this.payGetReceiptFragment = payGetReceiptFragmentLazy;
        this.paySendReceiptFragment = paySendReceiptFragmentLazy;
    }

    /**
     * Moves one step forward. In every branch that changes the step, the new step is set before
     * commitFragment. Branches that read FlowControllerKeys values rely on those values being
     * stored before nextStep is called.
     */
    @Override
    public void nextStep() {

        switch (step) {
            case FRAGMENT_HISTORY_LIST:
                step = MvpFlowState.FRAGMENT_HISTORY_ACTIONS;
                commitFragment(historyItemFragmentLazy.get());
                break;

            case FRAGMENT_HISTORY_ACTIONS:
                // The button id stored under FCK_HISTORY_ACTION_TYPE selects the branch. An
                // unknown id only logs a warning, leaves step at ACTIONS and commits nothing.
                switch (getAsInteger(FlowControllerKeys.FCK_HISTORY_ACTION_TYPE)) {
                    case R.id.btCancelPay:
                        step = MvpFlowState.FRAGMENT_HISTORY_VOID_AMOUNT;
                        // Cancel and refund both go to VOID_AMOUNT. They differ only in the value
                        // left in the static TophApp.TRXTYPE (2 here, 3 for refund, 0 for
                        // receipts) and in the stage handed to the same EnterAmountFragment
                        // instance.
                        TophApp.TRXTYPE = 2;
                        commitFragment(enterAmountFragment.get()
                                .withStage(EnterAmountFragment.EnterAmountStage.VOID_AMOUNT)
                        );
                        break;
                    case R.id.btRefundPay:
                        step = MvpFlowState.FRAGMENT_HISTORY_VOID_AMOUNT;
                        TophApp.TRXTYPE = 3;
                        commitFragment(enterAmountFragment.get()
                                .withStage(EnterAmountFragment.EnterAmountStage.REFUND)
                        );
                        break;

                    case R.id.btGetReceipt:
                        TophApp.TRXTYPE = 0;
                        step = MvpFlowState.FRAGMENT_HISTORY_GET_RECEIPT;
                        commitFragment(payGetReceiptFragment.get());
                        break;

                    default:
                        Log.w(TAG, "nextStep FRAGMENT_HISTORY_ACTIONS: unexpected action type");
                }
                break;

            case FRAGMENT_HISTORY_VOID_AMOUNT:
                step = MvpFlowState.FRAGMENT_HISTORY_CARD_WAIT;

                // The action type is read again here, so it must still hold the button from the
                // ACTIONS step. For btRefundPay the card-wait stage gets an extra argument of 1;
                // any other action uses the plain CARD_WAIT stage.
                switch (getAsInteger(FlowControllerKeys.FCK_HISTORY_ACTION_TYPE)) {
                    case R.id.btRefundPay:
                        commitFragment(payProcessFragment.get()
                                .withStage(PayProcessFragment.PaymentStage.CARD_WAIT, 1)
                        );
                        break;

                    default:
                        commitFragment(payProcessFragment.get()
                                .withStage(PayProcessFragment.PaymentStage.CARD_WAIT));
                }

                break;

            // From here on, the PayProcessFragment committed at VOID_AMOUNT is not recommitted;
            // only withStage is called on that same instance, which Lazy returns again.
            case FRAGMENT_HISTORY_CARD_WAIT:
                // A missing read-state flag counts as failure. On failure the timeout flag picks
                // CARD_READ_TIMEOUT over CARD_READ_ERR, and both lead to CARD_ERROR.
                if (getAsBoolean(FlowControllerKeys.FCK_PAY_CARD_READ_STATE, false)) {
                    step = MvpFlowState.FRAGMENT_HISTORY_CARD_OK;
                    payProcessFragment.get()
                            .withStage(PayProcessFragment.PaymentStage.CARD_READ_OK);
                } else {
                    step = MvpFlowState.FRAGMENT_HISTORY_CARD_ERROR;
                    if (getAsBoolean(FlowControllerKeys.FCK_PAY_CARD_READ_TIMEOUT, false)) {
                        payProcessFragment.get()
                                .withStage(PayProcessFragment.PaymentStage.CARD_READ_TIMEOUT);
                    } else {
                        payProcessFragment.get()
                                .withStage(PayProcessFragment.PaymentStage.CARD_READ_ERR);
                    }
                }
                break;

            // After a good card read the next call moves on to host processing without reading any
            // flag. It stages VOID_WAIT on the same fragment for refunds as well as voids.
            case FRAGMENT_HISTORY_CARD_OK:
                step = MvpFlowState.FRAGMENT_HISTORY_HOST_WAIT;
                payProcessFragment.get()
                        .withStage(PayProcessFragment.PaymentStage.VOID_WAIT);
                break;

            // As with the card read, an absent host result flag is treated as an error.
            case FRAGMENT_HISTORY_HOST_WAIT:
                if (getAsBoolean(FlowControllerKeys.FCK_PAY_HOST_PROCESS_STATE, false)) {
                    step = MvpFlowState.FRAGMENT_HISTORY_HOST_OK;
                    payProcessFragment.get()
                            .withStage(PayProcessFragment.PaymentStage.VOID_OK);
                } else {
                    step = MvpFlowState.FRAGMENT_HISTORY_HOST_ERROR;
                    payProcessFragment.get()
                            .withStage(PayProcessFragment.PaymentStage.VOID_ERR);
                }
                break;

            // A successful void or refund returns to the item's action screen rather than the
            // list, recommitting the same HistoryItemFragment instance.
            case FRAGMENT_HISTORY_HOST_OK:
                step = MvpFlowState.FRAGMENT_HISTORY_ACTIONS;
                commitFragment(historyItemFragmentLazy.get());
                break;

            // A host failure replaces the process fragment with PayDoneFragment in the VOID stage;
            // the following nextStep restarts the flow at the list.
            case FRAGMENT_HISTORY_HOST_ERROR:
                step = MvpFlowState.FRAGMENT_HISTORY_SHOW_ERROR;
                commitFragment(payDoneFragment.get()
                        .withStage(PayDoneFragment.DoneStage.VOID));
                break;

            case FRAGMENT_HISTORY_SHOW_ERROR:
                beginFlow();
                break;

            // nextStep leaves CARD_ERROR unchanged; the way out is prevStep, which returns to
            // CARD_WAIT.
            case FRAGMENT_HISTORY_CARD_ERROR:
                break;

            case FRAGMENT_HISTORY_GET_RECEIPT:
                step = MvpFlowState.FRAGMENT_HISTORY_SEND_RECEIPT;
                // The channel id under FCK_GET_RECEIPT_TYPE picks the send stage. Step is already
                // SEND_RECEIPT before the switch, so an unknown id leaves that step set with no
                // fragment committed for it.
                int receiptType = getAsInteger(FlowControllerKeys.FCK_GET_RECEIPT_TYPE);
                switch (receiptType) {
                    case R.id.laySendByEmail:
                        commitFragment(paySendReceiptFragment.get()
                                .withStage(PaySendReceiptFragment.PaySendReceiptStage.SEND_BY_EMAIL));
                        break;
                    case R.id.laySendBySMS:
                        commitFragment(paySendReceiptFragment.get()
                                .withStage(PaySendReceiptFragment.PaySendReceiptStage.SEND_IN_SMS));
                        break;
                    case R.id.layGenQRDownload:
                        commitFragment(paySendReceiptFragment.get()
                                .withStage(PaySendReceiptFragment.PaySendReceiptStage.GET_QR_CODE));
                        break;
                    default:
                        Log.w(TAG, "nextStep FRAGMENT_HISTORY_GET_RECEIPT: unexpected action type");
                }
                break;

            // After a receipt is sent, the next step restarts at the history list.
            case FRAGMENT_HISTORY_SEND_RECEIPT:
                beginFlow();
                break;

            default:
                Log.w(TAG, "nextStep: unexpected step=" + step);
        }

    }

    /**
     * Moves one step back. Steps not listed below, such as the list itself and the card-OK, host
     * and error steps, fall through to the base class prevStep.
     */
    @Override
    public void prevStep() {

        Log.d(TAG, "back-step: " + step.name());

        switch (step) {
            case FRAGMENT_HISTORY_ACTIONS:
                beginFlow();
                break;

            // Going back from a card error retries the read by restaging the PayProcessFragment
            // already shown to CARD_WAIT, without a new commit.
            case FRAGMENT_HISTORY_CARD_ERROR:
                step = MvpFlowState.FRAGMENT_HISTORY_CARD_WAIT;
                payProcessFragment.get()
                        .withStage(PayProcessFragment.PaymentStage.CARD_WAIT);
                break;

            // Leaving card wait abandons the void or refund and shows the action screen again.
            case FRAGMENT_HISTORY_CARD_WAIT:
                step = MvpFlowState.FRAGMENT_HISTORY_ACTIONS;
                commitFragment(historyItemFragmentLazy.get());
                break;

            case FRAGMENT_HISTORY_VOID_AMOUNT:
            case FRAGMENT_HISTORY_GET_RECEIPT:
                step = MvpFlowState.FRAGMENT_HISTORY_ACTIONS;
                commitFragment(historyItemFragmentLazy.get());
                break;

            // Back from sending returns to the channel choice, recommitting the same
            // PayGetReceiptFragment instance.
            case FRAGMENT_HISTORY_SEND_RECEIPT:
                step = MvpFlowState.FRAGMENT_HISTORY_GET_RECEIPT;
                commitFragment(payGetReceiptFragment.get());
                break;

            default:
                super.prevStep();
        }

    }

    /**
     * The base class runs first, then step is set to FRAGMENT_HISTORY_LIST, so this value
     * overrides any step the base class sets.
     */
    @Override
    public void beginFlow() {
        super.beginFlow();
        this.step = MvpFlowState.FRAGMENT_HISTORY_LIST;
        Log.d(TAG, "begin-flow: " + step.name());
        commitFragment(historyListFragmentLazy.get(), true);
    }

    /**
     * Hands control to PaymentActivity with state ACTIVITY_PAY_NEW through the base class's
     * flowActivity.
     */
    @Override
    public void endFlow() {
        flowActivity.moveToFlow(PaymentActivity.class, MvpFlowState.ACTIVITY_PAY_NEW);
    }
}
