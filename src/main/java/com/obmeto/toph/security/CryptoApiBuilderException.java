/*
 * A CryptoApiException subtype that carries only a message, so handlers of CryptoApiException also
 * catch it.
 */
package com.obmeto.toph.security;

class CryptoApiBuilderException extends CryptoApiException {
    public CryptoApiBuilderException(String message) {
        super(message);
    }

}
