/*
 * Stand-in for the Mastercard terminal SDK (com.mastercard.terminalsdk), which is not served.
 * Written from this project's callers only; it is not the vendor's code.
 */
package com.mastercard.terminalsdk.iso8825;

import com.mastercard.terminalsdk.utility.ByteArrayWrapper;
import com.mastercard.terminalsdk.utility.ByteUtility;

import java.io.ByteArrayOutputStream;

/** One BER-TLV object (ISO 8825): tag bytes and value bytes. */
public class BerTlv {
    private final byte[] tag;
    private byte[] value;

    public BerTlv(byte[] tag, ByteArrayWrapper value) {
        this.tag = tag;
        this.value = value == null ? new byte[0] : value.getBytes();
    }

    public byte[] getTag() {
        return tag;
    }

    /** The tag as a number, e.g. 9F02 gives 0x9F02. */
    public int getNTag() {
        int n = 0;
        for (byte b : tag) {
            n = (n << 8) | (b & 0xFF);
        }
        return n;
    }

    /** The value bytes. */
    public byte[] getBytes() {
        return value;
    }

    public void setRawBytes(ByteArrayWrapper value) {
        this.value = value.getBytes();
    }

    public boolean isConstructed() {
        return (tag[0] & 0x20) != 0;
    }

    /** Tag, length and value, encoded. */
    public byte[] toByteArray() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(tag, 0, tag.length);
        int len = value.length;
        if (len < 0x80) {
            out.write(len);
        } else if (len < 0x100) {
            out.write(0x81);
            out.write(len);
        } else {
            out.write(0x82);
            out.write(len >> 8);
            out.write(len);
        }
        out.write(value, 0, value.length);
        return out.toByteArray();
    }

    public String toHexString() {
        return ByteUtility.byteArrayToHexString(toByteArray());
    }

    @Override
    public String toString() {
        return toHexString();
    }
}
