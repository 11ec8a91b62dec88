/*
 * Implements the library's logger with methods that do nothing: every message, including the APDU
 * exchanges Ppse logs and the summaries SimpleDisplayProvider sends, is discarded when this logger
 * is in use.
 */
package com.obmeto.toph.flow.nfc;

import android.content.ContextWrapper;

import com.mastercard.terminalsdk.listeners.TransactionProcessLogger;

public final class TransactionLogger implements TransactionProcessLogger {

    public TransactionLogger(ContextWrapper contextWrapper) {

    }

    @Override
    public void logDebug(String message) {

    }

    @Override
    public void logError(String message) {

    }

    @Override
    public void logInfo(String message) {

    }

    @Override
    public void logWarning(String message) {

    }

    @Override
    public void logApduExchange(String message) {

    }

    @Override
    public void logCryptoOperations(String message) {

    }

    @Override
    public void logInternalOperation(String message) {

    }

    @Override
    public void logTlvParsing(String message) {

    }
}
