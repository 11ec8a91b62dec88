/*
 * Provides EnterProviderFragment through the static
 * RegistrationActivityModule.provideEnterProviderFragment, which constructs one with new. A null
 * result would be rejected with a NullPointerException carrying a fixed message.
 */
package com.obmeto.toph.di.modules.activity;

import com.obmeto.toph.flow.registration.EnterProviderFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RegistrationActivityModule_ProvideEnterProviderFragmentFactory
    implements Factory<EnterProviderFragment> {
  @Override
  public EnterProviderFragment get() {
    return provideEnterProviderFragment();
  }

  public static RegistrationActivityModule_ProvideEnterProviderFragmentFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * No caching happens here: every call, get() included, reaches the module method and so yields a
   * newly constructed EnterProviderFragment.
   */
  public static EnterProviderFragment provideEnterProviderFragment() {
    return Preconditions.checkNotNull(RegistrationActivityModule.provideEnterProviderFragment(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final RegistrationActivityModule_ProvideEnterProviderFragmentFactory INSTANCE = new RegistrationActivityModule_ProvideEnterProviderFragmentFactory();
  }
}
