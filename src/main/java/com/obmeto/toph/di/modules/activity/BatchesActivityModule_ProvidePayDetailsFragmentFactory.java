/*
 * Supplies HistoryItemFragment instances through BatchesActivityModule.providePayDetailsFragment,
 * so requests for HistoryItemFragment served by this factory end up in that method.
 */
package com.obmeto.toph.di.modules.activity;

import com.obmeto.toph.flow.history.HistoryItemFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BatchesActivityModule_ProvidePayDetailsFragmentFactory implements Factory<HistoryItemFragment> {
  @Override
  public HistoryItemFragment get() {
    return providePayDetailsFragment();
  }

  /**
   * With no fields, one instance can serve every component, so create() returns the holder's
   * singleton rather than allocating.
   */
  public static BatchesActivityModule_ProvidePayDetailsFragmentFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static HistoryItemFragment providePayDetailsFragment() {
    return Preconditions.checkNotNull(
        BatchesActivityModule.providePayDetailsFragment(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final BatchesActivityModule_ProvidePayDetailsFragmentFactory INSTANCE = new BatchesActivityModule_ProvidePayDetailsFragmentFactory();
  }
}
