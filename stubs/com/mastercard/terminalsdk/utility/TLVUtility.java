/*
 * Stand-in for the Mastercard terminal SDK (com.mastercard.terminalsdk), which is not served.
 * Written from this project's callers only; it is not the vendor's code.
 */
package com.mastercard.terminalsdk.utility;

import com.mastercard.terminalsdk.iso8825.BerTlv;
import com.mastercard.terminalsdk.objects.ContentType;

import java.util.ArrayList;
import java.util.Arrays;

public final class TLVUtility {
    private TLVUtility() {
    }

    /**
     * Parses the top level of data as BER-TLV. Padding bytes 00 and FF between objects are
     * skipped; parsing stops at the first object that does not fit (for example a trailing status
     * word), keeping what was read before it. The name is only used for messages.
     */
    public static ArrayList<BerTlv> conditionalTlvParsing(byte[] data, ContentType contentType, String name, boolean lenient) {
        ArrayList<BerTlv> list = new ArrayList<>();
        if (data == null) {
            return list;
        }
        int i = 0;
        while (i < data.length) {
            int b = data[i] & 0xFF;
            if (b == 0x00 || b == 0xFF) {
                i++;
                continue;
            }
            int tagStart = i;
            i++;
            if ((b & 0x1F) == 0x1F) {
                while (i < data.length && (data[i] & 0x80) != 0) {
                    i++;
                }
                i++;
            }
            if (i >= data.length) {
                break;
            }
            byte[] tag = Arrays.copyOfRange(data, tagStart, i);
            int len = data[i] & 0xFF;
            i++;
            if (len > 0x80) {
                int n = len & 0x7F;
                if (n > 3 || i + n > data.length) {
                    break;
                }
                len = 0;
                for (int k = 0; k < n; k++) {
                    len = (len << 8) | (data[i++] & 0xFF);
                }
            } else if (len == 0x80) {
                break;
            }
            if (i + len > data.length) {
                break;
            }
            list.add(new BerTlv(tag, new ByteArrayWrapper(Arrays.copyOfRange(data, i, i + len))));
            i += len;
        }
        return list;
    }
}
