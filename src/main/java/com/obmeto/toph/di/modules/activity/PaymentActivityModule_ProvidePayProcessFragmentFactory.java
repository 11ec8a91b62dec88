/*
 * Supplies PayProcessFragment by calling PaymentActivityModule.providePayProcessFragment. get()
 * routes through the static method, so both paths apply the same null check, which throws a
 * NullPointerException.
 */
package com.obmeto.toph.di.modules.activity;

import com.obmeto.toph.flow.payment.PayProcessFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PaymentActivityModule_ProvidePayProcessFragmentFactory implements Factory<PayProcessFragment> {
  @Override
  public PayProcessFragment get() {
    return providePayProcessFragment();
  }

  public static PaymentActivityModule_ProvidePayProcessFragmentFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * A non-null result from the module method passes through unchanged, and no instance is kept
   * between calls.
   */
  public static PayProcessFragment providePayProcessFragment() {
    return Preconditions.checkNotNull(PaymentActivityModule.providePayProcessFragment(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final PaymentActivityModule_ProvidePayProcessFragmentFactory INSTANCE = new PaymentActivityModule_ProvidePayProcessFragmentFactory();
  }
}
