/*
 * Holds the settings for one card payment: raw byte data for the amount, tags, AID and CVM, the
 * chosen CVM method and chip kernel, two flags, and a retry count that starts at 4. Nested enums
 * map between string values and constants. CvmMethod.byValue throws on a bad value, while
 * PaymentSystem.get and ChipKernel.get return null. A chip kernel is converted to its payment
 * system through toPaymentSystem.
 */
package app.util2;

import com.obmeto.toph.utils.ByteArray;

import java.util.HashMap;
import java.util.Map;

public final class PaymentConfig {
    public ByteArray amountData;
    public ByteArray tagData;
    public ByteArray aidData;
    public ByteArray cvmData;
    public CvmMethod cvmMethod;
    public ChipKernel kernel = ChipKernel.NONE;
    public boolean fallbackEnabled = false;
    public boolean offlineAllowed;
    public int retryCount = 4;

    public enum CvmMethod {
        PIN("PIN"),
        CDCVM("CDCVM"),
        SIGNATURE("Signature"),
        NONE("None");

        /**
         * The value can differ from the constant name: SIGNATURE's is "Signature", which toString
         * returns, so byValue("Signature") succeeds but byValue("SIGNATURE") throws.
         */
        String value;

        CvmMethod(String value) {
            this.value = value;
        }

        public static CvmMethod byValue(String value) {
            // Both null and empty input raise NullPointerException; a non-empty unknown value
            // raises IllegalStateException instead.
            if (value == null || value.isEmpty()) {
                throw new NullPointerException("HostCvmMethod value");
            }

            for (CvmMethod cvmMethod : CvmMethod.values()) {
                if (cvmMethod.value.equals(value)) {
                    return cvmMethod;
                }
            }

            throw new IllegalStateException("unknown HostCvmMethod: " + value);
        }

        @Override
        public String toString() {
            return value;
        }
    }

    public enum PaymentSystem {
        NONE("NONE"),
        MC("MC"),
        VISA("VISA"),
        MIR("MIR");

        private String value;
        /**
         * Enum constructors cannot reach static fields, so the lookup is filled in the static
         * block, which runs after every constant exists.
         */
        private static final Map<String, PaymentSystem> BY_VALUE = new HashMap<String, PaymentSystem>();

        static {
            for (PaymentSystem system : values()) {
                BY_VALUE.put(system.getValue(), system);
            }
        }

        PaymentSystem(String value) {
            this.value = value;
        }

        /**
         * Lookup is exact and case-sensitive; unknown values and null return null.
         */
        public static PaymentSystem get(String value) {
            return BY_VALUE.get(value);
        }

        public String getValue() {
            return value;
        }
    }

    public enum ChipKernel {
        MCHIP2("MCHIP2"),
        VSDC2("VSDC2"),
        MIR1("MIR1"),
        MIR2("MIR2"),
        NONE("NONE");

        public final String value;
        private static final Map<String, ChipKernel> BY_VALUE = new HashMap<String, ChipKernel>();

        static {
            for (ChipKernel kernel : values()) {
                BY_VALUE.put(kernel.getValue(), kernel);
            }
        }

        ChipKernel(String value) {
            this.value = value;
        }

        /**
         * MIR1 and MIR2 both map to MIR; NONE maps to NONE.
         */
        public PaymentSystem toPaymentSystem() {
            switch (this) {
                case MCHIP2: {
                    return PaymentSystem.MC;
                }
                case VSDC2: {
                    return PaymentSystem.VISA;
                }

                case MIR1:
                case MIR2: {
                    return PaymentSystem.MIR;
                }
                case NONE:
                default: {
                    return PaymentSystem.NONE;
                }
            }
        }

        /**
         * Like PaymentSystem.get, this returns null for unknown values rather than NONE.
         */
        public static ChipKernel get(String value) {
            return BY_VALUE.get(value);
        }

        public String getValue() {
            return value;
        }
    }
}
