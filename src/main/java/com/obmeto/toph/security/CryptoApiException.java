/*
 * A checked exception that wraps either an underlying exception or a plain message.
 */
package com.obmeto.toph.security;

public class CryptoApiException extends Exception {
    public CryptoApiException(Exception e) {
        super(e);
    }

    public CryptoApiException(String str) {
        super(str);
    }
}
