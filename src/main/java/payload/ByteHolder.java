/*
 * Mutable holder for a byte array that stays null until a caller assigns it.
 */
package payload;

public final class ByteHolder {
    public byte[] data;

    public ByteHolder() {
        this.data = null;
    }
}
