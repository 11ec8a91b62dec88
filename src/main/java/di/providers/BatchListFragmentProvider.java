/*
 * Supplies a new BatchListFragment on every get() call; the nested Holder keeps one shared
 * provider, created on first access.
 */
package di.providers;

import app.batches.BatchListFragment;

import javax.inject.Provider;

public final class BatchListFragmentProvider implements Provider {
  @Override
  public Object get() {
    return new BatchListFragment();
  }

  public static final class Holder {
    public static final BatchListFragmentProvider INSTANCE = new BatchListFragmentProvider();
  }
}
