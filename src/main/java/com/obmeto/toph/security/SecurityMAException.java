package com.obmeto.toph.security;

/**
 * A failed security check at startup. errorCode tells the launcher which text to show: 1 for a
 * GeneralSecurityException, 2 for a CryptoApiException, 3 for a key error; any other code gets the
 * general security text.
 */
public class SecurityMAException extends Exception {
    public final int errorCode;

    public SecurityMAException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }
}
