/*
 * Stand-in for the Mastercard terminal SDK (com.mastercard.terminalsdk), which is not served.
 * Written from this project's callers only; it is not the vendor's code.
 */
package com.mastercard.terminalsdk.emv;

public final class Tag {
    /** EMV data formats: n is BCD numeric and is padded with leading zeros. */
    public enum Format { n, cn, b, an, ans }

    private Tag() {
    }
}
