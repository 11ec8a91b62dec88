/*
 * Drives the card payment and void screens as a state machine over Screen values: nextStep and
 * goBack switch on the ordinal of the current state, set the next state, and configure or show one
 * of the lazily created fragments. Branches read flags and the current transaction from the
 * key-value store inherited from FlowController. markFinished resets the flow to amount entry and
 * clears the stored transaction, and start reuses it, so a first start and a finished flow begin
 * from the same point. Both switches depend on the declaration order of Screen, since their cases
 * are ordinals.
 */
package com.obmeto.toph.flow.payment;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.obmeto.toph.api.entity.DataEntities;

import app.util2.ActivationManager;
import dagger.Lazy;
import app.flow.callbacks.FlowController;
import app.flow.callbacks.FlowKey;
import navigation.ErrorHandler2;
import navigation.Screen;
import ru.melrano.taponphone.R;
import app.ui.BaseFragment;

/**
 * States without a case here are ignored by nextStep and handed to FlowController by goBack.
 */
public final class PaymentFlowController extends FlowController {

    /**
     * Same object as the activity passed to the base constructor, kept with its concrete
     * PaymentActivity type so markFinished can call setCheckedSection on it.
     */
    public final PaymentActivity activity3;

    /**
     * Dagger Lazy creates each fragment or presenter on the first get() and returns that same
     * instance afterwards, so setState or setStage on a later get() reconfigures the fragment
     * already shown rather than a new one.
     */
    public final Lazy<EnterAmountFragment> enterAmountProvider;
    /**
     * The wait fragment serves card reading, host exchange, PIN completion and void processing;
     * the integer passed to its setState is its only per-step configuration in this class.
     */
    public final Lazy<PaymentProcessFragment> waitProvider;
    public final Lazy<SignatureFragment> signProvider;
    public final Lazy<PayDoneFragment> resultProvider;
    public final Lazy<GetReceiptFragment> receiptProvider;
    public final Lazy<ConfirmPresenter> sendReceiptProvider;
    public final Lazy<PinFragment> pinProvider;

    /**
     * Only stores its arguments; no fragment or presenter is created until its provider's get() is
     * first called.
     */
    public PaymentFlowController(PaymentActivity activity, ActivationManager activationManager, Lazy<EnterAmountFragment> enterAmountProvider, Lazy<PaymentProcessFragment> waitProvider, Lazy<SignatureFragment> signProvider, Lazy<PayDoneFragment> resultProvider, Lazy<GetReceiptFragment> receiptProvider, Lazy<ConfirmPresenter> sendReceiptProvider, Lazy<PinFragment> pinProvider) {
        super(activity, activationManager);
        this.enterAmountProvider = enterAmountProvider;
        this.waitProvider = waitProvider;
        this.signProvider = signProvider;
        this.resultProvider = resultProvider;
        this.receiptProvider = receiptProvider;
        this.sendReceiptProvider = sendReceiptProvider;
        this.pinProvider = pinProvider;
        this.activity3 = activity;
    }

    @Override
    public final void nextStep() {
        Log.d("com.obmeto.toph.flow.payment.n", "next-step from: " + this.state.name());
        // cases are Screen ordinals
        switch (this.state.ordinal()) {
            // With a transaction already stored, amount entry is skipped: its amount and currency
            // are copied into the pay keys and the wait fragment opens directly in host-wait mode
            // with setState(6). Without one, the state becomes FRAGMENT_PAY_AMOUNT and the
            // existing amount fragment is switched to stage 2 in place, with no showFragment call.
            case 22: {
                if (this.hasValue(FlowKey.FCK_CURRENT_TRANSACTION)) {
                    this.state = Screen.FRAGMENT_PAY_HOST_WAIT;
                    DataEntities.Transaction transaction = this.getCurrentTransaction();
                    this.putLong(FlowKey.FCK_PAY_AMOUNT_INT, transaction.amount);
                    this.putInteger(FlowKey.FCK_PAY_CURRENCY_INT, transaction.currency);
                    PaymentProcessFragment fragment = this.waitProvider.get();
                    fragment.setState(6);
                    this.showFragmentAnimated(fragment);
                    return;
                }
                this.state = Screen.FRAGMENT_PAY_AMOUNT;
                Log.d("com.obmeto.toph.flow.payment.n", "nextStep to: FRAGMENT_PAY_AMOUNT");
                this.enterAmountProvider.get().setStage(2);
                return;
            }
            case 23: {
                this.state = Screen.FRAGMENT_PAY_CARD_WAIT;
                Log.d("com.obmeto.toph.flow.payment.n", "nextStep to: FRAGMENT_PAY_CARD_WAIT");
                PaymentProcessFragment fragment = this.waitProvider.get();
                fragment.setState(1);
                this.showFragment(fragment);
                return;
            }
            case 24: {
                // A true read state leads to FRAGMENT_PAY_CARD_OK with setState(3); false goes
                // either to a one-time restart or to the error state.
                if (this.getBoolean(FlowKey.FCK_PAY_CARD_READ_STATE)) {
                    this.state = Screen.FRAGMENT_PAY_CARD_OK;
                    Log.d("com.obmeto.toph.flow.payment.n", "nextStep to: FRAGMENT_PAY_CARD_OK");
                    this.waitProvider.get().setState(3);
                } else {
                    // The restart key is removed before returning so it is honoured once; the
                    // state is left unchanged, so the next nextStep evaluates this same case
                    // again.
                    if (this.hasValue(FlowKey.FCK_PAY_CARD_READ_RESTART)) {
                        this.removeValue(FlowKey.FCK_PAY_CARD_READ_RESTART);
                        this.waitProvider.get().setState(2);
                        return;
                    }
                    this.state = Screen.FRAGMENT_PAY_CARD_ERROR;
                    Log.d("com.obmeto.toph.flow.payment.n", "nextStep to: FRAGMENT_PAY_CARD_ERROR");
                    // A timeout and any other read failure both end in FRAGMENT_PAY_CARD_ERROR and
                    // differ only in the wait fragment state, 5 versus 4.
                    if (this.getBoolean(FlowKey.FCK_PAY_CARD_READ_TIMEOUT)) {
                        this.waitProvider.get().setState(5);
                    } else {
                        this.waitProvider.get().setState(4);
                    }
                }

                return;
            }
            case 25: {
                this.state = Screen.FRAGMENT_PAY_HOST_WAIT;
                Log.d("com.obmeto.toph.flow.payment.n", "nextStep to: FRAGMENT_PAY_HOST_WAIT");
                this.waitProvider.get().setState(10);
                return;
            }
            case 28: {
                // The host result is checked before the status: an unprocessed exchange always
                // goes to FRAGMENT_PAY_HOST_ERROR with setState(12). For a processed one,
                // PENDING_PIN shows the PIN fragment; PROCESSING, and APPROVED with confirmed
                // false, both use setState(7); every other status uses setState(11). For example,
                // APPROVED with confirmed true fails the first three tests and reaches
                // setState(11).
                boolean processed = this.getBoolean(FlowKey.FCK_PAY_HOST_PROCESS_STATE);
                DataEntities.Transaction transaction = this.getCurrentTransaction();
                if (processed) {
                    DataEntities.TransactionStatus status = transaction.status;
                    if (status == DataEntities.TransactionStatus.PENDING_PIN) {
                        this.state = Screen.FRAGMENT_PAY_PIN_WAIT;
                        this.showFragmentAnimated(this.pinProvider.get());
                        return;
                    }
                    if (status == DataEntities.TransactionStatus.PROCESSING) {
                        this.state = Screen.FRAGMENT_PAY_HOST_OK;
                        Log.d("com.obmeto.toph.flow.payment.n", "nextStep to: FRAGMENT_PAY_HOST_OK");
                        this.waitProvider.get().setState(7);
                        return;
                    }
                    if (status == DataEntities.TransactionStatus.APPROVED && !transaction.confirmed) {
                        this.state = Screen.FRAGMENT_PAY_HOST_OK;
                        Log.d("com.obmeto.toph.flow.payment.n", "nextStep to: FRAGMENT_PAY_HOST_OK");
                        this.waitProvider.get().setState(7);
                        return;
                    }

                    this.state = Screen.FRAGMENT_PAY_HOST_OK;
                    Log.d("com.obmeto.toph.flow.payment.n", "nextStep to: FRAGMENT_PAY_HOST_OK");
                    this.waitProvider.get().setState(11);
                } else {
                    this.state = Screen.FRAGMENT_PAY_HOST_ERROR;
                    Log.d("com.obmeto.toph.flow.payment.n", "nextStep to: FRAGMENT_PAY_HOST_ERROR");
                    this.waitProvider.get().setState(12);
                }

                return;
            }
            case 29: {
                // A signature is requested only for an APPROVED transaction; with the signature
                // flag set but another status, the flow goes to the error branch below.
                boolean needSignature = this.getBoolean(FlowKey.FCK_PAY_CARD_NEED_SIGNATURE);
                DataEntities.Transaction transaction = this.getCurrentTransaction();
                if (needSignature && transaction.status == DataEntities.TransactionStatus.APPROVED) {
                    this.state = Screen.FRAGMENT_PAY_SIGN_WAIT;
                    Log.d("com.obmeto.toph.flow.payment.n", "nextStep to: FRAGMENT_PAY_SIGN_WAIT");
                    this.showFragment(this.signProvider.get());
                    return;
                }
                if (transaction.status == DataEntities.TransactionStatus.APPROVED) {
                    this.state = Screen.FRAGMENT_PAY_OK;
                    Log.d("com.obmeto.toph.flow.payment.n", "nextStep to: FRAGMENT_PAY_OK");
                    PayDoneFragment fragment = this.resultProvider.get();
                    fragment.setStage(1);
                    this.showFragment(fragment);
                } else {
                    this.state = Screen.FRAGMENT_PAY_HOST_ERROR;
                    PayDoneFragment fragment = this.resultProvider.get();
                    fragment.setStage(1);
                    this.showFragment(fragment);
                }

                return;
            }
            // Moves to FRAGMENT_PAY_PIN_DONE with wait state 9, animated; goBack from this same
            // state uses state 8 instead.
            case 30: {
                this.state = Screen.FRAGMENT_PAY_PIN_DONE;
                PaymentProcessFragment fragment = this.waitProvider.get();
                fragment.setState(9);
                this.showFragmentAnimated(fragment);
                return;
            }
            case 31: {
                // The state becomes FRAGMENT_PAY_HOST_OK whatever the status; only the wait
                // fragment state differs, 11 for APPROVED and 12 otherwise.
                DataEntities.Transaction transaction = this.getCurrentTransaction();
                this.state = Screen.FRAGMENT_PAY_HOST_OK;
                if (transaction.status == DataEntities.TransactionStatus.APPROVED) {
                    this.waitProvider.get().setState(11);
                } else {
                    this.waitProvider.get().setState(12);
                }

                return;
            }
            case 32: {
                // A repeat keeps the stored flow values and goes straight back to card waiting
                // with setState(1); without one, markFinished resets to amount entry.
                boolean repeatRequested = this.getBoolean(FlowKey.FCK_PAY_REPEAT_REQUESTED);
                if (repeatRequested) {
                    this.state = Screen.FRAGMENT_PAY_CARD_WAIT;
                    Log.d("com.obmeto.toph.flow.payment.n", "nextStep to: FRAGMENT_PAY_CARD_WAIT");
                    PaymentProcessFragment fragment = this.waitProvider.get();
                    fragment.setState(1);
                    this.showFragment(fragment);
                    return;
                }
                this.markFinished();
                return;
            }
            case 33: {
                this.state = Screen.FRAGMENT_PAY_OK;
                Log.d("com.obmeto.toph.flow.payment.n", "nextStep to: FRAGMENT_PAY_OK");
                PayDoneFragment fragment = this.resultProvider.get();
                fragment.setStage(1);
                this.showFragment(fragment);
                return;
            }
            case 34: {
                this.state = Screen.FRAGMENT_PAY_GET_RECEIPT;
                this.showFragment(this.receiptProvider.get());
                return;
            }
            // The state changes to FRAGMENT_PAY_SEND_RECEIPT before the receipt type is checked,
            // so an unknown type logs a warning and leaves that state set with no new fragment
            // shown. The stored type is compared with layout view ids: SMS selects stage 1, e-mail
            // 2 and QR download 3.
            case 35: {
                this.state = Screen.FRAGMENT_PAY_SEND_RECEIPT;
                int receiptType = this.getInteger(FlowKey.FCK_GET_RECEIPT_TYPE);
                switch (receiptType) {
                    case R.id.layGenQRDownload: {
                        ConfirmPresenter fragment = this.sendReceiptProvider.get();
                        fragment.setStage(3);
                        this.showFragment(fragment);
                        break;
                    }
                    case R.id.laySendByEmail: {
                        ConfirmPresenter fragment = this.sendReceiptProvider.get();
                        fragment.setStage(2);
                        this.showFragment(fragment);
                        break;
                    }
                    case R.id.laySendBySMS: {
                        ConfirmPresenter fragment = this.sendReceiptProvider.get();
                        fragment.setStage(1);
                        this.showFragment(fragment);
                        break;
                    }
                    default: {
                        Log.w("com.obmeto.toph.flow.payment.n", "nextStep FRAGMENT_PAY_GET_RECEIPT: unexpected receipt type");
                        break;
                    }
                }

                return;
            }
            case 36: {
                this.markFinished();
                return;
            }
            // The void cases below mirror the payment cases above, using VOID states and the same
            // wait, result and receipt fragments.
            case 42: {
                this.state = Screen.FRAGMENT_VOID_CARD_WAIT;
                Log.d("com.obmeto.toph.flow.payment.n", "nextStep to: FRAGMENT_VOID_CARD_WAIT");
                PaymentProcessFragment fragment = this.waitProvider.get();
                fragment.setState(1);
                this.showFragment(fragment);
                return;
            }
            // Unlike the payment read case, a failed void read has no restart path; it always ends
            // in FRAGMENT_VOID_CARD_ERROR, with state 5 on timeout and 4 otherwise.
            case 43: {
                if (this.getBoolean(FlowKey.FCK_PAY_CARD_READ_STATE)) {
                    this.state = Screen.FRAGMENT_VOID_CARD_OK;
                    Log.d("com.obmeto.toph.flow.payment.n", "nextStep to: FRAGMENT_VOID_CARD_OK");
                    this.waitProvider.get().setState(3);
                } else {
                    this.state = Screen.FRAGMENT_VOID_CARD_ERROR;
                    Log.d("com.obmeto.toph.flow.payment.n", "nextStep to: FRAGMENT_VOID_CARD_ERROR");
                    if (this.getBoolean(FlowKey.FCK_PAY_CARD_READ_TIMEOUT)) {
                        this.waitProvider.get().setState(5);
                    } else {
                        this.waitProvider.get().setState(4);
                    }
                }

                return;
            }
            // Sets FRAGMENT_VOID_CARD_START and immediately recurses, so the case for that new
            // state's ordinal runs within this same call.
            case 45: {
                this.state = Screen.FRAGMENT_VOID_CARD_START;
                Log.d("com.obmeto.toph.flow.payment.n", "nextStep to: FRAGMENT_VOID_CARD_START");
                this.nextStep();
                return;
            }
            case 44: {
                this.state = Screen.FRAGMENT_VOID_HOST_WAIT;
                Log.d("com.obmeto.toph.flow.payment.n", "nextStep to: FRAGMENT_VOID_HOST_WAIT");
                this.waitProvider.get().setState(13);
                return;
            }
            // Success and failure both show the result fragment at stage 2; only the recorded
            // state differs.
            case 47: {
                if (this.getBoolean(FlowKey.FCK_PAY_HOST_PROCESS_STATE)) {
                    this.state = Screen.FRAGMENT_VOID_HOST_OK;
                    Log.d("com.obmeto.toph.flow.payment.n", "nextStep to: FRAGMENT_VOID_HOST_OK");
                    PayDoneFragment fragment = this.resultProvider.get();
                    fragment.setStage(2);
                    this.showFragment(fragment);
                } else {
                    this.state = Screen.FRAGMENT_VOID_HOST_ERROR;
                    Log.d("com.obmeto.toph.flow.payment.n", "nextStep to: FRAGMENT_VOID_HOST_ERROR");
                    PayDoneFragment fragment = this.resultProvider.get();
                    fragment.setStage(2);
                    this.showFragment(fragment);
                }

                return;
            }
            case 48: {
                this.state = Screen.FRAGMENT_VOID_GET_RECEIPT;
                this.showFragment(this.receiptProvider.get());
                return;
            }
            // Same repeat rule as the payment case, but a repeat returns to
            // FRAGMENT_VOID_CARD_WAIT.
            case 49: {
                boolean repeatRequested = this.getBoolean(FlowKey.FCK_PAY_REPEAT_REQUESTED);
                if (repeatRequested) {
                    this.state = Screen.FRAGMENT_VOID_CARD_WAIT;
                    Log.d("com.obmeto.toph.flow.payment.n", "nextStep to: FRAGMENT_VOID_CARD_WAIT");
                    PaymentProcessFragment fragment = this.waitProvider.get();
                    fragment.setState(1);
                    this.showFragment(fragment);
                    return;
                }
                this.markFinished();
                return;
            }
            // Same receipt-type mapping and unknown-type handling as the payment receipt case,
            // under FRAGMENT_VOID_SEND_RECEIPT.
            case 50: {
                this.state = Screen.FRAGMENT_VOID_SEND_RECEIPT;
                int receiptType = this.getInteger(FlowKey.FCK_GET_RECEIPT_TYPE);
                switch (receiptType) {
                    case R.id.layGenQRDownload: {
                        ConfirmPresenter fragment = this.sendReceiptProvider.get();
                        fragment.setStage(3);
                        this.showFragment(fragment);
                        break;
                    }
                    case R.id.laySendByEmail: {
                        ConfirmPresenter fragment = this.sendReceiptProvider.get();
                        fragment.setStage(2);
                        this.showFragment(fragment);
                        break;
                    }
                    case R.id.laySendBySMS: {
                        ConfirmPresenter fragment = this.sendReceiptProvider.get();
                        fragment.setStage(1);
                        this.showFragment(fragment);
                        break;
                    }
                    default: {
                        Log.w("com.obmeto.toph.flow.payment.n", "nextStep FRAGMENT_VOID_GET_RECEIPT: unexpected receipt type");
                        break;
                    }
                }

                return;
            }
            case 51: {
                this.markFinished();
                return;
            }
            default: {
                return;
            }
        }
    }

    @Override
    public final void markFinished() {
        // Resets rather than closes the flow: after setting finished it selects the amount
        // section, shows the amount fragment at stage 1 in state FRAGMENT_PAY_CHECK_CURRENT, and
        // clears the per-payment keys.
        this.finished = true;
        PaymentActivity paymentActivity = this.activity3;
        int defaultStage = EnterAmountFragment.DEFAULT_STAGE;
        paymentActivity.setCheckedSection("com.obmeto.toph.flow.payment.EnterAmountFragment");
        Intent intent = new Intent();
        // Replacing the activity's intent with an empty one means later getIntent calls no longer
        // see the extras it was launched with.
        this.activity.setIntent(intent);
        this.state = Screen.FRAGMENT_PAY_CHECK_CURRENT;
        EnterAmountFragment fragment = this.enterAmountProvider.get();
        fragment.setStage(1);
        this.showFragment(fragment);
        // Dropping the repeat amount and the current transaction keeps the next payment from
        // inheriting either.
        this.removeValue(FlowKey.FCK_PAY_CARD_REPEAT_AMOUNT);
        this.removeValue(FlowKey.FCK_CURRENT_TRANSACTION);
        Log.d("com.obmeto.toph.flow.payment.n", "begin-flow: " + this.state.name());
    }

    @Override
    public final void goBack() {
        Log.d("com.obmeto.toph.flow.payment.n", "back-step: " + this.state.name());
        // cases are Screen ordinals
        switch (this.state.ordinal()) {
            // Back here acts only in lock task mode, where it stops lock task and finishes the
            // activity held by the amount fragment's presenter2; otherwise back is swallowed. The
            // local activity shadows the inherited field used in the condition.
            case 23: {
                ErrorHandler2 handler = this.enterAmountProvider.get().presenter2;
                if (activity.securityManager.isLockTaskActive()) {
                    Activity activity = handler.activity;
                    activity.stopLockTask();
                    activity.finish();
                }
                return;
            }
            // The wait presenter's timer is cancelled before leaving; the flow returns to amount
            // entry at stage 2, animated, and drops any repeat amount.
            case 24:
            case 34: {
                this.waitProvider.get().paymentFlow.cancelTimer();
                this.state = Screen.FRAGMENT_PAY_AMOUNT;
                this.removeValue(FlowKey.FCK_PAY_CARD_REPEAT_AMOUNT);
                EnterAmountFragment fragment = this.enterAmountProvider.get();
                fragment.setStage(2);
                this.showFragmentAnimated(fragment);
                return;
            }
            // In these states back is ignored unless lock task mode is active. Then the delegate
            // controller's four stores are cleared while holding its monitor, so code synchronized
            // on it sees them emptied together, before lock task mode is stopped and the activity
            // finishes.
            case 25:
            case 28:
            case 29:
            case 33: {
                PaymentTransactionPresenter handler = this.waitProvider.get().paymentFlow;
                if (activity.securityManager.isLockTaskActive()) {
                    FlowController controller = handler.view.delegate;
                    synchronized (controller) {
                        controller.values.clear();
                        controller.flags.clear();
                        controller.objects.clear();
                        controller.batchObjects.clear();
                    }
                    Activity activity = handler.activity;
                    activity.stopLockTask();
                    activity.finish();
                }
                return;
            }
            // Returns to card waiting with wait state 1 without showing the fragment again.
            case 26: {
                this.state = Screen.FRAGMENT_PAY_CARD_WAIT;
                this.waitProvider.get().setState(1);
                return;
            }
            // Records FRAGMENT_PAY_PIN_DONE, as nextStep does from this state, but with wait state
            // 8 instead of 9.
            case 30: {
                this.state = Screen.FRAGMENT_PAY_PIN_DONE;
                PaymentProcessFragment fragment = this.waitProvider.get();
                fragment.setState(8);
                this.showFragmentAnimated(fragment);
                return;
            }
            // The result fragment is shown again without setStage, so it keeps the stage it was
            // given before, since Lazy returns the same instance.
            case 35: {
                this.state = Screen.FRAGMENT_PAY_OK;
                this.showFragment(this.resultProvider.get());
                return;
            }
            case 36: {
                this.state = Screen.FRAGMENT_PAY_GET_RECEIPT;
                this.showFragment(this.receiptProvider.get());
                return;
            }
            // Cancels the timer, then finishes the hosting activity with result code 0, which is
            // Activity.RESULT_CANCELED; the flow state is not changed.
            case 43: {
                this.waitProvider.get().paymentFlow.cancelTimer();
                BaseFragment fragment = this.waitProvider.get();
                Intent intent = new Intent();
                fragment.mvpActivity.setResult(0, intent);
                fragment.mvpActivity.finish();
                return;
            }
            // Returns to void card waiting with wait state 1, mirroring the payment card case.
            case 45: {
                this.state = Screen.FRAGMENT_VOID_CARD_WAIT;
                this.waitProvider.get().setState(1);
                return;
            }
            // Shows the result fragment again with its previous stage, under
            // FRAGMENT_VOID_HOST_OK.
            case 50: {
                this.state = Screen.FRAGMENT_VOID_HOST_OK;
                this.showFragment(this.resultProvider.get());
                return;
            }
            // Returns to the receipt choice screen under FRAGMENT_VOID_GET_RECEIPT.
            case 51: {
                this.state = Screen.FRAGMENT_VOID_GET_RECEIPT;
                this.showFragment(this.receiptProvider.get());
                return;
            }
            // Any state not listed gets the base controller's back handling.
            default: {
                super.goBack();
            }
        }
    }

    @Override
    public final void start() {
        this.markFinished();
    }
}
