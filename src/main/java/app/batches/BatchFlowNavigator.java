/*
 * Runs the batch-history screens as a state machine over Screen values. nextStep moves on from the
 * inherited state field and reads flow values written by the screens (button ids, receipt type,
 * card and host results) to pick a branch. goBack reverses one step, and markFinished sets
 * finished and returns to the list. Screens come from Dagger Lazy holders, and each holder returns
 * one instance, so a fragment keeps its fields between visits. From card wait to the host result,
 * the card-wait fragment stays on screen and only its state number changes.
 */
package app.batches;

import android.util.Log;

import com.obmeto.toph.flow.MvpActivity;
import com.obmeto.toph.flow.payment.ConfirmPresenter;
import com.obmeto.toph.flow.payment.EnterAmountFragment;
import com.obmeto.toph.flow.payment.GetReceiptFragment;
import com.obmeto.toph.flow.payment.PayDoneFragment;
import com.obmeto.toph.flow.payment.PaymentActivity;
import com.obmeto.toph.flow.payment.PaymentProcessFragment;

import app.flow.callbacks.FlowController;
import app.flow.callbacks.FlowKey;
import dagger.Lazy;
import app.flow.HistoryItemFragment;
import navigation.Screen;
import app.ui.BaseFragment;
import app.util2.ActivationManager;

import ru.melrano.taponphone.R;

public final class BatchFlowNavigator extends FlowController {

    /**
     * Each holder is read only on the transition that needs its screen, so a fragment is built the
     * first time its step is reached.
     */
    public final Lazy<BatchListFragment> listProvider;
    public final Lazy<EnterAmountFragment> amountProvider;
    public final Lazy<BatchTabsFragment> pagerProvider;
    public final Lazy<HistoryItemFragment> detailsProvider;

    /* Error provider */
    public final Lazy<PayDoneFragment> errorProvider;

    public final Lazy<GetReceiptFragment> receiptProvider;
    public final Lazy<ConfirmPresenter> emailReceiptProvider;
    public final Lazy<PaymentProcessFragment> cardWaitProvider;

    /**
     * The argument order differs from the field order, with amount before list.
     * BatchFlowNavigatorFactory.get passes them in this constructor order.
     */
    public BatchFlowNavigator(MvpActivity activity, ActivationManager callback,
                              Lazy<EnterAmountFragment> amountProvider,
                              Lazy<BatchListFragment> listProvider,
                              Lazy<BatchTabsFragment> pagerProvider,
                              Lazy<HistoryItemFragment> detailsProvider,
                              Lazy<PaymentProcessFragment> cardWaitProvider,
                              Lazy<GetReceiptFragment> receiptProvider,
                              Lazy<PayDoneFragment> errorProvider,
                              Lazy<ConfirmPresenter> emailReceiptProvider) {
        super(activity, callback);
        this.listProvider = listProvider;
        this.amountProvider = amountProvider;
        this.pagerProvider = pagerProvider;
        this.detailsProvider = detailsProvider;
        this.cardWaitProvider = cardWaitProvider;
        this.errorProvider = errorProvider;
        this.receiptProvider = receiptProvider;
        this.emailReceiptProvider = emailReceiptProvider;
    }

    @Override
    public final void startPaymentFlow() {
        // Leaves the batch screens for the payment activity. goBack also lands here when it is
        // called on the list.
        activity.moveToFlow(PaymentActivity.class, Screen.ACTIVITY_PAY_NEW, false, null, 1);
    }

    @Override
    public final void nextStep() {
        // state must be set before this is called, because switching on a null enum throws
        // NullPointerException. CARD_ERROR has no case here, so nextStep leaves it unchanged, and
        // only goBack moves out of that state.
        Screen screen = state;
        switch (screen) {
            case FRAGMENT_BATCH_LIST:
                state = Screen.FRAGMENT_BATCH_PAGER;
                // The delegate is set before the fragment is shown because
                // BatchTabsHolder.updateToolbar reads the batch item through it. Both get() calls
                // return the same Lazy instance.
                pagerProvider.get().delegate = this;
                BatchTabsFragment fragment = pagerProvider.get();
                // Clearing the holder makes BatchTabsFragment run injection again in onAttach and
                // inflate a fresh view in onCreateView, instead of reusing the view kept from an
                // earlier visit.
                fragment.tabsHolder = null;
                showFragment(fragment);
                break;
            case FRAGMENT_BATCH_PAGER:
            // After HOST_OK, nextStep shows the details screen again, the same target as from the
            // pager.
            case FRAGMENT_BATCH_HOST_OK:
                state = Screen.FRAGMENT_BATCH_DETAILS;
                showFragment(detailsProvider.get());
                break;
            case FRAGMENT_BATCH_DETAILS:
                // The stored value is compared with button view ids. Any other value is logged and
                // the state stays DETAILS.
                switch (getInteger(FlowKey.FCK_HISTORY_ACTION_TYPE)) {
                    case R.id.btGetReceipt:
                        state = Screen.FRAGMENT_BATCH_GET_RECEIPT;
                        showFragment(receiptProvider.get());
                        break;
                    case R.id.btRefundPay:
                    // Refund and cancel share one path: the amount screen is reused with stage 3,
                    // and the card-wait sequence follows.
                    case R.id.btCancelPay:
                        Screen batchRefundAmount = Screen.FRAGMENT_BATCH_VOID_AMOUNT;
                        state = batchRefundAmount;
                        EnterAmountFragment amountFragment = amountProvider.get();
                        amountFragment.setStage(3);
                        showFragment(amountFragment);
                        break;
                    default:
                        Log.w("je.l", "nextStep FRAGMENT_BATCH_DETAILS: unexpected action type");
                }
                break;
            case FRAGMENT_BATCH_GET_RECEIPT:
                // The state moves to SEND_RECEIPT before the receipt type is checked, so it
                // changes even when the default branch shows nothing. SMS, email and QR all reuse
                // the one ConfirmPresenter instance and differ only in the stage number passed to
                // it.
                state = Screen.FRAGMENT_BATCH_SEND_RECEIPT;
                switch (getInteger(FlowKey.FCK_GET_RECEIPT_TYPE)) {
                    case R.id.laySendBySMS:
                        ConfirmPresenter confirmFragment = emailReceiptProvider.get();
                        confirmFragment.setStage(1);
                        showFragment(confirmFragment);
                        break;
                    case R.id.laySendByEmail:
                        ConfirmPresenter emailFragment = emailReceiptProvider.get();
                        emailFragment.setStage(2);
                        showFragment(emailFragment);
                        break;
                    case R.id.layGenQRDownload:
                        ConfirmPresenter qrFragment = emailReceiptProvider.get();
                        qrFragment.setStage(3);
                        showFragment(qrFragment);
                        break;
                    default:
                        Log.w("je.l", "nextStep FRAGMENT_BATCH_GET_RECEIPT: unexpected receipt type");
                        break;
                }
                break;
            case FRAGMENT_BATCH_SEND_RECEIPT:
                markFinished();
                break;
            case FRAGMENT_BATCH_VOID_AMOUNT:
                state = Screen.FRAGMENT_BATCH_CARD_WAIT;
                PaymentProcessFragment processFragment = cardWaitProvider.get();
                // The card-wait fragment is shown once, here. The later states up to the host
                // result only call setState on this same instance.
                processFragment.setState(1);
                showFragment(processFragment);
                break;
            case FRAGMENT_BATCH_CARD_WAIT:
                // The result is chosen from the flow flags: a read card gives state 3, a failure
                // with timeout gives 5, and a failure without timeout gives 4.
                boolean cardRead = getBoolean(FlowKey.FCK_PAY_CARD_READ_STATE);
                if (cardRead) {
                    state = Screen.FRAGMENT_BATCH_CARD_OK;
                    cardWaitProvider.get().setState(3);
                } else {
                    state = Screen.FRAGMENT_BATCH_CARD_ERROR;
                    boolean timeout = getBoolean(FlowKey.FCK_PAY_CARD_READ_TIMEOUT);
                    if (timeout) {
                        cardWaitProvider.get().setState(5);
                    } else {
                        cardWaitProvider.get().setState(4);
                    }
                }
                break;
            case FRAGMENT_BATCH_CARD_OK:
                // No flow value is read here, so a read card always leads to waiting for the host.
                state = Screen.FRAGMENT_BATCH_HOST_WAIT;
                cardWaitProvider.get().setState(13);
                break;
            case FRAGMENT_BATCH_HOST_WAIT:
                // Success leads to HOST_OK, whose next step is the details screen. Failure leads
                // to HOST_ERROR, whose next step shows the error screen.
                boolean processFinished = getBoolean(FlowKey.FCK_PAY_HOST_PROCESS_STATE);
                if (processFinished) {
                    state = Screen.FRAGMENT_BATCH_HOST_OK;
                    cardWaitProvider.get().setState(14);
                } else {
                    state = Screen.FRAGMENT_BATCH_HOST_ERROR;
                    cardWaitProvider.get().setState(15);
                }
                break;
            case FRAGMENT_BATCH_HOST_ERROR:
                state = Screen.FRAGMENT_BATCH_SHOW_ERROR;
                // The error screen is a PayDoneFragment in stage 2, and its next step ends the
                // flow through markFinished.
                PayDoneFragment payDoneFragment = errorProvider.get();
                payDoneFragment.setStage(2);
                showFragment(payDoneFragment);
                break;
            case FRAGMENT_BATCH_SHOW_ERROR:
                markFinished();
                break;
        }
    }

    @Override
    public final void markFinished() {
        // The log allows for a null state, which nextStep and goBack do not.
        Log.d("je.l", "begin-flow: step=" + (state == null ? "null" : state.name()));
        finished = true;

        // When the list is already showing, finished is still set but the list is not committed a
        // second time.
        if (state == Screen.FRAGMENT_BATCH_LIST) {
            return;
        }

        // State is set to LIST before the commit, so a later goBack from here starts the payment
        // flow.
        state = Screen.FRAGMENT_BATCH_LIST;
        BaseFragment fragment = listProvider.get();
        // The commit runs while holding this navigator's monitor, so other code that synchronizes
        // on the navigator cannot interleave with it.
        synchronized (this) {
            commitFragment(fragment, true, false);
        }
    }

    @Override
    public final void goBack() {
        Screen currentState = state;
        // Mirrors nextStep in reverse for the browsing and receipt screens. The states from card
        // OK through the error screen fall through to FlowController.goBack.
        switch (currentState) {
            case FRAGMENT_BATCH_LIST:
                startPaymentFlow();
                break;
            case FRAGMENT_BATCH_PAGER:
                state = Screen.FRAGMENT_BATCH_LIST;
                showFragment(listProvider.get());
                break;
            case FRAGMENT_BATCH_DETAILS:
                state = Screen.FRAGMENT_BATCH_PAGER;
                showFragment(pagerProvider.get());
                break;
            case FRAGMENT_BATCH_GET_RECEIPT:
                state = Screen.FRAGMENT_BATCH_DETAILS;
                showFragment(detailsProvider.get());
                break;
            case FRAGMENT_BATCH_SEND_RECEIPT:
                state = Screen.FRAGMENT_BATCH_GET_RECEIPT;
                showFragment(receiptProvider.get());
                break;
            case FRAGMENT_BATCH_VOID_AMOUNT:
            // Leaving the amount entry or the card wait drops the whole refund or cancel attempt
            // and returns to details.
            case FRAGMENT_BATCH_CARD_WAIT:
                state = Screen.FRAGMENT_BATCH_DETAILS;
                showFragment(detailsProvider.get());
                break;
            case FRAGMENT_BATCH_CARD_ERROR:
                // Going back from a card error retries. The card-wait fragment is reset to state
                // 1, the same value set when card wait was first entered, and it is not shown
                // again.
                state = Screen.FRAGMENT_BATCH_CARD_WAIT;
                cardWaitProvider.get().setState(1);
                break;
            default:
                super.goBack();
        }
    }
}
