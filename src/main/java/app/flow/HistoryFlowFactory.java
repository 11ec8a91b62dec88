/*
 * Builds a HistoryFlow on each get, taking the activity and the ActivationManager straight from
 * their providers. Every screen provider is wrapped in a Dagger DoubleCheck.lazy. The wrapper
 * delays creating each fragment or presenter until the flow first asks for it, then keeps
 * returning that instance. The constructor parameters follow the same order as HistoryFlow's, with
 * the activity and flow state first and then the amount, list, actions, card wait, receipt, error
 * and send-receipt screens.
 */
package app.flow;

import dagger.internal.DoubleCheck;
import javax.inject.Provider;
import app.util2.ActivationManager;

import com.obmeto.toph.flow.history.HistoryActivity;
import com.obmeto.toph.flow.payment.ConfirmPresenter;
import com.obmeto.toph.flow.payment.EnterAmountFragment;
import com.obmeto.toph.flow.payment.GetReceiptFragment;
import com.obmeto.toph.flow.payment.PayDoneFragment;
import com.obmeto.toph.flow.payment.PaymentProcessFragment;

public final class HistoryFlowFactory implements Provider<HistoryFlow> {

    public final Provider<EnterAmountFragment> amountProvider;
    public final Provider<PaymentProcessFragment> cardWaitProvider;
    public final Provider<HistoryActivity> activityProvider;
    public final Provider<HistoryItemFragment> actionsProvider;
    public final Provider<HistoryListFragment> listProvider;
    public final Provider<GetReceiptFragment> receiptProvider;
    public final Provider<PayDoneFragment> errorProvider;
    public final Provider<ConfirmPresenter> sendReceiptProvider;
    public final Provider<ActivationManager> flowStateProvider;

    public HistoryFlowFactory(
            Provider<HistoryActivity> activityProvider,
            Provider<ActivationManager> flowStateProvider,
            Provider<EnterAmountFragment> amountProvider,
            Provider<HistoryListFragment> listProvider,
            Provider<HistoryItemFragment> actionsProvider,
            Provider<PaymentProcessFragment> cardWaitProvider,
            Provider<GetReceiptFragment> receiptProvider,
            Provider<PayDoneFragment> errorProvider,
            Provider<ConfirmPresenter> sendReceiptProvider
    ) {
        this.amountProvider = amountProvider;
        this.cardWaitProvider = cardWaitProvider;
        this.actionsProvider = actionsProvider;
        this.activityProvider = activityProvider;
        this.listProvider = listProvider;
        this.receiptProvider = receiptProvider;
        this.errorProvider = errorProvider;
        this.sendReceiptProvider = sendReceiptProvider;
        this.flowStateProvider = flowStateProvider;
    }

    @Override
    public final HistoryFlow get() {
        // Each call creates a new HistoryFlow with new lazy wrappers. The activity and
        // ActivationManager providers are queried at once, and the screen providers only when the
        // flow first uses each screen.
        return new HistoryFlow(
                activityProvider.get(),
                flowStateProvider.get(),
                DoubleCheck.lazy(amountProvider),
                DoubleCheck.lazy(listProvider),
                DoubleCheck.lazy(actionsProvider),
                DoubleCheck.lazy(cardWaitProvider),
                DoubleCheck.lazy(receiptProvider),
                DoubleCheck.lazy(errorProvider),
                DoubleCheck.lazy(sendReceiptProvider));
    }
}
