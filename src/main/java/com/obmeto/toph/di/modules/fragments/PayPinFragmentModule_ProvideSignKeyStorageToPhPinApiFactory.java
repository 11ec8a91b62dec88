/*
 * Lets Dagger obtain the SignKeyContainer by resolving a Repository from its one stored provider
 * and passing it to the module's static method, with the proxy rejecting a null result.
 */
package com.obmeto.toph.di.modules.fragments;

import com.obmeto.toph.api.SignKeyContainer;
import com.obmeto.toph.manager.storage.Repository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PayPinFragmentModule_ProvideSignKeyStorageToPhPinApiFactory
    implements Factory<SignKeyContainer> {
  private final Provider<Repository> repositoryProvider;

  public PayPinFragmentModule_ProvideSignKeyStorageToPhPinApiFactory(
      Provider<Repository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SignKeyContainer get() {
    // The repository is resolved on every call, and each call builds a new container; this class
    // caches nothing.
    return provideSignKeyStorageToPhPinApi(repositoryProvider.get());
  }

  public static PayPinFragmentModule_ProvideSignKeyStorageToPhPinApiFactory create(Provider<Repository> repositoryProvider) {
    return new PayPinFragmentModule_ProvideSignKeyStorageToPhPinApiFactory(repositoryProvider);
  }

  /** Proxies {@link PayPinFragmentModule#provideSignKeyStorageToPhPinApi}. */
  public static SignKeyContainer provideSignKeyStorageToPhPinApi(Repository repository) {
    // checkNotNull throws NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(PayPinFragmentModule.provideSignKeyStorageToPhPinApi(repository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
