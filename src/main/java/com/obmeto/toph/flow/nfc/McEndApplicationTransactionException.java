/*
 * Carries only a message, passed unchanged to CardTransactionException.
 */
package com.obmeto.toph.flow.nfc;

public class McEndApplicationTransactionException extends CardTransactionException {

    public McEndApplicationTransactionException(String message) {
        super(message);
    }
}
