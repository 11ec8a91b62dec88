/*
 * Dagger factory for LocationManager: get() takes the TophApp from its provider and passes it to
 * UtilsModule.provideLocationManager, which builds a LocationManagerImpl around it.
 */
package com.obmeto.toph.di.modules;

import com.obmeto.toph.TophApp;
import com.obmeto.toph.manager.LocationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UtilsModule_ProvideLocationManagerFactory implements Factory<LocationManager> {
  private final Provider<TophApp> applicationProvider;

  public UtilsModule_ProvideLocationManagerFactory(Provider<TophApp> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public LocationManager get() {
    // Each call builds a new manager, because this factory keeps no instance of its own.
    return provideLocationManager(applicationProvider.get());
  }

  public static UtilsModule_ProvideLocationManagerFactory create(
      Provider<TophApp> applicationProvider) {
    return new UtilsModule_ProvideLocationManagerFactory(applicationProvider);
  }

  /**
   * Throws a NullPointerException with the message below if the module method returns null.
   */
  public static LocationManager provideLocationManager(TophApp application) {
    return Preconditions.checkNotNull(
        UtilsModule.provideLocationManager(application),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
