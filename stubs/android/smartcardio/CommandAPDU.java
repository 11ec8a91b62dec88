/*
 * Stand-in for the android.smartcardio API (a port of javax.smartcardio for Android), which is not
 * served. Only the members this project calls; written from its callers.
 */
package android.smartcardio;

import java.io.ByteArrayOutputStream;

/** A command APDU (ISO 7816-4), short or extended length. */
public final class CommandAPDU {
    private final byte[] apdu;

    public CommandAPDU(byte[] apdu) {
        this.apdu = apdu.clone();
    }

    public CommandAPDU(int cla, int ins, int p1, int p2, int ne) {
        this(cla, ins, p1, p2, null, 0, 0, ne);
    }

    /** ne 256 (or 65536 extended) is encoded as 00. */
    public CommandAPDU(int cla, int ins, int p1, int p2, byte[] data, int dataOffset, int dataLength, int ne) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(cla);
        out.write(ins);
        out.write(p1);
        out.write(p2);
        boolean extended = dataLength > 255 || ne > 256;
        if (dataLength > 0) {
            if (extended) {
                out.write(0);
                out.write(dataLength >> 8);
            }
            out.write(dataLength);
            out.write(data, dataOffset, dataLength);
        }
        if (ne > 0) {
            if (extended) {
                if (dataLength == 0) {
                    out.write(0);
                }
                out.write(ne == 65536 ? 0 : ne >> 8);
                out.write(ne == 65536 ? 0 : ne);
            } else {
                out.write(ne == 256 ? 0 : ne);
            }
        }
        this.apdu = out.toByteArray();
    }

    public byte[] getBytes() {
        return apdu.clone();
    }
}
