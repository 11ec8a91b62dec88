/*
 * Splits a raw card track-2 buffer, packed two digits per byte, into PAN, expiry and service code
 * around the 'D' separator nibble. The constructor wraps the buffer, and parse finds the first
 * byte holding a D in either nibble. extractPan and extractRest then cut the fields, shifting
 * digits by half a byte when the D sits in the high nibble. clear is called on the raw track as
 * soon as parsing finishes.
 */
package com.obmeto.toph.utils;

import android.util.Log;

import java.util.Arrays;

public class Track2 {
    private static final int SERVICE_CODE_LENGTH = 2;
    private static final int EXPIRY_DATE_LENGTH = 2;

    private ByteArray track2;
    private ByteArray pan;
    private ByteArray serviceCode;
    private ByteArray expiryDate;

    /**
     * Returns null for a null buffer or when parsing throws, for example when no D is found or the
     * buffer ends too soon. The exception is logged under the caller's tag.
     */
    public static Track2 of(byte[] track2Buff, String TAG) {
        if (track2Buff == null) return null;
        try {
            return new Track2(track2Buff);
        }catch (Exception e){
            Log.e(TAG, "performTransaction: cannot create Track2 object" , e);
            return null;
        }
    }

    public Track2(byte[] track2Buff) {
        track2 = ByteArray.of(track2Buff);
        parse();
        track2.clear();
    }

    public void parse() {
        boolean succeed = false;
        byte[] track2Buffer = track2.getBytes();
        // the 'D' separator may sit in either nibble of a byte
        for (int delimiterIndex = 0; delimiterIndex < track2Buffer.length; delimiterIndex++) {
            if ((0xD0 == (track2Buffer[delimiterIndex] & 0xF0)) ||
                    (0x0D == (track2Buffer[delimiterIndex] & 0x0F))) {
                succeed = true;
                extractData(track2Buffer, delimiterIndex);
                break;
            }
        }
        if (!succeed) throw new IllegalStateException("cannot parse Track2, delimiter not found");
    }

    private void extractData(byte[] track2Buffer, int delimiterIndex) {
        extractPan(track2Buffer, delimiterIndex);
        extractRest(track2Buffer, delimiterIndex);
    }

    /**
     * When the D is in the low nibble, the value passed is one larger, so the byte that also holds
     * the last PAN digit is taken along. Its D nibble is then turned into F padding.
     */
    private void extractPan(byte[] track2, int startPosition) {
        boolean isDelimiterExist = 0xD0 == (track2[startPosition] & 0xF0);
        int offset = isDelimiterExist ? 0 : 1;
        pan = ByteArray.of(track2,offset + startPosition);
        byte[] buffer = pan.getBytes();
        if(0x0D == (buffer[buffer.length-1]&0x0F)){
            buffer[buffer.length-1] |= 0x0F;
        }
    }

    /**
     * Both branches read up to four bytes past the delimiter, so a shorter buffer throws.
     */
    private void extractRest(byte[] track2Buff, int delimiterIndex) {

        byte[] expiryDateArr;
        byte[] serviceCodeArr;
        // With D in the high nibble, the expiry digits start in the delimiter's own low nibble and
        // must be rebuilt half a byte over. Otherwise they start byte-aligned right after the
        // delimiter.
        if ((0xD0 == (track2Buff[delimiterIndex] & 0xF0))) {
            expiryDateArr = extractLeftShiftedBytes(track2Buff, delimiterIndex,
                    EXPIRY_DATE_LENGTH);
            serviceCodeArr = extractLeftShiftedBytes(track2Buff, delimiterIndex + SERVICE_CODE_LENGTH,
                    SERVICE_CODE_LENGTH);
        } else {
            expiryDateArr = new byte[EXPIRY_DATE_LENGTH];
            System.arraycopy(track2Buff, delimiterIndex + 1, expiryDateArr, 0, EXPIRY_DATE_LENGTH);
            serviceCodeArr = new byte[SERVICE_CODE_LENGTH];
            System.arraycopy(track2Buff, delimiterIndex + EXPIRY_DATE_LENGTH + 1, serviceCodeArr, 0,
                    SERVICE_CODE_LENGTH);
        }
        // The service code has three digits, so the fourth nibble of its two bytes is forced to F.
        serviceCodeArr[serviceCodeArr.length-1] |= 0x0F;
        expiryDate = ByteArray.of(expiryDateArr);
        serviceCode = ByteArray.of(serviceCodeArr);
        Arrays.fill(expiryDateArr, (byte)0);
        Arrays.fill(serviceCodeArr, (byte)0);
    }

    /**
     * Builds length bytes from length+1 source bytes. Each output byte takes one byte's low nibble
     * as its high nibble and the next byte's high nibble as its low nibble. Example: D2 51 22 read
     * from the delimiter gives 25 12.
     */
    private byte[] extractLeftShiftedBytes(byte[] src, int offset, int length) {
        byte[] res = new byte[length];
        for (int index = 0, destIndex = 0; index < length + 1; index++, destIndex++) {
            int b = src[offset + index] & 0xFF;
            if (destIndex < length) res[destIndex] = (byte) (b << 4);
            if (destIndex > 0) res[destIndex - 1] += (b >>> 4);
        }
        return res;
    }

    public ByteArray getPan() {
        return pan;
    }

    public ByteArray getExpiryDate() {
        return expiryDate;
    }

    public ByteArray getServiceCode() {
        return serviceCode;
    }
}
