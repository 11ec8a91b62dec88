package provider;

import android.content.Context;

import com.google.gson.Gson;
import com.obmeto.toph.security.KeyStoreBootstrap;
import com.obmeto.toph.utils.JWE;

import com.obmeto.toph.manager.storage.KvStorageImpl;
import storage.SecureStorage;

/**
 * Selector 0 builds KeyStoreBootstrap from SecureStorage, 1 builds KvStorageImpl from
 * Context and any other value builds JWE from Gson. dependencyProvider must match the selector.
 */
public final class UtilProvider implements javax.inject.Provider {
   public final javax.inject.Provider dependencyProvider;
   public final int selector;

   @Override
   public final Object get() {
      switch (this.selector) {
         case 0:
            return new KeyStoreBootstrap((SecureStorage) dependencyProvider.get());
         case 1:
            return new KvStorageImpl((Context) dependencyProvider.get());
         default:
            return new JWE((Gson) dependencyProvider.get());
      }
   }

   public UtilProvider(javax.inject.Provider dependencyProvider, int selector) {
      this.selector = selector;
      this.dependencyProvider = dependencyProvider;
   }
}
