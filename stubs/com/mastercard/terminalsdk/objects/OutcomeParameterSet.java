/*
 * Stand-in for the Mastercard terminal SDK (com.mastercard.terminalsdk), which is not served.
 * Written from this project's callers only; it is not the vendor's code.
 */
package com.mastercard.terminalsdk.objects;

public class OutcomeParameterSet {
    public enum Status { APPROVED, DECLINED, ONLINE_REQUEST, END_APPLICATION, SELECT_NEXT, TRY_ANOTHER_INTERFACE, TRY_AGAIN, NA }

    public enum CVM { NO_CVM, OBTAIN_SIGNATURE, ONLINE_PIN, CONFIRMATION_CODE_VERIFIED, NA }

    private final Status status;
    private final CVM cvm;
    private final boolean dataRecordPresent;

    public OutcomeParameterSet(Status status, CVM cvm, boolean dataRecordPresent) {
        this.status = status;
        this.cvm = cvm;
        this.dataRecordPresent = dataRecordPresent;
    }

    public Status getStatus() {
        return status;
    }

    public CVM getCvm() {
        return cvm;
    }

    public boolean isDataRecordPresent() {
        return dataRecordPresent;
    }
}
