/*
 * Supplies a new HistoryListFragment on every get() call; the nested Holder keeps one shared
 * provider, created on first access.
 */
package di.providers;

import app.flow.HistoryListFragment;

import javax.inject.Provider;

public final class HistoryListFragmentProvider implements Provider {
  @Override
  public Object get() {
    return new HistoryListFragment();
  }

  public static final class Holder {
    public static final HistoryListFragmentProvider INSTANCE = new HistoryListFragmentProvider();
  }
}
