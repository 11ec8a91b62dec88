/*
 * Stand-in for the Mastercard terminal SDK (com.mastercard.terminalsdk), which is not served.
 * Written from this project's callers only; it is not the vendor's code.
 */
package com.mastercard.terminalsdk.exception;

import com.mastercard.terminalsdk.objects.ErrorIndication;

/** A level-1 (card link) failure with its L1 error code. */
public class L1RSPException extends Exception {
    private final ErrorIndication.L1_Error_Code errorCode;

    public L1RSPException(String message, ErrorIndication.L1_Error_Code errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public ErrorIndication.L1_Error_Code getErrorCode() {
        return errorCode;
    }
}
