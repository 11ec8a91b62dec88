/*
 * Dagger factory that builds a KvRepositoryImpl from an encrypted and a plain key-value storage.
 * Each get() pulls both dependencies from their providers and constructs a new repository, while
 * newInstance takes dependencies that are already resolved and skips the providers.
 */
package com.obmeto.toph.manager.storage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KvRepositoryImpl_Factory implements Factory<KvRepositoryImpl> {
  private final Provider<KvStorageEncrypted> kvStorageEncryptedProvider;

  private final Provider<KvStorage> kvStorageProvider;

  public KvRepositoryImpl_Factory(
      Provider<KvStorageEncrypted> kvStorageEncryptedProvider,
      Provider<KvStorage> kvStorageProvider) {
    this.kvStorageEncryptedProvider = kvStorageEncryptedProvider;
    this.kvStorageProvider = kvStorageProvider;
  }

  @Override
  public KvRepositoryImpl get() {
    // The providers are asked on every call, encrypted storage first, so whether repositories
    // share a storage instance depends on those providers, not on this factory.
    return newInstance(kvStorageEncryptedProvider.get(), kvStorageProvider.get());
  }

  public static KvRepositoryImpl_Factory create(
      Provider<KvStorageEncrypted> kvStorageEncryptedProvider,
      Provider<KvStorage> kvStorageProvider) {
    return new KvRepositoryImpl_Factory(kvStorageEncryptedProvider, kvStorageProvider);
  }

  /** Proxies {@link KvRepositoryImpl#KvRepositoryImpl(KvStorageEncrypted, KvStorage)}. */
  public static KvRepositoryImpl newInstance(
      KvStorageEncrypted kvStorageEncrypted, KvStorage kvStorage) {
    return new KvRepositoryImpl(kvStorageEncrypted, kvStorage);
  }
}
