package com.obmeto.toph.terminals.visa;

import android.nfc.NfcAdapter;

import com.obmeto.toph.kernel.visa.listeners.CardCommunicationProvider;

import ru.jalnovio.nspkutils.apdu.APDUHandler;

public interface CardProvider extends CardCommunicationProvider, APDUHandler, NfcAdapter.ReaderCallback {

}
