/*
 * Supplies a new AppCodeFragment on every get() call; the nested Holder keeps one shared provider,
 * created on first access.
 */
package di.providers;

import app.appcode.flow.AppCodeFragment;

import javax.inject.Provider;

public final class AppCodeFragmentProvider implements Provider {
  @Override
  public Object get() {
    return new AppCodeFragment();
  }

  public static final class Holder {
    public static final AppCodeFragmentProvider INSTANCE = new AppCodeFragmentProvider();
  }
}
