/*
 * Dagger factory for the SignKeyContainer bound under @Named("ToPhApi"). get() takes a Repository
 * from its provider and passes it to UtilsModule.provideSignKeyStorageToPhApi, which wraps it in a
 * new SignKeyContainer. The qualifier lives only on the module method; this class carries none.
 */
package com.obmeto.toph.di.modules;

import com.obmeto.toph.api.SignKeyContainer;
import com.obmeto.toph.manager.storage.Repository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UtilsModule_ProvideSignKeyStorageToPhApiFactory
    implements Factory<SignKeyContainer> {
  private final Provider<Repository> repositoryProvider;

  public UtilsModule_ProvideSignKeyStorageToPhApiFactory(
      Provider<Repository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SignKeyContainer get() {
    return provideSignKeyStorageToPhApi(repositoryProvider.get());
  }

  public static UtilsModule_ProvideSignKeyStorageToPhApiFactory create(
      Provider<Repository> repositoryProvider) {
    return new UtilsModule_ProvideSignKeyStorageToPhApiFactory(repositoryProvider);
  }

  /**
   * A null from the module method becomes a NullPointerException with the message below.
   */
  public static SignKeyContainer provideSignKeyStorageToPhApi(Repository repository) {
    return Preconditions.checkNotNull(
        UtilsModule.provideSignKeyStorageToPhApi(repository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
