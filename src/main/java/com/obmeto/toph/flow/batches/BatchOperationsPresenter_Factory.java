/*
 * Builds a BatchOperationsPresenter from a fragment, a ToPhBuilder and an MvpStub. get() asks each
 * provider for a value on every call and constructs a new presenter each time. newInstance lets a
 * caller that already holds the three values skip the providers.
 */
package com.obmeto.toph.flow.batches;

import com.obmeto.toph.api.ToPhBuilder;
import com.obmeto.toph.helper.MvpStub;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BatchOperationsPresenter_Factory implements Factory<BatchOperationsPresenter> {
  private final Provider<BatchOperationsFragment> batchOperationsFragmentProvider;

  private final Provider<ToPhBuilder> toPhBuilderProvider;

  private final Provider<MvpStub> mvpStubProvider;

  public BatchOperationsPresenter_Factory(
      Provider<BatchOperationsFragment> batchOperationsFragmentProvider,
      Provider<ToPhBuilder> toPhBuilderProvider,
      Provider<MvpStub> mvpStubProvider) {
    this.batchOperationsFragmentProvider = batchOperationsFragmentProvider;
    this.toPhBuilderProvider = toPhBuilderProvider;
    this.mvpStubProvider = mvpStubProvider;
  }

  @Override
  public BatchOperationsPresenter get() {
    // No instance is cached here, and each new presenter reads the fragment's current activity in
    // its constructor.
    return newInstance(
        batchOperationsFragmentProvider.get(), toPhBuilderProvider.get(), mvpStubProvider.get());
  }

  public static BatchOperationsPresenter_Factory create(
      Provider<BatchOperationsFragment> batchOperationsFragmentProvider,
      Provider<ToPhBuilder> toPhBuilderProvider,
      Provider<MvpStub> mvpStubProvider) {
    return new BatchOperationsPresenter_Factory(
        batchOperationsFragmentProvider, toPhBuilderProvider, mvpStubProvider);
  }

  public static BatchOperationsPresenter newInstance(
      BatchOperationsFragment view, ToPhBuilder toPhBuilder, MvpStub mvpStub) {
    return new BatchOperationsPresenter(view, toPhBuilder, mvpStub);
  }
}
