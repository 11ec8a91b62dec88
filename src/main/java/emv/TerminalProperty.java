package emv;

/** One terminal data object of a profile: its tag and its value (hex). */
public class TerminalProperty {
    private final String tag;
    private final String value;

    public TerminalProperty(String tag, String value) {
        this.tag = tag;
        this.value = value;
    }

    public String getTag() {
        return tag;
    }

    public String getValue() {
        return value;
    }
}
