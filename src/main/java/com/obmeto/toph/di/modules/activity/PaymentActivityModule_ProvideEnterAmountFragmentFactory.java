/*
 * Supplies EnterAmountFragment by calling the static
 * PaymentActivityModule.provideEnterAmountFragment and turning a null result into a
 * NullPointerException with a fixed message.
 */
package com.obmeto.toph.di.modules.activity;

import com.obmeto.toph.flow.payment.EnterAmountFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PaymentActivityModule_ProvideEnterAmountFragmentFactory implements Factory<EnterAmountFragment> {
  @Override
  public EnterAmountFragment get() {
    return provideEnterAmountFragment();
  }

  /**
   * The factory holds no state, so one instance from the lazily loaded holder serves every caller.
   */
  public static PaymentActivityModule_ProvideEnterAmountFragmentFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static EnterAmountFragment provideEnterAmountFragment() {
    return Preconditions.checkNotNull(PaymentActivityModule.provideEnterAmountFragment(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final PaymentActivityModule_ProvideEnterAmountFragmentFactory INSTANCE = new PaymentActivityModule_ProvideEnterAmountFragmentFactory();
  }
}
