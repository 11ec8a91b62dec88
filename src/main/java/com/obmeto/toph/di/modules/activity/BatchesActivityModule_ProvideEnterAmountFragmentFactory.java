/*
 * Supplies EnterAmountFragment from BatchesActivityModule.provideEnterAmountFragment. create()
 * returns one stateless shared factory, and get() delegates to the static method.
 */
package com.obmeto.toph.di.modules.activity;

import com.obmeto.toph.flow.payment.EnterAmountFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BatchesActivityModule_ProvideEnterAmountFragmentFactory implements Factory<EnterAmountFragment> {
  @Override
  public EnterAmountFragment get() {
    return provideEnterAmountFragment();
  }

  public static BatchesActivityModule_ProvideEnterAmountFragmentFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static EnterAmountFragment provideEnterAmountFragment() {
    // Wrapping the call means a null from the module fails right here with a NullPointerException
    // naming the broken contract, rather than later in the consumer.
    return Preconditions.checkNotNull(
        BatchesActivityModule.provideEnterAmountFragment(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final BatchesActivityModule_ProvideEnterAmountFragmentFactory INSTANCE = new BatchesActivityModule_ProvideEnterAmountFragmentFactory();
  }
}
