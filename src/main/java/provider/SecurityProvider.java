/*
 * Builds one of three security objects from two wrapped providers, chosen by selector. 0 returns
 * the process-wide DeviceInfo2, 1 a new BackNavigationHandler, and any other value a new
 * SecureSettingsStorage. The types the two providers must supply change with the selector, and a
 * mismatch fails at the casts.
 */
package provider;

import com.obmeto.toph.flow.ServerErrorActivity;
import com.obmeto.toph.security.DeviceInfo2;

import app.security.TokenStore;
import storage.FlowStore;
import storage.SecureSettingsStorage;
import storage.SecureStorage;
import storage.StorageKeyProvider;
import app.util2.ActivationManager;
import app.flow.callbacks.BackNavigationHandler;

public final class SecurityProvider implements javax.inject.Provider {
   public final javax.inject.Provider authProvider;
   public final javax.inject.Provider contextProvider;
   public final int selector;

   @Override
   public final Object get() {
      switch(this.selector) {
         case 0: {
            // Both providers are queried on every call, even when the instance already exists.
            // Their results are used only by the first construction.
            TokenStore tokenStore = (TokenStore)this.authProvider.get();
            FlowStore flowStore = (FlowStore)this.contextProvider.get();
            if (DeviceInfo2.instance == null) {
               DeviceInfo2.instance = new DeviceInfo2(tokenStore, flowStore);
            }
            // Shared instance; its cached value is cleared on every lookup
            DeviceInfo2 deviceInfo = DeviceInfo2.instance;
            deviceInfo.cachedId = null;
            return deviceInfo;
         }
         case 1:
            // Here authProvider must supply a ServerErrorActivity and contextProvider an
            // ActivationManager.
            return new BackNavigationHandler((ServerErrorActivity)this.authProvider.get(), (ActivationManager)this.contextProvider.get());
         default:
            // Covers every selector other than 0 and 1, with SecureStorage and StorageKeyProvider
            // as the expected types.
            return new SecureSettingsStorage((SecureStorage)this.authProvider.get(), (StorageKeyProvider)this.contextProvider.get());
      }
   }

   public SecurityProvider(javax.inject.Provider authProvider, javax.inject.Provider contextProvider, int selector) {
      this.selector = selector;
      this.authProvider = authProvider;
      this.contextProvider = contextProvider;
   }
}
