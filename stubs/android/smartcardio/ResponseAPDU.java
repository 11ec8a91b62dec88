/*
 * Stand-in for the android.smartcardio API (a port of javax.smartcardio for Android), which is not
 * served. Only the members this project calls; written from its callers.
 */
package android.smartcardio;

import java.util.Arrays;

/** A response APDU: data followed by SW1 SW2. */
public final class ResponseAPDU {
    private final byte[] apdu;

    public ResponseAPDU(byte[] apdu) {
        if (apdu.length < 2) {
            throw new IllegalArgumentException("apdu must be at least 2 bytes long");
        }
        this.apdu = apdu.clone();
    }

    public byte[] getData() {
        return Arrays.copyOf(apdu, apdu.length - 2);
    }

    public int getSW1() {
        return apdu[apdu.length - 2] & 0xFF;
    }

    public int getSW2() {
        return apdu[apdu.length - 1] & 0xFF;
    }

    public int getSW() {
        return (getSW1() << 8) | getSW2();
    }

    public byte[] getBytes() {
        return apdu.clone();
    }
}
