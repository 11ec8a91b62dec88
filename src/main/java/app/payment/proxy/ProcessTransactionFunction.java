package app.payment.proxy;

import com.obmeto.toph.flow.nfc.CardTransactionException;
import com.obmeto.toph.flow.nfc.PaymentNetwork;

import app.util2.PaymentConfig;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.util.Iterator;

/**
 * Maps the selected payment app id to a PaymentConfig stream from the first library that supports
 * its network.
 */
public final class ProcessTransactionFunction implements Function {

    public final TransactionProxy proxy;

    public final long amount;

    public final int transactionType;

    public final byte[] data;

    @Override public final Object apply(Object o) {
        String paymentApp = (String) o;
        TransactionProxy proxy = this.proxy;
        // The network comes from the first 10 characters. A shorter id throws
        // StringIndexOutOfBoundsException.
        PaymentNetwork network = PaymentNetwork.get(paymentApp.substring(0, 10));
        if (network != PaymentNetwork.UNKNOWN) {
            // Pick the first library that supports the card's payment network
            Iterator<PaymentLibrary> iterator = proxy.libraries.iterator();
            PaymentLibrary library;
            do {
                // No library matched, so all libraries are released and the stream fails.
                if (!iterator.hasNext()) {
                    proxy.logger.logWarning("Cannot  Payment Network: " + network);
                    proxy.release();
                    return Single.error(new CardTransactionException("Unsupported Payment Network"));
                }
                library = iterator.next();
            } while (!library.getSupportedNetworks().contains(network));
            // Remembered so that release() frees only this library.
            proxy.currentLibrary = library;
            try {
                return library.processTransaction(this.amount, this.transactionType, this.data, paymentApp);
            } catch (Exception e) {
                // Exceptions thrown by the library become an error Single instead of escaping
                // apply.
                return Single.error(new CardTransactionException("TODO", e, false));
            }
        }
        // For an UNKNOWN network the result is a marker with retryCount 2, which
        // OutcomeCheckFunction turns into an error.
        proxy.logger.logWarning("Unsupported Payment Network: " + network);
        PaymentConfig result = new PaymentConfig();
        result.retryCount = 2;
        return Single.just(result);
    }

    public ProcessTransactionFunction(TransactionProxy proxy, long amount, int transactionType, byte[] data) {
        this.proxy = proxy;
        this.amount = amount;
        this.transactionType = transactionType;
        this.data = data;
    }

}
