package com.obmeto.toph.flow.nfc;

import com.mastercard.terminalsdk.iso8825.BerTlv;
import com.mastercard.terminalsdk.utility.ByteArrayWrapper;
import com.obmeto.toph.utils.HexConverter;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * EMV data objects the kernels read and write, by tag. tag() is the tag in upper-case hex, the key
 * of the kernels' field maps.
 */
public enum Tags {
    AMOUNT_AUTHORIZED_BINARY(0x81),
    AIP(0x82),
    DEDICATED_FILE_NAME(0x84),
    APP_LABEL(0x50),
    TRACK_2_EQUIVALENT_DATA(0x57),
    PAN(0x5A),
    TERMINAL_VERIFICATION_RESULTS(0x95),
    TRANSACTION_DATE(0x9A),
    TRANSACTION_TYPE(0x9C),
    CARDHOLDER_NAME(0x5F20),
    APPLICATION_EXP_DATE(0x5F24),
    TRANSACTION_CURRENCY_CODE(0x5F2A),
    SEQ_NUM(0x5F34),
    TRANSACTION_CURRENCY_EXPONENT(0x5F36),
    AMOUNT_AUTHORIZED_NUMERIC(0x9F02),
    AMOUNT_OTHER_NUMERIC(0x9F03),
    AMOUNT_OTHER_BINARY(0x9F04),
    AID(0x9F06),
    AUC(0x9F07),
    APPLICATION_VERSION_NUMBER(0x9F09),
    IAD(0x9F10),
    MERCHANT_CATEGORY_CODE(0x9F15),
    MERCHANT_IDENTIFIER(0x9F16),
    TERMINAL_COUNTRY_CODE(0x9F1A),
    TERMINAL_IDENTIFICATION(0x9F1C),
    INTERFACE_DEVICE_SERIAL_NUMBER(0x9F1E),
    PAR(0x9F24),
    APPLICATION_CRYPTOGRAM(0x9F26),
    CID(0x9F27),
    TERMINAL_CAPABILITIES(0x9F33),
    CVM_RESULTS(0x9F34),
    TERMINAL_TYPE(0x9F35),
    ATC(0x9F36),
    UNPREDICTABLE_NUMBER(0x9F37),
    MERCHANT_NAME_AND_LOCATION(0x9F4E),
    TRANSACTION_CATEGORY_CODE(0x9F53),
    TERMINAL_INTERCHANGE_PROFILE_DYNAMIC(0x9F53),
    AVAILABLE_OFFLINE_SPENDING_AMOUNT(0x9F5D),
    TERMINAL_TRANSACTION_QUALIFIERS(0x9F66),
    FORM_FACTOR_INDICATOR(0x9F6E),
    CUSTOMER_EXCLUSIVE_DATA(0x9F7C),
    MERCHANT_CUSTOM_DATA(0x9F7C),
    KVR(0xDF74),
    BALANCE_READ_BEFORE_GEN_AC(0xDF8104),
    BALANCE_READ_AFTER_GEN_AC(0xDF8105),
    DATA_RECORD(0xFF8105),
    AUTH_DATA_FOR_TERMINAL(0xFF8110);

    /** How alignDolValue fits a value to a DOL length: N pads on the left, B and ANS on the right. */
    public enum Format { N, B, ANS }

    private final int tag;

    Tags(int tag) {
        this.tag = tag;
    }

    public int getTag() {
        return tag;
    }

    public byte[] getTagBytes() {
        if (tag > 0xFFFF) {
            return new byte[]{(byte) (tag >> 16), (byte) (tag >> 8), (byte) tag};
        }
        if (tag > 0xFF) {
            return new byte[]{(byte) (tag >> 8), (byte) tag};
        }
        return new byte[]{(byte) tag};
    }

    public byte[] buildTag() {
        return getTagBytes();
    }

    public String tag() {
        return HexConverter.byteArrayToHexString(getTagBytes());
    }

    public boolean isSameTag(BerTlv tlv) {
        return tlv != null && tlv.getNTag() == tag;
    }

    public BerTlv formatToBerTlv(byte[] value) {
        return new BerTlv(buildTag(), new ByteArrayWrapper(value));
    }

    /** Text values (an, ans) are stored as their ASCII bytes. */
    public BerTlv formatToBerTlv(String text) {
        return formatToBerTlv(text == null ? new byte[0] : text.getBytes(StandardCharsets.US_ASCII));
    }

    /** A constructed object holding the given objects in order. */
    public BerTlv formatToBerTlv(BerTlv... inner) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (BerTlv tlv : inner) {
            byte[] encoded = tlv.toByteArray();
            out.write(encoded, 0, encoded.length);
        }
        return formatToBerTlv(out.toByteArray());
    }

    /**
     * Fits a hex value to length bytes (2 * length hex digits). N keeps the rightmost digits and
     * pads with leading zeros; B and ANS keep the leftmost digits and pad with trailing zeros. A
     * null value gives zeros.
     */
    public static String alignDolValue(String hexValue, int length, Format format) {
        int digits = length * 2;
        String value = hexValue == null ? "" : hexValue;
        StringBuilder sb = new StringBuilder(digits);
        if (format == Format.N) {
            if (value.length() >= digits) {
                return value.substring(value.length() - digits);
            }
            for (int i = value.length(); i < digits; i++) {
                sb.append('0');
            }
            return sb.append(value).toString();
        }
        if (value.length() >= digits) {
            return value.substring(0, digits);
        }
        sb.append(value);
        while (sb.length() < digits) {
            sb.append('0');
        }
        return sb.toString();
    }
}
