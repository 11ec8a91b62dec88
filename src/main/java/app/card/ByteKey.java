/*
 * All ByteKey instances compare equal to one another, because equality checks only the exact class
 * and Arrays.equals on two nulls is true. The hash is always 427, since Arrays.hashCode(null) is
 * 0.
 */
package app.card;

import codec.BitSetCodec;

import java.util.Arrays;

public final class ByteKey {

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        Class<?> cls = obj.getClass();
        if (ByteKey.class != cls) {
            return false;
        }
        if (!Arrays.equals((byte[]) null, (byte[]) null)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode((byte[]) null) + 427;
    }

    @Override
    public final String toString() {
        return BitSetCodec.format(null) + " null null";
    }
}
