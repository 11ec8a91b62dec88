package xmercury;

/** A data object asked for by tag, with the length the asker expects. */
public final class TagLookup {
    public final String tag;
    public final int length;

    public TagLookup(String tag, int length) {
        this.tag = tag.toLowerCase();
        this.length = length;
    }
}
