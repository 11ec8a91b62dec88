package com.obmeto.toph.kernel.visa.enums;

/** Transaction type (tag 9C) with its two-digit value. */
public enum TransactionType {
    PURCHASE("00"),
    REFUND("20");

    private final String transactionTypeValue;

    TransactionType(String transactionTypeValue) {
        this.transactionTypeValue = transactionTypeValue;
    }

    public String getTransactionTypeValue() {
        return transactionTypeValue;
    }
}
