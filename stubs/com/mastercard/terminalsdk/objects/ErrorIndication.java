/*
 * Stand-in for the Mastercard terminal SDK (com.mastercard.terminalsdk), which is not served.
 * Written from this project's callers only; it is not the vendor's code.
 */
package com.mastercard.terminalsdk.objects;

/** Error details of an outcome: an L1 code and the card status word, if any. */
public class ErrorIndication {
    public enum L1_Error_Code { OK, TIMEOUT_ERROR, TRANSMISSION_ERROR, PROTOCOL_ERROR }

    private final L1_Error_Code l1ErrorCode;
    private final String message;
    private final byte[] sw12;

    public ErrorIndication(L1_Error_Code l1ErrorCode, String message, byte[] sw12) {
        this.l1ErrorCode = l1ErrorCode;
        this.message = message;
        this.sw12 = sw12;
    }

    public L1_Error_Code getL1ErrorCode() {
        return l1ErrorCode;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("L1=").append(l1ErrorCode).append(" MSG=").append(message);
        if (sw12 != null) {
            sb.append(" SW12=").append(com.mastercard.terminalsdk.utility.ByteUtility.byteArrayToHexString(sw12));
        }
        return sb.toString();
    }
}
