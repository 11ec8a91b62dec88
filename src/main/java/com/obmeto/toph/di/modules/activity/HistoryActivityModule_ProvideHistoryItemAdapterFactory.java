/*
 * Turns HistoryActivityModule.provideHistoryItemAdapter into a Dagger Factory for
 * HistoryItemAdapter, routing get() through a static method that null-checks the module's result.
 */
package com.obmeto.toph.di.modules.activity;

import com.obmeto.toph.flow.history.adapters.HistoryItemAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HistoryActivityModule_ProvideHistoryItemAdapterFactory implements Factory<HistoryItemAdapter> {
  @Override
  public HistoryItemAdapter get() {
    return provideHistoryItemAdapter();
  }

  public static HistoryActivityModule_ProvideHistoryItemAdapterFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static HistoryItemAdapter provideHistoryItemAdapter() {
    // Because the module builds the adapter with new, every call returns a fresh
    // HistoryItemAdapter; this factory keeps no cache.
    return Preconditions.checkNotNull(HistoryActivityModule.provideHistoryItemAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final HistoryActivityModule_ProvideHistoryItemAdapterFactory INSTANCE = new HistoryActivityModule_ProvideHistoryItemAdapterFactory();
  }
}
