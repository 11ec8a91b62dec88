package app.payment.proxy;

import android.nfc.NfcAdapter;

import com.mastercard.terminalsdk.iso8825.BerTlv;
import com.mastercard.terminalsdk.listeners.CardCommunicationProvider;

import com.obmeto.toph.kernel.visa.nfc.APDUHandler;

/**
 * One object serves as the SDK card provider, the card channel and the NFC reader callback.
 */
public interface CardDataSource extends CardCommunicationProvider, APDUHandler, NfcAdapter.ReaderCallback {

    BerTlv getAppLabel();

    BerTlv getAid();

    BerTlv getCvmList();

    BerTlv getPsn();

    BerTlv getIssuerCountryCode();

}
