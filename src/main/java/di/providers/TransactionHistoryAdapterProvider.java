package di.providers;

import history.TransactionHistoryAdapter;

import javax.inject.Provider;

/**
 * Each get() returns a separate TransactionHistoryAdapter; this provider holds no state.
 */
public final class TransactionHistoryAdapterProvider implements Provider {
  @Override
  public Object get() {
    return new TransactionHistoryAdapter();
  }

  public static final class Holder {
    public static final TransactionHistoryAdapterProvider INSTANCE = new TransactionHistoryAdapterProvider();
  }
}
