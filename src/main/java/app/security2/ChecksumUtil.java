/*
 * Static byte-packing and checksum helpers, plus a lazily created singleton, guarded by the class
 * lock, that holds a token string.
 */
package app.security2;

public final class ChecksumUtil {

    public String token = null;
    public static ChecksumUtil instance;

    public static byte[] packLongs(long j, long j2) {
        // Emits the low two bytes of j, then the low four bytes of j2, each big-endian. For
        // example, j = 0x0102 yields 01 02 first.
        return new byte[]{(byte) (((j / 256) & 255)), (byte) ((j & 255)), (byte) (((j2 / 16777216) & 255)), (byte) (((j2 / 65536) & 255)), (byte) (((j2 / 256) & 255)), (byte) ((j2 & 255))};
    }

    public static int readChecksum(int i, byte[] bArr) {
        long j = 0;
        for (int i2 = 0; i2 < 4; i2++) {
            // Reads four bytes big-endian from offset i and wraps past the end via modulo. Only
            // the low 16 bits are kept, so {1,2,3,4} at i = 2 reads 3,4,1,2 and returns 0x0102.
            j = (j << 8) | ((long) (bArr[(i + i2) % bArr.length] & 255));
        }
        return (int) (j & 65535);
    }

    public static long hashSeed(int i, int i2, long j) {
        return ((j * ((long) (i + 1))) + ((long) i2)) & 2147483647L;
    }

    public static synchronized ChecksumUtil getInstance() {
        ChecksumUtil checksumUtil;
        synchronized (ChecksumUtil.class) {
            if (instance == null) {
                instance = new ChecksumUtil();
            }
            checksumUtil = instance;
        }
        return checksumUtil;
    }
}
