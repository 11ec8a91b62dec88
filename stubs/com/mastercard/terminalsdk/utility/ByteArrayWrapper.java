/*
 * Stand-in for the Mastercard terminal SDK (com.mastercard.terminalsdk), which is not served.
 * Written from this project's callers only; it is not the vendor's code.
 */
package com.mastercard.terminalsdk.utility;

import java.io.ByteArrayOutputStream;

/** A growable byte buffer. */
public class ByteArrayWrapper implements Cloneable {
    private byte[] bytes;

    public ByteArrayWrapper(String hex) {
        this.bytes = ByteUtility.hexStringToByteArray(hex);
    }

    public ByteArrayWrapper(byte[] bytes) {
        this.bytes = bytes == null ? new byte[0] : bytes.clone();
    }

    public static ByteArrayWrapper fromBytes(byte[] bytes) {
        return new ByteArrayWrapper(bytes);
    }

    public ByteArrayWrapper append(byte[] more) {
        if (more != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream(bytes.length + more.length);
            out.write(bytes, 0, bytes.length);
            out.write(more, 0, more.length);
            bytes = out.toByteArray();
        }
        return this;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public int length() {
        return bytes.length;
    }

    @Override
    public ByteArrayWrapper clone() {
        return new ByteArrayWrapper(bytes);
    }

    @Override
    public String toString() {
        return ByteUtility.byteArrayToHexString(bytes);
    }
}
