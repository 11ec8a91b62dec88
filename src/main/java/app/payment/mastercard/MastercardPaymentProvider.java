/*
 * Adapts the Mastercard terminal SDK to the app's PaymentLibrary contract. initialize stores the
 * card source and logger and applies profile reader settings from the terminal details. It then
 * registers the card source, a fresh TransactionOutcomeListener, the resource provider and the
 * logger with the SDK configuration before obtaining the transaction interface. processTransaction
 * chains a MastercardTransactionTask, a switch to the main thread, TransactionStepFunction,
 * ReaderOutcomeMapper and CvmLimitFallback, each of which receives this provider. Because those
 * steps read its public fields, initialize has to run before processTransaction, and release
 * aborts whatever transaction the SDK interface holds.
 */
package app.payment.mastercard;

import android.content.Context;
import android.util.Log;

import app.appcode.flow.ReaderOutcomeMapper;
import app.appcode.flow.TransactionStepFunction;
import app.payment.proxy.CardDataSource;
import app.payment.proxy.PaymentLibrary;
import app.util2.ActivationManager;
import app.util2.PaymentConfig;

import com.google.gson.Gson;
import com.mastercard.terminalsdk.ConfigurationInterface;
import com.mastercard.terminalsdk.TerminalSdk;
import com.mastercard.terminalsdk.TransactionInterface;
import com.mastercard.terminalsdk.exception.ConfigurationException;
import com.mastercard.terminalsdk.exception.LibraryCheckedException;
import com.mastercard.terminalsdk.iso8825.BerTlv;
import com.mastercard.terminalsdk.listeners.CardCommunicationProvider;
import com.obmeto.toph.api.entity.DataEntities;
import com.obmeto.toph.flow.nfc.NfcCardProvider;
import com.obmeto.toph.flow.nfc.PaymentNetwork;
import com.obmeto.toph.flow.nfc.Tags;
import com.obmeto.toph.flow.nfc.TerminalResourceProvider;
import com.obmeto.toph.flow.nfc.TransactionLogger;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;

public final class MastercardPaymentProvider implements PaymentLibrary {

    public static final int INITIAL_STATE = 0;

    public final Gson gson;

    /**
     * Stays null until initialize succeeds, which is why release checks it before aborting.
     */
    public TransactionInterface transactionInterface = null;

    public final TerminalSdk terminalSdk;
    public final ConfigurationInterface configuration;

    public CardDataSource cardSource;
    public TransactionLogger transactionLogger = null;

    public final ActivationManager terminalConfig;
    public final TerminalResourceProvider resourceProvider;
    public TransactionOutcomeListener transactionObserver;

    public final ArrayList<PaymentNetwork> paymentNetworks = new ArrayList<>();

    public MastercardPaymentProvider(TerminalSdk terminalSdk, ActivationManager terminalConfig, Context context, Gson gson) {
        this.gson = gson;

        this.terminalSdk = terminalSdk;
        this.terminalConfig = terminalConfig;

        resourceProvider = new TerminalResourceProvider(context, gson);
        configuration = terminalSdk.getConfiguration();

        paymentNetworks.add(PaymentNetwork.MASTERCARD);
        paymentNetworks.add(PaymentNetwork.MASTERCARD_QPBOC);
    }

    /**
     * Returns the raw bytes of the first TLV whose numeric tag equals the requested tag, scanning
     * in list order; an empty list or no match gives null.
     */
    public static byte[] findTlvBytes(Tags tags, ArrayList<BerTlv> tlvs) {
        for (BerTlv tlv : tlvs) {
            if (tlv.getNTag() == tags.getTag()) {
                return tlv.getBytes();
            }
        }
        return null;
    }

    @Override
    public void initialize(NfcCardProvider cardSource, TransactionLogger transactionLogger) throws ConfigurationException, LibraryCheckedException {
        this.cardSource = cardSource;
        this.transactionLogger = transactionLogger;

        DataEntities.TerminalDetails terminalDetails = terminalConfig.terminalDetails;
        // Reader settings are applied to the resource provider before it is handed to the
        // configuration below.
        resourceProvider.applyProfileReaderSettings(terminalDetails);

        transactionObserver = new TransactionOutcomeListener();
        configuration
                .withCardCommunication(new CardCommunicationProvider[]{cardSource})
                .withTransactionObserver(transactionObserver)
                .withResourceProvider(resourceProvider)
                .withLogger(transactionLogger);
        // If initializeLibrary throws, the field keeps its previous value and the exception
        // reaches the caller of initialize.
        transactionInterface = configuration.initializeLibrary();
    }

    @Override
    public Single<PaymentConfig> processTransaction(long amount, int transactionType, byte[] amountOtherData, String merchantForcedFallbackMethod) {
        // The task runs on subscription, and its Boolean result passes through the two mapping
        // steps on the main thread. Any error from them is offered to CvmLimitFallback along with
        // the requested amount, which may replace it with a retry config.
        return Single
                .create(new MastercardTransactionTask(this, terminalConfig, amount, transactionType, amountOtherData))
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new TransactionStepFunction(this, 3))
                .flatMap(new ReaderOutcomeMapper(this, 2))
                .onErrorResumeNext(new CvmLimitFallback(this, amount));
    }

    @Override
    public void release() {
        // Exceptions from aborting are only logged, so release does not pass them to its caller.
        try {
            if (transactionInterface != null) {
                transactionInterface.abortTransaction();
            }

        } catch (NullPointerException e) {
            Log.e("qf.c", "cancelTransaction: ", e);
        } catch (Exception e) {
            Log.e("qf.c", "exception transaction: ", e);
        }
    }

    @Override
    public ArrayList<PaymentNetwork> getSupportedNetworks() {
        return paymentNetworks;
    }

    @Override
    public String getLibraryInfo() {
        return terminalSdk.getLibraryServices().getLibraryInformation().toString();
    }
}
