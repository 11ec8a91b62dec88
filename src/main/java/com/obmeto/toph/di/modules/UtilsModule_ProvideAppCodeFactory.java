/*
 * Dagger factory for AppCode: get() pulls an ActivationManager and a Repository from the stored
 * providers and passes them to UtilsModule.provideAppCode. It caches nothing itself, so each get()
 * runs the module method again; any singleton behavior must come from whatever holds this factory.
 */
package com.obmeto.toph.di.modules;

import com.obmeto.toph.manager.ActivationManager;
import com.obmeto.toph.manager.storage.Repository;
import com.obmeto.toph.security.AppCode;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UtilsModule_ProvideAppCodeFactory implements Factory<AppCode> {
  private final Provider<ActivationManager> activationManagerProvider;

  private final Provider<Repository> repositoryProvider;

  public UtilsModule_ProvideAppCodeFactory(
      Provider<ActivationManager> activationManagerProvider, Provider<Repository> repositoryProvider) {
    this.activationManagerProvider = activationManagerProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AppCode get() {
    return provideAppCode(activationManagerProvider.get(), repositoryProvider.get());
  }

  public static UtilsModule_ProvideAppCodeFactory create(
      Provider<ActivationManager> activationManagerProvider, Provider<Repository> repositoryProvider) {
    return new UtilsModule_ProvideAppCodeFactory(activationManagerProvider, repositoryProvider);
  }

  /**
   * Static path to the same module call; Preconditions.checkNotNull throws a NullPointerException
   * with the given message if the module method returns null.
   */
  public static AppCode provideAppCode(
      ActivationManager activationManager, Repository repository) {
    return Preconditions.checkNotNull(
        UtilsModule.provideAppCode(activationManager, repository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
