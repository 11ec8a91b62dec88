/*
 * Dagger factory that builds LauncherActivityPresenter from six providers. get() takes one value
 * from each provider in constructor order and passes them to newInstance, so every call creates a
 * new presenter. Any scoping or caching comes from whatever wraps this factory, not from the
 * factory itself. create gives the same result as the constructor. newInstance lets code that
 * already holds the dependencies skip the providers.
 */
package com.obmeto.toph.flow.launcher;

import com.obmeto.toph.api.ToPhBuilder;
import com.obmeto.toph.manager.ActivationManager;
import com.obmeto.toph.manager.gservices.GoogleServices;
import com.obmeto.toph.manager.storage.Repository;
import com.obmeto.toph.security.CryptoApiInstance;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds providers rather than values, so each dependency is resolved per get() call, not when the
 * factory is built.
 */
public final class LauncherActivityPresenter_Factory implements Factory<LauncherActivityPresenter> {
  private final Provider<LauncherActivity> launcherActivityProvider;
  private final Provider<GoogleServices> googleServicesProvider;
  private final Provider<ActivationManager> activationManagerProvider;
  private final Provider<ToPhBuilder> toPhBuilderProvider;
  private final Provider<Repository> repositoryProvider;
  private final Provider<CryptoApiInstance> cryptoApiInstanceProvider;

  public LauncherActivityPresenter_Factory(
      Provider<LauncherActivity> launcherActivityProvider,
      Provider<GoogleServices> googleServicesProvider,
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
    // Whether each get() returns a shared or a new dependency depends on how that type is bound,
    // not on this method.
    return newInstance(launcherActivityProvider.get(), googleServicesProvider.get(),
        activationManagerProvider.get(), toPhBuilderProvider.get(), repositoryProvider.get(),
        cryptoApiInstanceProvider.get());
  }

  public static LauncherActivityPresenter_Factory create(
      Provider<LauncherActivity> launcherActivityProvider,
      Provider<GoogleServices> googleServicesProvider,
      Provider<ActivationManager> activationManagerProvider,
      Provider<ToPhBuilder> toPhBuilderProvider,
      Provider<Repository> repositoryProvider,
      Provider<CryptoApiInstance> cryptoApiInstanceProvider) {
    // Only wraps the providers; no dependency is resolved until get() is called.
    return new LauncherActivityPresenter_Factory(launcherActivityProvider, googleServicesProvider, 
        activationManagerProvider, toPhBuilderProvider, repositoryProvider, 
        cryptoApiInstanceProvider);
  }

  /**
   * Takes the dependencies in the presenter constructor's parameter order; swapping same-typed
   * arguments here would not be caught by the compiler.
   */
  public static LauncherActivityPresenter newInstance(LauncherActivity view,
      GoogleServices googleServices, ActivationManager activationManager, ToPhBuilder toPhBuilder,
      Repository repository, CryptoApiInstance cryptoApiInstance) {
    return new LauncherActivityPresenter(view, googleServices, activationManager, toPhBuilder,
        repository, cryptoApiInstance);
  }
}
