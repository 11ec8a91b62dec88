/*
 * Supplies HistoryItemAdapter, which needs no dependencies, by calling
 * BatchesActivityModule.provideHistoryItemAdapter each time get() runs and checking that the
 * result is non-null.
 */
package com.obmeto.toph.di.modules.activity;

import com.obmeto.toph.flow.history.adapters.HistoryItemAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BatchesActivityModule_ProvideHistoryItemAdapterFactory implements Factory<HistoryItemAdapter> {
  @Override
  public HistoryItemAdapter get() {
    return provideHistoryItemAdapter();
  }

  public static BatchesActivityModule_ProvideHistoryItemAdapterFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static HistoryItemAdapter provideHistoryItemAdapter() {
    return Preconditions.checkNotNull(
        BatchesActivityModule.provideHistoryItemAdapter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Loaded on first use of create(), so the single factory instance is only built if some graph
   * asks for it.
   */
  private static final class InstanceHolder {
    private static final BatchesActivityModule_ProvideHistoryItemAdapterFactory INSTANCE = new BatchesActivityModule_ProvideHistoryItemAdapterFactory();
  }
}
