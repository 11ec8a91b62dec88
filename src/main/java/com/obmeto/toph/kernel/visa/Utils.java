/*
 * Provides helpers for a Visa card kernel: finding BER-TLV items by tag, checking whether a tag
 * byte starts a multi-byte tag, mapping an APDU response to a status word, generating random
 * bytes, and parsing a slice of a buffer into TLVs. Each method also updates the static counters
 * flowSeed and flowState and branches on their parity. The static initializer runs
 * initDecodeTables before any method, which sets the tables that decodeString reads when building
 * error messages.
 */
package com.obmeto.toph.kernel.visa;

import com.payneteasy.tlv.BerTag;
import com.payneteasy.tlv.BerTlv;
import com.payneteasy.tlv.BerTlvParser;
import com.payneteasy.tlv.BerTlvs;
import com.obmeto.toph.kernel.visa.enums.SwEnum;
import com.obmeto.toph.kernel.visa.enums.TransactionError;
import com.obmeto.toph.kernel.visa.nfc.CardTransactionException;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import codec.CharGrid;

public class Utils {
    // Control-flow counters; some of their states make the methods below throw.
    private static int flowSeed;
    /**
     * Set by initDecodeTables and read by decodeString as the grid key and the output alphabet.
     */
    private static char gridKey;
    private static char[] alphabet;
    private static int flowState;

    static {
        flowState = 1;
        initDecodeTables();
        int next = flowSeed + 115;
        flowState = next % 128;
        if (next % 2 == 0) {
            ((Utils) null).superHashCode();
            throw null;
        }
    }

    /**
     * In BER encoding, a first tag byte whose low five bits are all ones continues into further
     * bytes. 0x9F masks to 0x1F and takes the true path, while 0x5A masks to 0x1A and does not.
     */
    public static boolean is2Bytes(byte b) {
        if ((b & 0x1F) != 0x1F) {
            int next = flowState + 113;
            flowSeed = next % 128;
            if (next % 2 == 0) {
                return false;
            }
            throw null;
        }
        int next = flowSeed + 83;
        flowState = next % 128;
        return true;
    }

    /**
     * Scans the list in order and returns the first item whose tag equals the given bytes, or null
     * if none match.
     */
    public static BerTlv getTag(List<BerTlv> tlvList, byte[] tag){
        int next = flowSeed + 31;
        flowState = next % 128;
        for (BerTlv t : tlvList) {
            if (t.isTag(new BerTag(tag))) {
                return t;
            }
        }
        next = flowSeed + 101;
        flowState = next % 128;
        return null;
    }

    /**
     * Works like the byte-array overload, but builds the tag from an int.
     */
    public static BerTlv getTag(List<BerTlv> tlvList, int tag) {
        Iterator<BerTlv> iterator = tlvList.iterator();
        int next = flowSeed + 3;
        flowState = next % 128;
        while (iterator.hasNext()) {
            BerTlv t = iterator.next();
            if( t.isTag(new BerTag(tag)) ) {
                next = flowSeed + 3;
                flowState = next % 128;
                return t;
            }
        }
        return null;
    }

    /**
     * The status word lookup is delegated to SwEnum.getSW.
     */
    public static SwEnum validateResponse(byte[] apduResponse) {
        int next = flowState + 95;
        flowSeed = next % 128;
        SwEnum se = SwEnum.getSW(apduResponse);
        next = flowSeed + 41;
        flowState = next % 128;
        if (next % 2 != 0) {
            return se;
        }
        throw null;
    }

    /**
     * Fills size bytes from a new SecureRandom instance.
     */
    public static byte[] secureRandom(int size) {

        SecureRandom random = new SecureRandom();
        byte[] rand = new byte[size];
        random.nextBytes(rand);
        int next = flowState + 121;
        flowSeed = next % 128;
        if (next % 2 != 0) {
            int trap = 84 / 0;
        }
        return rand;
    }


    /**
     * Copies the range from offset up to end, so the parser sees only that slice. Any exception
     * from the copy or the parse becomes a CardTransactionException with INCORRECT_CARD_DATA,
     * keeping the cause, and the finally block zeroes the copy in every case.
     */
    public static BerTlvs parseWithBorder(final byte[] array, int offset, int end) throws CardTransactionException {
        byte[] arr = new byte[]{0};
        BerTlvs tlvs;
        try {
            BerTlvParser parser = new BerTlvParser();
            arr = Arrays.copyOfRange(array, offset, end);
            tlvs = parser.parse(arr,0,arr.length);
        } catch(Exception e) {
            throw new CardTransactionException(decodeString((byte) 0x70, "", 22).intern(), TransactionError.INCORRECT_CARD_DATA, e);
        } finally {
            Arrays.fill(arr, (byte)0x00);
        }

        int next = flowState + 95;
        flowSeed = next % 128;
        if (next % 2 == 0) {
            return tlvs;
        }
        ((Utils) null).superHashCode();
        throw null;
    }

    // Decodes pairs of characters by substitution over the character grid.
    private static String decodeString(byte b, String s, int i) {
        int i1 = 0;
        char[] a = s != null ? s.toCharArray() : null;
        char[] table = alphabet;
        char key = gridKey;
        char[] ret = new char[i];
        int between = i;

        // With an odd length, the last character has no partner, so it is only shifted down by b.
        if (between % 2 != 0) {
            between--;
            ret[between] = (char)(a[between]-b);
        }
        if (between > 1) {
            int next = flowSeed + 105;
            flowState = next % 128;
            while(i1 < between){
                next = flowSeed + 111;
                flowState = next % 128;
                char c1 = a[i1];
                char c2 = a[i1 + 1];
                // A pair of equal characters has no grid relation, so both are shifted down by b
                // instead.
                if(c1 == c2){

                    ret[i1] = (char)(c1 - b);
                    ret[i1 + 1] = (char)(c2 - b);
                } else{
                    int x1 = CharGrid.columnOf(c1,key);
                    int y1 = CharGrid.rowOf(c1,key);
                    int x2 = CharGrid.columnOf(c2,key);
                    int y2 = CharGrid.rowOf(c2,key);
                    // If both characters share a row, their columns are shifted. If they share a
                    // column, their rows are shifted. The new grid positions then index the
                    // alphabet.
                    if(y1 == y2){
                        x1 = CharGrid.shift(x1,key);
                        x2 = CharGrid.shift(x2,key);
                        x1 = CharGrid.indexAt(x1,y1,key);
                        x2 = CharGrid.indexAt(x2,y2,key);
                        ret[i1] = table[x1];
                        ret[i1 + 1] = table[x2];
                    }
                    else if(x1 == x2){

                        y1 = CharGrid.shift(y1,key);
                        y2 = CharGrid.shift(y2,key);
                        x1 = CharGrid.indexAt(x1,y1,key);
                        x2 = CharGrid.indexAt(x2,y2,key);
                        ret[i1] = table[x1];
                        ret[i1 + 1] = table[x2];
                    }
                    else {

                        // If they share neither a row nor a column, each character takes the
                        // other's row at its own column.
                        x1 = CharGrid.indexAt(x1,y2,key);
                        x2 = CharGrid.indexAt(x2,y1,key);
                        ret[i1] = table[x1];
                        ret[i1 + 1] = table[x2];
                        next = flowSeed + 21;
                        flowState = next % 128;
                    }
                }
                i1 += 2;
            }
        }

        return new String(ret);
    }

    /**
     * Runs first in the static initializer, so the decode tables are set before any method can
     * call decodeString.
     */
    static void initDecodeTables() {
        alphabet = new char[]{};
        gridKey = (char)4;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
