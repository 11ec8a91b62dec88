/*
 * Joins card communication, APDU handling and the NFC reader callback into one card source, and
 * exposes card data elements such as AID, label and CVM list as BER-TLV objects.
 */
package com.obmeto.toph.terminals;

import android.nfc.NfcAdapter;

import com.mastercard.terminalsdk.iso8825.BerTlv;
import com.mastercard.terminalsdk.listeners.CardCommunicationProvider;

import com.obmeto.toph.kernel.visa.nfc.APDUHandler;

public interface CardProvider extends CardCommunicationProvider, APDUHandler, NfcAdapter.ReaderCallback {

  BerTlv getAppLabel();
  BerTlv getAid();
  BerTlv getIssuerCountryCode();
  BerTlv getKvr();
  BerTlv getPsn();
  BerTlv getCvmList();
}
