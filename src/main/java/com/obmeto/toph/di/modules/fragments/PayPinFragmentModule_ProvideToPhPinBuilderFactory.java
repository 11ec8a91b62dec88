/*
 * Supplies a ToPhPinBuilder by resolving a ToPhPinApi, SignKeyContainer, Repository and Gson, then
 * passing them to PayPinFragmentModule.provideToPhPinBuilder. The ToPhPinApi comes through its own
 * provider, so this factory depends on whatever binding supplies that API. Providers are stored at
 * construction and only read in get. A null builder from the module is turned into a
 * NullPointerException.
 */
package com.obmeto.toph.di.modules.fragments;

import com.google.gson.Gson;
import com.obmeto.toph.api.SignKeyContainer;
import com.obmeto.toph.api.pin.ToPhPinApi;
import com.obmeto.toph.api.pin.ToPhPinBuilder;
import com.obmeto.toph.manager.storage.Repository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PayPinFragmentModule_ProvideToPhPinBuilderFactory
    implements Factory<ToPhPinBuilder> {
  /**
   * The API dependency is itself injected here; it is not built by this factory.
   */
  private final Provider<ToPhPinApi> toPhPinApiProvider;

  private final Provider<SignKeyContainer> signKeyContainerProvider;

  private final Provider<Repository> repositoryProvider;

  private final Provider<Gson> gsonProvider;

  public PayPinFragmentModule_ProvideToPhPinBuilderFactory(
      Provider<ToPhPinApi> toPhPinApiProvider,
      Provider<SignKeyContainer> signKeyContainerProvider,
      Provider<Repository> repositoryProvider,
      Provider<Gson> gsonProvider) {
    this.toPhPinApiProvider = toPhPinApiProvider;
    this.signKeyContainerProvider = signKeyContainerProvider;
    this.repositoryProvider = repositoryProvider;
    this.gsonProvider = gsonProvider;
  }

  /**
   * Reads each provider once per request and forwards the values unchanged to the null-checked
   * static method.
   */
  @Override
  public ToPhPinBuilder get() {
    return provideToPhPinBuilder(
        toPhPinApiProvider.get(),
        signKeyContainerProvider.get(),
        repositoryProvider.get(),
        gsonProvider.get());
  }

  /**
   * Wraps the four providers in a new factory without touching them, so building the graph does
   * not trigger their creation.
   */
  public static PayPinFragmentModule_ProvideToPhPinBuilderFactory create(
      Provider<ToPhPinApi> toPhPinApiProvider,
      Provider<SignKeyContainer> signKeyContainerProvider,
      Provider<Repository> repositoryProvider,
      Provider<Gson> gsonProvider) {
    return new PayPinFragmentModule_ProvideToPhPinBuilderFactory(
        toPhPinApiProvider, signKeyContainerProvider, repositoryProvider, gsonProvider);
  }

  public static ToPhPinBuilder provideToPhPinBuilder(
      ToPhPinApi toPhPinApi,
      SignKeyContainer signKeyContainer,
      Repository repository,
      Gson gson) {
    // Rejects a null return from the module method with this message, so callers can rely on a
    // non-null builder.
    return Preconditions.checkNotNull(
        PayPinFragmentModule.provideToPhPinBuilder(
            toPhPinApi, signKeyContainer, repository, gson),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
