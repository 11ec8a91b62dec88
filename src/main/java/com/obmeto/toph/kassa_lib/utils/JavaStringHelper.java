/*
 * Converts between strings and UTF-8 bytes, passing null through, and joins strings with a
 * one-character delimiter.
 */
package com.obmeto.toph.kassa_lib.utils;

import java.nio.charset.StandardCharsets;

public final class JavaStringHelper {

    public static byte[] getBytes(String input) {
        return input == null ? null : input.getBytes(StandardCharsets.UTF_8);
    }

    public static String makeString(byte[] input) {
        return input == null ? null : new String(input, StandardCharsets.UTF_8);
    }

    public static String join(char delimiter, String... array) {
        return join( String.valueOf(delimiter), array);
    }

    /**
     * A null array gives null and an empty array gives "". Null items are appended by
     * StringBuilder as "null". For example, joining "a" and "b" with ';' gives "a;b".
     */
    private static String join(String delimiter, String... array) {
        if( array == null )
            return null;

        if (array.length<=0) return "";
        StringBuilder builder = new StringBuilder( 1024 );
        for( int i = 0; i < array.length; i++ ) {
            if( i != 0 )
                builder.append( delimiter );
            builder.append( array[i] );
        }
        return builder.toString();
    }
}
