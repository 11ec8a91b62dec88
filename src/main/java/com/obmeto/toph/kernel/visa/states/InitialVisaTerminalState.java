package com.obmeto.toph.kernel.visa.states;

import android.nfc.TagLostException;

import com.payneteasy.tlv.BerTlv;
import com.payneteasy.tlv.BerTlvs;
import com.obmeto.toph.kernel.visa.Utils;
import com.obmeto.toph.kernel.visa.VisaTerminalParams;
import com.obmeto.toph.kernel.visa.VisaTerminalState;
import com.obmeto.toph.kernel.visa.enums.SwEnum;
import com.obmeto.toph.kernel.visa.enums.TransactionError;
import com.obmeto.toph.kernel.visa.listeners.CardCommunicationProvider;
import com.obmeto.toph.kernel.visa.nfc.CardTransactionException;
import com.obmeto.toph.kernel.visa.utils.EmvHelper;
import com.obmeto.toph.kernel.visa.utils.HexConverter;
import com.obmeto.toph.kernel.visa.utils.Ppse;
import com.obmeto.toph.kernel.visa.utils.StateFields;

import java.nio.ByteBuffer;
import java.util.Map;

public class InitialVisaTerminalState implements VisaTerminalState{

    // Rolling counters that select between equivalent and failing code paths
    private static int scrambleIndex = 1;
    private static long scrambleKey;
    private static int scrambleCursor;
    // Encoded character table used by decodeString
    private static char[] decodeTable;

    static {
        InitialVisaTerminalState.initDecodeTable();
        int nextOffset = scrambleCursor + 47;
        scrambleIndex = nextOffset % 128;
        if (nextOffset % 2 == 0) {
            int sanity = 46 / 0;
        }
    }

    private final VisaTerminalParams params;
    private boolean finished;
    private OutcomeType outcomeType;
    private StateFields fields;

    public InitialVisaTerminalState(VisaTerminalParams params) {
        decodeString('\u7795', 2, 0).intern();
        decodeString('\0', 4, 2).intern();
        outcomeType = null;
        this.params = params;
        fields = new StateFields();
    }

    @Override
    public VisaTerminalParams getParams() {
        int nextOffset = InitialVisaTerminalState.scrambleCursor + 61;
        int index = InitialVisaTerminalState.scrambleIndex = nextOffset % 128;
        VisaTerminalParams p = params;
        int nextOffset1 = index + 111;
        scrambleCursor = nextOffset1 % 128;
        return p;
    }

    @Override
    public Map<String, byte[]> getFields() {
        int nextOffset = scrambleIndex + 125;
        scrambleCursor = nextOffset % 128;
        if (nextOffset % 2 == 0) {
            Map fields1 = fields.getFields();
            int nextOffset1 = scrambleCursor + 35;
            scrambleIndex = nextOffset1 % 128;
            return fields1;
        }
        fields.getFields();
        ((Object) null).hashCode();
        throw null;
    }

    @Override
    public boolean isFinished() {
        int index = InitialVisaTerminalState.scrambleIndex;
        InitialVisaTerminalState.scrambleCursor = (index + 79) % 128;
        boolean finished_ = finished;
        int nextOffset = index + 117;
        InitialVisaTerminalState.scrambleCursor = nextOffset % 128;
        if (nextOffset % 2 == 0) {
            return finished_;
        }
        int sanity = 18 / 0;
        return finished_;
    }

    @Override
    public OutcomeType getOutcomeType() {
        int nextOffset = InitialVisaTerminalState.scrambleCursor + 13;
        int index = InitialVisaTerminalState.scrambleIndex = nextOffset % 128;
        OutcomeType var = outcomeType;
        InitialVisaTerminalState.scrambleCursor = (index + 69) % 128;
        return var;
    }

    @Override
    public VisaTerminalState processNext(CardCommunicationProvider cardCommunicationProvider) {
        int nextOffset = InitialVisaTerminalState.scrambleCursor + 71;
        InitialVisaTerminalState.scrambleIndex = nextOffset % 128;
        VisaTerminalState chosenState;

        try {
            byte[] response = cardCommunicationProvider.sendReceive(EmvHelper.makeSelectAid(params.getAid()));

            if (response == null) {
                throw new CardTransactionException(decodeString('\u6b82', 16, 6).intern(), TransactionError.INCORRECT_CARD_DATA);
            }

            if (Utils.validateResponse(response) != SwEnum.SW_9000) {
                InitialVisaTerminalState.scrambleCursor = (InitialVisaTerminalState.scrambleIndex + 61) % 128;
                decodeString('\0', 42, 22).intern();
                finished = true;
                outcomeType = OutcomeType.SELECT_NEXT;
                return this;
            }

            handleSelectResponse(response);
            if (isFinished()) {
                return this;
            }
            // Go to next State
            chosenState = new SelectedAppVisaTerminalState(this);
        } catch (CardTransactionException | TagLostException e) {
            return new ErrorTerminalState(e);
        } catch (Exception e) {
            CardTransactionException cardTransactionEx = new CardTransactionException(e.getMessage(), TransactionError.REQUEST_RESET);
            decodeString('\0', 12, 64).intern();
            return new ErrorTerminalState(cardTransactionEx);
        }

        int nextOffset1 = InitialVisaTerminalState.scrambleCursor + 105;
        scrambleIndex = nextOffset1 % 128;
        if (nextOffset1 % 2 != 0) {
            return chosenState;
        }
        ((Object) null).hashCode();
        throw null;
    }

    void handleSelectResponse(byte[] by) throws CardTransactionException {
        int nextOffset = InitialVisaTerminalState.scrambleIndex + 23;
        InitialVisaTerminalState.scrambleCursor = nextOffset % 128;
        BerTlvs fciTemplate;
        try {
            fciTemplate = nextOffset % 2 != 0
                    ? Utils.parseWithBorder(by, 0, by.length >>> 5)
                    : Utils.parseWithBorder(by, 0, by.length - 2);
        } catch (CardTransactionException cardTransactionException) {
            decodeString('\0', 45, 76).intern();
            finished = true;
            outcomeType = OutcomeType.SELECT_NEXT;
            return;
        }
        BerTlv ppse = Utils.getTag(fciTemplate.getList(), 0x6f);
        if (ppse == null) {
            int nextOffset1 = scrambleCursor + 39;
            scrambleIndex = nextOffset1 % 128;
            if (nextOffset1 % 2 != 0) {
                decodeString('\u4acc', 60, 121).intern();
                finished = true;
                outcomeType = OutcomeType.SELECT_NEXT;
                return;
            }
            decodeString('\u4acc', 29, 56).intern();
            finished = false;
            outcomeType = OutcomeType.SELECT_NEXT;
            return;
        }
        BerTlv dfName = Utils.getTag(ppse.getValues(), 0x84);
        if (dfName == null) {
            decodeString('\ue38c', 55, 181).intern();
            finished = true;
            outcomeType = OutcomeType.SELECT_NEXT;
            return;
        }
        BerTlv fcpDt = Utils.getTag(ppse.getValues(), 0xa5);
        if (fcpDt == null) {
            decodeString('\u9bd1', 72, 236).intern();
            finished = true;
            outcomeType = OutcomeType.SELECT_NEXT;
            return;
        }
        BerTlv dfnameTag = Utils.getTag(fcpDt.getValues(), HexConverter.hexStringToByteArray(decodeString('\u7795', 2, 0).intern()));
        BerTlv langPrefTag = Utils.getTag(fcpDt.getValues(), HexConverter.hexStringToByteArray(decodeString('\0', 4, 2).intern()));
        BerTlv fciIssuerDt = Utils.getTag(fcpDt.getValues(), HexConverter.hexStringToByteArray(decodeString('\u88f9', 4, 308).intern()));
        if (fciIssuerDt == null) {
            scrambleCursor = (scrambleIndex + 117) % 128;
            decodeString('\0', 52, 312).intern();
            fciIssuerDt = Ppse.getBF0C(params.getPpse());
        }
        BerTlv appLabelTag = Utils.getTag(fciIssuerDt.getValues(), HexConverter.hexStringToByteArray(decodeString('\0', 4, 364).intern()));
        if (appLabelTag != null) {
            int nextOffset1 = scrambleIndex + 81;
            scrambleCursor = nextOffset1 % 128;
            if (nextOffset1 % 2 != 0) {
                fields.addTag(decodeString('\0', 3, 2345).intern(), appLabelTag.getBytesValue());
            } else {
                fields.addTag(decodeString('\0', 4, 364).intern(), appLabelTag.getBytesValue());
            }
        }
        if (dfnameTag != null) {
            int nextOffset1 = scrambleIndex + 111;
            scrambleCursor = nextOffset1 % 128;
            if (nextOffset1 % 2 != 0) {
                fields.addTag(decodeString('\u7795', 2, 1).intern(), dfnameTag.getBytesValue());
            } else {
                fields.addTag(decodeString('\u7795', 2, 0).intern(), dfnameTag.getBytesValue());
            }
        }
        if (langPrefTag == null) {
            decodeString('\0', 48, 368).intern();
            finished = true;
            outcomeType = OutcomeType.SELECT_NEXT;
            return;
        }
        byte[] langPrefBytes = langPrefTag.getBytesValue();
        if (langPrefBytes == null || langPrefBytes.length <= 0) {
            decodeString('\0', 51, 416).intern();
            finished = true;
            outcomeType = OutcomeType.SELECT_NEXT;
            return;
        }
        if (langPrefTag.getHexValue().contains(decodeString('\udee2', 4, 467).intern())) {
            fields.addTag(decodeString('\0', 4, 2).intern(), langPrefBytes);
        } else {
            decodeString('\0', 57, 471).intern();
            finished = true;
            outcomeType = OutcomeType.SELECT_NEXT;
            return;
        }
    }

    private static String decodeString(char hash, int length, int offset) {
        int nextOffset = scrambleIndex + 43;
        int cursor = scrambleCursor = nextOffset % 128;
        char[] dbuf = new char[length];
        InitialVisaTerminalState.scrambleIndex = (cursor + 61) % 128;
        for (int index = 0; index < length; index++) {
            InitialVisaTerminalState.scrambleCursor = (InitialVisaTerminalState.scrambleIndex + 95) % 128;
            dbuf[index] = (char) (decodeTable[offset + index] ^ index * scrambleKey ^ hash);
        }
        return new String(dbuf);
    }

    static void initDecodeTable() {
        try {
            scrambleKey = 2651308984320815715L;
            char[] dtable = new char[528];
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(dtable, 0, 528);
            InitialVisaTerminalState.decodeTable = dtable;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
