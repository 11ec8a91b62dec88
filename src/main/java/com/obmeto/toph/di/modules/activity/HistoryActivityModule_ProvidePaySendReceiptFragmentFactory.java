/*
 * Dagger factory that returns the PaySendReceiptFragment made by the static HistoryActivityModule
 * method. It keeps no fields, which lets one shared instance stand in for every request.
 */
package com.obmeto.toph.di.modules.activity;

import com.obmeto.toph.flow.payment.PaySendReceiptFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HistoryActivityModule_ProvidePaySendReceiptFragmentFactory implements Factory<PaySendReceiptFragment> {
  @Override
  public PaySendReceiptFragment get() {
    return providePaySendReceiptFragment();
  }

  public static HistoryActivityModule_ProvidePaySendReceiptFragmentFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PaySendReceiptFragment providePaySendReceiptFragment() {
    // A null result from the module stops here with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(HistoryActivityModule.providePaySendReceiptFragment(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The shared instance is built lazily when create first touches this holder.
   */
  private static final class InstanceHolder {
    private static final HistoryActivityModule_ProvidePaySendReceiptFragmentFactory INSTANCE = new HistoryActivityModule_ProvidePaySendReceiptFragmentFactory();
  }
}
