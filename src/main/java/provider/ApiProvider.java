/*
 * Builds one of two objects from six injected providers, with the choice fixed by the selector
 * passed at construction: selector 0 yields a ToPhClient and any other value yields a
 * RegistrationPresenter. The same six fields feed different constructor slots in each branch, so
 * their names do not describe what they hold in the second branch. The casts inside get() are what
 * bind a field to a type. Every call to get() builds a new instance.
 */
package provider;

import com.google.gson.Gson;
import com.obmeto.toph.api.PublicKeyHolder;
import com.obmeto.toph.api.ToPhClient;
import com.obmeto.toph.security.KeyStoreBootstrap;
import com.obmeto.toph.utils.SecureValueStore;

import dagger.internal.DoubleCheck;
import registration.RegistrationPresenter;
import registration.SmsVerificationFragment;
import app.safety.rx.AppServices;
import app.security.TokenStore;
import storage.FlowStore;

public final class ApiProvider implements javax.inject.Provider {
   public final javax.inject.Provider factoryProvider;
   public final javax.inject.Provider gsonProvider;
   public final javax.inject.Provider authProvider;
   public final javax.inject.Provider tokenProvider;
   public final javax.inject.Provider settingsProvider;
   public final javax.inject.Provider contextProvider;
   /**
    * Chooses the branch in get(). Only 0 is tested, so 1, -5 or any other value all reach the
    * default branch.
    */
   public final int selector;

   @Override
   public final Object get() {
      switch (this.selector) {
         case 0:
            // factoryProvider is passed wrapped by DoubleCheck.lazy and is never resolved in this
            // branch. The other five are fetched now.
            return new ToPhClient(DoubleCheck.lazy(this.factoryProvider), (Gson)this.gsonProvider.get(), (TokenStore)this.authProvider.get(), (PublicKeyHolder)this.tokenProvider.get(), (AppServices)this.settingsProvider.get(), (FlowStore)this.contextProvider.get());
         // In this branch factoryProvider must supply a SmsVerificationFragment and gsonProvider a
         // ToPhClient. A provider set up for the first branch fails here with ClassCastException.
         // The fetch order differs from the constructor's argument order, so client and fragment
         // trade places.
         default: {
            SmsVerificationFragment fragment = (SmsVerificationFragment)this.factoryProvider.get();
            ToPhClient client = (ToPhClient)this.gsonProvider.get();
            TokenStore tokenStore = (TokenStore)this.authProvider.get();
            AppServices appServices = (AppServices)this.tokenProvider.get();
            SecureValueStore secureValueStore = (SecureValueStore)this.settingsProvider.get();
            KeyStoreBootstrap keyStoreBootstrap = (KeyStoreBootstrap)this.contextProvider.get();
            return new RegistrationPresenter(client, fragment, tokenStore, appServices, keyStoreBootstrap, secureValueStore);
         }
      }
   }

   public ApiProvider(javax.inject.Provider factoryProvider, javax.inject.Provider gsonProvider, javax.inject.Provider authProvider, javax.inject.Provider tokenProvider, javax.inject.Provider settingsProvider, javax.inject.Provider contextProvider, int selector) {
      this.selector = selector;
      this.factoryProvider = factoryProvider;
      this.gsonProvider = gsonProvider;
      this.authProvider = authProvider;
      this.tokenProvider = tokenProvider;
      this.settingsProvider = settingsProvider;
      this.contextProvider = contextProvider;
   }
}
