package di.providers;

import app.onboarding.OnboardingAdapter;

import javax.inject.Provider;

/**
 * Each get() returns a new OnboardingAdapter; nothing is cached.
 */
public final class OnboardingAdapterProvider implements Provider {
  @Override
  public Object get() {
    return new OnboardingAdapter();
  }

  public static final class Holder {
    public static final OnboardingAdapterProvider INSTANCE = new OnboardingAdapterProvider();
  }
}
