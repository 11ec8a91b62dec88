/*
 * Supplies PayProcessFragment in the batches graph by calling
 * BatchesActivityModule.providePayProcessFragment and rejecting null. create() returns one shared
 * stateless instance.
 */
package com.obmeto.toph.di.modules.activity;

import com.obmeto.toph.flow.payment.PayProcessFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BatchesActivityModule_ProvidePayProcessFragmentFactory implements Factory<PayProcessFragment> {
  @Override
  public PayProcessFragment get() {
    return providePayProcessFragment();
  }

  public static BatchesActivityModule_ProvidePayProcessFragmentFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PayProcessFragment providePayProcessFragment() {
    return Preconditions.checkNotNull(
        BatchesActivityModule.providePayProcessFragment(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The nested class defers building INSTANCE until create() first reads it, and class
   * initialization makes that single construction thread-safe.
   */
  private static final class InstanceHolder {
    private static final BatchesActivityModule_ProvidePayProcessFragmentFactory INSTANCE = new BatchesActivityModule_ProvidePayProcessFragmentFactory();
  }
}
