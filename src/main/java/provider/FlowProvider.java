package provider;

import com.obmeto.toph.api.ToPhClient;
import com.obmeto.toph.flow.externalAction.ExternalPaymentActivity;
import com.obmeto.toph.flow.launcher.LauncherActivity;
import com.obmeto.toph.security.KeyStoreBootstrap;

import di.LazyFactory;
import payment.externalflow.PaymentStepFlow;
import launcher.LauncherPresenter;
import app.safety.rx.AppServices;
import app.security.TokenStore;
import storage.FlowStore;
import storage.SecureStorage;
import app.util2.ActivationManager;

/**
 * One class serves three bindings. The selector picks what get() builds, and what each wrapped
 * provider must supply depends on that selector, not on its field name.
 */
public final class FlowProvider implements di.Provider {
   public final inject.Provider activityProvider;
   public final inject.Provider presenterProvider;
   public final inject.Provider authProvider;
   public final inject.Provider apiProvider;
   public final inject.Provider settingsProvider;
   public final inject.Provider gsonProvider;
   public final int selector;

   @Override
   public final Object get() {
      // Selector 0 builds ActivationManager, 1 builds LauncherPresenter, and any other value
      // builds PaymentStepFlow. A new binding needs its own case number.
      switch (this.selector) {
         case 0:
            // The casts follow constructor position. Here activityProvider must yield a
            // KeyStoreBootstrap and gsonProvider a SecureStorage, or the cast throws
            // ClassCastException.
            return new ActivationManager((KeyStoreBootstrap) activityProvider.get(),
               (FlowStore) presenterProvider.get(), (TokenStore) authProvider.get(),
               (ToPhClient) apiProvider.get(), (AppServices) settingsProvider.get(),
               (SecureStorage) gsonProvider.get());
         case 1:
            return new LauncherPresenter((LauncherActivity) activityProvider.get(),
               (AppServices) presenterProvider.get(), (TokenStore) authProvider.get(),
               (ToPhClient) apiProvider.get(), (FlowStore) settingsProvider.get(),
               (KeyStoreBootstrap) gsonProvider.get());
         default:
            // Only the first two providers are resolved here. The other four are handed over
            // wrapped by LazyFactory.lazy, so this get() does not fetch them.
            return new PaymentStepFlow((ExternalPaymentActivity) activityProvider.get(),
               (ActivationManager) presenterProvider.get(), LazyFactory.lazy(authProvider),
               LazyFactory.lazy(apiProvider), LazyFactory.lazy(settingsProvider), LazyFactory.lazy(gsonProvider));
      }
   }

   public FlowProvider(inject.Provider activityProvider, inject.Provider presenterProvider, inject.Provider authProvider,
      inject.Provider apiProvider, inject.Provider settingsProvider, inject.Provider gsonProvider, int selector) {
      this.selector = selector;
      this.activityProvider = activityProvider;
      this.presenterProvider = presenterProvider;
      this.authProvider = authProvider;
      this.apiProvider = apiProvider;
      this.settingsProvider = settingsProvider;
      this.gsonProvider = gsonProvider;
   }
}
