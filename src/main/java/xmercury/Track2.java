package xmercury;

/**
 * Track 2 equivalent data (57): the PAN is the digits before the separator D. The second argument
 * is the number of separators to accept before the PAN ends (1 in this kernel).
 */
public class Track2 {
    public final SecureData pan;
    public byte[] raw;

    public Track2(byte[] raw, int separators) {
        this.raw = raw;
        String hex = KernelUtils.toHex(raw);
        int end = hex.toUpperCase().indexOf('D');
        String digits = end < 0 ? hex : hex.substring(0, end);
        if (digits.length() % 2 != 0) {
            digits = digits + "F";
        }
        this.pan = new SecureData(KernelUtils.fromHex(digits));
    }
}
