/*
 * Bridges HistoryActivityModule.providePayDetailsFragment, which returns a new
 * HistoryItemFragment, to Dagger's Factory interface; get() and the static method share one
 * null-checked path.
 */
package com.obmeto.toph.di.modules.activity;

import com.obmeto.toph.flow.history.HistoryItemFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HistoryActivityModule_ProvidePayDetailsFragmentFactory implements Factory<HistoryItemFragment> {
  @Override
  public HistoryItemFragment get() {
    return providePayDetailsFragment();
  }

  /**
   * Returns the single instance kept in InstanceHolder; the factory has no state, so one object
   * serves every request.
   */
  public static HistoryActivityModule_ProvidePayDetailsFragmentFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static HistoryItemFragment providePayDetailsFragment() {
    return Preconditions.checkNotNull(HistoryActivityModule.providePayDetailsFragment(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final HistoryActivityModule_ProvidePayDetailsFragmentFactory INSTANCE = new HistoryActivityModule_ProvidePayDetailsFragmentFactory();
  }
}
