package di.providers;

import com.obmeto.toph.flow.payment.PayDoneFragment;

import javax.inject.Provider;

/**
 * Same output as PayDoneFragmentProvider; each call returns a separate instance.
 */
public final class PayDoneFragmentProvider2 implements Provider {
  @Override
  public Object get() {
    return new PayDoneFragment();
  }

  public static final class Holder {
    public static final PayDoneFragmentProvider2 INSTANCE = new PayDoneFragmentProvider2();
  }
}
