package com.obmeto.toph.kernel.visa.nfc;

import android.nfc.NfcAdapter;

import com.obmeto.toph.kernel.visa.listeners.CardCommunicationProvider;

/**
 * Combines the Android reader callback with card communication and APDU exchange.
 */
public interface CardProvider extends NfcAdapter.ReaderCallback, CardCommunicationProvider, APDUHandler {


}
