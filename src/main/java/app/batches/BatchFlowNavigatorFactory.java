/*
 * Dagger factory that builds a new BatchFlowNavigator on every get call. The activity and the
 * activation manager are resolved at once. Each screen provider is wrapped by DoubleCheck.lazy, so
 * a screen is created only on the navigator's first get() for it and is then reused by that
 * navigator. Each navigator gets its own new Lazy wrappers, so lazily held screens are not shared
 * through them between navigators.
 */
package app.batches;

import com.obmeto.toph.flow.MvpActivity;
import com.obmeto.toph.flow.payment.ConfirmPresenter;
import com.obmeto.toph.flow.payment.EnterAmountFragment;
import com.obmeto.toph.flow.payment.GetReceiptFragment;
import com.obmeto.toph.flow.payment.PayDoneFragment;
import com.obmeto.toph.flow.payment.PaymentProcessFragment;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import app.flow.HistoryItemFragment;
import javax.inject.Provider;
import app.util2.ActivationManager;

/**
 * Implements the raw Factory type, so get is declared to return Object rather than
 * BatchFlowNavigator.
 */
public final class BatchFlowNavigatorFactory implements Factory {

    public final Provider<MvpActivity> activityProvider;
    public final Provider<ActivationManager> callbackProvider;
    public final Provider<EnterAmountFragment> amountProvider;
    public final Provider<BatchListFragment> listProvider;
    public final Provider<BatchTabsFragment> pagerProvider;
    public final Provider<HistoryItemFragment> detailsProvider;
    public final Provider<PaymentProcessFragment> cardWaitProvider;
    public final Provider<GetReceiptFragment> receiptProvider;
    public final Provider<PayDoneFragment> errorProvider;
    public final Provider<ConfirmPresenter> emailReceiptProvider;

    public BatchFlowNavigatorFactory(Provider<MvpActivity> activityProvider, Provider<ActivationManager> callbackProvider,
                                     Provider<EnterAmountFragment> amountProvider,
                                     Provider<BatchListFragment> listProvider,
                                     Provider<BatchTabsFragment> pagerProvider,
                                     Provider<HistoryItemFragment> detailsProvider,
                                     Provider<PaymentProcessFragment> cardWaitProvider,
                                     Provider<GetReceiptFragment> receiptProvider,
                                     Provider<PayDoneFragment> errorProvider,
                                     Provider<ConfirmPresenter> emailReceiptProvider) {
        this.activityProvider = activityProvider;
        this.callbackProvider = callbackProvider;
        this.amountProvider = amountProvider;
        this.listProvider = listProvider;
        this.pagerProvider = pagerProvider;
        this.detailsProvider = detailsProvider;
        this.cardWaitProvider = cardWaitProvider;
        this.receiptProvider = receiptProvider;
        this.errorProvider = errorProvider;
        this.emailReceiptProvider = emailReceiptProvider;
    }

    @Override
    public final Object get() {
        // Arguments follow the navigator constructor order, with amount before list. Mixing up two
        // lazy arguments of different types fails to compile, but this call must be kept in step
        // with any change to that constructor.
        return new BatchFlowNavigator(
                activityProvider.get(),
                callbackProvider.get(),
                DoubleCheck.lazy(amountProvider),
                DoubleCheck.lazy(listProvider),
                DoubleCheck.lazy(pagerProvider),
                DoubleCheck.lazy(detailsProvider),
                DoubleCheck.lazy(cardWaitProvider),
                DoubleCheck.lazy(receiptProvider),
                DoubleCheck.lazy(errorProvider),
                DoubleCheck.lazy(emailReceiptProvider)
        );
    }
}
