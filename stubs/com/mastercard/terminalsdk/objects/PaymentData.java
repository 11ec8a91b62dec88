/*
 * Stand-in for the Mastercard terminal SDK (com.mastercard.terminalsdk), which is not served.
 * Written from this project's callers only; it is not the vendor's code.
 */
package com.mastercard.terminalsdk.objects;

import java.util.HashMap;
import java.util.Map;

/**
 * Transaction data for one transaction, keyed by numeric tag with hex string values. The binary
 * amount and balance tags start present (empty), as the subclass in this project removes them.
 */
public class PaymentData {
    protected final Map<Integer, String> paymentData = new HashMap<>();

    public PaymentData() {
        paymentData.put(0x81, "");
        paymentData.put(0x9F04, "");
        paymentData.put(0xDF8104, "");
        paymentData.put(0xDF8105, "");
    }

    public Map<Integer, String> getPaymentData() {
        return paymentData;
    }
}
