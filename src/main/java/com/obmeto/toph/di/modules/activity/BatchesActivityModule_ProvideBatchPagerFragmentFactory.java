/*
 * Supplies BatchPagerFragment via BatchesActivityModule.provideBatchPagerFragment and rejects a
 * null result. The factory is stateless and is shared through a lazily loaded holder.
 */
package com.obmeto.toph.di.modules.activity;

import com.obmeto.toph.flow.batches.BatchPagerFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BatchesActivityModule_ProvideBatchPagerFragmentFactory implements Factory<BatchPagerFragment> {
  /**
   * Each get() calls the module method again, so any reuse of a fragment is decided there or by
   * scoping, not here.
   */
  @Override
  public BatchPagerFragment get() {
    return provideBatchPagerFragment();
  }

  public static BatchesActivityModule_ProvideBatchPagerFragmentFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BatchPagerFragment provideBatchPagerFragment() {
    return Preconditions.checkNotNull(
        BatchesActivityModule.provideBatchPagerFragment(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final BatchesActivityModule_ProvideBatchPagerFragmentFactory INSTANCE = new BatchesActivityModule_ProvideBatchPagerFragmentFactory();
  }
}
