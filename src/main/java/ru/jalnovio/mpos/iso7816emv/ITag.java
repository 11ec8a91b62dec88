package ru.jalnovio.mpos.iso7816emv;

import ru.jalnovio.mpos.enums.TagTypeEnum;
import ru.jalnovio.mpos.enums.TagValueTypeEnum;

/** An EMV tag: its bytes, name, value layout and form. */
public interface ITag {
    byte[] getTagBytes();

    String getName();

    TagValueTypeEnum getType();

    TagTypeEnum getTagType();
}
