/*
 * Adapts HistoryActivityModule.provideHistoryListFragment, the @Named("ListFragment") provider,
 * into a Dagger Factory<HistoryListFragment> whose get() delegates to a null-checked static
 * method.
 */
package com.obmeto.toph.di.modules.activity;

import com.obmeto.toph.flow.history.HistoryListFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HistoryActivityModule_ProvideHistoryListFragmentFactory implements Factory<HistoryListFragment> {
  @Override
  public HistoryListFragment get() {
    return provideHistoryListFragment();
  }

  public static HistoryActivityModule_ProvideHistoryListFragmentFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static HistoryListFragment provideHistoryListFragment() {
    // The qualifier does not appear here; this method only creates the fragment through the module
    // and checks it for null.
    return Preconditions.checkNotNull(HistoryActivityModule.provideHistoryListFragment(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final HistoryActivityModule_ProvideHistoryListFragmentFactory INSTANCE = new HistoryActivityModule_ProvideHistoryListFragmentFactory();
  }
}
