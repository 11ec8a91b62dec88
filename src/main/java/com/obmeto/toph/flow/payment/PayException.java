package com.obmeto.toph.flow.payment;

/**
 * The error code is always 1, because no constructor sets another value.
 */
public class PayException extends Exception {
    public final int errorCode;

    public PayException() {
        errorCode = 1;
    }

    /**
     * Code 1 is the transaction found in a bad state after it was created, the only key.
     */
    public enum PayExceptionKey {
        BAD_STATE_CREATE_TRANSACTION
    }

    public PayException(PayExceptionKey key) {
        this();
    }

    public PayExceptionKey getExceptionKey() {
        return PayExceptionKey.BAD_STATE_CREATE_TRANSACTION;
    }

}
