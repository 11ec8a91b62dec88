/*
 * Supplies PayDoneFragment through BatchesActivityModule.providePayDoneFragment and fails with
 * NullPointerException if that returns null. One stateless factory instance is shared.
 */
package com.obmeto.toph.di.modules.activity;

import com.obmeto.toph.flow.payment.PayDoneFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BatchesActivityModule_ProvidePayDoneFragmentFactory implements Factory<PayDoneFragment> {
  /**
   * Delegates to the static method, which callers can also use directly without a factory; both
   * paths apply the same null check.
   */
  @Override
  public PayDoneFragment get() {
    return providePayDoneFragment();
  }

  public static BatchesActivityModule_ProvidePayDoneFragmentFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PayDoneFragment providePayDoneFragment() {
    return Preconditions.checkNotNull(
        BatchesActivityModule.providePayDoneFragment(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final BatchesActivityModule_ProvidePayDoneFragmentFactory INSTANCE = new BatchesActivityModule_ProvidePayDoneFragmentFactory();
  }
}
