/*
 * Supplies BatchListFragment from the argument-free
 * BatchesActivityModule.provideBatchListFragment. With no dependencies the factory holds no state,
 * so create() hands out one shared instance.
 */
package com.obmeto.toph.di.modules.activity;

import com.obmeto.toph.flow.batches.BatchListFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BatchesActivityModule_ProvideBatchListFragmentFactory implements Factory<BatchListFragment> {
  @Override
  public BatchListFragment get() {
    return provideBatchListFragment();
  }

  public static BatchesActivityModule_ProvideBatchListFragmentFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BatchListFragment provideBatchListFragment() {
    return Preconditions.checkNotNull(
        BatchesActivityModule.provideBatchListFragment(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Holder idiom: INSTANCE is built when InstanceHolder is first touched, on the first create()
   * call, under the JVM's class-initialization locking.
   */
  private static final class InstanceHolder {
    private static final BatchesActivityModule_ProvideBatchListFragmentFactory INSTANCE = new BatchesActivityModule_ProvideBatchListFragmentFactory();
  }
}
