package ru.jalnovio.mpos.iso7816emv;

import java.util.Arrays;

import ru.jalnovio.mpos.enums.TagTypeEnum;
import ru.jalnovio.mpos.enums.TagValueTypeEnum;
import ru.jalnovio.mpos.utils.BytesUtils;

/** A tag given by its hex bytes; the form follows bit 6 of the first byte. */
public final class TagImpl implements ITag {
    private final byte[] tagBytes;
    private final TagValueTypeEnum type;
    private final String name;

    public TagImpl(String hex, TagValueTypeEnum type, String name) {
        this.tagBytes = BytesUtils.fromString(hex);
        this.type = type;
        this.name = name;
    }

    @Override
    public byte[] getTagBytes() {
        return tagBytes.clone();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public TagValueTypeEnum getType() {
        return type;
    }

    @Override
    public TagTypeEnum getTagType() {
        return (tagBytes[0] & 0x20) != 0 ? TagTypeEnum.CONSTRUCTED : TagTypeEnum.PRIMITIVE;
    }

    boolean hasBytes(byte[] bytes) {
        return Arrays.equals(tagBytes, bytes);
    }

    @Override
    public String toString() {
        return BytesUtils.bytesToStringNoSpace(tagBytes) + " " + name;
    }
}
