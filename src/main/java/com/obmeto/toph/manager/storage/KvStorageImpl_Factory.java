/*
 * Dagger factory for KvStorageImpl that reads a Context from its provider on each get() and builds
 * a new storage; newInstance does the same from a Context passed in directly.
 */
package com.obmeto.toph.manager.storage;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KvStorageImpl_Factory implements Factory<KvStorageImpl> {
  private final Provider<Context> contextProvider;

  public KvStorageImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public KvStorageImpl get() {
    return newInstance(contextProvider.get());
  }

  public static KvStorageImpl_Factory create(Provider<Context> contextProvider) {
    return new KvStorageImpl_Factory(contextProvider);
  }

  /** Proxies {@link KvStorageImpl#KvStorageImpl(Context)}. */
  public static KvStorageImpl newInstance(Context context) {
    return new KvStorageImpl(context);
  }
}
