/*
 * Dagger factory for ToPhApi: it holds one provider per dependency, and get() resolves all six and
 * forwards them to UtilsModule.provideToPhApi, which delegates to ToPhApi.Factory.getInstance. The
 * module method is unscoped, and this class does no caching, so each get() calls the module again.
 */
package com.obmeto.toph.di.modules;

import com.google.gson.Gson;
import com.obmeto.toph.api.SignKeyContainer;
import com.obmeto.toph.api.ToPhApi;
import com.obmeto.toph.manager.ActivationManager;
import com.obmeto.toph.manager.storage.Repository;
import com.obmeto.toph.security.AppNonce;
import com.obmeto.toph.security.CryptoApiInstance;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UtilsModule_ProvideToPhApiFactory implements Factory<ToPhApi> {
  private final Provider<Repository> repositoryProvider;

  private final Provider<CryptoApiInstance> cryptoApiInstanceProvider;

  private final Provider<ActivationManager> activationManagerProvider;

  private final Provider<SignKeyContainer> signKeyContainerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<AppNonce> appNonceProvider;

  /**
   * The providers are stored unresolved; nothing is fetched until get().
   */
  public UtilsModule_ProvideToPhApiFactory(
      Provider<Repository> repositoryProvider,
      Provider<CryptoApiInstance> cryptoApiInstanceProvider,
      Provider<ActivationManager> activationManagerProvider,
      Provider<SignKeyContainer> signKeyContainerProvider,
      Provider<Gson> gsonProvider,
      Provider<AppNonce> appNonceProvider) {
    this.repositoryProvider = repositoryProvider;
    this.cryptoApiInstanceProvider = cryptoApiInstanceProvider;
    this.activationManagerProvider = activationManagerProvider;
    this.signKeyContainerProvider = signKeyContainerProvider;
    this.gsonProvider = gsonProvider;
    this.appNonceProvider = appNonceProvider;
  }

  @Override
  public ToPhApi get() {
    // The six providers are queried in argument order: repository, crypto API, activation manager,
    // key container, Gson, nonce. A provider that builds its object on demand therefore runs in
    // that order.
    return provideToPhApi(
        repositoryProvider.get(),
        cryptoApiInstanceProvider.get(),
        activationManagerProvider.get(),
        signKeyContainerProvider.get(),
        gsonProvider.get(),
        appNonceProvider.get());
  }

  /**
   * Same as the constructor, taking the providers in the same order.
   */
  public static UtilsModule_ProvideToPhApiFactory create(
      Provider<Repository> repositoryProvider,
      Provider<CryptoApiInstance> cryptoApiInstanceProvider,
      Provider<ActivationManager> activationManagerProvider,
      Provider<SignKeyContainer> signKeyContainerProvider,
      Provider<Gson> gsonProvider,
      Provider<AppNonce> appNonceProvider) {
    return new UtilsModule_ProvideToPhApiFactory(
        repositoryProvider,
        cryptoApiInstanceProvider,
        activationManagerProvider,
        signKeyContainerProvider,
        gsonProvider,
        appNonceProvider);
  }

  /**
   * Static path that skips the providers: callers pass resolved objects, and a null return from
   * the module method raises a NullPointerException with the message below.
   */
  public static ToPhApi provideToPhApi(
      Repository repository,
      CryptoApiInstance mCryptoApi,
      ActivationManager activationManager,
      SignKeyContainer mSignKeyStorage,
      Gson gson,
      AppNonce appNonce) {
    return Preconditions.checkNotNull(
        UtilsModule.provideToPhApi(
            repository,
            mCryptoApi,
            activationManager,
            mSignKeyStorage,
            gson,
            appNonce),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
