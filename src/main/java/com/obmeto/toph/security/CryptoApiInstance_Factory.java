/*
 * Dagger factory for CryptoApiInstance that asks its Provider for the storage dependency on every
 * get. Each call therefore builds a new CryptoApiInstance around whatever store the provider
 * returns.
 */
package com.obmeto.toph.security;

import com.obmeto.toph.manager.storage.KvStorageEncrypted;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CryptoApiInstance_Factory implements Factory<CryptoApiInstance> {
  private final Provider<KvStorageEncrypted> kvStorageEncryptedProvider;

  public CryptoApiInstance_Factory(Provider<KvStorageEncrypted> kvStorageEncryptedProvider) {
    this.kvStorageEncryptedProvider = kvStorageEncryptedProvider;
  }

  @Override
  public CryptoApiInstance get() {
    return newInstance(kvStorageEncryptedProvider.get());
  }

  public static CryptoApiInstance_Factory create(
      Provider<KvStorageEncrypted> kvStorageEncryptedProvider) {
    return new CryptoApiInstance_Factory(kvStorageEncryptedProvider);
  }

  /**
   * Builds the instance directly from a KvStorageEncrypted the caller already holds, without going
   * through a Provider.
   */
  public static CryptoApiInstance newInstance(KvStorageEncrypted kvStorageEncrypted) {
    return new CryptoApiInstance(kvStorageEncrypted);
  }
}
