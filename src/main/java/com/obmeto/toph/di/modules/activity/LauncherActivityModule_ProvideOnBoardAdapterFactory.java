/*
 * Dagger factory for the launcher's OnBoardAdapter. It holds no state, so create always returns
 * the same shared instance, while each get returns whatever the module's static method builds.
 */
package com.obmeto.toph.di.modules.activity;

import com.obmeto.toph.flow.launcher.adapters.OnBoardAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LauncherActivityModule_ProvideOnBoardAdapterFactory implements Factory<OnBoardAdapter> {
  @Override
  public OnBoardAdapter get() {
    return provideOnBoardAdapter();
  }

  public static LauncherActivityModule_ProvideOnBoardAdapterFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OnBoardAdapter provideOnBoardAdapter() {
    // Turns a null result from the module into an immediate NullPointerException with this
    // message.
    return Preconditions.checkNotNull(LauncherActivityModule.provideOnBoardAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final LauncherActivityModule_ProvideOnBoardAdapterFactory INSTANCE = new LauncherActivityModule_ProvideOnBoardAdapterFactory();
  }
}
