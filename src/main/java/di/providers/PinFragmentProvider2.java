package di.providers;

import com.obmeto.toph.flow.payment.PinFragment;

import javax.inject.Provider;

/**
 * Same output as PinFragmentProvider; each call returns a separate instance.
 */
public final class PinFragmentProvider2 implements Provider {
  @Override
  public Object get() {
    return new PinFragment();
  }

  public static final class Holder {
    public static final PinFragmentProvider2 INSTANCE = new PinFragmentProvider2();
  }
}
