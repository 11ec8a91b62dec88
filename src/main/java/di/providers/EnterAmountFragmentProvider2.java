/*
 * Supplies a new EnterAmountFragment on every get() call, never reusing one; the nested Holder
 * keeps one shared provider, created on first access.
 */
package di.providers;

import com.obmeto.toph.flow.payment.EnterAmountFragment;

import javax.inject.Provider;

public final class EnterAmountFragmentProvider2 implements Provider {
  @Override
  public Object get() {
    return new EnterAmountFragment();
  }

  public static final class Holder {
    public static final EnterAmountFragmentProvider2 INSTANCE = new EnterAmountFragmentProvider2();
  }
}
