package com.obmeto.toph.kernel.visa.utils;

import com.obmeto.toph.utils.HexConverter;

/**
 * Terminal transaction qualifiers (9F66, four bytes). The set value is padded to four bytes, and
 * "CVM required" (byte 2, bit 0x40) follows the cvmRequired flag.
 */
public class Ttq {
    private String ttq = "00000000";
    private boolean cvmRequired;

    public Ttq(boolean cvmRequired) {
        this.cvmRequired = cvmRequired;
    }

    public void setTtq(String ttq) {
        this.ttq = ttq == null ? "" : ttq;
    }

    public void setCvmRequired(boolean cvmRequired) {
        this.cvmRequired = cvmRequired;
    }

    public String getTtq() {
        byte[] bytes = new byte[4];
        byte[] set = HexConverter.hexStringToByteArray(ttq);
        System.arraycopy(set, 0, bytes, 0, Math.min(4, set.length));
        if (cvmRequired) {
            bytes[1] |= 0x40;
        } else {
            bytes[1] &= ~0x40;
        }
        return HexConverter.byteArrayToHexString(bytes);
    }
}
