/*
 * Dagger factory for KvStorageEncryptedImpl. Each get() takes a Context from its provider and
 * constructs a new storage, while newInstance builds one directly from a given Context and create
 * only wraps the provider.
 */
package com.obmeto.toph.manager.storage;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KvStorageEncryptedImpl_Factory implements Factory<KvStorageEncryptedImpl> {
  private final Provider<Context> contextProvider;

  public KvStorageEncryptedImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public KvStorageEncryptedImpl get() {
    return newInstance(contextProvider.get());
  }

  public static KvStorageEncryptedImpl_Factory create(Provider<Context> contextProvider) {
    return new KvStorageEncryptedImpl_Factory(contextProvider);
  }

  /** Proxies {@link KvStorageEncryptedImpl#KvStorageEncryptedImpl(Context)}. */
  public static KvStorageEncryptedImpl newInstance(Context context) {
    return new KvStorageEncryptedImpl(context);
  }
}
