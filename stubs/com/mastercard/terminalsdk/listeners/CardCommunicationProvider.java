/*
 * Stand-in for the Mastercard terminal SDK (com.mastercard.terminalsdk), which is not served.
 * Written from this project's callers only; it is not the vendor's code.
 */
package com.mastercard.terminalsdk.listeners;

import com.mastercard.terminalsdk.exception.L1RSPException;

/** The card link the kernel talks through. */
public interface CardCommunicationProvider {
    enum InterfaceType { CONTACTLESS, CONTACT }

    boolean connectReader() throws L1RSPException;

    boolean connectCard() throws L1RSPException;

    boolean disconnectReader();

    boolean removeCard();

    byte[] sendReceive(byte[] cmdApdu) throws L1RSPException;

    String getDescription();

    InterfaceType getInterfaceType();

    long getPreviousCommandExecutionTime();

    boolean isCardPresent();

    boolean isReaderConnected();
}
