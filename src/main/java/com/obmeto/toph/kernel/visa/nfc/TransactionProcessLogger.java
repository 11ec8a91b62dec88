package com.obmeto.toph.kernel.visa.nfc;

public interface TransactionProcessLogger {
    void logCryptoOperations(String info);

    void logInternalOperation(String info);

    void logError(String info);

    void logDebug(String info);

    void logTlvParsing(String s, byte[] data);

    /**
     * The overloads take APDU data either already as a hex string or as raw bytes.
     */
    void logApduExchange(String info, String hexData);

    void logApduExchange(String s, byte[] data);

    void logInfo(String info);

    void logWarning(String info);
}
