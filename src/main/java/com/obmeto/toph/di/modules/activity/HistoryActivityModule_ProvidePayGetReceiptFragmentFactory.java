/*
 * Serves PayGetReceiptFragment to Dagger by forwarding get() to a static method that calls
 * HistoryActivityModule.providePayGetReceiptFragment and rejects a null result.
 */
package com.obmeto.toph.di.modules.activity;

import com.obmeto.toph.flow.payment.PayGetReceiptFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HistoryActivityModule_ProvidePayGetReceiptFragmentFactory implements Factory<PayGetReceiptFragment> {
  @Override
  public PayGetReceiptFragment get() {
    return providePayGetReceiptFragment();
  }

  public static HistoryActivityModule_ProvidePayGetReceiptFragmentFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PayGetReceiptFragment providePayGetReceiptFragment() {
    // The module's new PayGetReceiptFragment() call cannot produce null, so this returns a fresh
    // fragment on every call rather than throwing.
    return Preconditions.checkNotNull(HistoryActivityModule.providePayGetReceiptFragment(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    /**
     * Created when InstanceHolder is first loaded, which happens on the first create() call.
     */
    private static final HistoryActivityModule_ProvidePayGetReceiptFragmentFactory INSTANCE = new HistoryActivityModule_ProvidePayGetReceiptFragmentFactory();
  }
}
