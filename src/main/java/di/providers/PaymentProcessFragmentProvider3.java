package di.providers;

import com.obmeto.toph.flow.payment.PaymentProcessFragment;

import javax.inject.Provider;

/**
 * Same output as PaymentProcessFragmentProvider; each call returns a separate instance.
 */
public final class PaymentProcessFragmentProvider3 implements Provider {
  @Override
  public Object get() {
    return new PaymentProcessFragment();
  }

  public static final class Holder {
    public static final PaymentProcessFragmentProvider3 INSTANCE = new PaymentProcessFragmentProvider3();
  }
}
