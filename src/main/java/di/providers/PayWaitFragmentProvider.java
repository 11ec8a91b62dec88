package di.providers;

import com.obmeto.toph.flow.payment.PayWaitFragment;

import javax.inject.Provider;

/**
 * Each get() returns a new PayWaitFragment; nothing is cached.
 */
public final class PayWaitFragmentProvider implements Provider {
  @Override
  public Object get() {
    return new PayWaitFragment();
  }

  public static final class Holder {
    public static final PayWaitFragmentProvider INSTANCE = new PayWaitFragmentProvider();
  }
}
