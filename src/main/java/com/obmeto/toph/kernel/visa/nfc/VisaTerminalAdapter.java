package com.obmeto.toph.kernel.visa.nfc;

import android.nfc.TagLostException;

import com.payneteasy.tlv.BerTag;
import com.payneteasy.tlv.BerTlvBuilder;
import com.payneteasy.tlv.BerTlvs;
import com.obmeto.toph.kernel.visa.VisaTerminalConfiguration;
import com.obmeto.toph.kernel.visa.VisaTerminalParams;
import com.obmeto.toph.kernel.visa.VisaTerminalState;
import com.obmeto.toph.kernel.visa.emv.TerminalCommands;
import com.obmeto.toph.kernel.visa.enums.TransactionError;
import com.obmeto.toph.kernel.visa.states.ErrorTerminalState;
import com.obmeto.toph.kernel.visa.states.InitialVisaTerminalState;
import com.obmeto.toph.kernel.visa.states.ReadRecordState;
import com.obmeto.toph.kernel.visa.states.SelectedAppVisaTerminalState;
import com.obmeto.toph.kernel.visa.utils.BerTlvResult;
import com.obmeto.toph.kernel.visa.utils.HexConverter;
import com.obmeto.toph.flow.nfc.PaymentNetwork;
import com.obmeto.toph.flow.nfc.Tags;
import com.obmeto.toph.kernel.visa.utils.Ppse;

import java.lang.reflect.Array;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class VisaTerminalAdapter implements TerminalAdapter {

    private static byte[] decodeTable;
    private static char[] charTable;
    private static long decodeKey;

    static {
        initDecodeData();
        initDecodeTable();
    }

    private VisaNfcCardProvider cardProvider;
    private List<PaymentNetwork> paymentNetworks;
    private VisaTerminalState terminalState;
    private TransactionProcessLogger processLogger;
    private VisaTransactionProcessLogger visaProcessLogger;

    public VisaTerminalAdapter() {
        this.paymentNetworks = new ArrayList<>();
        this.terminalState = null;
        this.processLogger = null;
        this.visaProcessLogger = null;
    }

    @Override
    public void init(VisaNfcCardProvider cardProvider, TransactionProcessLogger logger) {
        this.cardProvider = cardProvider;
        this.processLogger = logger;
        if (this.processLogger instanceof VisaTransactionProcessLogger) {
            visaProcessLogger = (VisaTransactionProcessLogger) processLogger;
        }
        paymentNetworks.add(PaymentNetwork.VISA_INT_1);
    }

    @Override
    public BerTlvResult performTransaction(VisaTerminalConfiguration terminalConfiguration, String sessionId, byte[] ppseResponse) throws CardTransactionException, TagLostException {
        try {
            terminalState = null;
            BerTlvResult result;
            TerminalCommands lastCommandSent = TerminalCommands.SELECT_ADF;

            long amountAuthorized = terminalConfiguration.getAmountInt();
            int transactionCurrency = terminalConfiguration.getTransactionCurrency();
            Number contactlessLimit = terminalConfiguration.getContactlessTransactionLimit();
            int terminalCountryCode = terminalConfiguration.getTerminalCountry();
            int cvm_limit = terminalConfiguration.getCvmLimit();
            byte[] tlvData = ppseResponse;
            String appId = Ppse.getAidFromPpse(tlvData);

            VisaTerminalParams params = new VisaTerminalParams(amountAuthorized,
                transactionCurrency,
                terminalCountryCode,
                cvm_limit,
                appId,
                tlvData,
                sessionId)
                .withTransactionType(terminalConfiguration.getTransactionType())
                .withTransactionDate(terminalConfiguration.getTransactionDate())
                .withTtq(terminalConfiguration.getTtq());

            if (contactlessLimit != null) {
                params.withContactlessTransactionLimit(contactlessLimit.intValue());
                if (!params.contactlessApplicationAllowed()) {
                    throw new CardTransactionException(decodeChars('\u2269', 36, 0).intern(), TransactionError.REQUEST_TO_SWITCH_INTERFACE);
                }
            }


            terminalState = new InitialVisaTerminalState(params);


            // NFC processing
            while (!terminalState.isFinished()) {

                decodeChars('\0', 30, 36).intern();
                terminalState = terminalState.processNext(cardProvider);
                if (terminalState instanceof SelectedAppVisaTerminalState) {
                    lastCommandSent = TerminalCommands.GPO;
                } else if (terminalState instanceof ReadRecordState) {
                    lastCommandSent = TerminalCommands.READ_RECORD;
                }

            }

            try {

                if (visaProcessLogger != null) {
                    if (lastCommandSent == TerminalCommands.GPO ||
                            lastCommandSent == TerminalCommands.READ_RECORD) {
                        visaProcessLogger.vcasBuildLog(terminalState, params, lastCommandSent, cardProvider.getResponse());
                    } else {
                        visaProcessLogger.vcasBuildLog(lastCommandSent, cardProvider.getResponse());
                    }
                }

            } catch (Exception e) {
                // ignore this exception as it is just to log data
                decodeChars('\0', 10, 105).intern();
            }

            if (terminalState instanceof ErrorTerminalState) {
                Throwable exception = ((ErrorTerminalState)terminalState).getException();
                byte classKey = decodeTable[25];
                byte classLengthKey = (byte) (classKey - 1);
                if (Class.forName(decodeBytes(classLengthKey, classLengthKey, classKey)).isInstance(exception)) {
                    decodeChars('\ued3d', 20, 70).intern();
                    throw exception;
                }
                if (!(exception instanceof CardTransactionException)) {
                    throw new CardTransactionException(exception.getMessage(), TransactionError.REQUEST_RESET);
                }
                decodeChars('\0', 15, 90).intern();
                throw (CardTransactionException) exception;
            }

            // CVM or signature is default
            boolean pinPreferred = true;
            boolean forceSignature = false;
            byte[] cvmList = (byte[]) terminalState.getFields().get(decodeChars('\0', 4, 66).intern());
            if ((cvmList != null) && (cvmList.length == 2)) {
                if (!BigInteger.valueOf((cvmList[1])).testBit(7)) {
                    pinPreferred = BigInteger.valueOf((cvmList[0])).testBit(7);
                    forceSignature = BigInteger.valueOf((cvmList[0])).testBit(6);
                }
            }
            if (cvmList == null) {
                pinPreferred = true;
                forceSignature = true;
            }

            // The argument arrays are created with a component type looked up by name
            byte typeKey = decodeTable[25];

            String countryFormat = decodeChars('\u19f5', 4, 115).intern();
            Object[] countryArgs = (Object[]) Array.newInstance(Class.forName(decodeBytes(typeKey, typeKey, (byte) (typeKey - 1))), 1);
            countryArgs[0] = terminalState.getParams().getCountryCode();
            String countryCode = String.format(Locale.getDefault(), countryFormat, countryArgs);

            String currencyFormat = decodeChars('\u19f5', 4, 115).intern();
            Object[] currencyArgs = (Object[]) Array.newInstance(Class.forName(decodeBytes(typeKey, typeKey, (byte) (typeKey - 1))), 1);
            currencyArgs[0] = transactionCurrency;
            String currencyCode = String.format(Locale.getDefault(), currencyFormat, currencyArgs);

            BerTlvBuilder builder = new BerTlvBuilder()
                    .addBytes(new BerTag(Tags.TRACK_2_EQUIVALENT_DATA.getTagBytes()), (byte[]) terminalState.getFields().get(Tags.TRACK_2_EQUIVALENT_DATA.tag()));

            String amountFormat = decodeChars('\uc9db', 5, 119).intern();
            Object[] amountArgs = (Object[]) Array.newInstance(Class.forName(decodeBytes(typeKey, typeKey, (byte) (typeKey - 1))), 1);
            amountArgs[0] = amountAuthorized;

            builder = builder
                    .addHex(new BerTag(Tags.AMOUNT_AUTHORIZED_NUMERIC.getTagBytes()), String.format(Locale.getDefault(), amountFormat, amountArgs))
                    .addHex(new BerTag(Tags.AMOUNT_OTHER_NUMERIC.getTagBytes()), decodeChars('\0', 12, 124).intern())
                    .addBytes(new BerTag(Tags.APPLICATION_CRYPTOGRAM.getTagBytes()), (byte[]) terminalState.getFields().get(Tags.APPLICATION_CRYPTOGRAM.tag()))
                    .addBytes(new BerTag(Tags.AIP.getTagBytes()), (byte[]) terminalState.getFields().get(Tags.AIP.tag()))
                    .addBytes(new BerTag(Tags.IAD.getTagBytes()), (byte[]) terminalState.getFields().get(Tags.IAD.tag()))
                    .addHex(new BerTag(Tags.TERMINAL_COUNTRY_CODE.getTagBytes()), countryCode)
                    .addHex(new BerTag(Tags.TRANSACTION_CURRENCY_CODE.getTagBytes()), currencyCode)
                    .addHex(new BerTag(Tags.TRANSACTION_TYPE.getTagBytes()), terminalState.getParams().getTransactionType());

            addTlvConditional(Tags.APP_LABEL, builder, terminalState.getFields());
            addTlvConditional(Tags.ATC, builder, terminalState.getFields());
            addTlvConditional(Tags.AUC, builder, terminalState.getFields());
            addTlvConditional(Tags.APPLICATION_EXP_DATE, builder, terminalState.getFields());
            addTlvConditional(Tags.PAN, builder, terminalState.getFields());
            addTlvConditional(Tags.CID, builder, terminalState.getFields());
            addTlvConditional(Tags.FORM_FACTOR_INDICATOR, builder, terminalState.getFields());
            addTlvConditional(Tags.MERCHANT_CUSTOM_DATA, builder, terminalState.getFields());
            addTlvConditional(Tags.PAR, builder, terminalState.getFields());


            BerTlvs berTlvs = builder.buildTlvs();

            result = new BerTlvResult()
                    .withChipData(berTlvs)
                    .withTrack2(HexConverter.byteArrayToHexString((byte[]) terminalState.getFields().get(Tags.TRACK_2_EQUIVALENT_DATA.tag())))
                    .withSignatureRequired(forceSignature)
                    .withPinPreferred(pinPreferred)
                    .withPaymentNetwork(PaymentNetwork.VISA_INT_1);

            return result;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    public void addTlvConditional(Tags tag, BerTlvBuilder builder, Map<String, byte[]> fields) {
        if (fields.get(tag.tag()) != null) {
            builder.addBytes(new BerTag(tag.getTagBytes()), fields.get(tag.tag()));
        }
    }

    @Override
    public List<PaymentNetwork> getPaymentNetwork() {
        return paymentNetworks;
    }

    @Override
    public String getInfo() {
        return null;
    }

    @Override
    public void cancelTransaction() {
    }

    public VisaTerminalState getState() {
        return terminalState;
    }

    static void initDecodeData() {
        decodeKey = -2295156637326056484L;
        charTable = new char[]{};
    }

    private static void initDecodeTable() {
        decodeTable = new byte[]{};
    }

    // Rebuilds an obfuscated string from decodeTable.
    private static String decodeBytes(byte seed, byte lengthKey, byte indexKey) {
        byte[] temp = decodeTable;
        int accumulator = seed * 9 + 97;
        int currentIndex = 31 - indexKey * 27;
        int len = 28 - lengthKey * 12;
        byte[] result = new byte[len];
        int c;
        int total;
        int selected;
        if (temp == null) {
            total = len;
            c = 0;
            accumulator = currentIndex;
            selected = len;
        } else {
            c = 1;
            result[0] = (byte) accumulator;
            if (c == len) {
                return new String(result, 0);
            }
            selected = temp[currentIndex];
            total = len;
        }
        while (true) {
            currentIndex++;
            accumulator = accumulator - selected + 3;
            result[c++] = (byte) accumulator;
            if (c == total) {
                break;
            }
            selected = temp[currentIndex];
        }
        return new String(result, 0);
    }

    // Rebuilds an obfuscated string from charTable.
    private static String decodeChars(char xorKey, int length, int startIndex) {
        char[] result = new char[length];
        int index = 0;
        while (index < length) {
            result[index] = (char) (int) (charTable[startIndex + index] ^ index * decodeKey ^ xorKey);
            index++;
        }
        return new String(result);
    }

    // Throws the given throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
