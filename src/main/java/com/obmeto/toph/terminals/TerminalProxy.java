/*
 * Routes a contactless payment to the right kernel. Construction creates one shared transaction
 * logger and NFC card provider and initialises each adapter with them. performTransaction reads
 * the PPSE from the card, walks its AIDs, maps each AID to a payment network and hands the tap to
 * the first adapter serving it. It remembers that adapter so cancelTransaction can stop only that
 * one. The adapter's outcome decides whether the next AID is tried, the tap is repeated or the
 * result is returned.
 */
package com.obmeto.toph.terminals;

import android.app.Activity;
import android.util.Log;

import com.mastercard.terminalsdk.exception.ConfigurationException;
import com.mastercard.terminalsdk.exception.L1RSPException;
import com.mastercard.terminalsdk.exception.LibraryCheckedException;
import com.mastercard.terminalsdk.objects.ErrorIndication;
import com.obmeto.toph.R;
import com.obmeto.toph.flow.MvpActivity;
import com.obmeto.toph.flow.nfc.AppsIterator;
import com.obmeto.toph.flow.nfc.CardTransactionException;
import com.obmeto.toph.flow.nfc.NfcCardProvider;
import com.obmeto.toph.flow.nfc.PaymentNetwork;
import com.obmeto.toph.flow.nfc.Ppse;
import com.obmeto.toph.flow.nfc.TransactionLogger;
import com.obmeto.toph.helper.BerTlvResult;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class TerminalProxy {

  private static final String TAG = TerminalProxy.class.getName();

  private final Iterable<TerminalAdapter> terminals;
  private TerminalAdapter latestTerminalAdapter = null;
  private NfcCardProvider cardProvider = null;
  private TransactionLogger transactionLogger = null;

  /**
   * An init failure does not throw: it is logged, an error dialog is shown, and the proxy is still
   * returned. Adapters after the one whose init threw stay uninitialised.
   */
  public TerminalProxy(Iterable<TerminalAdapter> terminals, final MvpActivity context) {
    this.terminals = terminals;
    try {
      initProxy(context);
    } catch (ConfigurationException | LibraryCheckedException e) {
      Log.e(TAG, "Init proxy transaction fails", e);
      context.commonDialogs.showErrorDialog(R.string.pay_terminal_init_error, R.string.error);
    }
  }

  private void initProxy(Activity context) throws ConfigurationException, LibraryCheckedException {
    transactionLogger = new TransactionLogger(context);
    cardProvider = new NfcCardProvider(context, transactionLogger, 10000);
    for (TerminalAdapter terminal : terminals) {
      terminal.init(cardProvider, transactionLogger);
      Log.d(TAG, "LibraryInfo: " + terminal.getInfo());
    }
  }

  public String[] getInfo() {
    List<String> info = new ArrayList<>();
    for (TerminalAdapter terminal : terminals) {
      info.add(terminal.getInfo());
    }
    return info.toArray(new String[0]);
  }

  /**
   * Fails without touching any adapter when the PPSE cannot be read or parsed. A read timeout is
   * marked for automatic repeat with 0, while other read errors and parse failures are wrapped
   * without that mark.
   */
  public Single<BerTlvResult> performTransaction(final long amount, final int transactionType) {
    Ppse ppse = new Ppse(cardProvider, transactionLogger);

    byte[] ppseResponse;
    try {
      ppseResponse = ppse.getPpseResponse();
    } catch (L1RSPException e) {
      Log.e(TAG, "L1RSPException: " + e.getErrorCode(), e);
      if (e.getErrorCode() == ErrorIndication.L1_Error_Code.TIMEOUT_ERROR) {
        CardTransactionException transactionException = new CardTransactionException("card response timeout.", e, false);
        transactionException.setShouldRepeatTapAutomatically(0);
        return Single.error(transactionException);
      }
      return Single.error(new CardTransactionException("Read card error", e, true));
    }

    AppsIterator iterator;
    try {
      iterator = new AppsIterator(ppseResponse);
    } catch (CardTransactionException e) {
      Log.d(TAG, "performTransaction: ", e);
      return Single.error(new CardTransactionException("cannot read apps in PPSE response", e, true));
    }
    Log.d(TAG, "performTransaction: have apps in appsIterator: " + iterator.hasNext());

    // Apps are taken one at a time; a SELECT_NEXT outcome allows the next one
    AtomicBoolean canTakeNext = new AtomicBoolean(true);

    // takeWhile lets an AID through only if it can flip the flag from true to false. The first AID
    // always passes, and a later one passes only after the previous outcome set the flag back;
    // otherwise the stream completes. If the PPSE lists no AIDs, nothing is emitted and
    // lastOrError fails with NoSuchElementException.
    return Observable.fromIterable(() -> iterator)
            .takeWhile(item -> canTakeNext.compareAndSet(true, false))
            .flatMapSingle(aid -> {
              PaymentNetwork paymentNetwork = getPaymentNetwork(aid);

              // An UNKNOWN network is not an error: it yields a synthetic SELECT_NEXT result so
              // the next AID can be tried.
              if (paymentNetwork == PaymentNetwork.UNKNOWN) {
                String warnMsg = "Unsupported Payment Network: " + paymentNetwork;
                transactionLogger.logWarning(warnMsg);
                return Single.just(new BerTlvResult().withOutcomeType(BerTlvResult.OutcomeType.SELECT_NEXT));
              }
              // The first adapter listing the network wins and is stored as latestTerminalAdapter.
              // A synchronous throw from its performTransaction becomes an error Single.
              for (TerminalAdapter terminalAdapter : terminals) {
                if (terminalAdapter.getPaymentNetwork().contains(paymentNetwork)) {
                  latestTerminalAdapter = terminalAdapter;
                  try {
                    return terminalAdapter.performTransaction(amount, transactionType, ppseResponse, aid);
                  } catch (Exception e) {
                    return Single.error(new CardTransactionException("TODO", e, false));
                  }
                }
              }

              // Reached when no adapter serves a known network; cancelTransaction runs before the
              // error, which also disconnects the reader.
              transactionLogger.logWarning("Cannot  Payment Network: " + paymentNetwork);
              cancelTransaction();
              return Single.error(new CardTransactionException("Unsupported Payment Network"));
            })
            .flatMapSingle(tuple -> {
              // TRY_AGAIN ends the whole transaction with an error marked for automatic repeat
              // with 1000. SELECT_NEXT re-opens takeWhile but is still passed on, so it becomes
              // the last result if no AID follows.
              if (tuple.getOutcomeType() == BerTlvResult.OutcomeType.TRY_AGAIN) {
                CardTransactionException transactionException = new CardTransactionException("outcome type TRY_AGAIN");
                transactionException.setShouldRepeatTapAutomatically(1000);
                return Single.error(transactionException);
              }
              if (tuple.getOutcomeType() == BerTlvResult.OutcomeType.SELECT_NEXT) {
                canTakeNext.set(true);
                Log.d(TAG, "performTransaction: SELECT_NEXT app");
              }
              return Single.just(tuple);
            })
            .lastOrError()
            .map(tuple -> {
              // SELECT_NEXT as the last outcome means no app could be processed
              if (tuple.getOutcomeType() == BerTlvResult.OutcomeType.SELECT_NEXT) {
                throw new CardTransactionException("outcome type SELECT_NEXT got and no more suitable apps in apps candidate list");
              }

              return tuple;
            });

  }

  /**
   * Cancels only the adapter chosen by the latest performTransaction and forgets it; if none was
   * chosen, every adapter is cancelled. The reader is disconnected in both cases.
   */
  public void cancelTransaction() {
    if (latestTerminalAdapter != null) {
      latestTerminalAdapter.cancelTransaction();
      latestTerminalAdapter = null;
    } else {
      for (TerminalAdapter terminal : terminals) {
        terminal.cancelTransaction();
        Log.d(TAG, "LibraryInfo: " + terminal.getInfo());
      }
    }

    cardProvider.disconnectReader();
  }

  /**
   * Keys the network on the first 10 characters of the AID string, e.g. "0123456789ABCD" is looked
   * up as "0123456789". An AID shorter than 10 characters makes substring throw.
   */
  public PaymentNetwork getPaymentNetwork(final String aid) {
    return PaymentNetwork.get(aid.substring(0, 10));
  }

  private boolean isApduResponseSuccess(byte[] data) {
    if (data.length > 2) {
      byte sw1 = data[data.length - 2];
      byte sw2 = data[data.length - 1];
      return (sw1 & 0xff) == 0x90 && sw2 == 0x00;
    }

    return false;
  }
}
