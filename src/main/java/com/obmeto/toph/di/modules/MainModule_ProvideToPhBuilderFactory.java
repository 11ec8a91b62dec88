/*
 * Factory that creates ToPhBuilder objects by resolving five providers and handing them, together
 * with the ToPhApi provider itself, to MainModule.provideToPhBuilder. get does the resolving,
 * create wraps the constructor, and the static provideToPhBuilder rejects a null result. No
 * instance is kept, so each get call builds a new ToPhBuilder.
 */
package com.obmeto.toph.di.modules;

import com.google.gson.Gson;
import com.obmeto.toph.api.SignKeyContainer;
import com.obmeto.toph.api.ToPhApi;
import com.obmeto.toph.api.ToPhBuilder;
import com.obmeto.toph.manager.ActivationManager;
import com.obmeto.toph.manager.LocationManager;
import com.obmeto.toph.manager.storage.Repository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainModule_ProvideToPhBuilderFactory implements Factory<ToPhBuilder> {
  /**
   * Never read in this class; it is forwarded as is, so no ToPhApi is requested while the builder
   * is being built.
   */
  private final Provider<ToPhApi> toPhApiProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<ActivationManager> activationManagerProvider;

  private final Provider<SignKeyContainer> signKeyContainerProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<Repository> repositoryProvider;

  public MainModule_ProvideToPhBuilderFactory(
      Provider<ToPhApi> toPhApiProvider,
      Provider<Gson> gsonProvider,
      Provider<ActivationManager> activationManagerProvider,
      Provider<SignKeyContainer> signKeyContainerProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<Repository> repositoryProvider) {
    this.toPhApiProvider = toPhApiProvider;
    this.gsonProvider = gsonProvider;
    this.activationManagerProvider = activationManagerProvider;
    this.signKeyContainerProvider = signKeyContainerProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ToPhBuilder get() {
    // Five providers are resolved here, in parameter order, while toPhApiProvider is passed on
    // unresolved.
    return provideToPhBuilder(
        toPhApiProvider,
        gsonProvider.get(),
        activationManagerProvider.get(),
        signKeyContainerProvider.get(),
        locationManagerProvider.get(),
        repositoryProvider.get());
  }

  public static MainModule_ProvideToPhBuilderFactory create(
      Provider<ToPhApi> toPhApiProvider,
      Provider<Gson> gsonProvider,
      Provider<ActivationManager> activationManagerProvider,
      Provider<SignKeyContainer> signKeyContainerProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<Repository> repositoryProvider) {
    return new MainModule_ProvideToPhBuilderFactory(
        toPhApiProvider,
        gsonProvider,
        activationManagerProvider,
        signKeyContainerProvider,
        locationManagerProvider,
        repositoryProvider);
  }

  /**
   * Takes the ToPhApi provider rather than an instance, unlike the other five arguments, matching
   * MainModule's signature.
   */
  public static ToPhBuilder provideToPhBuilder(
      Provider<ToPhApi> toPhApiProvider,
      Gson gson,
      ActivationManager activationManager,
      SignKeyContainer signKeyContainer,
      LocationManager locationManager,
      Repository repository) {
    // A null from MainModule.provideToPhBuilder raises NullPointerException with this message
    // instead of reaching the caller.
    return Preconditions.checkNotNull(
        MainModule.provideToPhBuilder(
            toPhApiProvider,
            gson,
            activationManager,
            signKeyContainer,
            locationManager,
            repository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
