package app.payment.proxy;

import android.app.Activity;
import android.util.Log;

import com.mastercard.terminalsdk.exception.ConfigurationException;
import com.mastercard.terminalsdk.exception.LibraryCheckedException;
import com.obmeto.toph.flow.MvpActivity;
import com.obmeto.toph.flow.nfc.NfcCardProvider;
import com.obmeto.toph.flow.nfc.TransactionLogger;

import java.util.List;

import ru.melrano.taponphone.R;

/**
 * Sends transactions to several payment libraries that share one NFC card provider and one logger.
 */
public final class TransactionProxy {

    private static final String LOG_TAG = "pf.f";

    public static final int DEFAULT_INDEX = 0;

    /**
     * Proxied libraries
     */
    public final Iterable<PaymentLibrary> libraries;

    public PaymentLibrary currentLibrary = null;

    public NfcCardProvider cardProvider = null;

    public TransactionLogger logger = null;

    /**
     * @param activity MVP flow activity
     */
    public TransactionProxy(List libraries, MvpActivity activity) {
        this.libraries = libraries;
        try {
            // Init failures are caught, so construction still completes and an error dialog is
            // shown. Libraries after the failing one stay uninitialized.
            this.initLibraries(activity);
        } catch (ConfigurationException | LibraryCheckedException e) {
            Log.e(TransactionProxy.LOG_TAG, "Init proxy transaction fails", e);
            activity.dialogManager.showErrorDialogRes(R.string.pay_terminal_init_error, R.string.error, null);
        }
    }

    public final void release() {
        PaymentLibrary library = this.currentLibrary;
        // After a transaction only the chosen library is released and forgotten. With none chosen,
        // every library is released.
        if (library != null) {
            library.release();
            this.currentLibrary = null;
        } else {
            // Release all available libraries
            Iterable<PaymentLibrary> libraries = this.libraries;
            for (PaymentLibrary _library : libraries) {
                _library.release();
                Log.d(LOG_TAG, "LibraryInfo: " + _library.getLibraryInfo());
            }
        }
        // The reader is disconnected in both cases. This relies on initLibraries having set
        // cardProvider, otherwise it is null.
        this.cardProvider.disconnectReader();
    }

    /**
     * @param activity MVP flow activity
     */
    public final void initLibraries(Activity activity) throws ConfigurationException, LibraryCheckedException {
        TransactionLogger logger = new TransactionLogger(activity);
        this.logger = logger;
        // Created before the loop because each library receives this provider in initialize.
        this.cardProvider = new NfcCardProvider(activity, logger, 10000);

        // Initialize all available libraries
        Iterable<PaymentLibrary> libraries = this.libraries;

        for (PaymentLibrary library : libraries) {
            // Stops at the first library that throws, so later libraries are never initialized.
            library.initialize(this.cardProvider, this.logger);
            Log.d(LOG_TAG, "LibraryInfo: " + library.getLibraryInfo());
        }
    }

}
