/*
 * Supplies PaySignatureFragment from the static PaymentActivityModule.providePaySignatureFragment,
 * rejecting a null result with a NullPointerException so no injection point receives null.
 */
package com.obmeto.toph.di.modules.activity;

import com.obmeto.toph.flow.payment.PaySignatureFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PaymentActivityModule_ProvidePaySignatureFragmentFactory implements Factory<PaySignatureFragment> {
  @Override
  public PaySignatureFragment get() {
    return providePaySignatureFragment();
  }

  public static PaymentActivityModule_ProvidePaySignatureFragmentFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Both get() and direct static callers go through this one null check. The result is not cached,
   * so each call asks the module again.
   */
  public static PaySignatureFragment providePaySignatureFragment() {
    return Preconditions.checkNotNull(PaymentActivityModule.providePaySignatureFragment(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final PaymentActivityModule_ProvidePaySignatureFragmentFactory INSTANCE = new PaymentActivityModule_ProvidePaySignatureFragmentFactory();
  }
}
