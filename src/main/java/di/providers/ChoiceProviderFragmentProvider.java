/*
 * Supplies a new ChoiceProviderFragment on every get() call, with no caching; the nested Holder
 * keeps one shared provider, created on first access.
 */
package di.providers;

import registration.ChoiceProviderFragment;

import javax.inject.Provider;

public final class ChoiceProviderFragmentProvider implements Provider {
  @Override
  public Object get() {
    return new ChoiceProviderFragment();
  }

  public static final class Holder {
    public static final ChoiceProviderFragmentProvider INSTANCE = new ChoiceProviderFragmentProvider();
  }
}
