package mapping;

/**
 * The screens keep their stages, modes and key types as plain ints: 1 for the first constant, 2 for
 * the second and so on, with 0 meaning none. These give the 0-based position that their switches
 * branch on; 0 (no value) throws NullPointerException.
 */
public final class PaymentTypeMapper {
    private PaymentTypeMapper() {
    }

    public static int ordinal(int value) {
        if (value == 0) {
            throw null;
        }
        return value - 1;
    }

    public static int toStage(int value) {
        return ordinal(value);
    }

    public static int map(int value) {
        return ordinal(value);
    }
}
