package app.flow;

import app.inject.Lazies;
import app.inject.Provider;
import app.util2.ActivationManager;

import com.obmeto.toph.flow.history.HistoryActivity;
import com.obmeto.toph.flow.payment.ConfirmPresenter;
import com.obmeto.toph.flow.payment.EnterAmountFragment;
import com.obmeto.toph.flow.payment.GetReceiptFragment;
import com.obmeto.toph.flow.payment.PayDoneFragment;
import com.obmeto.toph.flow.payment.PaymentProcessFragment;

/**
 * Builds a new HistoryFlow on each get(). The activity and flow state are resolved at once, while
 * every screen is handed over as a Lazy wrapper.
 */
public final class HistoryFlowFactory implements Provider<HistoryFlow> {

    public final app.di.Provider<EnterAmountFragment> amountProvider;
    public final app.di.Provider<PaymentProcessFragment> cardWaitProvider;
    public final app.di.Provider<HistoryActivity> activityProvider;
    public final app.di.Provider<HistoryItemFragment> actionsProvider;
    public final app.di.Provider<HistoryListFragment> listProvider;
    public final app.di.Provider<GetReceiptFragment> receiptProvider;
    public final app.di.Provider<PayDoneFragment> errorProvider;
    public final app.di.Provider<ConfirmPresenter> sendReceiptProvider;
    public final app.di.Provider<ActivationManager> flowStateProvider;

    public HistoryFlowFactory(
            app.di.Provider<HistoryActivity> activityProvider,
            app.di.Provider<ActivationManager> flowStateProvider,
            app.di.Provider<EnterAmountFragment> amountProvider,
            app.di.Provider<HistoryListFragment> listProvider,
            app.di.Provider<HistoryItemFragment> actionsProvider,
            app.di.Provider<PaymentProcessFragment> cardWaitProvider,
            app.di.Provider<GetReceiptFragment> receiptProvider,
            app.di.Provider<PayDoneFragment> errorProvider,
            app.di.Provider<ConfirmPresenter> sendReceiptProvider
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
        // The arguments follow the HistoryFlow constructor order. Each Lazy has a distinct type
        // argument, so swapping two of them fails to compile.
        return new HistoryFlow(
                activityProvider.get(),
                flowStateProvider.get(),
                Lazies.asLazy(amountProvider),
                Lazies.asLazy(listProvider),
                Lazies.asLazy(actionsProvider),
                Lazies.asLazy(cardWaitProvider),
                Lazies.asLazy(receiptProvider),
                Lazies.asLazy(errorProvider),
                Lazies.asLazy(sendReceiptProvider));
    }
}
