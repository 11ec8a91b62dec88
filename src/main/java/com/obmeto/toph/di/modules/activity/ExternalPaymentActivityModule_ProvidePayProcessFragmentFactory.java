/*
 * Wraps ExternalPaymentActivityModule.providePayProcessFragment as a Dagger Factory for
 * PayProcessFragment, so the graph can obtain instances through get() or by calling the static
 * method directly; both routes share the same null check.
 */
package com.obmeto.toph.di.modules.activity;

import com.obmeto.toph.flow.payment.PayProcessFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ExternalPaymentActivityModule_ProvidePayProcessFragmentFactory implements Factory<PayProcessFragment> {
  @Override
  public PayProcessFragment get() {
    return providePayProcessFragment();
  }

  /**
   * The JVM initializes InstanceHolder on first use, so the shared factory is built lazily and
   * exactly once without explicit locking.
   */
  public static ExternalPaymentActivityModule_ProvidePayProcessFragmentFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PayProcessFragment providePayProcessFragment() {
    return Preconditions.checkNotNull(ExternalPaymentActivityModule.providePayProcessFragment(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final ExternalPaymentActivityModule_ProvidePayProcessFragmentFactory INSTANCE = new ExternalPaymentActivityModule_ProvidePayProcessFragmentFactory();
  }
}
