/*
 * Runs one Mastercard SDK transaction when a Single is subscribed. It selects the "MPOS" profile
 * and NFC interface first. If terminal details are present, it then packs the merchant and
 * terminal values into one TLV and writes it to the configuration. Only after that does it start
 * the transaction, so the SDK runs with those values in place. Some failures are reported as a
 * false result, and the rest as an error.
 */
package app.payment.mastercard;

import android.util.Log;

import app.util2.ActivationManager;

import com.mastercard.terminalsdk.ConfigurationInterface;
import com.mastercard.terminalsdk.exception.LibraryCheckedException;
import com.mastercard.terminalsdk.exception.ReaderBusyException;
import com.mastercard.terminalsdk.iso8825.BerTlv;
import com.obmeto.toph.api.entity.DataEntities;
import com.obmeto.toph.flow.nfc.PosPaymentData;
import com.obmeto.toph.flow.nfc.Tags;
import com.obmeto.toph.utils.HexConverter;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.ArrayList;
import java.util.Locale;

public final class MastercardTransactionTask implements SingleOnSubscribe<Boolean> {

    public final MastercardPaymentProvider provider;

    public final ActivationManager terminalDetails;
    public final long amount;
    public final int transactionType;
    /**
     * Passed unchanged as the second argument to proceedWithMastercardTransaction.
     */
    public final byte[] data;

    public MastercardTransactionTask(MastercardPaymentProvider provider, ActivationManager terminalConfig, long amount, int transactionType, byte[] data) {
        this.provider = provider;
        this.terminalDetails = terminalConfig;
        this.amount = amount;
        this.transactionType = transactionType;
        this.data = data;
    }

    @Override
    public void subscribe(SingleEmitter<Boolean> emitter) {
        final ConfigurationInterface configuration = provider.configuration;

        try {
            provider.transactionLogger.logInfo("Invoking Mastercard SDK");

            configuration.selectProfile("MPOS");
            configuration.setInterface("Default NFC provider");

            DataEntities.TerminalDetails mpos = terminalDetails.terminalDetails;
            // When no terminal details are held, the configuration update is skipped and the
            // transaction still proceeds.
            if (mpos != null) {
                // Zero-padded to four digits, so 112 becomes "0112", which hex-decodes to the two
                // bytes 01 12.
                String countryCode = String.format(Locale.ENGLISH, "%04d", 112);
                // Same encoding: an mcc of 5411 becomes "5411", which gives the bytes 54 11.
                String merchantCategoryCode = String.format(Locale.ENGLISH, "%04d", mpos.mcc);
                // A null merchantInfo throws NullPointerException here, which the first catch
                // turns into a false result.
                String merchantLocation = mpos.merchantInfo.brandName + ":" + mpos.merchantInfo.address;

                ArrayList<BerTlv> addTlv = new ArrayList<>();
                addTlv.add(Tags.TERMINAL_COUNTRY_CODE.formatToBerTlv(HexConverter.hexStringToByteArray(countryCode)));
                addTlv.add(Tags.MERCHANT_CATEGORY_CODE.formatToBerTlv(HexConverter.hexStringToByteArray(merchantCategoryCode)));
                addTlv.add(Tags.MERCHANT_NAME_AND_LOCATION.formatToBerTlv(merchantLocation));
                addTlv.add(Tags.MERCHANT_IDENTIFIER.formatToBerTlv(mpos.merchantInfo.merchantId));
                addTlv.add(Tags.TERMINAL_IDENTIFICATION.formatToBerTlv(mpos.terminalId));

                // The five TLVs are wrapped together in one constructed tag, so a single update
                // call carries all of them.
                final BerTlv authDataForTerminal = Tags.AUTH_DATA_FOR_TERMINAL
                        .formatToBerTlv(addTlv.toArray(new BerTlv[0]));
                configuration.update(authDataForTerminal);
            }

            provider.transactionInterface
                    .proceedWithMastercardTransaction(new PosPaymentData(amount, transactionType), data);
            // True is emitted only after the SDK call returns without throwing.
            emitter.onSuccess(Boolean.TRUE);

        } catch (NullPointerException | LibraryCheckedException | ReaderBusyException e) {
            // All three exception types land here, whatever the cause, and are logged with the
            // same busy message.
            Log.e("qf.c", "SDK is busy with another transaction, please wait: " + e.getMessage(), e);
            // These failures are delivered as a false result rather than an error, so the
            // subscriber must check the value.
            emitter.onSuccess(Boolean.FALSE);

        } catch (Exception e) {
            // Any other exception terminates the Single with an error.
            emitter.onError(e);
        }
    }
}
