/*
 * Supplies PayGetReceiptFragment by delegating to
 * PaymentActivityModule.providePayGetReceiptFragment. get() and the static method share one path,
 * and a null result is rejected with a NullPointerException.
 */
package com.obmeto.toph.di.modules.activity;

import com.obmeto.toph.flow.payment.PayGetReceiptFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PaymentActivityModule_ProvidePayGetReceiptFragmentFactory implements Factory<PayGetReceiptFragment> {
  @Override
  public PayGetReceiptFragment get() {
    return providePayGetReceiptFragment();
  }

  /**
   * Returns the single instance created when InstanceHolder is first loaded, which defers
   * construction until the first create() call.
   */
  public static PaymentActivityModule_ProvidePayGetReceiptFragmentFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PayGetReceiptFragment providePayGetReceiptFragment() {
    return Preconditions.checkNotNull(PaymentActivityModule.providePayGetReceiptFragment(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final PaymentActivityModule_ProvidePayGetReceiptFragmentFactory INSTANCE = new PaymentActivityModule_ProvidePayGetReceiptFragmentFactory();
  }
}
