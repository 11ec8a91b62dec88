package ru.jalnovio.nspkutils.util;

/** Byte and hex helpers for the kernel logs. */
public final class Util {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private Util() {
    }

    /** The byte as 0..255. */
    public static int byteToInt(byte b) {
        return b & 0xFF;
    }

    /** Upper-case hex without separators. */
    public static String byteArrayToHEXString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(HEX[(b >> 4) & 0x0F]).append(HEX[b & 0x0F]);
        }
        return sb.toString();
    }

    /** Hex bytes separated by spaces, on one line. */
    public static String prettyPrintHexNoWrap(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 3);
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(HEX[(bytes[i] >> 4) & 0x0F]).append(HEX[bytes[i] & 0x0F]);
        }
        return sb.toString();
    }

    /** Hex bytes separated by spaces, 16 to a line. */
    public static String prettyPrintHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) {
                sb.append(i % 16 == 0 ? '\n' : ' ');
            }
            sb.append(HEX[(bytes[i] >> 4) & 0x0F]).append(HEX[bytes[i] & 0x0F]);
        }
        return sb.toString();
    }

    /** Four hex digits, e.g. 0x9000 gives "9000". */
    public static String short2Hex(short value) {
        return byteArrayToHEXString(new byte[]{(byte) (value >> 8), (byte) value});
    }
}
