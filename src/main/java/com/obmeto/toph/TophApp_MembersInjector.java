package com.obmeto.toph;

import com.obmeto.toph.manager.LocationManager;

import dagger.MembersInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class TophApp_MembersInjector implements MembersInjector<TophApp> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<LocationManager> locationManagerProvider;

  public TophApp_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<LocationManager> locationManagerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.locationManagerProvider = locationManagerProvider;
  }

  public static MembersInjector<TophApp> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<LocationManager> locationManagerProvider) {
    return new TophApp_MembersInjector(androidInjectorProvider, locationManagerProvider);
  }

  @Override
  public void injectMembers(TophApp instance) {
    // The base class's android injector is set first, then the location manager.
    DaggerApplication_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    // get() is called on every injection, so instance sharing depends on how the provider is
    // scoped.
    injectLocationManager(instance, locationManagerProvider.get());
  }

  public static void injectLocationManager(TophApp instance, LocationManager locationManager) {
    // This assigns the field directly, so locationManager must stay non-private and reachable from
    // this package.
    instance.locationManager = locationManager;
  }
}
