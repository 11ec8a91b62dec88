package di.providers;

import com.obmeto.toph.flow.payment.SignatureFragment;

import javax.inject.Provider;

/**
 * Each get() returns a separate SignatureFragment; this provider holds no state.
 */
public final class SignatureFragmentProvider implements Provider {
  @Override
  public Object get() {
    return new SignatureFragment();
  }

  public static final class Holder {
    public static final SignatureFragmentProvider INSTANCE = new SignatureFragmentProvider();
  }
}
