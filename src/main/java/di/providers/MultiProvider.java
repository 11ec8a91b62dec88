/*
 * Builds one of three presenters, chosen by kind, from what its three wrapped providers return at
 * the moment get() runs. Kind 0 gives a NavigationMenuPresenter, 1 a BatchPagePresenter, any other
 * value a PayWaitPresenter. Nothing is cached, so each get() queries the providers again and
 * constructs a fresh presenter.
 */
package di.providers;

import app.util2.ActivationManager;
import app.batches.BatchHistoryFragment;
import app.batches.BatchPagePresenter;
import app.security.TokenStore;
import com.obmeto.toph.api.ToPhClient;
import com.obmeto.toph.nav.ActivityWithNavigation;

import javax.inject.Provider;

public final class MultiProvider implements Provider {
  public final javax.inject.Provider first;
  public final javax.inject.Provider second;
  public final javax.inject.Provider third;

  @Override
  public final Object get() {
    // Values other than 0 and 1, such as 2 or -1, take the default branch; each cast below throws
    // ClassCastException if the providers were wired for another kind.
    switch (kind) {
      case 0:
        ActivityWithNavigation activityWithNavigation = (ActivityWithNavigation) first.get();
        ActivationManager activationManager = (ActivationManager) second.get();
        TokenStore tokenStore = (TokenStore) third.get();
        return new ui.menu.NavigationMenuPresenter(
            activityWithNavigation,
            tokenStore
        );
      case 1:
        BatchHistoryFragment batchHistoryFragment = (BatchHistoryFragment) first.get();
        ToPhClient toPhClient = (ToPhClient) second.get();
        ActivationManager activationManager2 = (ActivationManager) third.get();
        return new BatchPagePresenter(
            batchHistoryFragment,
            toPhClient,
            activationManager2
        );
      default:
        com.obmeto.toph.flow.payment.PayWaitFragment payWaitFragment = (com.obmeto.toph.flow.payment.PayWaitFragment) first.get();
        // Reuses variables declared in case 1: the switch block is one scope, and both are
        // assigned here before use, so this compiles even when case 1 never ran.
        toPhClient = (ToPhClient) second.get();
        activationManager2 = (ActivationManager) third.get();
        return new com.obmeto.toph.flow.payment.PayWaitPresenter(
            payWaitFragment, toPhClient, activationManager2
        );
    }
  }

  public MultiProvider(javax.inject.Provider first, javax.inject.Provider second, javax.inject.Provider third, int kind) {
    this.kind = kind;
    this.first = first;
    this.second = second;
    this.third = third;
  }

  // Selects which object get() builds from the three providers.
  public final int kind;
}
