/*
 * Supplies PayGetReceiptFragment from BatchesActivityModule.providePayGetReceiptFragment. The
 * factory has no dependencies, so a single lazily created instance serves all callers.
 */
package com.obmeto.toph.di.modules.activity;

import com.obmeto.toph.flow.payment.PayGetReceiptFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BatchesActivityModule_ProvidePayGetReceiptFragmentFactory implements Factory<PayGetReceiptFragment> {
  @Override
  public PayGetReceiptFragment get() {
    return providePayGetReceiptFragment();
  }

  public static BatchesActivityModule_ProvidePayGetReceiptFragmentFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * This is the static entry point used by get(). It applies the non-null rule, so a null from the
   * module surfaces as a NullPointerException with this message.
   */
  public static PayGetReceiptFragment providePayGetReceiptFragment() {
    return Preconditions.checkNotNull(
        BatchesActivityModule.providePayGetReceiptFragment(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final BatchesActivityModule_ProvidePayGetReceiptFragmentFactory INSTANCE = new BatchesActivityModule_ProvidePayGetReceiptFragmentFactory();
  }
}
