/*
 * Supplies terminal-side values for data objects that are requested by tag and length.
 * constructValue starts from a zero-filled array of the requested length and picks fixed or
 * generated bytes for each recognised tag. It then copies those bytes in from the left.
 * Unrecognised tags get all zeros, and the unpredictable number is filled with random bytes.
 */
package ru.jalnovio.mpos.iso7816emv;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

import ru.jalnovio.mpos.model.enums.CountryCodeEnum;
import ru.jalnovio.mpos.model.enums.CurrencyEnum;
import ru.jalnovio.mpos.model.enums.TransactionTypeEnum;
import ru.jalnovio.mpos.utils.BytesUtils;

/**
 * Класс для хранения констант терминала.
 */
public final class EmvTerminal {

    /**
     * Private, so the class is used only through its static method.
     */
    private EmvTerminal() {};

    private static final SecureRandom random = new SecureRandom();
    
    /**
     * Заполнение констант терминала
     * @param tagAndLength - тэг, длина
     * @return массив данных для формирования сообщения
     */
    public static byte[] constructValue(TagAndLength tagAndLength) {
        byte[] buff;
        int len = tagAndLength.getLength();
        // Java fills new arrays with zeros, which is what unknown tags and short values leave
        // behind.
        byte[] result = new byte[len];
        if (tagAndLength.getTag() == EmvTags.TERMINAL_TRANSACTION_QUALIFIERS) {
            TerminalTransactionQualifiers TTQ = new TerminalTransactionQualifiers();
            TTQ.setContactlessEMVmodeSupported(true);
            TTQ.setReaderIsOfflineOnly(true);
            buff = TTQ.getBytes();
        } else if (tagAndLength.getTag() == EmvTags.TERMINAL_COUNTRY_CODE) {
            // Left-padded with '0' to twice the requested length before conversion; leftPad never
            // shortens a longer string.
            buff = BytesUtils.fromString(StringUtils.leftPad(String.valueOf(CountryCodeEnum.FR.getNumeric()),
                    tagAndLength.getLength() * 2, "0"));
        } else if (tagAndLength.getTag() == EmvTags.TRANSACTION_CURRENCY_CODE) {
            buff = BytesUtils.fromString(StringUtils.leftPad(
                    String.valueOf(CurrencyEnum.EUR.getISOCodeNumeric()),
                    tagAndLength.getLength() * 2, "0"));
        } else if (tagAndLength.getTag() == EmvTags.TRANSACTION_DATE) {
            // Six characters of today's date in the default time zone, whatever length was
            // requested.
            buff = BytesUtils.fromString(new SimpleDateFormat("yyMMdd")
                    .format(new Date()));
        } else if (tagAndLength.getTag() == EmvTags.TRANSACTION_TYPE) {
            buff = new byte[] { (byte) TransactionTypeEnum.PURCHASE.getKey() };
        } else if (tagAndLength.getTag() == EmvTags.AMOUNT_AUTHORISED_NUMERIC) {
            buff = BytesUtils.fromString("00");
        } else if (tagAndLength.getTag() == EmvTags.TERMINAL_TYPE) {
            buff = new byte[] { 0x22 };
        } else if (tagAndLength.getTag() == EmvTags.TERMINAL_CAPABILITIES) {
            buff = new byte[] { (byte) 0xe0, (byte) 0xa0, 0x00 };
        } else if (tagAndLength.getTag() == EmvTags.ADDITIONAL_TERMINAL_CAPABILITIES) {
            buff = new byte[] { (byte) 0x8E, 0x00, (byte) 0xB0, 0x50, 0x05};
        } else if (tagAndLength.getTag() == EmvTags.DS_REQUESTED_OPERATOR_ID) {
            buff = BytesUtils.fromString("7345123215904501");
        } else if (tagAndLength.getTag() == EmvTags.UNPREDICTABLE_NUMBER) {
            // The random bytes go straight into result, and buff stays null so the copy below
            // cannot overwrite them.
            random.nextBytes(result);
            buff = null;
        } else {
            buff = null;
        }

        if (buff != null) {
            // Copies from the start: a longer value is cut to len, and a shorter one leaves
            // trailing zeros, e.g. the three capability bytes with length 2 give E0 A0.
            System.arraycopy(buff, 0, result, 0, Math.min(buff.length, len));
        }
        return result;
    }
}
