/*
 * Provides PayPinFragment through the static PaymentActivityModule.providePayPinFragment and fails
 * with a NullPointerException if that method returns null.
 */
package com.obmeto.toph.di.modules.activity;

import com.obmeto.toph.flow.payment.PayPinFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PaymentActivityModule_ProvidePayPinFragmentFactory implements Factory<PayPinFragment> {
  @Override
  public PayPinFragment get() {
    return providePayPinFragment();
  }

  /**
   * The same stateless instance is returned on each call; it is built once, when the holder class
   * loads.
   */
  public static PaymentActivityModule_ProvidePayPinFragmentFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Callable without a factory instance; get() routes through here.
   */
  public static PayPinFragment providePayPinFragment() {
    return Preconditions.checkNotNull(PaymentActivityModule.providePayPinFragment(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final PaymentActivityModule_ProvidePayPinFragmentFactory INSTANCE = new PaymentActivityModule_ProvidePayPinFragmentFactory();
  }
}
