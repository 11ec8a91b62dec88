/*
 * Dagger members injector for TophApp: it holds two providers and, on each injectMembers call,
 * takes one value from each and writes it into the application instance.
 */
package com.obmeto.toph;

import app.safety.rx.AppServices;

import dagger.MembersInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class TophApp_MembersInjector implements MembersInjector<TophApp> {
  /**
   * get is called on each provider once per injectMembers call, not at construction.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<AppServices> serviceProviderProvider;

  public TophApp_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AppServices> serviceProviderProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.serviceProviderProvider = serviceProviderProvider;
  }

  /**
   * Static factory taking the same providers as the constructor.
   */
  public static MembersInjector<TophApp> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<AppServices> serviceProviderProvider) {
    return new TophApp_MembersInjector(androidInjectorProvider, serviceProviderProvider);
  }

  @Override
  public void injectMembers(TophApp instance) {
    // The base class's android injector is set first, then the app services.
    DaggerApplication_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectServiceProvider(instance, serviceProviderProvider.get());
  }

  /**
   * Static, so the field can be set without a TophApp_MembersInjector instance.
   */
  public static void injectServiceProvider(TophApp instance, AppServices serviceProvider) {
    // This assigns the field directly, so serviceProvider must stay non-private and reachable from
    // this package.
    instance.serviceProvider = serviceProvider;
  }
}
