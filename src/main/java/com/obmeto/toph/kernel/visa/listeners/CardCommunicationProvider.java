package com.obmeto.toph.kernel.visa.listeners;

import android.nfc.TagLostException;

import com.obmeto.toph.kernel.visa.nfc.CardTransactionException;

/**
 * The card link the Visa kernel states talk through. sendReceive throws TagLostException when the
 * card leaves the field.
 */
public interface CardCommunicationProvider {

    enum InterfaceType { NFC, CONTACTLESS }

    byte[] sendReceive(byte[] command) throws TagLostException;

    boolean connectCard() throws CardTransactionException;

    boolean connectReader();

    boolean disconnectReader();

    boolean removeCard();

    String getDescription();

    InterfaceType getInterfaceType();

    long getPreviousCommandExecutionTime();

    boolean isCardPresent();

    boolean isReaderConnected();
}
