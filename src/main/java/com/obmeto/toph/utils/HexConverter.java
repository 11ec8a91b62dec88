/*
 * Converts between bytes, hex text and numbers, reading bytes as unsigned and big-endian. Null
 * input gives null, and the text parsers drop spaces and left-pad odd-length input with '0'.
 */
package com.obmeto.toph.utils;

public final class HexConverter
{
    private final static char[] hexDigits = "0123456789ABCDEF".toCharArray();

    public static String byteArrayToHexString( byte[] bytes )
    {
        if ( bytes == null )
        {
            return null;
        }
        // Two uppercase characters per byte: {0x0A, 0xFF} gives "0AFF".
        final char[] hexChars = new char[ bytes.length * 2 ];

        for ( int j = 0; j < bytes.length; j++ )
        {
            final int v = bytes[ j ] & 0xFF;
            hexChars[ j * 2 ] = hexDigits[ v >>> 4 ];
            hexChars[ j * 2 + 1 ] = hexDigits[ v & 0x0F ];
        }
        return new String( hexChars );
    }

    public static byte[] hexStringToByteArray( String s )
    {
        if ( s == null )
        {
            return null;
        }
        else
        {
            s = s.replace( " ", "" ).trim();
            if ( s.length() % 2 != 0 )
            {
                // For example, "ABC" becomes "0ABC", which gives {0x0A, 0xBC}.
                s = "0" + s;
            }
            final char[] chars = s.toCharArray();
            final byte[] data = new byte[ chars.length / 2 ];
            for ( int i = 0; i < chars.length; i += 2 )
            {
                data[ i / 2 ] = ( byte ) ( ( Character.digit( chars[ i ], 16 ) << 4 ) + Character.digit( chars[ i + 1 ], 16 ) );
            }
            return data;
        }
    }

    public static Long hexStringToLong( String s )
    {
        if ( s == null )
        {
            return null;
        }
        else
        {
            s = s.replace( " ", "" ).trim();
            if ( s.length() % 2 != 0 )
            {
                s = "0" + s;
            }
            final char[] chars = s.toCharArray();
            long n = 0;
            for ( int i = 0; i < chars.length; i += 2 )
            {
                // Each pair shifts the total one byte left: "1F4" becomes "01F4", which gives
                // 1*256 + 0xF4 = 500. More than 16 hex digits overflow the long.
                n *= 0x100;
                n += ( ( Character.digit( chars[ i ], 16 ) << 4 ) + Character.digit( chars[ i + 1 ], 16 ) );
            }
            return n;
        }
    }

    /**
     * Unsigned big-endian: {0x01, 0x00} gives 256. More than four bytes overflow the int.
     */
    public static Integer byteArrayToInt( byte[] bytes )
    {
        if ( bytes == null )
        {
            return null;
        }
        else
        {
            int n = 0;
            for ( byte b : bytes )
            {
                n *= 256;
                n += b & 0xFF;
            }
            return n;
        }
    }

    /**
     * Reads each byte as two decimal digits, high nibble first, builds the decimal value and
     * writes it back big-endian into an array of the same length: {0x01, 0x00} gives 100, which
     * gives {0x00, 0x64}. A long holds the 18 digits of nine bytes.
     */
    public static byte[] decodeNumericBytes( byte[] bytes )
    {
        if ( bytes == null )
        {
            return null;
        }
        else
        {
            long acc = 0;
            for ( byte b : bytes )
            {
                byte hi = ( byte ) ( ( b >>> 4 ) & 0x0F );
                byte lo = ( byte ) ( b & 0x0F );
                acc *= 100;
                acc += hi * 10 + lo;
            }
            byte[] resBytes = new byte[ bytes.length ];
            for ( int i = resBytes.length; i > 0; i-- )
            {
                resBytes[ i - 1 ] = ( byte ) ( acc % 256 );
                acc /= 256;
            }
            return resBytes;
        }
    }

    /**
     * Big-endian for 0 to 65535: 500 gives {0x01, 0xF4}.
     */
    public static byte[] intToBytes( int number )
    {
        return new byte[]{
                ( byte ) ( number / 256 ),
                ( byte ) ( number % 256 ),
        };
    }

    /**
     * For example, "01F4" gives 500.
     */
    public static Integer hex2integer( String hexString )
    {
        return HexConverter.byteArrayToInt( HexConverter.hexStringToByteArray( hexString ) );
    }
}
