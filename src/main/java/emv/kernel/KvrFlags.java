/*
 * Holds a two-byte KVR as a BitSet. Single-bit flag checks and setters in byte 1 find their index
 * through bitIndex, and toBytes turns the bits back into two bytes.
 */
package emv.kernel;

import java.util.BitSet;

import codec.BitSetCodec;

import iso7816.SmartCardException;

public final class KvrFlags {

    public final BitSet bits;

    public KvrFlags(byte[] kvrBytes) {
        // Any length other than two is rejected, because both bitIndex and toBytes assume exactly
        // 16 bits.
        if (kvrBytes.length != 2) {
            throw new SmartCardException("KVR must be initialized with 2 bytes. Length=" + kvrBytes.length);
        }
        this.bits = BitSetCodec.toBitSet(kvrBytes);
    }

    /**
     * @param byteNum номер байта
     * @param bitPos номер бита в байте
     * @return Возвращает индекс в битовой строке бита bitPos в байте byteNum.
     */
    public static int bitIndex(int byteNum, int bitPos) {
        if (byteNum > 8 || byteNum < 1 || bitPos > 8 || bitPos < 1) {
            throw new IllegalArgumentException(
                    "byteNum and bitPos must be in the range 1-8. byteNum=" + byteNum + " bitPost=" + bitPos
            );
        }
        // Byte 2 maps to indices 0-7 and byte 1 to 8-15; for example, byte 1, bit 6 gives 6 + 8 -
        // 1 = 13.
        return bitPos + 8 * (2 - byteNum) - 1;
    }

    public byte[] toBytes() {
        // toByteArray puts bits 0-7 in element 0 and drops trailing zero bytes, so it returns one
        // element when only byte-2 bits are set and none when all bits are clear.
        byte[] bytes = bits.toByteArray();
        byte[] res = new byte[2];
        // The swap moves indices 8-15 into res[0] as byte 1; any bytes left unfilled stay zero.
        if (bytes.length == 2) {
            res[0] = bytes[1];
            res[1] = bytes[0];
        } else if (bytes.length == 1) {
            res[1] = bytes[0];
        }
        return res;
    }

    public boolean isFlag6Set() {
        return bits.get(bitIndex(1, 6));
    }

    public boolean isFlag7Set() {
        return bits.get(bitIndex(1, 7));
    }

    public boolean isFlag3Set() {
        return bits.get(bitIndex(1, 3));
    }

    public void setFlag4() {
        bits.set(bitIndex(1, 4));
    }

    public void setFlag5() {
        bits.set(bitIndex(1, 5));
    }
}
