/*
 * Dagger factory for GoogleServicesImpl. It holds providers for the Context and Gson constructor
 * arguments; create wraps them, and newInstance calls the constructor directly.
 */
package com.obmeto.toph.manager.gservices;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GoogleServicesImpl_Factory implements Factory<GoogleServicesImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  public GoogleServicesImpl_Factory(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public GoogleServicesImpl get() {
    // Each call fetches the current values from both providers and builds a new instance; nothing
    // is cached.
    return newInstance(contextProvider.get(), gsonProvider.get());
  }

  public static GoogleServicesImpl_Factory create(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {
    return new GoogleServicesImpl_Factory(contextProvider, gsonProvider);
  }

  public static GoogleServicesImpl newInstance(Context context, Gson gson) {
    return new GoogleServicesImpl(context, gson);
  }
}
