package di.providers;

import com.obmeto.toph.flow.payment.SignatureFragment;

import javax.inject.Provider;

/**
 * Same output as SignatureFragmentProvider; each call returns a separate instance.
 */
public final class SignatureFragmentProvider2 implements Provider {
  @Override
  public Object get() {
    return new SignatureFragment();
  }

  public static final class Holder {
    public static final SignatureFragmentProvider2 INSTANCE = new SignatureFragmentProvider2();
  }
}
