/*
 * Supplies PayPinFragment objects to Dagger: get() and the static providePayPinFragment both call
 * ExternalPaymentActivityModule.providePayPinFragment and pass its result through a null check,
 * while create() always returns the one factory object held by InstanceHolder.
 */
package com.obmeto.toph.di.modules.activity;

import com.obmeto.toph.flow.payment.PayPinFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ExternalPaymentActivityModule_ProvidePayPinFragmentFactory implements Factory<PayPinFragment> {
  @Override
  public PayPinFragment get() {
    return providePayPinFragment();
  }

  public static ExternalPaymentActivityModule_ProvidePayPinFragmentFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PayPinFragment providePayPinFragment() {
    // checkNotNull throws NullPointerException with this message when the module method returns
    // null, so a caller never receives null from here.
    return Preconditions.checkNotNull(ExternalPaymentActivityModule.providePayPinFragment(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final ExternalPaymentActivityModule_ProvidePayPinFragmentFactory INSTANCE = new ExternalPaymentActivityModule_ProvidePayPinFragmentFactory();
  }
}
