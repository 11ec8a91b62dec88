/*
 * Dagger factory that builds a new JWE from a Gson taken from the provider on every get() call;
 * newInstance builds one from a given Gson.
 */
package com.obmeto.toph.utils;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JWE_Factory implements Factory<JWE> {
  private final Provider<Gson> gsonProvider;

  public JWE_Factory(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  @Override
  public JWE get() {
    return newInstance(gsonProvider.get());
  }

  public static JWE_Factory create(Provider<Gson> gsonProvider) {
    return new JWE_Factory(gsonProvider);
  }

  public static JWE newInstance(Gson gson) {
    return new JWE(gson);
  }
}
