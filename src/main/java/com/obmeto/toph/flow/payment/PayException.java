package com.obmeto.toph.flow.payment;

/**
 * The error code is always 1, because no constructor sets another value.
 */
public class PayException extends Exception {
    public final int errorCode;

    public PayException() {
        errorCode = 1;
    }

}
