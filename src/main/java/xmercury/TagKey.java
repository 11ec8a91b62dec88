package xmercury;

import java.util.Objects;

/** Key of a card data object: lower-case hex tag, type, and the template and source it came from. */
public final class TagKey {
    public final String tag;
    public final TagType type;
    public final String template;
    public final String source;

    public TagKey(String tag, TagType type, String template, String source) {
        this.tag = tag.toLowerCase();
        this.type = type;
        this.template = template;
        this.source = source;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TagKey)) {
            return false;
        }
        TagKey other = (TagKey) o;
        return tag.equals(other.tag) && type == other.type && Objects.equals(template, other.template)
                && Objects.equals(source, other.source);
    }

    @Override
    public int hashCode() {
        return Objects.hash(tag, type, template, source);
    }
}
