/*
 * Supplies BatchListAdapter by pulling an MvpStub from the injected provider and passing it to
 * BatchesActivityModule.provideBatchListAdapter.
 */
package com.obmeto.toph.di.modules.activity;

import com.obmeto.toph.flow.batches.adapters.BatchListAdapter;
import com.obmeto.toph.helper.MvpStub;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BatchesActivityModule_ProvideBatchListAdapterFactory implements Factory<BatchListAdapter> {
  private final Provider<MvpStub> mvpStubProvider;

  public BatchesActivityModule_ProvideBatchListAdapterFactory(Provider<MvpStub> mvpStubProvider) {
    this.mvpStubProvider = mvpStubProvider;
  }

  @Override
  public BatchListAdapter get() {
    // The provider is asked on every call, so whether adapters share one stub depends on how
    // MvpStub is bound.
    return provideBatchListAdapter(mvpStubProvider.get());
  }

  public static BatchesActivityModule_ProvideBatchListAdapterFactory create(
      Provider<MvpStub> mvpStubProvider) {
    return new BatchesActivityModule_ProvideBatchListAdapterFactory(mvpStubProvider);
  }

  public static BatchListAdapter provideBatchListAdapter(MvpStub mvpStub) {
    // A null from the module method becomes a NullPointerException carrying this message instead
    // of reaching the consumer.
    return Preconditions.checkNotNull(
        BatchesActivityModule.provideBatchListAdapter(mvpStub),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
