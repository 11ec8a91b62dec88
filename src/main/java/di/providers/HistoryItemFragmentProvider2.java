/*
 * Supplies a new HistoryItemFragment on every get() call; the nested Holder keeps one shared
 * provider, created on first access.
 */
package di.providers;

import app.flow.HistoryItemFragment;

import javax.inject.Provider;

public final class HistoryItemFragmentProvider2 implements Provider {
  @Override
  public Object get() {
    return new HistoryItemFragment();
  }

  public static final class Holder {
    public static final HistoryItemFragmentProvider2 INSTANCE = new HistoryItemFragmentProvider2();
  }
}
