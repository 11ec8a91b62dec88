/*
 * Supplies ChoiceProviderFragment by calling the static
 * RegistrationActivityModule.provideChoiceProviderFragment, which constructs a new fragment. A
 * null result would throw a NullPointerException with a fixed message.
 */
package com.obmeto.toph.di.modules.activity;

import com.obmeto.toph.flow.registration.ChoiceProviderFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RegistrationActivityModule_ProvideChoiceProviderFragmentFactory
    implements Factory<ChoiceProviderFragment> {
  @Override
  public ChoiceProviderFragment get() {
    return provideChoiceProviderFragment();
  }

  public static RegistrationActivityModule_ProvideChoiceProviderFragmentFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Each call builds a fresh fragment, since the module method uses new and nothing here caches
   * it.
   */
  public static ChoiceProviderFragment provideChoiceProviderFragment() {
    return Preconditions.checkNotNull(RegistrationActivityModule.provideChoiceProviderFragment(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final RegistrationActivityModule_ProvideChoiceProviderFragmentFactory INSTANCE = new RegistrationActivityModule_ProvideChoiceProviderFragmentFactory();
  }
}
