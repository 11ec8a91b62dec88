/*
 * Supplies a ToPhPinApi for injection by collecting six dependencies from their providers and
 * passing them to PayPinFragmentModule.provideToPhPinApi. The constructor only stores the
 * providers; nothing is resolved until get is called. Whether each call produces new dependency
 * objects depends on how each provider is scoped. A null result from the module method is rejected
 * with a NullPointerException instead of reaching the injection site.
 */
package com.obmeto.toph.di.modules.fragments;

import com.google.gson.Gson;
import com.obmeto.toph.api.SignKeyContainer;
import com.obmeto.toph.api.pin.ToPhPinApi;
import com.obmeto.toph.manager.storage.Repository;
import com.obmeto.toph.security.AppNonce;
import com.obmeto.toph.security.CryptoApiInstance;
import com.obmeto.toph.utils.JWE;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PayPinFragmentModule_ProvideToPhPinApiFactory
    implements Factory<ToPhPinApi> {
  /**
   * Holds the provider rather than the value, so the repository is looked up at each request and
   * not when the factory is built.
   */
  private final Provider<Repository> repositoryProvider;

  private final Provider<CryptoApiInstance> cryptoApiInstanceProvider;

  private final Provider<SignKeyContainer> signKeyContainerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<AppNonce> appNonceProvider;

  private final Provider<JWE> jweProvider;

  public PayPinFragmentModule_ProvideToPhPinApiFactory(
      Provider<Repository> repositoryProvider,
      Provider<CryptoApiInstance> cryptoApiInstanceProvider,
      Provider<SignKeyContainer> signKeyContainerProvider,
      Provider<Gson> gsonProvider,
      Provider<AppNonce> appNonceProvider,
      Provider<JWE> jweProvider) {
    this.repositoryProvider = repositoryProvider;
    this.cryptoApiInstanceProvider = cryptoApiInstanceProvider;
    this.signKeyContainerProvider = signKeyContainerProvider;
    this.gsonProvider = gsonProvider;
    this.appNonceProvider = appNonceProvider;
    this.jweProvider = jweProvider;
  }

  /**
   * Resolves all six providers at request time, in the module method's parameter order, then
   * builds the API through the null-checked static method below.
   */
  @Override
  public ToPhPinApi get() {
    return provideToPhPinApi(
        repositoryProvider.get(),
        cryptoApiInstanceProvider.get(),
        signKeyContainerProvider.get(),
        gsonProvider.get(),
        appNonceProvider.get(),
        jweProvider.get());
  }

  /**
   * Static entry used when wiring the graph; it only wraps the given providers in a new factory
   * and does no validation or caching of its own.
   */
  public static PayPinFragmentModule_ProvideToPhPinApiFactory create(
      Provider<Repository> repositoryProvider,
      Provider<CryptoApiInstance> cryptoApiInstanceProvider,
      Provider<SignKeyContainer> signKeyContainerProvider,
      Provider<Gson> gsonProvider,
      Provider<AppNonce> appNonceProvider,
      Provider<JWE> jweProvider) {
    return new PayPinFragmentModule_ProvideToPhPinApiFactory(
        repositoryProvider,
        cryptoApiInstanceProvider,
        signKeyContainerProvider,
        gsonProvider,
        appNonceProvider,
        jweProvider);
  }

  /**
   * Can be called directly with already-resolved objects, which skips the providers entirely but
   * still applies the null check.
   */
  public static ToPhPinApi provideToPhPinApi(
      Repository repository,
      CryptoApiInstance cryptoApiInstance,
      SignKeyContainer signKeyContainer,
      Gson gson,
      AppNonce appNonce,
      JWE jwe) {
    // A module method that returns null fails here with this message at injection time, rather
    // than later at the first use of the API.
    return Preconditions.checkNotNull(
        PayPinFragmentModule.provideToPhPinApi(
            repository, cryptoApiInstance, signKeyContainer, gson, appNonce, jwe),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
