package com.obmeto.toph.kernel.visa.utils;

import com.obmeto.toph.utils.HexConverter;
import com.payneteasy.tlv.BerTag;
import com.payneteasy.tlv.BerTlv;

/** Command builders and derived data for the Visa kernel. */
public final class EmvHelper {

    private EmvHelper() {
    }

    /** SELECT by DF name: 00 A4 04 00 Lc AID 00. */
    public static byte[] makeSelectAid(String aidHex) {
        byte[] aid = HexConverter.hexStringToByteArray(aidHex);
        return command(0x00, 0xA4, 0x04, 0x00, aid);
    }

    /** GET PROCESSING OPTIONS with the PDOL data in a command template (83). */
    public static byte[] makeGpo(byte[] pdolData) {
        byte[] data = pdolData == null ? new byte[0] : pdolData;
        byte[] template = new byte[data.length + 2];
        template[0] = (byte) 0x83;
        template[1] = (byte) data.length;
        System.arraycopy(data, 0, template, 2, data.length);
        return command(0x80, 0xA8, 0x00, 0x00, template);
    }

    /**
     * Cryptogram information data (9F27) from the IAD when the card sent none: the AC type bits
     * of the CVR byte (IAD byte 5, bits 6-5) moved to bits 8-7.
     */
    public static BerTlv constructCID(byte[] iad) {
        byte cid = 0;
        if (iad != null && iad.length >= 5) {
            cid = (byte) ((iad[4] & 0b00110000) << 2);
        }
        return new BerTlv(new BerTag(0x9F, 0x27), new byte[]{cid});
    }

    private static byte[] command(int cla, int ins, int p1, int p2, byte[] data) {
        byte[] apdu = new byte[data.length + 6];
        apdu[0] = (byte) cla;
        apdu[1] = (byte) ins;
        apdu[2] = (byte) p1;
        apdu[3] = (byte) p2;
        apdu[4] = (byte) data.length;
        System.arraycopy(data, 0, apdu, 5, data.length);
        return apdu;
    }
}
