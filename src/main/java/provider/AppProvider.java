/*
 * Builds one of three objects from the single appProvider, chosen by selector: 0 gives an
 * NfcStateMonitor, 1 a BatchListAdapter and any other value AppPreferences. The provider must
 * supply a TophApp, an ActivationManager or a Context to match, or the cast throws
 * ClassCastException.
 */
package provider;

import android.content.Context;

import com.obmeto.toph.TophApp;

import batches.BatchListAdapter;
import app.security.NfcStateMonitor;
import storage.AppPreferences;
import app.util2.ActivationManager;

public final class AppProvider implements javax.inject.Provider {
   public final javax.inject.Provider appProvider;
   public final int selector;

   @Override
   public final Object get() {
      switch (this.selector) {
         case 0:
            return new NfcStateMonitor((TophApp) appProvider.get());
         case 1:
            return new BatchListAdapter((ActivationManager) appProvider.get());
         default:
            return new AppPreferences((Context) appProvider.get());
      }
   }

   public AppProvider(javax.inject.Provider appProvider, int selector) {
      this.selector = selector;
      this.appProvider = appProvider;
   }
}
