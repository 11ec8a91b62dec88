/*
 * Supplies a new GetReceiptFragment on every get() call, never reusing one; the nested Holder
 * keeps one shared provider, created on first access.
 */
package di.providers;

import com.obmeto.toph.flow.payment.GetReceiptFragment;

import javax.inject.Provider;

public final class GetReceiptFragmentProvider implements Provider {
  @Override
  public Object get() {
    return new GetReceiptFragment();
  }

  public static final class Holder {
    public static final GetReceiptFragmentProvider INSTANCE = new GetReceiptFragmentProvider();
  }
}
