package ru.jalnovio.nspkutils.apdu;

import java.util.Arrays;

/** A card response: data followed by the two status bytes. */
public class ResponseAPDU {
    private final byte[] bytes;

    public ResponseAPDU(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    public byte[] getData() {
        return Arrays.copyOf(bytes, bytes.length - 2);
    }

    public int getSW() {
        return ((bytes[bytes.length - 2] & 0xFF) << 8) | (bytes[bytes.length - 1] & 0xFF);
    }
}
