/*
 * Wraps a byte array that is copied when the wrapper is created, and offers uppercase hex text and
 * in-place zeroing. The static helpers treat a null wrapper the same as an empty one.
 */
package com.obmeto.toph.utils;

import java.util.Arrays;

public class ByteArray {

    private byte[] mData;

    public static ByteArray of( byte[] bytes ) {
        if ( bytes == null )
            return null;

        return new ByteArray( bytes, bytes.length );
    }

    /**
     * Copies the first length bytes. Unlike of(byte[]), this does not check for null, and
     * System.arraycopy throws if length runs past the end of bytes.
     */
    public static ByteArray of( byte[] bytes, int length ) {
        return new ByteArray( bytes, length );
    }

    public static ByteArray empty() {
        return new ByteArray( new byte[ 0 ], 0 );
    }

    public static boolean isNullOrEmpty( ByteArray byteArray ) {
        return byteArray == null || byteArray.size() == 0;
    }

    public static void clean( ByteArray byteArray ) {
        if ( !isNullOrEmpty( byteArray ) )
            byteArray.clear();
    }

    /**
     * Returns the internal array itself, so writes by the caller change this object; setBytes
     * likewise stores the given array without copying it.
     */
    public final byte[] getBytes() {
        return mData;
    }

    public final void setBytes( byte[] bytes ) {
        mData = bytes;
    }

    public String getString() {
        if ( isNullOrEmpty( this ) )
            return "";
        return HexConverter.byteArrayToHexString( mData );
    }

    public final int size() {
        return ( mData != null )
                ? mData.length
                : 0;
    }

    public final void clear() {
        if ( mData != null )
            Arrays.fill( mData, ( byte ) 0 );
    }

    private ByteArray( byte[] bytes, int len ) {
        mData = new byte[ len ];
        System.arraycopy( bytes, 0, mData, 0, len );
    }
}
