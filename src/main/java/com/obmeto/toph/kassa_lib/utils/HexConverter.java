/*
 * Converts between byte arrays, hex strings and integers, and repacks packed-decimal bytes as
 * binary. Hex parsing removes spaces and left-pads odd-length input with a zero, and every
 * multi-byte number is read or written big-endian. Null inputs give null.
 */
package com.obmeto.toph.kassa_lib.utils;

public final class HexConverter {

    private static final char[] hexDigits =
        {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
        'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * Each byte becomes two uppercase digits, high nibble first, so 0x3A becomes "3A".
     */
    public static String byteArrayToHexString(byte[] bytes) {
        if( bytes == null )
            return null;

        char[] hexChars = new char[bytes.length * 2];
        for ( int j = 0; j < bytes.length; j++ ) {
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexDigits[v >>> 4];
            hexChars[j * 2 + 1] = hexDigits[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * After spaces are removed, odd-length input gets a leading zero, so "ABC" becomes "0ABC" and
     * then {0x0A, 0xBC}.
     */
    private static byte[] hexStringToByteArray(String s) {
        if( s == null )
            return null;

        s = s.replace(" ", "").trim();
        int len;
        if( s.length() % 2 == 0)
            len = s.length();
        else
        {
            s = "0" + s;
            len = s.length();
        }
        byte[] data = new byte[len / 2];

        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
                    + Character.digit(s.charAt(i+1), 16));
        }
        return data;
    }

    /**
     * Each digit pair shifts the total left by 8 bits and adds the new byte. "1 2C" becomes
     * "012C", which is 300. Past 16 digits, only the last 8 bytes survive the shifts.
     */
    public static Long hexStringToLong(String s) {
        if( s == null )
            return null;

        s = s.replace(" ", "").trim();
        if(s.length() % 2 != 0)
            s = "0" + s;
        long out = 0;

        char[] data = s.toCharArray();

        for (int i = 0; i < data.length; i += 2) {
            out <<= 8;
            out += (Character.digit(data[i], 16) << 4)
                    + Character.digit(data[i + 1], 16);
        }
        return out;
    }

    /**
     * Builds a big-endian int. An empty array gives 0, and more than four bytes keep only the last
     * four.
     */
    private static Integer byteArrayToInt(byte[] b) {
        if( b == null )
            return null;

        int value = 0;
        for(byte aB : b) {
            value = (value << 8) + (aB & 0xFF);
        }
        return value;
    }

    /**
     * Reads each byte as two decimal digits, high nibble as tens, to build one decimal number,
     * then writes it back as big-endian binary of the same length. For example, {0x01, 0x00} gives
     * 100, which becomes {0x00, 0x64}.
     */
    public static byte[] decodeNumericBytes(byte[] input) {
        if( input == null )
            return null;

        long num = 0;

        for(byte b : input) {
            byte hi = (byte)((b >>> 4) & 0x0F);
            byte lo = (byte)(b & 0x0F);
            num = num * 100 + (lo + hi * 10);
        }

        byte[] out = new byte[input.length];

        for(int i = 0; i < out.length; i++) {
            byte value = (byte)(num % 256);
            out[out.length - i - 1] = value;
            num /= 256;
        }

        return out;
    }

    /**
     * Splits a value into high and low bytes, so 300 becomes {1, 44}.
     */
    public static byte[] intToBytes(int num) {
        return new byte[] {
                (byte) (num / 256), // high byte
                (byte) (num % 256)  // low byte
        };
    }

    /**
     * For example, "12C" becomes {0x01, 0x2C}, which gives 300.
     */
    public static Integer hex2integer(String hex) {
        return byteArrayToInt(hexStringToByteArray(hex));
    }
}
