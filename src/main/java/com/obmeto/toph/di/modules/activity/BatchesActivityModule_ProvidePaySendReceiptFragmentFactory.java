/*
 * Supplies PaySendReceiptFragment through BatchesActivityModule.providePaySendReceiptFragment.
 * get() and the static method share one path, so the null check applies to both.
 */
package com.obmeto.toph.di.modules.activity;

import com.obmeto.toph.flow.payment.PaySendReceiptFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BatchesActivityModule_ProvidePaySendReceiptFragmentFactory implements Factory<PaySendReceiptFragment> {
  @Override
  public PaySendReceiptFragment get() {
    return providePaySendReceiptFragment();
  }

  /**
   * Returns the same holder instance on every call. Sharing works because the factory keeps no
   * fields.
   */
  public static BatchesActivityModule_ProvidePaySendReceiptFragmentFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PaySendReceiptFragment providePaySendReceiptFragment() {
    return Preconditions.checkNotNull(
        BatchesActivityModule.providePaySendReceiptFragment(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final BatchesActivityModule_ProvidePaySendReceiptFragmentFactory INSTANCE = new BatchesActivityModule_ProvidePaySendReceiptFragmentFactory();
  }
}
