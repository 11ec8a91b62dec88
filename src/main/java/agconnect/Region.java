/*
 * Represents a service region by an integer code, with five predefined constants. Equality and
 * hashing use the code alone, so new Region(1) equals CN even though it is a separate object.
 */
package agconnect;

import java.util.Arrays;

public final class Region {
    public static final Region UNKNOWN = new Region(0);
    public static final Region CN = new Region(1);
    public static final Region DE = new Region(2);
    public static final Region RU = new Region(3);
    public static final Region SG = new Region(4);
    public final int code;

    public Region(int code) { this.code = code; }

    public final String getCountryCode() {
        // Codes 1 to 4 give CN, DE, RU and SG; any other code, including 0 and negatives, gives
        // UNKNOWN, for example new Region(7) returns UNKNOWN.
        int i = this.code;
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    if ((i == 4)) {
                        return "SG";
                    }
                    return "UNKNOWN";
                }
                return "RU";
            }
            return "DE";
        }
        return "CN";
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // An exact class comparison, so only another Region, never a different type, can be equal.
        if (obj == null || Region.class != obj.getClass()) {
            return false;
        }
        return this.code == ((Region) obj).code;
    }

    @Override
    public final int hashCode() {
        // Hashes a one-element array holding the code, so equal codes always give equal hashes, as
        // equals requires.
        return Arrays.hashCode(new Object[]{this.code});
    }
}
