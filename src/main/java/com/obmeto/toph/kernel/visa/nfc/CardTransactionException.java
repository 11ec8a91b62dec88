/*
 * Checked exception for card transaction failures that carries a TransactionError alongside the
 * message, optionally with a cause.
 */
package com.obmeto.toph.kernel.visa.nfc;

import com.obmeto.toph.kernel.visa.enums.TransactionError;

public class CardTransactionException extends Exception {
    public final TransactionError errorCode ;
    public CardTransactionException(final String s, final TransactionError errorCode) {
        super(s);
        this.errorCode = errorCode;
    }

    public CardTransactionException(final String s, final TransactionError errorCode, final Exception ex) {
        super(s, ex);
        this.errorCode =errorCode;
    }

    /**
     * Delegates to the stored TransactionError; a null errorCode given to a constructor makes this
     * throw NullPointerException.
     */
    public String getCode() {
        return errorCode.getCode();
    }
}
