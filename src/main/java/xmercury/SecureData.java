package xmercury;

/** Sensitive card data that is wiped after the transaction. */
public class SecureData {
    private final byte[] value;

    public SecureData(byte[] value) {
        this.value = value == null ? new byte[0] : value.clone();
    }

    public byte[] toBytes() {
        return value.clone();
    }

    public void clear() {
        java.util.Arrays.fill(value, (byte) 0);
    }
}
