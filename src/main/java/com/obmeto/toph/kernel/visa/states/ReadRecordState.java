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
import com.obmeto.toph.kernel.visa.utils.Afl;
import com.obmeto.toph.kernel.visa.utils.EmvHelper;
import com.obmeto.toph.kernel.visa.utils.HexConverter;
import com.obmeto.toph.kernel.visa.utils.StateFields;
import com.obmeto.toph.kernel.visa.utils.Track2;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public final class ReadRecordState implements VisaTerminalState {
    private final StateFields fields;
    private final List<Afl> aflList;
    private final VisaTerminalParams params;

    private int aflIndex;
    private boolean validated = false;

    ReadRecordState(VisaTerminalParams params, Map<String, byte[]> fields, int aflIndex) throws CardTransactionException {
        this.params = params;
        this.fields = new StateFields(fields);
        this.aflIndex = aflIndex;
        if (!this.fields.hasTag(decodeString('\u19ae', 2, 0).intern())) {
            this.aflList = new ArrayList<>();
        } else {
            byte[] aflData = this.fields.get(decodeString('\u19ae', 2, 0).intern());
            if (aflData == null || aflData.length <= 0) {
                throw new CardTransactionException(decodeString('\u0000', 29, 2).intern(), TransactionError.INCORRECT_CARD_DATA);
            }
            if (aflData.length % 4 != 0) {
                throw new CardTransactionException(decodeString('\u0000', 32, 31).intern(), TransactionError.INCORRECT_CARD_DATA);
            }
            int aflNum = aflData.length / 4;
            this.aflList = new ArrayList<>(aflNum);
            if (aflNum > 8) {
                decodeString('\u0000', 20, 63).intern();
            }
            // Each AFL entry is 4 bytes long
            for (int i = 0; i < aflNum; ++i) {
                this.aflList.add(new Afl(Arrays.copyOfRange(aflData, i << 2, (i << 2) + 4)));
            }
        }
    }

    @Override
    public VisaTerminalParams getParams() {
        return this.params;
    }

    @Override
    public Map<String, byte[]> getFields() {
        return this.fields.getFields();
    }

    @Override
    public VisaTerminalState processNext(CardCommunicationProvider cardOutputs) {

        try {
            if (!this.aflList.isEmpty()) {

                byte[] apdu = new byte[]{};
                Afl afl = this.aflList.get(this.aflIndex);
                for (int i = afl.getStartRec(); i <= afl.getEndRec(); ++i) {
                    apdu[2] = (byte) i;
                    apdu[3] = (byte) ((afl.getSfi() << 3) | 4);
                    byte[] tlvBytes = cardOutputs.sendReceive(apdu);
                    SwEnum statusWord = Utils.validateResponse(tlvBytes);
                    if (statusWord != SwEnum.SW_9000) {
                        statusWord.getDetail();
                        throw new CardTransactionException(statusWord.getDetail(), TransactionError.ERROR_STATUS_WORD);

                    }
                    parseRecordTemplate(tlvBytes);

                }
                ++this.aflIndex;
            }
            if (this.aflIndex >= this.aflList.size()) {
                validateCardData();
            }
            return this;
        } catch (CardTransactionException | TagLostException exception) {
            return new ErrorTerminalState(exception);
        } catch (Exception runtimeException) {
            decodeString('\u0000', 13, 83).intern();
            return new ErrorTerminalState(new CardTransactionException(runtimeException.getMessage(), TransactionError.REQUEST_RESET));
        }
    }

    void validateCardData() throws CardTransactionException {
        if (this.fields.hasTag(Tags.TRACK_2_EQUIVALENT_DATA.tag()) && this.fields.hasTag(Tags.PAN.tag())) {
            Track2 track2 = new Track2(this.fields.get(Tags.TRACK_2_EQUIVALENT_DATA.tag()));
            if (!track2.panEquals(this.fields.get(Tags.PAN.tag()))) {
                throw new CardTransactionException(decodeString('\u47f6', 41, 96).intern(), TransactionError.INCORRECT_CARD_DATA);
            }
        }
        if (!(this.fields.hasTag(decodeString('\u0000', 2, 137).intern()) && this.fields.hasTag(decodeString('\u0000', 4, 139).intern()) && this.fields.hasTag(decodeString('\ue64c', 4, 143).intern()) && this.fields.hasTag(decodeString('\u0000', 4, 147).intern()))) {
            throw new CardTransactionException(decodeString('\u1855', 52, 151).intern(), TransactionError.INCORRECT_CARD_DATA);
        }
        if (!this.fields.hasTag(Tags.CID.tag()) && this.fields.hasTag(Tags.IAD.tag())) {
            BerTlv cid = EmvHelper.constructCID(this.fields.get(Tags.IAD.tag()));
            this.fields.addTag(Tags.CID.tag(), cid.getBytesValue());
        }
        if (this.fields.hasTag(Tags.FORM_FACTOR_INDICATOR.tag())) {
            byte[] formFactorIndicator = this.fields.get(Tags.FORM_FACTOR_INDICATOR.tag());
            if (formFactorIndicator == null || formFactorIndicator.length != 4) {
                throw new IllegalStateException(decodeString('\u677c', 29, 203).intern());
            }
            formFactorIndicator[3] = (byte) (formFactorIndicator[3] & 240);
        }
        if (this.fields.hasTag(Tags.APPLICATION_EXP_DATE.tag())) {
            String expDate = HexConverter.byteArrayToHexString(this.fields.get(Tags.APPLICATION_EXP_DATE.tag()));
            Pattern pattern = Pattern.compile(decodeString('\u21b7', 51, 232).intern());
            if (!pattern.matcher(expDate).matches()) {
                throw new CardTransactionException(new StringBuilder().append(decodeString('\u5798', 26, 283).intern()).append(Tags.APPLICATION_EXP_DATE).toString(), TransactionError.INCORRECT_CARD_DATA);
            }
        }
        if (this.fields.hasTag(decodeString('\u0000', 4, 309).intern())) {
            byte[] pinCvm = this.fields.get(decodeString('\u0000', 4, 309).intern());
            if (pinCvm == null || pinCvm.length != 2) {
                throw new CardTransactionException(decodeString('\u451c', 35, 313).intern(), TransactionError.INCORRECT_CARD_DATA);
            }
        }
        if (this.fields.hasTag(decodeString('\u0000', 4, 348).intern())) {
            byte[] szIad = this.fields.get(decodeString('\u0000', 4, 348).intern());
            if (szIad == null || (szIad.length < 5) || (szIad.length > 16)) {
                throw new CardTransactionException(decodeString('\uef73', 17, 352).intern(), TransactionError.INCORRECT_CARD_DATA);
            }
        }
        if (this.fields.hasTag(decodeString('\u0000', 4, 309).intern()) && this.fields.hasTag(decodeString('\u0000', 4, 348).intern())) {
            byte[] pinComprEntry = this.fields.get(decodeString('\u0000', 4, 309).intern());
            byte[] szIad = this.fields.get(decodeString('\u0000', 4, 348).intern());
            if (szIad.length < 7) {
                throw new CardTransactionException(decodeString('\u11d1', 31, 369).intern(), TransactionError.TRXN_DECLINED);
            }
            if (BigInteger.valueOf(pinComprEntry[1]).testBit(7) && !Arrays.equals(pinComprEntry, Arrays.copyOfRange(szIad, 5, 7))) {
                throw new CardTransactionException(decodeString('\u0000', 26, 400).intern(), TransactionError.TRXN_DECLINED);
            }
        }
        this.validated = true;
    }

    void parseRecordTemplate(byte[] tlvBytes) throws CardTransactionException {
        // 112 = 0x70, the record template tag; the trailing 2 status word bytes are skipped
        BerTlv recordTemplate = Utils.getTag(Utils.parseWithBorder(tlvBytes, 0, tlvBytes.length - 2).getList(), 112);
        if (recordTemplate != null) {
            this.fields.addTagChilds(recordTemplate);
        } else {
            throw new CardTransactionException(decodeString('\uee65', 41, 426).intern(), TransactionError.INCORRECT_CARD_DATA);
        }
    }

    @Override
    public boolean isFinished() {
        return this.aflIndex >= this.aflList.size() && this.validated;
    }

    @Override
    public OutcomeType getOutcomeType() {
        return OutcomeType.OTHER;
    }

    // Decodes a string from the key table starting at offset
    private static String decodeString(char input, int length, int offset) {
        char[] decoded = new char[length];
        for (int i = 0; i < length; i++) {
            decoded[i] = (char) (input ^ (i * keyMultiplier ^ xorKeyChars[offset + i]));
        }
        return new String(decoded);
    }

    static void initKeys() {
        keyMultiplier = -2555018071173060776L;
        xorKeyChars = new char[]{};
    }

    static private long keyMultiplier;
    static private char[] xorKeyChars;

    static {
        initKeys();
    }

}
