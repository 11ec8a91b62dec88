package ru.jalnovio.mpos.iso7816emv;

/** One entry of a data object list: a tag and the value length the card asks for. */
public final class TagAndLength {
    private final ITag tag;
    private final int length;

    public TagAndLength(ITag tag, int length) {
        this.tag = tag;
        this.length = length;
    }

    public ITag getTag() {
        return tag;
    }

    public int getLength() {
        return length;
    }
}
