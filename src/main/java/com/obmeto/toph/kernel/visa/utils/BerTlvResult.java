/*
 * Carries BER-TLV chip data, a track 2 string, a payment network and two cardholder-verification
 * flags, set through chained with-calls on one mutable instance and read back by getters.
 */
package com.obmeto.toph.kernel.visa.utils;

import com.obmeto.toph.flow.nfc.PaymentNetwork;

import com.payneteasy.tlv.BerTlvs;

/**
 * Fields that are never set keep their defaults, so the getters return null for objects and false
 * for flags.
 */
public class BerTlvResult {
    private BerTlvs chipData;
    private boolean pinPreferred;
    private boolean signatureRequired;
    private String track2;
    private PaymentNetwork paymentNetwork;

    public BerTlvs getChipData() {
        return chipData;
    }

    public BerTlvResult withChipData(BerTlvs chipData) {
        this.chipData = chipData;
        return this;
    }

    public boolean isPinPreferred() {
        return pinPreferred;
    }

    /**
     * The argument is stored as pinPreferred.
     */
    public BerTlvResult withPinPreferred(boolean pinRequired) {
        this.pinPreferred = pinRequired;
        return this;
    }

    public boolean isSignatureRequired() {
        return signatureRequired;
    }

    public BerTlvResult withSignatureRequired(boolean signatureRequired) {
        this.signatureRequired = signatureRequired;
        return this;
    }

    public String getTrack2() {
        return track2;
    }

    public BerTlvResult withTrack2(String track2) {
        this.track2 = track2;
        return this;
    }

    /**
     * Like the other with-methods, this overwrites the field and returns this same instance, not a
     * copy.
     */
    public BerTlvResult withPaymentNetwork(PaymentNetwork paymentNetwork) {
        this.paymentNetwork = paymentNetwork;
        return this;
    }

    public PaymentNetwork getPaymentNetwork() {
        return paymentNetwork;
    }
}
