/*
 * Joins card communication, APDU handling and the Android NFC tag callback into one memberless
 * interface.
 */
package com.obmeto.toph.terminals.visa;

import android.nfc.NfcAdapter;

import com.obmeto.toph.kernel.visa.listeners.CardCommunicationProvider;

import com.obmeto.toph.kernel.visa.nfc.APDUHandler;

public interface CardProvider extends CardCommunicationProvider, APDUHandler, NfcAdapter.ReaderCallback {

}
