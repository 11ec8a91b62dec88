/*
 * Runs the card step that sends a command built from the terminal's answers to the card's PDOL and
 * then handles the reply. The reply's status word either ends the step with an outcome, or lets
 * the response tags be stored before control moves to ReadRecordState. Tags collected earlier live
 * in stateFields and are handed on through getFields. Callers are expected to call processNext and
 * then check isFinished and getOutcomeType on the state it returns. Failures come back as an
 * ErrorTerminalState instead of being thrown.
 */
package com.obmeto.toph.kernel.visa.states;

import android.nfc.TagLostException;

import com.payneteasy.tlv.BerTlv;
import com.obmeto.toph.kernel.visa.Utils;
import com.obmeto.toph.kernel.visa.VisaTerminalParams;
import com.obmeto.toph.kernel.visa.VisaTerminalState;
import com.obmeto.toph.kernel.visa.enums.SwEnum;
import com.obmeto.toph.kernel.visa.enums.TransactionError;
import com.obmeto.toph.kernel.visa.listeners.CardCommunicationProvider;
import com.obmeto.toph.kernel.visa.nfc.CardTransactionException;
import com.obmeto.toph.flow.nfc.Tags;
import com.obmeto.toph.kernel.visa.utils.EmvHelper;
import com.obmeto.toph.kernel.visa.utils.HexConverter;
import com.obmeto.toph.kernel.visa.utils.StateFields;

import java.lang.reflect.Array;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

public class SelectedAppVisaTerminalState implements VisaTerminalState {

    /**
     * Tables shared by decode and className, set once in the static block before any instance
     * exists.
     */
    private static long cipherKey;
    private static char[] cipherChars;
    private static byte[] classNameData;

    private final VisaTerminalParams params;
    private final StateFields stateFields;
    /**
     * Set only when processNext meets one of three non-success status words; otherwise they stay
     * false and null.
     */
    private boolean finished = false;
    private OutcomeType outcome = null;

    static {
        cipherKey = -7643933629844020451L;
        cipherChars = new char[]{};
        classNameData = new byte[]{};
    }

    public SelectedAppVisaTerminalState(VisaTerminalParams params, Map<String, byte[]> fields) {
        this.params = params;
        stateFields = new StateFields(fields);
    }

    /**
     * Takes over the previous state's fields and params, so tags gathered in earlier steps remain
     * available here.
     */
    SelectedAppVisaTerminalState(VisaTerminalState state) {
        this.stateFields = new StateFields(state.getFields());
        this.params = state.getParams();
    }

    @Override
    public VisaTerminalParams getParams() {
        return params;
    }

    @Override
    public Map<String, byte[]> getFields() {
        return stateFields.getFields();
    }

    @Override
    public VisaTerminalState processNext(CardCommunicationProvider cardCommunicationProvider) {
        // The PDOL bytes stored under a decoded tag key tell which terminal values the card wants,
        // and in what order and length.
        byte[] pdol = stateFields.get(decode('\u9545', 4, 0).intern());
        byte[] response = null;
        try {
            response = cardCommunicationProvider.sendReceive(EmvHelper.makeGpo(buildPdolData(pdol)));
            if (response == null) {
                throw new CardTransactionException(decode('\0', 16, 4).intern(), TransactionError.INCORRECT_CARD_DATA);
            }
            // Status word 9000 falls through to parsing. 6985, 6986 and 6984 end the step with
            // SELECT_NEXT, TRY_AGAIN or TRY_ANOTHER_INTERFACE. Any other word is thrown with the
            // word appended to the message.
            SwEnum responseSw = SwEnum.getSW(response);
            if (responseSw != SwEnum.SW_9000) {
                if (responseSw != SwEnum.SW_6985) {
                    if (responseSw == SwEnum.SW_6986) {
                        finished = true;
                        outcome = OutcomeType.TRY_AGAIN;
                    } else if (responseSw == SwEnum.SW_6984) {
                        finished = true;
                        outcome = OutcomeType.TRY_ANOTHER_INTERFACE;
                    } else {
                        throw new CardTransactionException(decode('\0', 28, 20).intern() + responseSw, TransactionError.ERROR_STATUS_WORD);
                    }
                } else {
                    finished = true;
                    outcome = OutcomeType.SELECT_NEXT;
                }
            }
            // A finished state returns itself, so the caller reads the outcome from this object.
            // Otherwise the parsed fields move into a ReadRecordState created with 0.
            if (finished) {
                return this;
            } else {
                applyCardData(response);
                return new ReadRecordState(getParams(), getFields(), 0);
            }
        } catch (CardTransactionException | TagLostException e) {
            return new ErrorTerminalState(e);
        } catch (Exception e) {
            decode('\u5ff4', 12, 48).intern();
            return new ErrorTerminalState(new CardTransactionException(e.getMessage(), TransactionError.REQUEST_RESET));
        }
    }

    /**
     * Parses the response between 0 and length - 2, which leaves out the two trailing status-word
     * bytes. It then copies every child of the 0x77 template into stateFields. Without the
     * required decoded tag it throws INCORRECT_CARD_DATA. When CID is missing but IAD is present,
     * it derives CID from IAD through EmvHelper.constructCID.
     */
    void applyCardData(byte[] response) throws CardTransactionException {
        List<BerTlv> tlvList = Utils.parseWithBorder(response, 0, response.length - 2).getList();
        BerTlv gpoResponse = Utils.getTag(tlvList, 0x77);
        stateFields.addTagChilds(gpoResponse);

        gpoResponse.getValues().stream()
                .map(tlv -> HexConverter.byteArrayToHexString(tlv.getTag().bytes))
                .collect(Collectors.joining(decode('\0', 2, 60).intern(), decode('\0', 14, 62).intern(), decode('\0', 1, 76).intern()));

        if (!stateFields.hasTag(decode('\ufa38', 2, 77).intern())) {
            throw new CardTransactionException(decode('\0', 7, 79).intern(), TransactionError.INCORRECT_CARD_DATA);
        }

        if (!stateFields.hasTag(Tags.CID.tag()) && stateFields.hasTag(Tags.IAD.tag())) {
            BerTlv cidTlv = EmvHelper.constructCID(stateFields.get(Tags.IAD.tag()));
            stateFields.addTag(Tags.CID.tag(), cidTlv.getBytesValue());
        }
    }

    /**
     * Walks the PDOL as pairs of tag and length with no values between them. Each pair adds
     * tagSize + 1 to index. For example, the bytes 9F 1A 02 5F 2A 02 give two entries and move
     * index from 0 to 3 to 6, provided is2Bytes accepts 0x9F and 0x5F. The hex pieces from
     * buildDolValue are joined and turned back into bytes, so their order follows the PDOL.
     */
    byte[] buildPdolData(byte[] pdol) throws Exception {
        StringBuilder dolData = new StringBuilder();
        int index = 0;
        while (index < pdol.length) {
            int tagSize = Utils.is2Bytes(pdol[index]) ? 2 : 1;
            String tag = HexConverter.byteArrayToHexString(Arrays.copyOfRange(pdol, index, index + tagSize));
            // The single length byte is read through hex, so 0x06 becomes "06" and then 6.
            // Long-form lengths are not handled.
            int length = Integer.parseInt(HexConverter.byteArrayToHexString(Arrays.copyOfRange(pdol, index + tagSize, index + tagSize + 1)), 16);
            dolData.append(buildDolValue(tag, length));
            index += tagSize + 1;
        }
        return HexConverter.hexStringToByteArray(dolData.toString());
    }

    /**
     * Compares the tag's hex string with decoded constants and builds a value for the first match.
     * Tags.alignDolValue then fits each value to length as format N, ANS or B. An unmatched tag
     * passes null to alignDolValue. Every Throwable, including ClassNotFoundException from
     * Class.forName, is rethrown unchanged through sneakyThrow.
     */
    String buildDolValue(String tag, int length) {
        try {
            if (tag.equals(decode('\u1f55', 2, 108).intern())) {
                // Formats the transaction date with a decoded pattern in the default locale.
                return Tags.alignDolValue(new SimpleDateFormat(decode('\0', 6, 133).intern(), Locale.getDefault()).format(params.getTransactionDate()), length, Tags.Format.N);
            }
            if (tag.equals(decode('\0', 4, 94).intern())) {
                // Builds a one-element array whose element class is named by className, and passes
                // it to String.format as its argument list.
                Object[] args = (Object[]) Array.newInstance(Class.forName(className((byte) -1)), 1);
                args[0] = params.getLongAmountOther();
                return Tags.alignDolValue(String.format(Locale.getDefault(), decode('\0', 5, 124).intern(), args), length, Tags.Format.N);
            }
            if (tag.equals(decode('\0', 4, 90).intern())) {
                Object[] args = (Object[]) Array.newInstance(Class.forName(className((byte) -1)), 1);
                args[0] = params.getAmount();
                return Tags.alignDolValue(String.format(Locale.getDefault(), decode('\0', 5, 124).intern(), args), length, Tags.Format.N);
            }
            if (tag.equals(decode('\0', 4, 98).intern())) {
                Object[] args = (Object[]) Array.newInstance(Class.forName(className((byte) -1)), 1);
                args[0] = params.getCountryCode();
                return Tags.alignDolValue(String.format(Locale.getDefault(), decode('\u244a', 4, 129).intern(), args), length, Tags.Format.N);
            }
            if (tag.equals(decode('\uc7e8', 4, 104).intern())) {
                Object[] args = (Object[]) Array.newInstance(Class.forName(className((byte) -1)), 1);
                args[0] = params.getTransactionCurrency();
                return Tags.alignDolValue(String.format(Locale.getDefault(), decode('\u244a', 4, 129).intern(), args), length, Tags.Format.N);
            }
            if (tag.equals(decode('\u5cbb', 4, 116).intern())) {
                // The merchant text is cut or zero-padded to exactly length bytes before hex
                // encoding. For example, "ABC" with length 5 becomes 4142430000.
                return Tags.alignDolValue(HexConverter.byteArrayToHexString(toFixedBytes(params.getMerchantNameAndLocation(), length)), length, Tags.Format.ANS);
            }
            if (tag.equals(decode('\0', 2, 110).intern())) {
                return Tags.alignDolValue(params.getTransactionType(), length, Tags.Format.N);
            }
            if (tag.equals(decode('\0', 2, 102).intern())) {
                return Tags.alignDolValue(params.getTvr(), length, Tags.Format.B);
            }
            if (tag.equals(decode('\ub1cc', 4, 120).intern())) {
                return Tags.alignDolValue(params.getAid(), length, Tags.Format.B);
            }
            if (tag.equals(decode('\0', 4, 86).intern())) {
                return Tags.alignDolValue(params.getTtq(), length, Tags.Format.B);
            }
            if (tag.equals(decode('\0', 4, 112).intern())) {
                return Tags.alignDolValue(HexConverter.byteArrayToHexString(params.getUnpredictableNumber()), length, Tags.Format.B);
            }
            decode('\ub6bd', 12, 139).intern();
            return Tags.alignDolValue(null, length, Tags.Format.N);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Copies at most length UTF-8 bytes and leaves the rest zero. A cut can split a multi-byte
     * character. A null str throws NullPointerException.
     */
    private static byte[] toFixedBytes(String str, int length) {
        byte[] bytes = new byte[length];
        byte[] bytesStr = str.getBytes(StandardCharsets.UTF_8);
        if (bytesStr.length < length) {
            System.arraycopy(bytesStr, 0, bytes, 0, bytesStr.length);
        } else {
            System.arraycopy(bytesStr, 0, bytes, 0, length);
        }
        return bytes;
    }

    @Override
    public boolean isFinished() {
        return finished;
    }

    @Override
    public OutcomeType getOutcomeType() {
        return outcome;
    }

    // Decodes an obfuscated string constant from the shared character table.
    private static String decode(char key, int length, int offset) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (int) (cipherChars[offset + i] ^ i * cipherKey ^ key);
        }
        return new String(chars);
    }

    // Decodes the element class name of the format argument array.
    private static String className(byte seed) {
        byte[] data = classNameData;
        int value = 106;
        int index = seed + 4;
        byte[] chars = new byte[16];
        int pos = 0;
        while (true) {
            index++;
            chars[pos] = (byte) value;
            if (pos == 15) {
                return new String(chars, 0);
            }
            pos++;
            value = value - data[index] + 2;
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
