package xmercury;

/** Allowed length (bytes), format and default value of a configuration tag. */
public class TagParams {
    public final int minLength;
    public final int maxLength;
    public final DataFormat format;
    public final byte[] defaultValue;

    public TagParams(int minLength, int maxLength, DataFormat format, byte[] defaultValue) {
        this.minLength = minLength;
        this.maxLength = maxLength;
        this.format = format;
        this.defaultValue = defaultValue;
    }
}
