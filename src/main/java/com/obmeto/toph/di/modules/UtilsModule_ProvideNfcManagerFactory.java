/*
 * Dagger factory for NfcManager: get() takes the TophApp from its provider and passes it to
 * UtilsModule.provideNfcManager, which constructs an NfcManagerImpl around it.
 */
package com.obmeto.toph.di.modules;

import com.obmeto.toph.TophApp;
import com.obmeto.toph.manager.NfcManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UtilsModule_ProvideNfcManagerFactory implements Factory<NfcManager> {
  private final Provider<TophApp> applicationProvider;

  public UtilsModule_ProvideNfcManagerFactory(Provider<TophApp> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public NfcManager get() {
    // Nothing is cached here, so every get() yields a new NfcManagerImpl.
    return provideNfcManager(applicationProvider.get());
  }

  public static UtilsModule_ProvideNfcManagerFactory create(Provider<TophApp> applicationProvider) {
    return new UtilsModule_ProvideNfcManagerFactory(applicationProvider);
  }

  /**
   * A null result from the module method is rejected with a NullPointerException carrying the
   * message below.
   */
  public static NfcManager provideNfcManager(TophApp application) {
    return Preconditions.checkNotNull(
        UtilsModule.provideNfcManager(application),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
