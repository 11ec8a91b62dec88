package di.providers;

import com.obmeto.toph.flow.payment.PayDoneFragment;

import javax.inject.Provider;

/**
 * Each get() returns a new PayDoneFragment; nothing is cached.
 */
public final class PayDoneFragmentProvider implements Provider {
  @Override
  public Object get() {
    return new PayDoneFragment();
  }

  /**
   * Built when Holder is first accessed, not when the provider class loads.
   */
  public static final class Holder {
    public static final PayDoneFragmentProvider INSTANCE = new PayDoneFragmentProvider();
  }
}
