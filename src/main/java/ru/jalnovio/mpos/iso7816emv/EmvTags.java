package ru.jalnovio.mpos.iso7816emv;

import ru.jalnovio.mpos.enums.TagValueTypeEnum;

/** The terminal data tags EmvTerminal fills; find gives the same instance for the same bytes. */
public final class EmvTags {
    public static final ITag AMOUNT_AUTHORISED_NUMERIC = new TagImpl("9F02", TagValueTypeEnum.NUMERIC, "Amount, Authorised (Numeric)");
    public static final ITag TERMINAL_COUNTRY_CODE = new TagImpl("9F1A", TagValueTypeEnum.NUMERIC, "Terminal Country Code");
    public static final ITag TRANSACTION_CURRENCY_CODE = new TagImpl("5F2A", TagValueTypeEnum.NUMERIC, "Transaction Currency Code");
    public static final ITag TRANSACTION_DATE = new TagImpl("9A", TagValueTypeEnum.NUMERIC, "Transaction Date");
    public static final ITag TRANSACTION_TYPE = new TagImpl("9C", TagValueTypeEnum.NUMERIC, "Transaction Type");
    public static final ITag TERMINAL_TYPE = new TagImpl("9F35", TagValueTypeEnum.NUMERIC, "Terminal Type");
    public static final ITag TERMINAL_CAPABILITIES = new TagImpl("9F33", TagValueTypeEnum.BINARY, "Terminal Capabilities");
    public static final ITag ADDITIONAL_TERMINAL_CAPABILITIES = new TagImpl("9F40", TagValueTypeEnum.BINARY, "Additional Terminal Capabilities");
    public static final ITag UNPREDICTABLE_NUMBER = new TagImpl("9F37", TagValueTypeEnum.BINARY, "Unpredictable Number");
    public static final ITag DS_REQUESTED_OPERATOR_ID = new TagImpl("9F5C", TagValueTypeEnum.BINARY, "DS Requested Operator ID");
    public static final ITag TERMINAL_TRANSACTION_QUALIFIERS = new TagImpl("9F66", TagValueTypeEnum.BINARY, "Terminal Transaction Qualifiers");

    private static final ITag[] ALL = {AMOUNT_AUTHORISED_NUMERIC, TERMINAL_COUNTRY_CODE, TRANSACTION_CURRENCY_CODE,
            TRANSACTION_DATE, TRANSACTION_TYPE, TERMINAL_TYPE, TERMINAL_CAPABILITIES, ADDITIONAL_TERMINAL_CAPABILITIES,
            UNPREDICTABLE_NUMBER, DS_REQUESTED_OPERATOR_ID, TERMINAL_TRANSACTION_QUALIFIERS};

    private EmvTags() {
    }

    /** The known tag with these bytes, else a new binary tag. */
    public static ITag find(byte[] tagBytes) {
        for (ITag tag : ALL) {
            if (((TagImpl) tag).hasBytes(tagBytes)) {
                return tag;
            }
        }
        return new TagImpl(ru.jalnovio.mpos.utils.BytesUtils.bytesToStringNoSpace(tagBytes), TagValueTypeEnum.BINARY, "[UNKNOWN TAG]");
    }
}
