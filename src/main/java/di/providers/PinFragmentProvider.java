package di.providers;

import com.obmeto.toph.flow.payment.PinFragment;

import javax.inject.Provider;

/**
 * Each get() returns a new PinFragment; nothing is cached.
 */
public final class PinFragmentProvider implements Provider {
  @Override
  public Object get() {
    return new PinFragment();
  }

  public static final class Holder {
    public static final PinFragmentProvider INSTANCE = new PinFragmentProvider();
  }
}
