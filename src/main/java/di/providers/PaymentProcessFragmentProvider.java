package di.providers;

import com.obmeto.toph.flow.payment.PaymentProcessFragment;

import javax.inject.Provider;

/**
 * Each get() returns a separate PaymentProcessFragment; this provider holds no state.
 */
public final class PaymentProcessFragmentProvider implements Provider {
  @Override
  public Object get() {
    return new PaymentProcessFragment();
  }

  public static final class Holder {
    public static final PaymentProcessFragmentProvider INSTANCE = new PaymentProcessFragmentProvider();
  }
}
