package xmercury;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A BER-TLV object as the MIR kernel reads it: lower-case hex tag and value bytes. */
final class Tlv {
    final String tag;
    final boolean constructed;
    final byte[] value;

    private Tlv(String tag, boolean constructed, byte[] value) {
        this.tag = tag;
        this.constructed = constructed;
        this.value = value;
    }

    /** Top-level objects of data; 00/FF padding is skipped and parsing stops at a broken object. */
    static List<Tlv> parse(byte[] data) {
        List<Tlv> list = new ArrayList<>();
        int i = 0;
        while (i < data.length) {
            int b = data[i] & 0xFF;
            if (b == 0x00 || b == 0xFF) {
                i++;
                continue;
            }
            int start = i++;
            if ((b & 0x1F) == 0x1F) {
                while (i < data.length && (data[i] & 0x80) != 0) {
                    i++;
                }
                i++;
            }
            if (i >= data.length) {
                break;
            }
            String tag = KernelUtils.toHex(Arrays.copyOfRange(data, start, i)).toLowerCase();
            int length = data[i++] & 0xFF;
            if (length > 0x80) {
                int n = length & 0x7F;
                if (n > 3 || i + n > data.length) {
                    break;
                }
                length = 0;
                for (int k = 0; k < n; k++) {
                    length = (length << 8) | (data[i++] & 0xFF);
                }
            }
            if (i + length > data.length) {
                break;
            }
            list.add(new Tlv(tag, (b & 0x20) != 0, Arrays.copyOfRange(data, i, i + length)));
            i += length;
        }
        return list;
    }
}
