package di.providers;

import history.TransactionHistoryAdapter;

import javax.inject.Provider;

/**
 * Same output as TransactionHistoryAdapterProvider; each call returns a separate instance.
 */
public final class TransactionHistoryAdapterProvider2 implements Provider {
  @Override
  public Object get() {
    return new TransactionHistoryAdapter();
  }

  public static final class Holder {
    public static final TransactionHistoryAdapterProvider2 INSTANCE = new TransactionHistoryAdapterProvider2();
  }
}
