package di.providers;

import app.util2.ActivationManager;
import app.batches.BatchDetailsFragment;
import app.batches.BatchHistoryFragment;
import app.batches.BatchTabsFragment;
import batches.BatchPagerAdapter;
import app.flow.HistoryListFragment;
import app.flow.HistoryListPresenter;
import com.obmeto.toph.api.ToPhClient;
import com.obmeto.toph.flow.MvpActivity;
import com.obmeto.toph.flow.payment.CutoffDialogController;

import javax.inject.Provider;

/**
 * Builds one of three objects, chosen by kind, from what its three wrapped providers return when
 * get() runs. Kind 0 gives a CutoffDialogController, 1 a BatchPagerAdapter, any other value a
 * HistoryListPresenter. Each get() queries the providers again and constructs a new object, and
 * the static of() factory only ever creates kind 0.
 */
public final class MultiProvider2 implements Provider {
  public final javax.inject.Provider first;
  public final javax.inject.Provider second;
  public final javax.inject.Provider third;

  @Override
  public final Object get() {
    // Any kind other than 0 or 1 lands in default; the casts throw ClassCastException if the
    // providers do not supply the types this kind expects.
    switch (kind) {
      case 0:
        MvpActivity mvpActivity = (MvpActivity) first.get();
        ToPhClient toPhClient = (ToPhClient) second.get();
        ActivationManager activationManager = (ActivationManager) third.get();
        return new CutoffDialogController(
            mvpActivity,
            toPhClient,
            activationManager
        );
      case 1:
        // Here all three providers supply fragments, passed to the adapter as tabs host, details
        // page and history page, in that order.
        BatchTabsFragment batchTabsFragment = (BatchTabsFragment) first.get();
        BatchDetailsFragment batchDetailsFragment = (BatchDetailsFragment) second.get();
        BatchHistoryFragment batchHistoryFragment = (BatchHistoryFragment) third.get();
        return new BatchPagerAdapter(
            batchTabsFragment,
            batchDetailsFragment,
            batchHistoryFragment
        );
      default:
        HistoryListFragment historyListFragment = (HistoryListFragment) first.get();
        // Reuses the toPhClient variable declared in case 0; the switch shares one scope and it is
        // assigned here before use.
        toPhClient = (ToPhClient) second.get();
        ActivationManager activationManager2 = (ActivationManager) third.get();
        return new HistoryListPresenter(
            historyListFragment,
            toPhClient,
            activationManager2
        );
    }
  }

  /**
   * Always sets kind 0, so the result builds a CutoffDialogController; the other kinds need the
   * public constructor.
   */
  public static MultiProvider2 of(javax.inject.Provider mvpActivity, javax.inject.Provider second, javax.inject.Provider third) {
    return new MultiProvider2(
        mvpActivity, second, third,
        0
    );
  }

  public MultiProvider2(javax.inject.Provider first, javax.inject.Provider second, javax.inject.Provider third, int kind) {
    this.kind = kind;
    this.first = first;
    this.second = second;
    this.third = third;
  }

  // Selects which object get() builds from the three providers.
  public final int kind;
}
