/*
 * Reads payment-card values out of parsed BER-TLV lists and offers a cached command byte array.
 * PAN and expiry date come from a TLV value or else from Track2. isPinPreferred reads its whole
 * list and keeps the last value seen for each tag; the other list scans stop at the first matching
 * tag.
 */
package com.obmeto.toph.utils;

import com.mastercard.terminalsdk.iso8825.BerTlv;
import com.mastercard.terminalsdk.utility.ByteArrayWrapper;
import com.mastercard.terminalsdk.utility.ByteUtility;
import com.obmeto.toph.flow.nfc.Tags;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;

public final class EmvHelper
{
    public static final String PPSE_CMD = "00A404000E325041592E5359532E444446303100";
    /**
     * Filled on first use by getPpseBytes; every caller gets this same array, so writing into it
     * changes it for all later callers.
     */
    private static byte[] PPSE;

    public static byte[] getPpseBytes()
    {
        if ( PPSE == null )
        {
            PPSE = ByteUtility.hexStringToByteArray( PPSE_CMD );
        }
        return PPSE;
    }

    public static boolean cvmPaperSignatureNeeded( Iterable< BerTlv > tlvs )
    {
        if ( tlvs == null )
        {
            return false;
        }

        for ( BerTlv item : tlvs )
        {
            if ( Tags.CVM_RESULTS.isSameTag( item ) )
            {
                // Only the first value byte is read; a XOR result of zero means equality, so the
                // result is true only for 0x1E or 0x5E.
                byte b = item.getBytes()[ 0 ];

                return ( ( b ^ 0x1E ) == 0 || ( b ^ 0x5E ) == 0 );
            }
        }

        return false;
    }

    /**
     * tlvs must not be null. Returns the value of the first item whose tag bytes equal the Track 2
     * tag, or null if there is none.
     */
    public static byte[] getTrack2( Iterable< BerTlv > tlvs )
    {
        for ( BerTlv object : tlvs )
        {
            if ( Arrays.equals( object.getTag(), Tags.TRACK_2_EQUIVALENT_DATA.getTagBytes() ) )
            {
                return object.getBytes();
            }
        }

        return null;
    }

    /**
     * The TLV value wins and is copied. Track2 is used only when it is missing, and the result is
     * null when both are absent.
     */
    public static ByteArray eitherPan( byte[] tlvPan, Track2 track2 )
    {
        return ( tlvPan != null )
                ? ByteArray.of( tlvPan )
                : ( ( track2 != null )
                ? track2.getPan()
                : null );
    }

    public static ByteArray eitherExpiryDate( byte[] tlvExpDate, Track2 track2 )
    {
        return ( tlvExpDate != null )
                ? ByteArray.of( tlvExpDate )
                : ( ( track2 != null )
                ? track2.getExpiryDate()
                : null );
    }

    public static boolean isPinPreferred( ArrayList< BerTlv > tlvs )
    {
        byte[] ac = null;
        byte[] iacd = null;

        for ( BerTlv tlv : tlvs )
        {
            // The tag 0x82 value goes to appInteract and the tag 0x8E value to cvmList.
            if ( tlv.getNTag() == 0x82 )
                ac = tlv.getBytes();

            if ( tlv.getNTag() == 0x8E )
                iacd = tlv.getBytes();
        }

        return isPinPreferred( ac, iacd );
    }

    /**
     * Returns false unless appInteract is exactly {0x19, 0x80} and cvmList has even length. It
     * then walks two-byte entries, skips 00 00 pairs and decides on the first entry whose first
     * byte is in either set: {0x00,0x00,0x42,0x03} gives true, and {0x1E,0x03,...} gives false.
     * Codes in neither set are passed over.
     */
    private static boolean isPinPreferred( byte[] appInteract, final byte[] cvmList )
    {
        if ( appInteract == null
                || !Arrays.equals( appInteract, new byte[] {0x19, ( byte ) 0x80} )
                || cvmList == null
                || cvmList.length % 2 != 0 )
            return false;

        for ( int i = 0; i < cvmList.length; i += 2 )
        {
            if ( cvmList[ i ] == 0 && cvmList[ i + 1 ] == 0 )
                continue;

            if ( isPinFirst( cvmList[ i ] ) )
                return true;
            else if ( isSigFirst( cvmList[ i ] ) )
                return false;
        }
        return false;
    }

    public static boolean mcCdcvmPerformed( final Iterable< BerTlv > tlvs )
    {
        if ( tlvs == null )
        {
            return false;
        }

        for ( BerTlv item : tlvs )
        {
            if ( Tags.CVM_RESULTS.isSameTag( item ) )
            {
                item.setRawBytes( new ByteArrayWrapper( Tags.CVM_RESULTS.getTagBytes() ) );
            }

            if ( Tags.IAD.isSameTag( item ) )
            {
                return mcCdcvmPerformed( item.getBytes() );
            }
        }

        return false;
    }

    // CDCVM is reported by bits 0 and 2 of the third IAD byte
    public static boolean mcCdcvmPerformed( final byte[] iad )
    {
        // BigInteger.valueOf keeps a negative byte's two's-complement low bits, so 0x05 gives true
        // and 0x04 gives false.
        if ( iad == null || iad.length < 8 )
            return false;

        return ( ( BigInteger.valueOf( iad[ 2 ] ).testBit( 2 ) ) && ( BigInteger.valueOf( iad[ 2 ] ).testBit( 0 ) ) );
    }

    private static boolean isPinFirst( byte cvmCode )
    {
        return ( cvmCode >= 0x41 && cvmCode <= 0x45 ) || ( cvmCode >= 0x01 && cvmCode <= 0x05 );
    }

    private static boolean isSigFirst( byte cvmCode )
    {
        return cvmCode == 0x1E || cvmCode == 0x5E;
    }
}
