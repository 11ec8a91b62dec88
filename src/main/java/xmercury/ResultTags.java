package xmercury;

/** Objects a MIR kernel result reports: those read from the card and those from the terminal data. */
public final class ResultTags {
    public static final String[] cardTags = {"4f", "50", "57", "5a", "5f20", "5f24", "5f25", "5f28", "5f34", "82", "8e",
            "9f07", "9f08", "9f10", "9f25", "9f26", "9f27", "9f36", "9f6e", "9f71", "df70"};
    public static final String[] dataTags = {"9f02", "9f03", "5f2a", "9c", "9a", "9f1a", "9f35", "9f33", "9f4e", "9f15", "9f1c"};

    private ResultTags() {
    }
}
