package xmercury;

import java.math.BigInteger;
import java.util.Properties;

/** Terminal data of one transaction (lower-case hex tag to hex value) and the kernel's own results. */
public class TagStore {
    public final TerminalSettings settings;
    public final Properties properties = new Properties();
    public final Tvr tvr = new Tvr();
    public byte[] unpredictableNumber;
    public byte[] data9f70;
    public TagValue dataDf71;
    public Counter counter;

    public TagStore(TerminalSettings settings) {
        this.settings = settings;
    }

    public void load(Properties values) {
        for (String key : values.stringPropertyNames()) {
            properties.setProperty(key.toLowerCase(), values.getProperty(key));
        }
    }

    public String getValue(String tag) {
        return properties.getProperty(tag.toLowerCase());
    }

    public void setValue(String tag, byte[] value) {
        properties.setProperty(tag.toLowerCase(), KernelUtils.toHex(value));
    }

    /**
     * The object for a lookup: the kernel's own TVR (95) and unpredictable number (9f37), then,
     * if withTerminal, the terminal data. Null when unknown.
     */
    public byte[] find(TagLookup lookup, KernelState state, boolean withTerminal) {
        if ("95".equals(lookup.tag)) {
            return tvr.toBytes();
        }
        if ("9f37".equals(lookup.tag) && unpredictableNumber != null) {
            return unpredictableNumber;
        }
        if (withTerminal) {
            String hex = getValue(lookup.tag);
            if (hex != null) {
                return KernelUtils.fromHex(hex);
            }
        }
        return null;
    }

    /** Terminal verification results, five bytes. */
    public static class Tvr {
        private final byte[] bytes = new byte[5];

        public void set(int index, int mask) {
            bytes[index] |= (byte) mask;
        }

        public boolean isSet(int index, int mask) {
            return (bytes[index] & mask) != 0;
        }

        /** Marks that the card failed the restriction checks (byte 2, "service not allowed"). */
        public void setIndicator(boolean failed) {
            if (failed) {
                set(1, 0x10);
            }
        }

        public byte[] toBytes() {
            return bytes.clone();
        }
    }

    public static class TagValue {
        public final byte[] value;

        public TagValue(byte[] value) {
            this.value = value;
        }
    }

    /** A counter reported by the card, as a number. */
    public static class Counter {
        public final BigInteger value;

        public Counter(byte[] bytes) {
            this.value = new BigInteger(1, bytes);
        }
    }
}
