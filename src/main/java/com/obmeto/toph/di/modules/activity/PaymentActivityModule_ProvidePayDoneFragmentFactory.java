/*
 * Provides PayDoneFragment by calling the static PaymentActivityModule.providePayDoneFragment. A
 * null from that method ends in a NullPointerException instead of reaching an injection point.
 */
package com.obmeto.toph.di.modules.activity;

import com.obmeto.toph.flow.payment.PayDoneFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PaymentActivityModule_ProvidePayDoneFragmentFactory implements Factory<PayDoneFragment> {
  @Override
  public PayDoneFragment get() {
    return providePayDoneFragment();
  }

  public static PaymentActivityModule_ProvidePayDoneFragmentFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Nothing is cached here, so each call, including every get(), reaches the module method again.
   */
  public static PayDoneFragment providePayDoneFragment() {
    return Preconditions.checkNotNull(PaymentActivityModule.providePayDoneFragment(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final PaymentActivityModule_ProvidePayDoneFragmentFactory INSTANCE = new PaymentActivityModule_ProvidePayDoneFragmentFactory();
  }
}
