/*
 * Drives the transaction-history screens as a state machine over Screen values held in the
 * inherited state field. nextStep moves forward from the current state using values that other
 * screens stored under FlowKey keys, goBack moves backward, and markFinished resets to the history
 * list. Refund and cancel run through amount entry, card reading and host processing on one
 * PaymentProcessFragment, while the receipt branch picks a sending method. Screens come from
 * dagger Lazy providers, so each is built on its first get and the same instance is returned
 * afterwards.
 */
package app.flow;

import android.util.Log;

import app.flow.callbacks.FlowController;
import app.flow.callbacks.FlowKey;
import dagger.Lazy;
import app.ui.BaseFragment;
import app.util2.ActivationManager;

import com.obmeto.toph.TophApp;
import com.obmeto.toph.flow.history.HistoryActivity;
import com.obmeto.toph.flow.payment.ConfirmPresenter;
import com.obmeto.toph.flow.payment.EnterAmountFragment;
import com.obmeto.toph.flow.payment.GetReceiptFragment;
import com.obmeto.toph.flow.payment.PayDoneFragment;
import com.obmeto.toph.flow.payment.PaymentActivity;
import com.obmeto.toph.flow.payment.PaymentProcessFragment;

import navigation.Screen;

import ru.melrano.taponphone.R;

public final class HistoryFlow extends FlowController {

    public final Lazy<HistoryItemFragment> actionsProvider;
    /**
     * The card-wait fragment is reused from card reading through host processing; steps after
     * VOID_AMOUNT call setState on it without showing a new fragment.
     */
    public final Lazy<PaymentProcessFragment> cardWaitProvider;
    public final Lazy<EnterAmountFragment> amountProvider;
    public final Lazy<GetReceiptFragment> receiptProvider;
    public final Lazy<PayDoneFragment> errorProvider;
    /**
     * Passed to showFragment as the receipt-sending screen, with its stage set from the chosen
     * receipt type.
     */
    public final Lazy<ConfirmPresenter> sendReceiptProvider;
    public final Lazy<HistoryListFragment> listProvider;

    /**
     * Each Lazy is stored unresolved, so no fragment is created until a step calls get on it.
     */
    public HistoryFlow(HistoryActivity activity, ActivationManager flowState, Lazy<EnterAmountFragment> amountScreen, Lazy<HistoryListFragment> listScreen, Lazy<HistoryItemFragment> actionsScreen, Lazy<PaymentProcessFragment> card, Lazy<GetReceiptFragment> receiptScreen, Lazy<PayDoneFragment> errorScreen, Lazy<ConfirmPresenter> sendReceiptScreen) {
        super(activity, flowState);
        listProvider = listScreen;
        amountProvider = amountScreen;
        actionsProvider = actionsScreen;
        cardWaitProvider = card;
        receiptProvider = receiptScreen;
        errorProvider = errorScreen;
        sendReceiptProvider = sendReceiptScreen;
    }

    @Override
    public final void startPayment() {
        // Leaves history for a new payment in PaymentActivity; the history state field is not
        // changed here.
        activity.moveToFlow(PaymentActivity.class, Screen.ACTIVITY_PAY_NEW, false, null, 1);
    }

    @Override
    public final void nextStep() {
        // Each case sets state before showing or updating a screen, so the next nextStep or goBack
        // acts on the new state.
        switch (state) {
            case FRAGMENT_HISTORY_LIST: {
                state = Screen.FRAGMENT_HISTORY_ACTIONS;
                showFragment(actionsProvider.get());
                break;
            }
            case FRAGMENT_HISTORY_ACTIONS: {
                // The value is the button view id that ClickHandler stored; switching on it
                // unboxes the Integer, so the key must be set before this step or a
                // NullPointerException follows.
                Integer actionType = getInteger(FlowKey.FCK_HISTORY_ACTION_TYPE);
                EnterAmountFragment amountScreen;
                switch (actionType) {
                    // Refund and cancel both lead to the amount screen. They differ only in the
                    // TRXTYPE and stage values set here.
                    case R.id.btRefundPay:
                        state = Screen.FRAGMENT_HISTORY_VOID_AMOUNT;
                        // TRXTYPE is a static field shared across the app, so the value written
                        // here stays in place until another step overwrites it.
                        TophApp.TRXTYPE = 3;
                        amountScreen = amountProvider.get();
                        amountScreen.setStage(4);
                        showFragment(amountScreen);
                        break;
                    case R.id.btCancelPay:
                        state = Screen.FRAGMENT_HISTORY_VOID_AMOUNT;
                        TophApp.TRXTYPE = 2;
                        amountScreen = amountProvider.get();
                        amountScreen.setStage(3);
                        showFragment(amountScreen);
                        break;
                    case R.id.btGetReceipt:
                        // The receipt branch resets TRXTYPE to 0 and skips amount entry and card
                        // reading.
                        TophApp.TRXTYPE = 0;
                        state = Screen.FRAGMENT_HISTORY_GET_RECEIPT;
                        showFragment(receiptProvider.get());
                        break;
                    default:
                        // An unknown id leaves state at FRAGMENT_HISTORY_ACTIONS, so the same step
                        // can run again.
                        Log.w("ne.b", "nextStep FRAGMENT_HISTORY_ACTIONS: unexpected action type");
                        break;
                }
                break;
            }
            case FRAGMENT_HISTORY_VOID_AMOUNT: {
                state = Screen.FRAGMENT_HISTORY_CARD_WAIT;
                PaymentProcessFragment cardFragment;
                // Refund configures the fragment through its fields and calls handleState only
                // when the fragment is already resumed; cancel uses setState(1). Both then show
                // the same fragment instance.
                if (getInteger(FlowKey.FCK_HISTORY_ACTION_TYPE).intValue() == R.id.btRefundPay) {
                    cardFragment = cardWaitProvider.get();
                    cardFragment.refundFlag = 1;
                    cardFragment.payState = 1;
                    if (cardFragment.isResumed()) {
                        cardFragment.handleState(false);
                    }
                } else {
                    cardFragment = cardWaitProvider.get();
                    cardFragment.setState(1);
                }
                showFragment(cardFragment);
                break;
            }
            case FRAGMENT_HISTORY_CARD_WAIT: {
                // A successful read goes to CARD_OK with state 3. A failed read goes to CARD_ERROR
                // with state 5 on timeout and 4 otherwise. The fragment is already on screen, so
                // only its state changes.
                if (getBoolean(FlowKey.FCK_PAY_CARD_READ_STATE)) {
                    state = Screen.FRAGMENT_HISTORY_CARD_OK;
                    PaymentProcessFragment processFragment = cardWaitProvider.get();
                    processFragment.setState(3);
                } else {
                    state = Screen.FRAGMENT_HISTORY_CARD_ERROR;
                    if (getBoolean(FlowKey.FCK_PAY_CARD_READ_TIMEOUT)) {
                        PaymentProcessFragment processFragment = cardWaitProvider.get();
                        processFragment.setState(5);
                    } else {
                        PaymentProcessFragment processFragment = cardWaitProvider.get();
                        processFragment.setState(4);
                    }
                }
                break;
            }
            case FRAGMENT_HISTORY_CARD_OK: {
                state = Screen.FRAGMENT_HISTORY_HOST_WAIT;
                PaymentProcessFragment processFragment = cardWaitProvider.get();
                processFragment.setState(13);
                break;
            }
            case FRAGMENT_HISTORY_CARD_ERROR: {
                // no automatic step from the card error screen
                break;
            }
            case FRAGMENT_HISTORY_HOST_WAIT: {
                // The host result picks HOST_OK with state 14 or HOST_ERROR with state 15 on the
                // same fragment.
                if (getBoolean(FlowKey.FCK_PAY_HOST_PROCESS_STATE)) {
                    state = Screen.FRAGMENT_HISTORY_HOST_OK;
                    PaymentProcessFragment processFragment = cardWaitProvider.get();
                    processFragment.setState(14);
                } else {
                    state = Screen.FRAGMENT_HISTORY_HOST_ERROR;
                    PaymentProcessFragment processFragment = cardWaitProvider.get();
                    processFragment.setState(15);
                }
                break;
            }
            case FRAGMENT_HISTORY_HOST_OK: {
                // After a successful host step the flow returns to the actions screen instead of
                // finishing, and the next action again reads FCK_HISTORY_ACTION_TYPE.
                state = Screen.FRAGMENT_HISTORY_ACTIONS;
                showFragment(actionsProvider.get());
                break;
            }
            case FRAGMENT_HISTORY_HOST_ERROR: {
                state = Screen.FRAGMENT_HISTORY_SHOW_ERROR;
                PayDoneFragment payDoneFragment = errorProvider.get();
                // The error screen is shown with stage 2, and a following nextStep from SHOW_ERROR
                // ends the flow.
                payDoneFragment.setStage(2);
                showFragment(payDoneFragment);
                break;
            }
            case FRAGMENT_HISTORY_GET_RECEIPT: {
                state = Screen.FRAGMENT_HISTORY_SEND_RECEIPT;
                // State moves to SEND_RECEIPT before the type is checked, so an unknown type still
                // leaves the flow in SEND_RECEIPT with no new screen; an unset key throws
                // NullPointerException on unboxing.
                switch (getInteger(FlowKey.FCK_GET_RECEIPT_TYPE)) {
                    case R.id.laySendByEmail:
                        ConfirmPresenter confirmPresenter2 = sendReceiptProvider.get();
                        confirmPresenter2.setStage(2);
                        showFragment(confirmPresenter2);
                        break;
                    case R.id.laySendBySMS:
                        ConfirmPresenter confirmPresenter = sendReceiptProvider.get();
                        confirmPresenter.setStage(1);
                        showFragment(confirmPresenter);
                        break;
                    case R.id.layGenQRDownload:
                        ConfirmPresenter confirmPresenter3 = sendReceiptProvider.get();
                        confirmPresenter3.setStage(3);
                        showFragment(confirmPresenter3);
                        break;
                    default:
                        Log.w("ne.b", "nextStep FRAGMENT_HISTORY_GET_RECEIPT: unexpected action type");
                        break;
                }
                break;
            }
            case FRAGMENT_HISTORY_SEND_RECEIPT:
            case FRAGMENT_HISTORY_SHOW_ERROR: {
                // Both the receipt-sent screen and the error screen end the flow by returning to
                // the list.
                markFinished();
                break;
            }
            default: {
                Log.w("ne.b", "nextStep: unexpected step=" + state);
            }
        }
    }

    @Override
    public final void markFinished() {
        // The finished flag and the state are reset before the fragment commit, so the log line
        // always prints FRAGMENT_HISTORY_LIST.
        finished = true;
        state = Screen.FRAGMENT_HISTORY_LIST;
        Log.d("ne.b", "begin-flow: " + state.name());
        BaseFragment listFragment = listProvider.get();
        // The commit runs while holding this object's monitor, so it cannot interleave with other
        // code synchronized on the flow.
        synchronized (this) {
            commitFragment(listFragment, true, false);
        }
    }

    @Override
    public final void goBack() {
        Log.d("ne.b", "back-step: " + state.name());
        // Back from card wait, amount entry or receipt selection returns to actions. Back from
        // actions ends the flow, and back from SEND_RECEIPT returns to receipt selection.
        switch (state) {
            case FRAGMENT_HISTORY_CARD_WAIT:
                state = Screen.FRAGMENT_HISTORY_ACTIONS;
                showFragment(actionsProvider.get());
                break;
            case FRAGMENT_HISTORY_ACTIONS:
                markFinished();
                break;
            case FRAGMENT_HISTORY_SEND_RECEIPT:
                state = Screen.FRAGMENT_HISTORY_GET_RECEIPT;
                showFragment(receiptProvider.get());
                break;
            case FRAGMENT_HISTORY_VOID_AMOUNT:
            case FRAGMENT_HISTORY_GET_RECEIPT:
                state = Screen.FRAGMENT_HISTORY_ACTIONS;
                showFragment(actionsProvider.get());
                break;
            case FRAGMENT_HISTORY_CARD_ERROR:
                // Back from a card error retries card reading on the same fragment with state 1
                // instead of leaving that screen.
                state = Screen.FRAGMENT_HISTORY_CARD_WAIT;
                PaymentProcessFragment cardFragment = cardWaitProvider.get();
                cardFragment.setState(1);
                break;
            default:
                // LIST, CARD_OK, HOST_WAIT, HOST_OK, HOST_ERROR and SHOW_ERROR fall through to
                // FlowController's handling.
                super.goBack();
                break;
        }
    }
}
