/*
 * Stand-in for the Mastercard terminal SDK (com.mastercard.terminalsdk), which is not served.
 * Written from this project's callers only; it is not the vendor's code.
 */
package com.mastercard.terminalsdk.listeners;

public interface TransactionProcessLogger {
    void logDebug(String message);

    void logError(String message);

    void logInfo(String message);

    void logWarning(String message);

    void logApduExchange(String message);

    void logCryptoOperations(String message);

    void logInternalOperation(String message);

    void logTlvParsing(String message);
}
