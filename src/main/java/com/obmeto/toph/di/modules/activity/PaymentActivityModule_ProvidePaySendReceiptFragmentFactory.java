/*
 * Provides PaySendReceiptFragment by delegating to the static
 * PaymentActivityModule.providePaySendReceiptFragment and throwing a NullPointerException with a
 * fixed message when that returns null.
 */
package com.obmeto.toph.di.modules.activity;

import com.obmeto.toph.flow.payment.PaySendReceiptFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PaymentActivityModule_ProvidePaySendReceiptFragmentFactory implements Factory<PaySendReceiptFragment> {
  @Override
  public PaySendReceiptFragment get() {
    return providePaySendReceiptFragment();
  }

  /**
   * Java loads InstanceHolder only on first use, so the single factory object is created on the
   * first create() call and reused after that.
   */
  public static PaymentActivityModule_ProvidePaySendReceiptFragmentFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PaySendReceiptFragment providePaySendReceiptFragment() {
    return Preconditions.checkNotNull(PaymentActivityModule.providePaySendReceiptFragment(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final PaymentActivityModule_ProvidePaySendReceiptFragmentFactory INSTANCE = new PaymentActivityModule_ProvidePaySendReceiptFragmentFactory();
  }
}
