package com.obmeto.toph.kernel.visa.nfc;

import card.CardErrorCode;

public class CardTransactionException extends Exception {
    public final CardErrorCode errorCode ;
    public CardTransactionException(final String s, final CardErrorCode errorCode) {
        super(s);
        this.errorCode = errorCode;
    }

    public CardTransactionException(final String s, final CardErrorCode errorCode, final Exception ex) {
        super(s, ex);
        this.errorCode =errorCode;
    }
}
