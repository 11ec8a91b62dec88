/*
 * Builds an ActivationManager (selector 0), a LauncherPresenter (selector 1) or a PaymentStepFlow
 * (any other selector) from six injected providers. The field names do not match the types cast
 * from them, and each branch reads the same field as a different type. So a FlowProvider only
 * works for the branch whose types its providers actually supply. A new object is built on each
 * get().
 */
package provider;

import com.obmeto.toph.api.ToPhClient;
import com.obmeto.toph.flow.externalAction.ExternalPaymentActivity;
import com.obmeto.toph.flow.launcher.LauncherActivity;
import com.obmeto.toph.security.KeyStoreBootstrap;

import dagger.internal.DoubleCheck;
import payment.externalflow.PaymentStepFlow;
import launcher.LauncherPresenter;
import app.safety.rx.AppServices;
import app.security.TokenStore;
import storage.FlowStore;
import storage.SecureStorage;
import app.util2.ActivationManager;

public final class FlowProvider implements javax.inject.Provider {
   public final javax.inject.Provider activityProvider;
   public final javax.inject.Provider presenterProvider;
   public final javax.inject.Provider authProvider;
   public final javax.inject.Provider apiProvider;
   public final javax.inject.Provider settingsProvider;
   public final javax.inject.Provider gsonProvider;
   public final int selector;

   @Override
   public final Object get() {
      switch (this.selector) {
         case 0:
            // Arguments follow field order, so activityProvider must give a KeyStoreBootstrap here
            // and gsonProvider a SecureStorage.
            return new ActivationManager((KeyStoreBootstrap) activityProvider.get(),
               (FlowStore) presenterProvider.get(), (TokenStore) authProvider.get(),
               (ToPhClient) apiProvider.get(), (AppServices) settingsProvider.get(),
               (SecureStorage) gsonProvider.get());
         case 1:
            // Compared with selector 0, presenterProvider and settingsProvider swap roles:
            // AppServices comes from the second field and FlowStore from the fifth.
            return new LauncherPresenter((LauncherActivity) activityProvider.get(),
               (AppServices) presenterProvider.get(), (TokenStore) authProvider.get(),
               (ToPhClient) apiProvider.get(), (FlowStore) settingsProvider.get(),
               (KeyStoreBootstrap) gsonProvider.get());
         // Each DoubleCheck.lazy wrapper resolves its provider at most once, on the first
         // Lazy.get(), and returns that cached value afterwards.
         default:
            // Only the first two providers are resolved here. The other four are handed over
            // wrapped by DoubleCheck.lazy, so this get() does not fetch them.
            return new PaymentStepFlow((ExternalPaymentActivity) activityProvider.get(),
               (ActivationManager) presenterProvider.get(), DoubleCheck.lazy(authProvider),
               DoubleCheck.lazy(apiProvider), DoubleCheck.lazy(settingsProvider), DoubleCheck.lazy(gsonProvider));
      }
   }

   public FlowProvider(javax.inject.Provider activityProvider, javax.inject.Provider presenterProvider, javax.inject.Provider authProvider,
      javax.inject.Provider apiProvider, javax.inject.Provider settingsProvider, javax.inject.Provider gsonProvider, int selector) {
      this.selector = selector;
      this.activityProvider = activityProvider;
      this.presenterProvider = presenterProvider;
      this.authProvider = authProvider;
      this.apiProvider = apiProvider;
      this.settingsProvider = settingsProvider;
      this.gsonProvider = gsonProvider;
   }
}
