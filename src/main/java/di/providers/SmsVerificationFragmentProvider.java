package di.providers;

import registration.SmsVerificationFragment;

import javax.inject.Provider;

/**
 * Each get() returns a separate SmsVerificationFragment; this provider holds no state.
 */
public final class SmsVerificationFragmentProvider implements Provider {
  @Override
  public Object get() {
    return new SmsVerificationFragment();
  }

  public static final class Holder {
    public static final SmsVerificationFragmentProvider INSTANCE = new SmsVerificationFragmentProvider();
  }
}
