/*
 * Dagger factory that builds a LauncherActivityPresenter from six providers, one per constructor
 * argument. The constructor or create stores the providers. Each get call then pulls a value from
 * every provider in argument order and hands them to the static provide method. That method
 * delegates to LauncherActivityModule and rejects a null result. The factory itself makes a new
 * presenter on every get, so any reuse implied by the module's activity scope happens outside this
 * class.
 */
package com.obmeto.toph.di.modules.activity;

import com.obmeto.toph.api.ToPhBuilder;
import com.obmeto.toph.flow.launcher.LauncherActivity;
import com.obmeto.toph.flow.launcher.LauncherActivityPresenter;
import com.obmeto.toph.manager.ActivationManager;
import com.obmeto.toph.manager.gservices.GoogleServicesImpl;
import com.obmeto.toph.manager.storage.Repository;
import com.obmeto.toph.security.CryptoApiInstance;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LauncherActivityModule_ProvideLauncherActivityPresenterInjectorFactory implements Factory<LauncherActivityPresenter> {
  /**
   * Providers are held rather than their values, so each dependency is resolved at the moment get
   * runs, not when the factory is built.
   */
  private final Provider<LauncherActivity> launcherActivityProvider;

  private final Provider<GoogleServicesImpl> googleServicesProvider;

  private final Provider<ActivationManager> activationManagerProvider;

  private final Provider<ToPhBuilder> toPhBuilderProvider;

  private final Provider<Repository> repositoryProvider;

  private final Provider<CryptoApiInstance> cryptoApiInstanceProvider;

  public LauncherActivityModule_ProvideLauncherActivityPresenterInjectorFactory(
      Provider<LauncherActivity> launcherActivityProvider,
      Provider<GoogleServicesImpl> googleServicesProvider,
      Provider<ActivationManager> activationManagerProvider,
      Provider<ToPhBuilder> toPhBuilderProvider,
      Provider<Repository> repositoryProvider,
      Provider<CryptoApiInstance> cryptoApiInstanceProvider) {
    this.launcherActivityProvider = launcherActivityProvider;
    this.googleServicesProvider = googleServicesProvider;
    this.activationManagerProvider = activationManagerProvider;
    this.toPhBuilderProvider = toPhBuilderProvider;
    this.repositoryProvider = repositoryProvider;
    this.cryptoApiInstanceProvider = cryptoApiInstanceProvider;
  }

  @Override
  public LauncherActivityPresenter get() {
    // The six provider lookups run left to right. If any lookup throws, the later lookups and the
    // presenter constructor never run.
    return provideLauncherActivityPresenterInjector(launcherActivityProvider.get(), googleServicesProvider.get(), activationManagerProvider.get(), toPhBuilderProvider.get(), repositoryProvider.get(), cryptoApiInstanceProvider.get());
  }

  /**
   * Static counterpart of the constructor. It allocates a new factory on every call, unlike the
   * no-argument factories that share one instance.
   */
  public static LauncherActivityModule_ProvideLauncherActivityPresenterInjectorFactory create(
      Provider<LauncherActivity> launcherActivityProvider,
      Provider<GoogleServicesImpl> googleServicesProvider,
      Provider<ActivationManager> activationManagerProvider,
      Provider<ToPhBuilder> toPhBuilderProvider,
      Provider<Repository> repositoryProvider,
      Provider<CryptoApiInstance> cryptoApiInstanceProvider) {
    return new LauncherActivityModule_ProvideLauncherActivityPresenterInjectorFactory(launcherActivityProvider, googleServicesProvider, activationManagerProvider, toPhBuilderProvider, repositoryProvider, cryptoApiInstanceProvider);
  }

  /**
   * Lets a caller that already holds all six values build the presenter without a factory. It
   * throws a NullPointerException with the given message if the module returns null.
   */
  public static LauncherActivityPresenter provideLauncherActivityPresenterInjector(LauncherActivity activity, GoogleServicesImpl googleServices, ActivationManager activationManager, ToPhBuilder builder, Repository repository, CryptoApiInstance cryptoApiInstance) {
    return Preconditions.checkNotNull(LauncherActivityModule.provideLauncherActivityPresenterInjector(activity, googleServices, activationManager, builder, repository, cryptoApiInstance), "Cannot return null from a non-@Nullable @Provides method");
  }
}
