/*
 * Factory for the "NewInstance" AppCodeFragment binding. It has no dependencies, so create() hands
 * back one shared factory, while each get() calls the module method to build a fresh fragment and
 * fails on null.
 */
package com.obmeto.toph.di.modules.activity;

import com.obmeto.toph.flow.appcode.AppCodeFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppCodeActivityModule_ProvideAppCodeFragmentFactory implements Factory<AppCodeFragment> {
  @Override
  public AppCodeFragment get() {
    return provideAppCodeFragment();
  }

  public static AppCodeActivityModule_ProvideAppCodeFragmentFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /** Proxies {@link AppCodeActivityModule#provideAppCodeFragment()}. */
  public static AppCodeFragment provideAppCodeFragment() {
    return
        Preconditions.checkNotNull(
            AppCodeActivityModule.provideAppCodeFragment(),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The nested holder delays creating the shared factory until create() first reads INSTANCE, and
   * it relies on class initialization running only once.
   */
  private static final class InstanceHolder {
    private static final AppCodeActivityModule_ProvideAppCodeFragmentFactory INSTANCE = new AppCodeActivityModule_ProvideAppCodeFragmentFactory();
  }
}
