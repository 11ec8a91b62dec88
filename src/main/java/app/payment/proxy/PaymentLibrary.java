package app.payment.proxy;

import com.mastercard.terminalsdk.exception.ConfigurationException;
import com.mastercard.terminalsdk.exception.LibraryCheckedException;
import com.obmeto.toph.flow.nfc.CardTransactionException;
import com.obmeto.toph.flow.nfc.NfcCardProvider;
import com.obmeto.toph.flow.nfc.TransactionLogger;

import app.util2.PaymentConfig;

import io.reactivex.Single;

import java.util.ArrayList;

/**
 * One payment kernel behind TransactionProxy. initialize runs before any processTransaction, and
 * release frees it after a transaction.
 */
public interface PaymentLibrary {

    /**
     * Entries are matched with contains(PaymentNetwork) when a library is chosen.
     */
    ArrayList getSupportedNetworks();

    String getLibraryInfo();

    Single<PaymentConfig> processTransaction(long amount, int transactionType, byte[] data, String paymentApp) throws CardTransactionException;

    void release();

    void initialize(NfcCardProvider reader, TransactionLogger logger) throws ConfigurationException, LibraryCheckedException;

}
