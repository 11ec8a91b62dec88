/*
 * Implements the library's display callback by sending each UserInterfaceData, through its
 * toString, to the transaction logger as an info line instead of showing anything on screen.
 */
package com.obmeto.toph.flow.nfc;

import com.mastercard.terminalsdk.listeners.DisplayProvider;
import com.mastercard.terminalsdk.listeners.TransactionProcessLogger;
import com.mastercard.terminalsdk.objects.UserInterfaceData;

final class SimpleDisplayProvider implements DisplayProvider {

    private final TransactionProcessLogger logger;

    public SimpleDisplayProvider(TransactionProcessLogger logger) {
        this.logger = logger;
    }

    @Override
    public void displayMessage(UserInterfaceData userInterfaceData) {
        logger.logInfo("Transaction Summary : " + userInterfaceData.toString() +"\n");
    }
}
