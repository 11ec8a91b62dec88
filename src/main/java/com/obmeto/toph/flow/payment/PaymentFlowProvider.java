/*
 * Dagger factory that builds a new PaymentFlowController on each get() call. The activity and
 * activation manager are resolved immediately. Each screen provider is wrapped in a DoubleCheck
 * lazy, so a fragment is only requested from its provider when the controller first needs it.
 */
package com.obmeto.toph.flow.payment;

import app.util2.ActivationManager;
import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PaymentFlowProvider implements Factory {

    public final Provider<PaymentActivity> activityProvider;
    public final Provider<ActivationManager> activationManagerProvider;
    public final Provider<EnterAmountFragment> enterAmountProvider;
    public final Provider<PaymentProcessFragment> waitProvider;
    public final Provider<SignatureFragment> signProvider;
    public final Provider<PayDoneFragment> resultProvider;
    public final Provider<GetReceiptFragment> receiptProvider;
    public final Provider<ConfirmPresenter> sendReceiptProvider;
    public final Provider<PinFragment> pinProvider;

    public PaymentFlowProvider(Provider<PaymentActivity> activityProvider, Provider<ActivationManager> activationManagerProvider, Provider<EnterAmountFragment> enterAmountProvider, Provider<PaymentProcessFragment> waitProvider, Provider<SignatureFragment> signProvider, Provider<PayDoneFragment> resultProvider, Provider<GetReceiptFragment> receiptProvider, Provider<ConfirmPresenter> sendReceiptProvider, Provider<PinFragment> pinProvider) {
        this.activityProvider = activityProvider;
        this.activationManagerProvider = activationManagerProvider;
        this.enterAmountProvider = enterAmountProvider;
        this.waitProvider = waitProvider;
        this.signProvider = signProvider;
        this.resultProvider = resultProvider;
        this.receiptProvider = receiptProvider;
        this.sendReceiptProvider = sendReceiptProvider;
        this.pinProvider = pinProvider;
    }

    @Override
    public final Object get() {
        // These two dependencies are fetched at once because the controller's base constructor
        // needs them.
        PaymentActivity activity = this.activityProvider.get();
        ActivationManager activationManager = this.activationManagerProvider.get();
        // DoubleCheck.lazy memoizes the first value it obtains. Each get() call creates fresh Lazy
        // wrappers, so two controllers do not share wrappers; whether they share fragments depends
        // on the providers' own scopes.
        Lazy enterAmount = DoubleCheck.lazy(this.enterAmountProvider);
        Lazy wait = DoubleCheck.lazy(this.waitProvider);
        Lazy sign = DoubleCheck.lazy(this.signProvider);
        Lazy result = DoubleCheck.lazy(this.resultProvider);
        Lazy receipt = DoubleCheck.lazy(this.receiptProvider);
        Lazy sendReceipt = DoubleCheck.lazy(this.sendReceiptProvider);
        Lazy pin = DoubleCheck.lazy(this.pinProvider);
        return new PaymentFlowController(activity, activationManager, enterAmount, wait, sign, result, receipt, sendReceipt, pin);
    }
}
