package com.obmeto.toph.kernel.visa.enums;

/**
 * Why the Visa kernel stopped. The code is the name, so of(getCode()) gives the constant back.
 */
public enum TransactionError {
    INCORRECT_CARD_DATA,
    ERROR_STATUS_WORD,
    REQUEST_RESET,
    REQUEST_TO_SWITCH_INTERFACE,
    TRXN_DECLINED;

    public String getCode() {
        return name();
    }

    /** Throws IllegalArgumentException for an unknown code. */
    public static TransactionError of(String code) {
        for (TransactionError error : values()) {
            if (error.getCode().equals(code)) {
                return error;
            }
        }
        throw new IllegalArgumentException("unknown transaction error code: " + code);
    }
}
