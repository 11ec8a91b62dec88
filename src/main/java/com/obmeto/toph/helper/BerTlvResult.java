/*
 * Mutable result holder filled through chained with-setters, each returning this, so a caller can
 * build it in one expression and read it back with the getters. It carries card data (chip data,
 * track 2, PAN, expiry) as ByteArray values, plus cardholder-verification flags and the
 * transaction outcome. It also holds enums that map kernel names to payment systems and parse host
 * CVM names. The constructor presets kernel NONE, outcome OTHER and CDCVM false; every other field
 * stays null or false until it is set.
 */
package com.obmeto.toph.helper;

import com.obmeto.toph.utils.ByteArray;

import java.util.HashMap;
import java.util.Map;

public class BerTlvResult {
    private ByteArray chipData;
    private boolean isPinPreferred;
    private boolean isSignatureRequired;
    private ByteArray track2;
    private ByteArray pan;
    private ByteArray expiryDate;
    private PaymentSystem paymentSystem;
    private boolean isCdcvmPerformed;
    private PaymentKernel paymentKernel;
    private OutcomeType outcomeType;
    private HostCVMMethod hostCVMMethod;

    /**
     * These defaults mean a fresh result reports PaymentSystem.NONE through the kernel fallback,
     * not null.
     */
    public BerTlvResult() {
        isCdcvmPerformed = false;
        paymentKernel = PaymentKernel.NONE;
        outcomeType = OutcomeType.OTHER;
    }

    public ByteArray getChipData() {
        return chipData;
    }

    public BerTlvResult withChipData(ByteArray chipData) {
        this.chipData = chipData;
        return this;
    }

    public boolean isPinPreferred() {
        return isPinPreferred;
    }

    public BerTlvResult withPinPreferred(boolean pinPreferred) {
        isPinPreferred = pinPreferred;
        return this;
    }

    public boolean isSignatureRequired() {
        return isSignatureRequired;
    }

    public BerTlvResult withSignatureRequired(boolean signatureRequired) {
        isSignatureRequired = signatureRequired;
        return this;
    }

    public ByteArray getTrack2() {
        return track2;
    }

    public BerTlvResult withTrack2(ByteArray track2) {
        this.track2 = track2;
        return this;
    }

    public BerTlvResult withPan(ByteArray pan) {
        this.pan = pan;
        return this;
    }

    public ByteArray getPan() {
        return pan;
    }

    public BerTlvResult withExpiryDate(ByteArray expiryDate) {
        this.expiryDate = expiryDate;
        return this;
    }

    public ByteArray getExpiryDate() {
        return expiryDate;
    }

    public BerTlvResult withPaymentSystem(PaymentSystem paymentSystem) {
        this.paymentSystem = paymentSystem;
        return this;
    }

    /**
     * An explicitly set payment system wins; otherwise it is derived from the kernel. For example,
     * kernel MIR2 with no system set gives MIR. If both are null, the result is null.
     */
    public PaymentSystem getPaymentSystem() {
        if (paymentSystem == null && paymentKernel != null) {
            return paymentKernel.toPaymentSystem();
        }
        return paymentSystem;
    }

    public BerTlvResult withCdcvmPerformed(boolean isCdcvmPerformed) {
        this.isCdcvmPerformed = isCdcvmPerformed;
        return this;
    }

    public boolean getCdcvmPerformed() {
        return isCdcvmPerformed;
    }

    public BerTlvResult withPaymentKernel(PaymentKernel paymentKernel) {
        this.paymentKernel = paymentKernel;
        return this;
    }

    public PaymentKernel getPaymentKernel() {
        return paymentKernel;
    }

    public BerTlvResult withOutcomeType(OutcomeType outcomeType) {
        this.outcomeType = outcomeType;
        return this;
    }

    public OutcomeType getOutcomeType() {
        return outcomeType;
    }

    public BerTlvResult withHostCVMMethod(HostCVMMethod hostCVMMethod) {
        this.hostCVMMethod = hostCVMMethod;
        return this;
    }

    public HostCVMMethod getHostCVMMethod() {
        return hostCVMMethod;
    }

    /**
     * The string values match the constant names, so get("VSDC2") returns VSDC2.
     */
    public enum PaymentKernel {
        MCHIP2("MCHIP2"),
        VSDC2("VSDC2"),
        MIR1("MIR1"),
        MIR2("MIR2"),

        NONE("NONE");

        /**
         * Filled in the static block, which runs after all constants exist, so values() is
         * complete. A key that is not a listed value makes get return null.
         */
        private static final Map<String, PaymentKernel> BY_VALUE = new HashMap<>();

        static {
            for (PaymentKernel e : values()) {
                BY_VALUE.put(e.getValue(), e);
            }
        }

        public final String value;

        PaymentKernel(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        public static PaymentKernel get(String key) {
            return BY_VALUE.get(key);
        }

        /**
         * Both MIR kernels map to MIR. The default label sits beside NONE, so any constant without
         * its own case would also yield NONE.
         */
        public PaymentSystem toPaymentSystem() {
            switch (this) {
                case MIR1:
                case MIR2:
                    return PaymentSystem.MIR;
                case MCHIP2:
                    return PaymentSystem.MC;
                case VSDC2:
                    return PaymentSystem.VISA;
                default:
                case NONE:
                    return PaymentSystem.NONE;
            }
        }
    }

    /**
     * Lookup by value works like PaymentKernel.get: the value equals the constant name, and an
     * unknown key returns null.
     */
    public enum PaymentSystem {
        NONE("NONE"),
        MC("MC"),
        VISA("VISA"),
        MIR("MIR");

        private static final Map<String, PaymentSystem> BY_VALUE = new HashMap<>();

        static {
            for (PaymentSystem e : values()) {
                BY_VALUE.put(e.getValue(), e);
            }
        }

        private String value;

        PaymentSystem(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        public static PaymentSystem get(String key) {
            return BY_VALUE.get(key);
        }
    }

    /**
     * Values are matched case-sensitively, and SIGNATURE and NONE use mixed-case text, so
     * byValue("Signature") works but byValue("SIGNATURE") throws.
     */
    public enum HostCVMMethod {
        PIN("PIN"),
        CDCVM("CDCVM"),
        SIGNATURE("Signature"),
        NONE("None");

        String value;

        HostCVMMethod(String value) {
            this.value = value;
        }

        /**
         * Null or empty input throws NullPointerException, and a non-empty string matching no
         * value throws IllegalStateException; the method never returns null.
         */
        public static HostCVMMethod byValue(String value) {
            if (value == null || value.isEmpty()) {
                throw new NullPointerException("HostCvmMethod value");
            }
            for (HostCVMMethod e : values()) {
                if (e.value.equals(value)) {
                    return e;
                }
            }
            throw new IllegalStateException("unknown HostCvmMethod: " + value);
        }

        /**
         * Returns the external text rather than the constant name, so string concatenation yields
         * "Signature", not "SIGNATURE".
         */
        @Override
        public String toString() {
            return value;
        }
    }

    /**
     * Defaults to OTHER through the BerTlvResult constructor.
     */
    public enum OutcomeType {
        TRY_AGAIN,
        SELECT_NEXT,
        CVM_LIMIT_EXCEEDED,
        OTHER
    }
}
