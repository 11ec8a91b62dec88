package com.obmeto.toph.flow.nfc;

/**
 * Payment networks by registered application provider id (RID, the first five AID bytes as hex).
 */
public enum PaymentNetwork {
    VISA_INT_1("A000000003"),
    MASTERCARD("A000000004"),
    MASTERCARD_QPBOC("A000000333"),
    MIR("A000000658"),
    UNKNOWN("");

    private final String rid;

    PaymentNetwork(String rid) {
        this.rid = rid;
    }

    public String getRid() {
        return rid;
    }

    /** UNKNOWN for a null or unlisted RID; case does not matter. */
    public static PaymentNetwork get(String rid) {
        if (rid != null) {
            for (PaymentNetwork network : values()) {
                if (network != UNKNOWN && network.rid.equalsIgnoreCase(rid)) {
                    return network;
                }
            }
        }
        return UNKNOWN;
    }
}
