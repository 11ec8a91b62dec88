package com.obmeto.toph.kernel.visa.enums;

/** Status words (the last two response bytes) the Visa kernel tells apart. */
public enum SwEnum {
    SW_9000(0x9000, "Process completed"),
    SW_6984(0x6984, "Reference data not usable"),
    SW_6985(0x6985, "Conditions of use not satisfied"),
    SW_6986(0x6986, "Command not allowed"),
    UNKNOWN(-1, "Unknown status word");

    private final int sw;
    private final String detail;

    SwEnum(int sw, String detail) {
        this.sw = sw;
        this.detail = detail;
    }

    public String getDetail() {
        return detail;
    }

    /** UNKNOWN for a null response, one shorter than two bytes or an unlisted status word. */
    public static SwEnum getSW(byte[] response) {
        if (response == null || response.length < 2) {
            return UNKNOWN;
        }
        int sw = ((response[response.length - 2] & 0xFF) << 8) | (response[response.length - 1] & 0xFF);
        for (SwEnum value : values()) {
            if (value.sw == sw) {
                return value;
            }
        }
        return UNKNOWN;
    }
}
