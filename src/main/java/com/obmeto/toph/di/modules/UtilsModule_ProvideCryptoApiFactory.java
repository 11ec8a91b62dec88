/*
 * Dagger factory for CryptoApiInstance: get() takes a KvStorageEncrypted from its provider and
 * hands it to UtilsModule.provideCryptoApi, with no caching of its own.
 */
package com.obmeto.toph.di.modules;

import com.obmeto.toph.manager.storage.KvStorageEncrypted;
import com.obmeto.toph.security.CryptoApiInstance;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UtilsModule_ProvideCryptoApiFactory implements Factory<CryptoApiInstance> {
  private final Provider<KvStorageEncrypted> kvStorageEncryptedProvider;

  public UtilsModule_ProvideCryptoApiFactory(Provider<KvStorageEncrypted> kvStorageEncryptedProvider) {
    this.kvStorageEncryptedProvider = kvStorageEncryptedProvider;
  }

  @Override
  public CryptoApiInstance get() {
    // The provider is only queried here, on each get(), not when the factory is built.
    return provideCryptoApi(kvStorageEncryptedProvider.get());
  }

  public static UtilsModule_ProvideCryptoApiFactory create(
      Provider<KvStorageEncrypted> kvStorageEncryptedProvider) {
    return new UtilsModule_ProvideCryptoApiFactory(kvStorageEncryptedProvider);
  }

  /**
   * A null from the module method is turned into a NullPointerException carrying the message
   * below.
   */
  public static CryptoApiInstance provideCryptoApi(KvStorageEncrypted kvStorage) {
    return Preconditions.checkNotNull(
        UtilsModule.provideCryptoApi(kvStorage),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
