/*
 * Converts between strings and UTF-8 bytes, passing null through, and joins strings with a
 * one-character separator.
 */
package com.obmeto.toph.utils;

import java.nio.charset.StandardCharsets;

public final class JavaStringHelper
{
    public static byte[] getBytes( String data )
    {
        if ( data == null )
        {
            return null;
        }

        return data.getBytes( StandardCharsets.UTF_8 );
    }

    public static String makeString( byte[] data )
    {
        if ( data == null )
        {
            return null;
        }

        return new String( data, StandardCharsets.UTF_8 );
    }

    public static String join( char separator, String... strings )
    {
        return join( String.valueOf( separator ), strings );
    }

    /**
     * A null array gives null and an empty array gives "". A null element is appended as "null",
     * and the separator goes only between elements: ';' with "a", "b" gives "a;b".
     */
    private static String join( String separator, String... strings )
    {
        if ( strings == null )
        {
            return null;
        }

        if ( strings.length <= 0 )
        {
            return "";
        }

        // 1024 is only the starting capacity; the builder grows for longer output.
        StringBuilder sb = new StringBuilder( 1024 );

        for ( int i = 0; i < strings.length; i++ )
        {
            if ( i != 0 )
            {
                sb.append( separator );
            }

            sb.append( strings[ i ] );
        }

        return sb.toString();
    }
}
