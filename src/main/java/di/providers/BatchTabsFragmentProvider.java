/*
 * Supplies a new BatchTabsFragment on every get() call; the nested Holder keeps one shared
 * provider, created on first access.
 */
package di.providers;

import app.batches.BatchTabsFragment;

import javax.inject.Provider;

public final class BatchTabsFragmentProvider implements Provider {
  @Override
  public Object get() {
    return new BatchTabsFragment();
  }

  public static final class Holder {
    public static final BatchTabsFragmentProvider INSTANCE = new BatchTabsFragmentProvider();
  }
}
