/*
 * Runs the batch screens as a state machine kept in the inherited step field. beginFlow resets the
 * machine to the batch list. nextStep and prevStep read the current step, plus values that screens
 * stored under FlowControllerKeys, then pick the next step and usually commit the matching
 * fragment. In the card and host stages the PayProcessFragment is only given a new stage rather
 * than committed again. Going back from the batch list hands control to PaymentActivity.
 */
package com.obmeto.toph.flow.batches;

import android.util.Log;

import com.obmeto.toph.MvpFlowState;
import com.obmeto.toph.R;
import com.obmeto.toph.flow.FlowController;
import com.obmeto.toph.flow.FlowControllerKeys;
import com.obmeto.toph.flow.MvpActivity;
import com.obmeto.toph.flow.history.HistoryItemFragment;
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

public class BatchesController extends FlowController {
    private static final String TAG = BatchesController.class.getName();

    /**
     * Each dagger Lazy returns the same fragment on every get(), so a step reached again shows the
     * same fragment object.
     */
    private final Lazy<EnterAmountFragment> enterAmountFragment;
    private final Lazy<BatchListFragment> batchListFragmentLazy;
    private final Lazy<BatchPagerFragment> batchPagerFragmentLazy;
    private final Lazy<HistoryItemFragment> historyItemFragmentLazy;
    private final Lazy<PayProcessFragment> payProcessFragment;
    private final Lazy<PayDoneFragment> payDoneFragment;
    private final Lazy<PayGetReceiptFragment> payGetReceiptFragment;
    private final Lazy<PaySendReceiptFragment> paySendReceiptFragment;

    /**
     * The qualifiers pick which bindings are used. No Lazy is resolved here, so building the
     * controller creates no fragment.
     */
    @Inject
    public BatchesController(MvpActivity activity,
                             MvpStub mvpStub,
                             @Named("NewInstance") Lazy<EnterAmountFragment> enterAmountFragment,
                             @Named("BatchListFragment") Lazy<BatchListFragment> batchListFragmentLazy,
                             @Named("BatchPagerFragment") Lazy<BatchPagerFragment> batchPagerFragmentLazy,
                             @Named("NewInstance") Lazy<HistoryItemFragment> historyItemFragmentLazy,
                             @Named("NewInstance") Lazy<PayProcessFragment> payProcessFragment,
                             @Named("NewInstance") Lazy<PayGetReceiptFragment> payGetReceiptFragment,
                             @Named("NewInstance") Lazy<PayDoneFragment> payDoneFragment,
                             @Named("NewInstance") Lazy<PaySendReceiptFragment> paySendReceiptFragment) {
        super(activity, mvpStub);
        this.batchListFragmentLazy = batchListFragmentLazy;
        this.enterAmountFragment = enterAmountFragment;
        this.batchPagerFragmentLazy = batchPagerFragmentLazy;
        this.historyItemFragmentLazy = historyItemFragmentLazy;
        this.payProcessFragment = payProcessFragment;
        this.payDoneFragment = payDoneFragment;
        this.payGetReceiptFragment = payGetReceiptFragment;
        this.paySendReceiptFragment = paySendReceiptFragment;
    }

    @Override
    public void beginFlow() {
        // step can still be null on the first entry, which is why the log guards it.
        Log.d(TAG, "begin-flow: step=" +( (step != null) ? step.name() : "null") );
        // The superclass call comes before the early return, so it runs even when the list is
        // already showing.
        super.beginFlow();
        // Entering again while on the list skips a second commit of the same fragment.
        if (step == MvpFlowState.FRAGMENT_BATCH_LIST) {
            return;
        }
        step = MvpFlowState.FRAGMENT_BATCH_LIST;
        BatchListFragment fragment = batchListFragmentLazy.get();
        commitFragment(fragment, true);
    }

    @Override
    public void endFlow() {
        flowActivity.moveToFlow(PaymentActivity.class, MvpFlowState.ACTIVITY_PAY_NEW);

    }

    @Override
    public void nextStep() {
        switch (step) {
            case FRAGMENT_BATCH_LIST:
                step = MvpFlowState.FRAGMENT_BATCH_PAGER;
                // Both get() calls return the one cached pager, so setFlowController and clearView
                // act on the fragment that gets committed.
                batchPagerFragmentLazy.get().setFlowController(this);
                commitFragment(batchPagerFragmentLazy.get().clearView());
                break;
            case FRAGMENT_BATCH_PAGER:
            // After a host approval (HOST_OK) the flow returns to the details screen, just as it
            // does when an item is chosen in the pager.
            case FRAGMENT_BATCH_HOST_OK: {
                step = MvpFlowState.FRAGMENT_BATCH_DETAILS;
                commitFragment(historyItemFragmentLazy.get());
            }
            ;
            break;
            case FRAGMENT_BATCH_DETAILS:
                // The stored action type is a view id. For example, btCancelPay and btRefundPay
                // both go to VOID_AMOUNT with the VOID_AMOUNT stage, while btGetReceipt opens the
                // receipt chooser. Any other id logs a warning and keeps the step at details.
                switch (getAsInteger(FlowControllerKeys.FCK_HISTORY_ACTION_TYPE)) {
                    case R.id.btCancelPay:
                        step = MvpFlowState.FRAGMENT_BATCH_VOID_AMOUNT;
                        commitFragment(enterAmountFragment.get().withStage(EnterAmountFragment.EnterAmountStage.VOID_AMOUNT));
                        break;
                    case R.id.btRefundPay:
                        step = MvpFlowState.FRAGMENT_BATCH_VOID_AMOUNT;
                        commitFragment(enterAmountFragment.get()
                                .withStage(EnterAmountFragment.EnterAmountStage.VOID_AMOUNT));
                        break;
                    case R.id.btGetReceipt:
                        step = MvpFlowState.FRAGMENT_BATCH_GET_RECEIPT;
                        commitFragment(payGetReceiptFragment.get());
                        break;
                    default:
                        Log.w(TAG, "nextStep FRAGMENT_BATCH_DETAILS: unexpected action type");
                }
                break;
            case FRAGMENT_BATCH_GET_RECEIPT:
                // step is set before the switch runs, so an unmatched receipt type still moves to
                // SEND_RECEIPT, but no fragment is committed.
                step = MvpFlowState.FRAGMENT_BATCH_SEND_RECEIPT;
                int cmdType = getAsInteger(FlowControllerKeys.FCK_GET_RECEIPT_TYPE);
                // The chosen layout id picks the send stage: layGenQRDownload maps to GET_QR_CODE,
                // laySendByEmail to SEND_BY_EMAIL and laySendBySMS to SEND_IN_SMS.
                switch (cmdType) {
                    case R.id.layGenQRDownload:
                        commitFragment(paySendReceiptFragment.get()
                                .withStage(PaySendReceiptFragment.PaySendReceiptStage.GET_QR_CODE));
                        break;
                    case R.id.laySendByEmail:
                        commitFragment(paySendReceiptFragment.get()
                                .withStage(PaySendReceiptFragment.PaySendReceiptStage.SEND_BY_EMAIL));
                        break;
                    case R.id.laySendBySMS:
                        commitFragment(paySendReceiptFragment.get()
                                .withStage(PaySendReceiptFragment.PaySendReceiptStage.SEND_IN_SMS));
                        break;
                    default:
                        Log.w(TAG, "nextStep FRAGMENT_BATCH_GET_RECEIPT: unexpected receipt type");
                }
                break;
            case FRAGMENT_BATCH_SEND_RECEIPT:
                // step is no longer FRAGMENT_BATCH_LIST at this point, so beginFlow commits the
                // list again and does not return early.
                beginFlow();
                break;
            case FRAGMENT_BATCH_VOID_AMOUNT:
                step = MvpFlowState.FRAGMENT_BATCH_CARD_WAIT;
                commitFragment(payProcessFragment.get()
                        .withStage(PayProcessFragment.PaymentStage.CARD_WAIT));
                break;
            case FRAGMENT_BATCH_CARD_WAIT:
                // A missing key counts as a failed read because of the false default. On failure
                // the timeout flag chooses CARD_READ_TIMEOUT over CARD_READ_ERR, and both cases
                // lead to CARD_ERROR.
                if (getAsBoolean(FlowControllerKeys.FCK_PAY_CARD_READ_STATE, false)) {
                    step = MvpFlowState.FRAGMENT_BATCH_CARD_OK;
                    // From here on only the stage of the PayProcessFragment committed at CARD_WAIT
                    // changes. The cached Lazy makes this the same instance.
                    payProcessFragment.get()
                            .withStage(PayProcessFragment.PaymentStage.CARD_READ_OK);
                } else {
                    step = MvpFlowState.FRAGMENT_BATCH_CARD_ERROR;
                    if (getAsBoolean(FlowControllerKeys.FCK_PAY_CARD_READ_TIMEOUT, false)) {
                        payProcessFragment.get()
                                .withStage(PayProcessFragment.PaymentStage.CARD_READ_TIMEOUT);
                    } else {
                        payProcessFragment.get()
                                .withStage(PayProcessFragment.PaymentStage.CARD_READ_ERR);
                    }
                }
                break;
            case FRAGMENT_BATCH_CARD_OK:
                step = MvpFlowState.FRAGMENT_BATCH_HOST_WAIT;
                payProcessFragment.get()
                        .withStage(PayProcessFragment.PaymentStage.VOID_WAIT);
                break;
            case FRAGMENT_BATCH_HOST_WAIT:
                // As with the card read, an absent host result defaults to false and leads to
                // HOST_ERROR with the VOID_ERR stage.
                if (getAsBoolean(FlowControllerKeys.FCK_PAY_HOST_PROCESS_STATE, false)) {
                    step = MvpFlowState.FRAGMENT_BATCH_HOST_OK;
                    payProcessFragment.get()
                            .withStage(PayProcessFragment.PaymentStage.VOID_OK);
                } else {
                    step = MvpFlowState.FRAGMENT_BATCH_HOST_ERROR;
                    payProcessFragment.get()
                            .withStage(PayProcessFragment.PaymentStage.VOID_ERR);
                }
                break;
            case FRAGMENT_BATCH_HOST_ERROR:
                // The failure is shown through the done screen in its VOID stage. The next forward
                // step then returns to the list.
                step = MvpFlowState.FRAGMENT_BATCH_SHOW_ERROR;
                commitFragment(payDoneFragment.get()
                        .withStage(PayDoneFragment.DoneStage.VOID));
                break;
            case FRAGMENT_BATCH_SHOW_ERROR:
                beginFlow();
                break;

        }
    }

    @Override
    public void prevStep() {
        switch (step) {
            case FRAGMENT_BATCH_LIST:
                endFlow();
                break;
            case FRAGMENT_BATCH_PAGER:
                step = MvpFlowState.FRAGMENT_BATCH_LIST;
                commitFragment(batchListFragmentLazy.get());
                break;
            case FRAGMENT_BATCH_DETAILS:
                step = MvpFlowState.FRAGMENT_BATCH_PAGER;
                // Unlike the forward path, clearView is not called here, so the cached pager is
                // committed as it stands.
                commitFragment(batchPagerFragmentLazy.get());
                break;
            case FRAGMENT_BATCH_VOID_AMOUNT:
            case FRAGMENT_BATCH_CARD_WAIT:
                step = MvpFlowState.FRAGMENT_BATCH_DETAILS;
                commitFragment(historyItemFragmentLazy.get());
                break;
            case FRAGMENT_BATCH_GET_RECEIPT:
                step = MvpFlowState.FRAGMENT_BATCH_DETAILS;
                commitFragment(historyItemFragmentLazy.get());
                break;
            case FRAGMENT_BATCH_SEND_RECEIPT:
                step = MvpFlowState.FRAGMENT_BATCH_GET_RECEIPT;
                commitFragment(payGetReceiptFragment.get());
                break;
            case FRAGMENT_BATCH_CARD_ERROR:
                step = MvpFlowState.FRAGMENT_BATCH_CARD_WAIT;
                payProcessFragment.get()
                        .withStage(PayProcessFragment.PaymentStage.CARD_WAIT);
                break;
            default:
                super.prevStep();
        }
    }
}
