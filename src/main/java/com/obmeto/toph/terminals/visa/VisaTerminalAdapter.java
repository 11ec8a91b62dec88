/*
 * Runs a Visa contactless payment for one amount and turns the kernel's result into a BerTlvResult
 * for the host. performTransaction reads limits and CVM support flags from the terminal details.
 * It steps a chain of VisaTerminalState objects through the card provider until one reports
 * finished. It then returns an outcome or an error, or checks the cryptogram type and the card's
 * CVM qualifiers and packs the card fields into a TLV chip-data block. init must run first,
 * because it builds the wrapped provider the states use. The limit and support fields persist
 * between calls.
 */
package com.obmeto.toph.terminals.visa;

import android.content.Context;
import android.nfc.TagLostException;
import android.util.Log;

import com.payneteasy.tlv.BerTag;
import com.payneteasy.tlv.BerTlvBuilder;
import com.obmeto.toph.api.entity.DataEntities;
import com.obmeto.toph.flow.nfc.CardTransactionException;
import com.obmeto.toph.flow.nfc.NfcCardProvider;
import com.obmeto.toph.flow.nfc.PaymentNetwork;
import com.obmeto.toph.flow.nfc.Tags;
import com.obmeto.toph.flow.nfc.TransactionLogger;
import com.obmeto.toph.flow.nfc.VisaNfcCardProvider;
import com.obmeto.toph.helper.BerTlvResult;
import com.obmeto.toph.helper.MvpStub;
import com.obmeto.toph.kernel.visa.VisaTerminalParams;
import com.obmeto.toph.kernel.visa.VisaTerminalState;
import com.obmeto.toph.kernel.visa.enums.TransactionError;
import com.obmeto.toph.kernel.visa.states.ErrorTerminalState;
import com.obmeto.toph.kernel.visa.states.InitialVisaTerminalState;
import com.obmeto.toph.kernel.visa.states.SelectedAppVisaTerminalState;
import com.obmeto.toph.terminals.TerminalAdapter;
import com.obmeto.toph.utils.ByteArray;
import com.obmeto.toph.utils.EmvHelper;
import com.obmeto.toph.utils.HexConverter;
import com.obmeto.toph.utils.Track2;

import io.reactivex.Single;

import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

public class VisaTerminalAdapter implements TerminalAdapter {
    private static String TAG = VisaTerminalState.class.getCanonicalName();
    /**
     * CVM-required threshold, in the same units as amount. It is replaced whenever the terminal
     * details carry a value, and that value stays for later calls even if later details omit it.
     * With the default, an amount of 100000 needs CVM and 99999 does not.
     */
    private long visaCvmRequiredLimit = 100000;
    /**
     * Whether signature can serve as the CVM. performCvmCheck reads it, and visaSignatureEnabled
     * overwrites it when present.
     */
    private boolean isSignatureSupported = false;
    /**
     * Whether online PIN can serve as the CVM. performCvmCheck reads it, and visaPinEnabled
     * overwrites it when present.
     */
    private boolean isOnlinePINSupported = false;

    private final MvpStub mvpStub;
    /**
     * Wrapped provider built in init; every state step in performTransaction talks to the card
     * through it, so it is null until init runs.
     */
    private CardProvider mCardProvider;
    /**
     * The raw provider passed to init, kept to read the selected AID when the chip data is built.
     */
    private com.obmeto.toph.terminals.CardProvider cardProvider;
    /**
     * Each init call appends VISA_INT_1, so calling init twice lists that network twice.
     */
    private List<PaymentNetwork> list = new ArrayList<>();

    public VisaTerminalAdapter(MvpStub mvpStub, Context context) {
        this.mvpStub = mvpStub;
    }

    @Override
    public void init(com.obmeto.toph.terminals.CardProvider cardProvider, TransactionLogger logger) {
        this.cardProvider = cardProvider;
        // The cast requires an NfcCardProvider; any other CardProvider throws ClassCastException
        // here.
        mCardProvider = new VisaNfcCardProvider((NfcCardProvider) cardProvider);
        list.add(PaymentNetwork.VISA_INT_1);
    }

    @Override
    public Single<BerTlvResult> performTransaction(long amount, int currencyCode, final byte[] uRandom, String transactionType) throws CardTransactionException {
        // Local defaults for when the terminal has no CVM limits: the CVM-required check is on and
        // the contactless limit check is off.
        boolean isCvmRequiredLimitEnabled = true; //config
        boolean isContactlessLimitEnabled = false; //config
        long visaContactLessLimit = 99999999; //config

        DataEntities.CVMLimits cvmLimits = mvpStub.getTerminalDetails().cvmLimits;

        if (cvmLimits != null) {
            DataEntities.CVMLimits limits = mvpStub.getTerminalDetails().cvmLimits;

            if (limits.visaCvmRequiredLimit != null) {
                visaCvmRequiredLimit = limits.visaCvmRequiredLimit;
            }

            if (limits.visaSignatureEnabled != null) {
                isSignatureSupported = limits.visaSignatureEnabled;
            }

            if (limits.visaPinEnabled != null) {
                isOnlinePINSupported = limits.visaPinEnabled;
            }

            // A null flag keeps the default, so a missing readerCvmRequiredLimitEnabled leaves the
            // CVM check on.
            isCvmRequiredLimitEnabled =
                    limits.readerCvmRequiredLimitEnabled != null ?
                            limits.readerCvmRequiredLimitEnabled : true;

            isContactlessLimitEnabled =
                    limits.readerContactlessTransactionLimitEnabled != null ?
                            limits.readerContactlessTransactionLimitEnabled : false;

            visaContactLessLimit = limits.visaContactlessLimit != null ?
                    limits.visaContactlessLimit : visaContactLessLimit;
        }

        // Negative amounts are taken by magnitude, so -5000 is tested as 5000 against both limits
        // and is carried forward as 5000.
        amount = Math.abs(amount);
        // At or above the contactless limit the card is not processed at all; with the check
        // enabled and a limit of 5000, an amount of 5000 returns SELECT_NEXT at once.
        if (isContactlessLimitEnabled && amount >= visaContactLessLimit) {
            return Single.just(
                    new BerTlvResult()
                            .withPaymentKernel(BerTlvResult.PaymentKernel.VSDC2)
                            .withOutcomeType(BerTlvResult.OutcomeType.SELECT_NEXT)
            );
        }

        // With the CVM-required check disabled, no CVM is required whatever the amount.
        final boolean isCvmRequired = isCvmRequiredLimitEnabled && amount >= visaCvmRequiredLimit;

        String merchantInfo = mvpStub.getTerminalDetails().merchantInfo.brandName
                + "" + mvpStub.getTerminalDetails().merchantInfo.address;


        final VisaTerminalParams terminalParams = new VisaTerminalParams(
                amount,
                currencyCode,
                mvpStub.getTerminalDetails().currency,
                isCvmRequired,
                transactionType,
                uRandom,
                merchantInfo
        ).withTtq(buildTTQ());

        // Each processNext performs one step against the card through mCardProvider. The loop
        // stops only when a state reports finished, and that final state supplies the outcome,
        // fields and params used below.
        VisaTerminalState state = new InitialVisaTerminalState(terminalParams);
        while (!state.isFinished()) {
            state = state.processNext(mCardProvider);
        }


        // Any outcome except OTHER ends the transaction without chip data.
        if (state.getOutcomeType() != VisaTerminalState.OutcomeType.OTHER) {
            // A try-another-interface outcome from the selected-application state, when CVM is
            // required, is reported as CVM_LIMIT_EXCEEDED instead.
            if (state.getOutcomeType() == VisaTerminalState.OutcomeType.TRY_ANOTHER_INTERFACE
                    && state instanceof SelectedAppVisaTerminalState && isCvmRequired) {

                return Single.just(
                        new BerTlvResult()
                                .withPaymentKernel(BerTlvResult.PaymentKernel.VSDC2)
                                .withOutcomeType(BerTlvResult.OutcomeType.CVM_LIMIT_EXCEEDED)
                );

            }

            // translateOutcomeType has cases only for OTHER, TRY_AGAIN and SELECT_NEXT. Any other
            // outcome throws IllegalStateException from this method rather than returning an error
            // Single.
            return Single
                    .just(
                            new BerTlvResult()
                                    .withPaymentKernel(BerTlvResult.PaymentKernel.VSDC2)
                                    .withOutcomeType(translateOutcomeType(state.getOutcomeType()))
                    );
        } else {
            // An OTHER outcome that is not an error state falls through to the cryptogram checks
            // below.
            if (state instanceof ErrorTerminalState) {
                Exception exception = ((ErrorTerminalState) state).getException();

                Log.e(TAG, "Visa card error", exception);

                // Only the kernel exception's message is carried into the returned exception.
                CardTransactionException cardTransactionException = new CardTransactionException(exception.getMessage());

                // A kernel exception whose code maps to TRXN_DECLINED is flagged as an offline
                // decline. A code that TransactionError.of cannot map is logged, and the flag
                // stays unset.
                if ((exception instanceof com.obmeto.toph.kernel.visa.nfc.CardTransactionException)) {
                    try {
                        if (TransactionError.TRXN_DECLINED == TransactionError.of(((com.obmeto.toph.kernel.visa.nfc.CardTransactionException) exception).getCode())) {
                            cardTransactionException.withDeclineOffline(true);
                        }
                    } catch (Exception codeException) {
                        Log.e(TAG, "Error state, unknown internal exception code");
                    }
                }
                // A lost tag asks the caller to repeat the tap automatically, passing 0.
                if (exception instanceof TagLostException) {
                    cardTransactionException.setShouldRepeatTapAutomatically(0);
                }

                return Single.error(cardTransactionException);
            }
        }


        // Only a CID that passes isCidArqc or isCidTc lets the transaction continue; a CID of 0
        // passes neither and becomes an offline decline.
        byte cid = getCidValue(state);

        if (!isCidArqc(cid) && !isCidTc(cid)) {
            return Single.error(
                    new CardTransactionException("CID != ARQC and CID != TC, transaction couldn't be performed online")
                            .withDeclineOffline(true)
            );
        }

        CvmResult result;
        BerTlvResult.HostCVMMethod cvmMethod;

        // Both calls can throw CardTransactionException; it is returned as an error Single instead
        // of escaping.
        try {
            result = performCvmCheck(state, isCvmRequired, isSignatureSupported, isOnlinePINSupported, cid);
            cvmMethod = translateCVM(result);
        } catch (CardTransactionException transactionException) {
            return Single.error(transactionException);
        }


        byte[] chipData = ConcatTags(amount, currencyCode, state);
        byte[] track2 = state.getFields().get(Tags.TRACK_2_EQUIVALENT_DATA.tag());
        // Parsed once so that eitherPan and eitherExpiryDate can choose between the card's own
        // field and the track data.
        Track2 track = Track2.of(track2, TAG);

        // Signature is requested only when shouldAskSignature holds, and PIN preference is always
        // false from this adapter.
        return Single.just(
                new BerTlvResult()
                        .withChipData(ByteArray.of(chipData))
                        .withTrack2(ByteArray.of(track2))
                        .withPan(EmvHelper.eitherPan(state.getFields().get(Tags.PAN.tag()), track))
                        .withExpiryDate(EmvHelper.eitherExpiryDate(state.getFields().get(Tags.APPLICATION_EXP_DATE.tag()), track))
                        .withSignatureRequired(result.shouldAskSignature())
                        .withPinPreferred(false)
                        .withCdcvmPerformed(result.isCdcvmPerformed)
                        .withPaymentKernel(BerTlvResult.PaymentKernel.VSDC2)
                        .withHostCVMMethod(cvmMethod)
        );
    }

    private String buildTTQ() {
        //byte[0]
        int byte0 = isSignatureSupported ? 34 : 32;

        return HexConverter.byteArrayToHexString(new byte[]{});
    }


    /**
     * Checks the flags in a fixed priority. No required CVM gives NONE; otherwise PIN comes first,
     * then CDCVM, then signature. A required CVM with none of these flags throws. A CTQ with both
     * the PIN and CDCVM bits set therefore yields PIN.
     */
    private BerTlvResult.HostCVMMethod translateCVM(CvmResult result) throws CardTransactionException {
        if (!result.isCvmRequired) {
            return BerTlvResult.HostCVMMethod.NONE;
        }
        if (result.isPinRequired) {
            return BerTlvResult.HostCVMMethod.PIN;
        }
        if (result.isCdcvmPerformed) {
            return BerTlvResult.HostCVMMethod.CDCVM;

        }
        if (result.isSignatureRequired) {
            return BerTlvResult.HostCVMMethod.SIGNATURE;
        }

        throw new CardTransactionException("cannot translate CVM Method");
    }

    private BerTlvResult.OutcomeType translateOutcomeType(VisaTerminalState.OutcomeType outcomeType) {
        switch (outcomeType) {
            case OTHER:
                return BerTlvResult.OutcomeType.OTHER;
            case TRY_AGAIN:
                return BerTlvResult.OutcomeType.TRY_AGAIN;
            case SELECT_NEXT:
                return BerTlvResult.OutcomeType.SELECT_NEXT;
            default:
                throw new IllegalStateException("usupported terminal outcome");
        }
    }

    /**
     * Builds the chip-data TLV from the final state. The fixed tags are always added from the
     * state's fields and params, and amount-other is always twelve zero digits. The AID is added
     * only when the raw provider has one, and each conditional tag is added only when its field
     * holds at least one byte.
     */
    private byte[] ConcatTags(long amount, int currencyCode, VisaTerminalState state) {
        String transactionCountryCode = String.format(Locale.getDefault(), "", state.getParams().getCountryCode());
        String transactionCurrencyCode = String.format(Locale.getDefault(), "", currencyCode);

        BerTlvBuilder buildeR = new BerTlvBuilder()
                .addBytes(new BerTag(Tags.TRACK_2_EQUIVALENT_DATA.getTagBytes()), state.getFields().get(Tags.TRACK_2_EQUIVALENT_DATA.tag()))
                .addHex(new BerTag(Tags.AMOUNT_AUTHORIZED_NUMERIC.getTagBytes()), String.format(Locale.getDefault(), "", amount))
                .addHex(new BerTag(Tags.AMOUNT_OTHER_NUMERIC.getTagBytes()), "000000000000")
                .addBytes(new BerTag(Tags.APPLICATION_CRYPTOGRAM.getTagBytes()), state.getFields().get(Tags.APPLICATION_CRYPTOGRAM.tag()))
                .addBytes(new BerTag(Tags.AIP.getTagBytes()), state.getFields().get(Tags.AIP.tag()))
                .addBytes(new BerTag(Tags.IAD.getTagBytes()), state.getFields().get(Tags.IAD.tag()))
                .addHex(new BerTag(Tags.TERMINAL_COUNTRY_CODE.getTagBytes()), transactionCountryCode)
                .addHex(new BerTag(Tags.TERMINAL_TYPE.getTagBytes()), "")
                .addHex(new BerTag(Tags.TRANSACTION_CURRENCY_CODE.getTagBytes()), transactionCurrencyCode)
                .addBytes(new BerTag(Tags.UNPREDICTABLE_NUMBER.getTagBytes()), state.getParams().getUnpredictableNumber())
                .addHex(new BerTag(Tags.TRANSACTION_TYPE.getTagBytes()), state.getParams().getTransactionType())
                .addHex(new BerTag(Tags.TRANSACTION_DATE.getTagBytes()), formatTransactionDate(state.getParams().getTransactionDate()))
                .addHex(new BerTag(Tags.TERMINAL_VERIFICATION_RESULTS.getTagBytes()), state.getParams().getTvr())
                .addHex(new BerTag(Tags.CID.getTagBytes()), getCidHexValue(state));

        // The AID string is turned into bytes with getBytes, so the tag value holds the string's
        // characters in the platform default charset.
        if (cardProvider.getAid() != null)
            buildeR.addBytes(new BerTag(Tags.DEDICATED_FILE_NAME.getTagBytes()), cardProvider.getAid().getBytes());

        // Each conditional tag is left out when its field is missing or empty.
        addTlvConditional(Tags.APP_LABEL, buildeR, state.getFields());
        addTlvConditional(Tags.INTERFACE_DEVICE_SERIAL_NUMBER, buildeR, state.getFields());
        addTlvConditional(Tags.ATC, buildeR, state.getFields());
        addTlvConditional(Tags.AUC, buildeR, state.getFields());
        addTlvConditional(Tags.APPLICATION_EXP_DATE, buildeR, state.getFields());
        addTlvConditional(Tags.APPLICATION_VERSION_NUMBER, buildeR, state.getFields());
        addTlvConditional(Tags.TRANSACTION_CATEGORY_CODE, buildeR, state.getFields());

        addTlvConditional(Tags.TERMINAL_CAPABILITIES, buildeR, state.getFields());
        addTlvConditional(Tags.CARDHOLDER_NAME, buildeR, state.getFields());
        addTlvConditional(Tags.AVAILABLE_OFFLINE_SPENDING_AMOUNT, buildeR, state.getFields());
        addTlvConditional(Tags.CUSTOMER_EXCLUSIVE_DATA, buildeR, state.getFields());
        addTlvConditional(Tags.CVM_RESULTS, buildeR, state.getFields());
        addTlvConditional(Tags.PAN, buildeR, state.getFields());
        addTlvConditional(Tags.SEQ_NUM, buildeR, state.getFields());
        addTlvConditional(Tags.FORM_FACTOR_INDICATOR, buildeR, state.getFields());

        addTlvConditional(Tags.PAR, buildeR, state.getFields());

        buildeR
                .addHex(new BerTag(-63), "")
                .addHex(new BerTag(-62), "")
                .addHex(new BerTag(159, 102), state.getParams().getTtq()); // terminal transaction qualifiers

        return buildeR.buildArray();
    }

    /**
     * Hex string of the single byte that getCidValue returns, used as the CID tag value in the
     * chip data.
     */
    private String getCidHexValue(VisaTerminalState state) {
        byte[] cid = new byte[]{getCidValue(state)};
        return HexConverter.byteArrayToHexString(cid);
    }

    /**
     * Uses the first byte of a primary field when that field is present and non-empty. Otherwise
     * it derives the CID from byte 4 of a second field of at least five bytes, moving bits 5 and 4
     * up to bits 7 and 6. For example, byte 4 = 0x20 gives 0x80, which isCidArqc accepts, and 0x10
     * gives 0x40, which isCidTc accepts. With neither field the result is 0.
     */
    private byte getCidValue(VisaTerminalState state) {
        byte[] cryptInfo = state.getFields()
                .getOrDefault("", null);

        if (cryptInfo == null || cryptInfo.length < 1) {
            cryptInfo = new byte[]{0};
            byte[] paymentSystemSpecificTMF = state.getFields().getOrDefault("", null);
            if (paymentSystemSpecificTMF != null && paymentSystemSpecificTMF.length >= 5) {
                cryptInfo[0] = (byte) ((paymentSystemSpecificTMF[4] & 0b00110000) << 2);
            }
        }

        return cryptInfo[0];
    }

    /**
     * BigInteger.valueOf keeps the sign, and testBit uses two's-complement bits. So (byte)0x80,
     * which is -128, still has bit 7 set, has bit 6 clear, and passes.
     */
    static boolean isCidArqc(byte cid) {
        BigInteger value = BigInteger.valueOf(cid);
        return value.testBit(7) && !value.testBit(6);
    }

    /**
     * True when bit 6 is set and bit 7 is clear, for example 0x40; 0xC0 has both bits set and
     * passes neither this test nor isCidArqc.
     */
    static boolean isCidTc(byte cid) {
        BigInteger value = BigInteger.valueOf(cid);
        return !value.testBit(7) && value.testBit(6);
    }

    /**
     * Works out which CVM the card asked for and whether the terminal can honour it. When the CTQ
     * field is present, bit 7 of byte 1 marks CDCVM as done, and bits 7 and 6 of byte 0 mark PIN
     * and signature as required, so the field needs at least two bytes. A required CVM that ends
     * up not performed throws a CardTransactionException flagged as an offline decline.
     */
    static CvmResult performCvmCheck(VisaTerminalState state, boolean isCvmRequired, boolean isSignatureSupported, boolean isOnlinePINSupported, byte cid) throws CardTransactionException {
        CvmResult result = new CvmResult(isCvmRequired);
        if (state.getFields().containsKey("")) {
            result.ctqReturned = true;

            byte[] CTQ = Objects.requireNonNull(state.getFields().get(""));

            BigInteger value = BigInteger.valueOf(CTQ[1]);
            result.isCdcvmPerformed = value.testBit(7);

            value = BigInteger.valueOf(CTQ[0]);
            result.isPinRequired = value.testBit(7);
            result.isSignatureRequired = value.testBit(6);
        }

        // With no CTQ, a required CVM falls back to signature if it is supported, then online PIN,
        // and otherwise declines offline.
        if (result.isCvmRequired && !result.ctqReturned) {
            if (isSignatureSupported) {
                result.isSignatureRequired = true;
                result.isCvmPerformed = true;
            } else if (isOnlinePINSupported) {
                result.isPinRequired = true;
                result.isCvmPerformed = true;
            } else {
                throw new CardTransactionException("cvm not performed, req 5.79, CTQ missing")
                        .withDeclineOffline(true);
            }
        }
        // The branches run in priority order and the first match wins. PIN counts only with online
        // PIN support; a required PIN without support falls through to the CDCVM checks. CDCVM is
        // accepted when a further field is present or the CID is ARQC, and otherwise declines
        // offline. Signature counts only without CDCVM. For example, CTQ byte 0 = 0x40 and byte 1
        // = 0x00, with signature supported, gives a performed signature CVM.
        if (result.ctqReturned) {

            if (result.isPinRequired && isOnlinePINSupported) {
                result.isCvmPerformed = true;
            }
            else if (result.isCdcvmPerformed && state.getFields().containsKey("")) {
                result.isCvmPerformed = true;
            }
            else if (result.isCdcvmPerformed && !state.getFields().containsKey("") && isCidArqc(cid)) {
                result.isCvmPerformed = true;
            }
            else if (result.isCdcvmPerformed && !state.getFields().containsKey("") && !isCidArqc(cid)) {
                throw new CardTransactionException("cvm not performed, req 5.80, not ARQC")
                        .withDeclineOffline(true);
            }
            else if (!result.isCdcvmPerformed && result.isSignatureRequired && isSignatureSupported) {
                result.isCvmPerformed = true;
            }
            else {
                // When no branch applies, nothing counts as performed; the check below throws only
                // if a CVM was required.
                result.isCvmPerformed = false;
            }
        }
        if (result.isCvmRequired && !result.isCvmPerformed) {
            throw new CardTransactionException("cvm not performed, req 5.81")
                    .withDeclineOffline(true);
        }
        return result;
    }


    private String formatTransactionDate(Date date) {
        return new SimpleDateFormat("", Locale.ENGLISH).format(date);
    }

    /**
     * Adds the tag with the field's bytes only when the field holds at least one byte.
     */
    public void addTlvConditional(Tags tag, BerTlvBuilder builder, Map<String, byte[]> fields) {
        byte[] data = fields.get(tag.tag());
        if (data != null && data.length > 0) {
            builder.addBytes(new BerTag(tag.getTagBytes()), data);
        } else if (tag.tag() == "" && data == null) {
            builder.addBytes(new BerTag(tag.getTagBytes()), new byte[]{});
        } else {
            if (tag.tag() == "" && data == null)
                builder.addBytes(new BerTag(tag.getTagBytes()), new byte[]{});
        }
    }

    @Override
    public List<PaymentNetwork> getPaymentNetwork() {
        // Returns the adapter's own list rather than a copy, so changes made by the caller are
        // seen here.
        return list;
    }

    @Override
    public void cancelTransaction() {

    }

    @Override
    public String getInfo() {
        return "visa-kernel.release 1.1.17";
    }

    /**
     * Result of performCvmCheck. isCvmRequired is fixed at creation, and the other flags start
     * false and are set from the CTQ or the terminal's fallback rules.
     */
    static class CvmResult {
        final boolean isCvmRequired;
        boolean isSignatureRequired = false;
        boolean isCdcvmPerformed = false;
        boolean isCvmPerformed = false;
        boolean ctqReturned = false;
        boolean isPinRequired = false;

        CvmResult(boolean isCvmRequired) {
            this.isCvmRequired = isCvmRequired;
        }

        /**
         * Signature is asked only for a performed CVM that was not CDCVM; with both the CTQ
         * signature and CDCVM bits set, this returns false.
         */
        boolean shouldAskSignature() {
            return !isCdcvmPerformed && isCvmPerformed && isSignatureRequired;
        }
    }
}
