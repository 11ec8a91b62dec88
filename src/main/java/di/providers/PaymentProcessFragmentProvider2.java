package di.providers;

import com.obmeto.toph.flow.payment.PaymentProcessFragment;

import javax.inject.Provider;

/**
 * Same output as PaymentProcessFragmentProvider; each call returns a separate instance.
 */
public final class PaymentProcessFragmentProvider2 implements Provider {
  @Override
  public Object get() {
    return new PaymentProcessFragment();
  }

  public static final class Holder {
    public static final PaymentProcessFragmentProvider2 INSTANCE = new PaymentProcessFragmentProvider2();
  }
}
