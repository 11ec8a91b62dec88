/*
 * Supplies the TerminalSdk from PayProcessFragmentModule.provideTerminalSdk and rejects a null
 * result. The factory has no state, so create always returns one shared instance kept in a nested
 * holder class.
 */
package com.obmeto.toph.di.modules.fragments;

import com.mastercard.terminalsdk.TerminalSdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PayProcessFragmentModule_ProvideTerminalSdkFactory
    implements Factory<TerminalSdk> {
  @Override
  public TerminalSdk get() {
    return provideTerminalSdk();
  }

  /**
   * No providers are needed, so every caller gets the same factory object instead of a new one.
   */
  public static PayProcessFragmentModule_ProvideTerminalSdkFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TerminalSdk provideTerminalSdk() {
    return Preconditions.checkNotNull(
        PayProcessFragmentModule.provideTerminalSdk(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The JVM initialises the holder on first access to INSTANCE, which gives lazy, thread-safe
   * creation without explicit locking.
   */
  private static final class InstanceHolder {
    private static final PayProcessFragmentModule_ProvideTerminalSdkFactory INSTANCE =
        new PayProcessFragmentModule_ProvideTerminalSdkFactory();
  }
}
