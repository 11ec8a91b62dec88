/*
 * Dagger factory for the shared Gson. It has no dependencies, so get() just calls
 * UtilsModule.provideGson, which builds a new Gson on each call.
 */
package com.obmeto.toph.di.modules;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UtilsModule_ProvideGsonFactory implements Factory<Gson> {
  @Override
  public Gson get() {
    return provideGson();
  }

  public static UtilsModule_ProvideGsonFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Gson provideGson() {
    return Preconditions.checkNotNull(
        UtilsModule.provideGson(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The holder class creates the single stateless factory lazily, on the first create() call.
   */
  private static final class InstanceHolder {
    private static final UtilsModule_ProvideGsonFactory INSTANCE = new UtilsModule_ProvideGsonFactory();
  }
}
