/*
 * Runs one contactless Visa card transaction and turns its result into a PaymentConfig wrapped in
 * an RxJava Single. processTransaction reads the terminal's CVM and contactless limits, builds
 * TransactionParams with terminal transaction qualifiers, then drives a chain of CardStep objects
 * against the VisaNfcCardProvider until a step reports it is finished. The last step's outcome
 * selects one of three results: a retry-only config, an error, or an online config whose card tags
 * are packed into a TLV buffer. resolveCvm, getCid, isArqc and appendTag are static helpers that
 * read the step's tag map. initialize must run before processTransaction so that cardProvider and
 * visaProvider are set.
 */
package visa.kernel;

import android.nfc.TagLostException;
import android.util.Log;

import app.card2.CardStep;
import app.card2.TransactionParams;
import app.emv.HexParser;
import app.errors.CardErrorCode;
import app.nfc.flow.CardReadStep;
import app.nfc.flow.ContinuationStep;
import app.nfc.flow.FailedStep;
import app.payment.proxy.CardProvider;
import app.payment.proxy.PaymentLibrary;
import app.records.ParsedRecord;
import app.tlv.TlvBuilder;
import app.tlv.TlvTag;
import app.util2.ActivationManager;
import app.util2.PaymentConfig;
import app.util2.PaymentConfig.ChipKernel;
import app.util2.PaymentConfig.CvmMethod;

import com.obmeto.toph.api.entity.DataEntities;
import com.obmeto.toph.flow.nfc.CardTransactionException;
import com.obmeto.toph.flow.nfc.NfcCardProvider;
import com.obmeto.toph.flow.nfc.PaymentNetwork;
import com.obmeto.toph.flow.nfc.Tags;
import com.obmeto.toph.flow.nfc.TransactionLogger;
import com.obmeto.toph.flow.nfc.VisaNfcCardProvider;
import com.obmeto.toph.utils.ByteArrayWrapper2;
import com.obmeto.toph.utils.HexUtils;

import io.reactivex.Single;

import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * The CVM settings live in mutable fields, so a value loaded from the terminal configuration in
 * one transaction stays in force for later transactions whose configuration leaves that field
 * null.
 */
public final class VisaKernel implements PaymentLibrary {
    /**
     * The log tag is taken from CardStep's canonical name, so log lines from this class appear
     * under that name rather than this class's.
     */
    public static final String TAG = CardStep.class.getCanonicalName();
    public final ActivationManager context;
    public CardProvider cardProvider;
    public VisaNfcCardProvider visaProvider;
    /**
     * Amount at or above which a transaction counts as over the CVM limit; 100_000 holds only
     * until a configured visaCvmRequiredLimit replaces it.
     */
    public long cvmRequiredLimit = 100_000L;
    public boolean signatureEnabled = false;    // CVM's configuration
    /**
     * When true, PIN both sets a bit in the first qualifier byte and is accepted by resolveCvm as
     * the CVM for over-limit cards.
     */
    public boolean pinEnabled = false;
    /**
     * Filled by initialize; each initialize call appends another VISA_INT_1 entry, so repeated
     * calls leave duplicates.
     */
    public final ArrayList supportedNetworks = new ArrayList();

    public VisaKernel(ActivationManager context) {
        this.context = context;
    }

    /**
     * Keeps the provider in two forms: the raw provider, read later for the AID when the TLV is
     * built, and a VisaNfcCardProvider wrapper that the step chain talks to.
     */
    @Override
    public final void initialize(NfcCardProvider provider, TransactionLogger logger) {
        cardProvider = provider;
        visaProvider = new VisaNfcCardProvider(provider);
        supportedNetworks.add(PaymentNetwork.VISA_INT_1);
    }

    @Override
    public final void release() {
    }

    /**
     * Limits are checked against the absolute amount, so a negative amount of -5000 is treated as
     * 5000. Results from resolveCvm that fail become Single.error, while an unsupported non-online
     * outcome throws instead.
     */
    @Override
    public final Single<PaymentConfig> processTransaction(long amount, int currencyCode, byte[] transactionData, String reference) throws CardTransactionException {
        Boolean limitEnabled;
        // Defaults used when no CVM limits are configured: the CVM limit check is on, the
        // contactless limit check is off, and the contactless limit is 999_999_99.
        boolean cvmLimitEnabled = true;
        long contactlessLimit = 999_999_99L;
        if (context.terminalDetails.cvmLimits != null) {
            DataEntities.CVMLimits cvmLimits = context.terminalDetails.cvmLimits;
            Long cvmLimit = cvmLimits.visaCvmRequiredLimit;
            if (cvmLimit != null) {
                cvmRequiredLimit = cvmLimit.longValue();
            }
            Boolean signature = cvmLimits.visaSignatureEnabled;
            if (signature != null) {
                signatureEnabled = signature.booleanValue();
            }
            Boolean pin = cvmLimits.visaPinEnabled;
            if (pin != null) {
                pinEnabled = pin.booleanValue();
            }
            limitEnabled = cvmLimits.readerCvmRequiredLimitEnabled;
            // A null readerCvmRequiredLimitEnabled keeps the CVM check on, while a null
            // readerContactlessTransactionLimitEnabled turns the contactless check off;
            // limitEnabled is reused from here on to hold the contactless flag.
            cvmLimitEnabled = limitEnabled != null ? limitEnabled.booleanValue() : true;
            Boolean contactlessEnabled = cvmLimits.readerContactlessTransactionLimitEnabled;
            limitEnabled = contactlessEnabled != null ? contactlessEnabled.booleanValue() : false;
            Long contactless = cvmLimits.visaContactlessLimit;
            if (contactless != null) {
                contactlessLimit = contactless.longValue();
            }
        } else {
            limitEnabled = false;
        }
        long absAmount = Math.abs(amount);
        // The comparison is inclusive: with a contactless limit of 50000, an amount of 50000
        // returns here with retryCount 2 before any card command is sent.
        if (limitEnabled.booleanValue() && absAmount >= contactlessLimit) {
            PaymentConfig paymentConfig = new PaymentConfig();
            paymentConfig.kernel = ChipKernel.VSDC2;
            paymentConfig.retryCount = 2;
            return Single.just(paymentConfig);
        }
        // Also inclusive: with the default limit of 100000, an amount of 100000 sets over_cvm,
        // which feeds both the qualifiers and resolveCvm later.
        boolean over_cvm = cvmLimitEnabled && absAmount >= cvmRequiredLimit;
        // The last argument joins the merchant brand name and address with " : ", so merchantInfo
        // must be present in the terminal details.
        TransactionParams params = new TransactionParams(
                absAmount, currencyCode, over_cvm, reference, transactionData,
                context.terminalDetails.merchantInfo.brandName + " : " + context.terminalDetails.merchantInfo.address
        );
        // The first byte starts at 0x20, adds 0x02 when signature is enabled and 0x04 when PIN is
        // enabled. For example, signature on and PIN off gives 0x22, so the four bytes are 22 80
        // 40 00.
        byte[] bytes = new byte[]{
                (byte) ((signatureEnabled ? 0b0010 | 0b0010_0000 : 0b0010_0000) | (pinEnabled ? 4 : 0)),
                (byte) (Byte.MIN_VALUE),    // 0x80 / 128
                (byte) (0b0100_0000),   // 0x40 / 64
                (byte) (0),
        };
        String ttq = HexUtils.toHex(bytes);
        // counter check: an even value aborts the transaction
        int guard = TransactionParams.flowCounter + 107;
        TransactionParams.flowState = guard % 128;
        params.qualifiers.value = HexParser.parse(ttq);
        params.qualifiers.setCvmRequired(params.cvmRequired);
        if (guard % 2 == 0) {
            throw new NullPointerException();
        }
        // Each step's a() talks to the card through visaProvider and returns the next step. The
        // loop ends when a step's b() reports completion, and that last step's d() gives the
        // terminal outcome.
        CardStep step = new CardReadStep(params);
        while (true) {
            if (step.b()) {
                break;
            }
            step = step.a(visaProvider);
        }
        // Any outcome other than ONLINE yields a config with only the kernel and retryCount set. A
        // continuation step that ends the application on an over-limit amount is singled out with
        // retryCount 3.
        if (step.d() != CardStep.Outcome.ONLINE) {
            if (step.d() == CardStep.Outcome.END_APPLICATION && (step instanceof ContinuationStep) && over_cvm) {
                PaymentConfig paymentConfig = new PaymentConfig();
                paymentConfig.kernel = ChipKernel.VSDC2;
                paymentConfig.retryCount = 3;
                return Single.just(paymentConfig);
            }

            PaymentConfig paymentConfig2 = new PaymentConfig();
            paymentConfig2.kernel = ChipKernel.VSDC2;
            // Maps outcome ordinals 0, 1 and 3 to retryCount 1, 2 and 4. Any other non-online
            // ordinal throws IllegalStateException rather than returning a Single.error.
            switch (step.d().ordinal()) {
                case 0:
                    paymentConfig2.retryCount = 1;
                    break;
                case 1:
                    paymentConfig2.retryCount = 2;
                    break;
                case 3:
                    paymentConfig2.retryCount = 4;
                    break;
                default:
                    throw new IllegalStateException("usupported terminal outcome");
            }
            return Single.just(paymentConfig2);
        } else if (step instanceof FailedStep) {
            Throwable e = ((FailedStep) step).error;
            Log.e(TAG, "Visa card error", e);

            CardTransactionException cardTransactionException = new CardTransactionException(e.getMessage());
            // Only the kernel's own CardTransactionException has an error code. Its code is looked
            // up in CardErrorCode.BY_CODE, and OFFLINE_DECLINE marks the result as an offline
            // decline; any exception during the lookup is logged and leaves that mark unset.
            if (e instanceof com.obmeto.toph.kernel.visa.nfc.CardTransactionException) {
                try {
                    String code = ((com.obmeto.toph.kernel.visa.nfc.CardTransactionException) e).errorCode.getCode();
                    int codeGuard = CardErrorCode.flowCounter + 25;
                    CardErrorCode.flowState = codeGuard % 128;
                    CardErrorCode found = CardErrorCode.BY_CODE.get(code);
                    if (codeGuard % 2 == 0) {
                        throw new NullPointerException();
                    }
                    CardErrorCode.flowState = (CardErrorCode.flowCounter + 111) % 128;
                    if (CardErrorCode.OFFLINE_DECLINE == found) {
                        cardTransactionException.withDeclineOffline(true);
                    }
                } catch (Exception unused3) {
                    Log.e(TAG, "Error state, unknown internal exception code");
                }
            }
            // A lost tag sets the automatic repeat-tap value to 0 on the returned exception.
            if (e instanceof TagLostException) {
                cardTransactionException.setShouldRepeatTapAutomatically(0);
            }
            return Single.error(cardTransactionException);
        } else {
            // A CID passes if it is an ARQC (bit 7 set, bit 6 clear) or has bit 7 clear and bit 6
            // set. For example, 0x80 and 0x40 pass, while 0x00 and 0xC0 return an offline-decline
            // error.
            byte cid = (byte) getCid(step);
            if (!isArqc(cid)) {
                BigInteger valueOf = BigInteger.valueOf(cid);
                if (!(!valueOf.testBit(7) && valueOf.testBit(6))) {
                    return Single.error(new CardTransactionException("CID != ARQC and CID != TC, transaction couldn't be performed online").withDeclineOffline(true));
                }
            }
            CvmOutcome cvmOutcome;
            CvmMethod cvmMethod;
            try {
                // pinEnabled is passed as the disableCvm argument. The translation checks in a
                // fixed order: no CVM required, then PIN, then CDCVM, then signature. A required
                // CVM with none of these flags set becomes an error.
                cvmOutcome = resolveCvm(step, over_cvm, signatureEnabled, pinEnabled, cid);
                if (!(cvmOutcome.cvmRequired)) {
                    cvmMethod = CvmMethod.NONE;
                } else if (cvmOutcome.pinRequired) {
                    cvmMethod = CvmMethod.PIN;
                } else if (cvmOutcome.cdcvmRequired) {
                    cvmMethod = CvmMethod.CDCVM;
                } else if (cvmOutcome.signatureRequired) {
                    cvmMethod = CvmMethod.SIGNATURE;
                } else {
                    throw new CardTransactionException("cannot translate CVM Method");
                }
            } catch (CardTransactionException e2) {
                return Single.error(e2);
            }
            // Both codes are zero-padded to four digits, so 840 becomes "0840" and a currencyCode
            // of 978 becomes "0978".
            String terminalCountryCode = String.format(Locale.getDefault(), "%04d", step.getParams().getFlags());
            String currency = String.format(Locale.getDefault(), "%04d", currencyCode);
            // From here the TLV buffer is written sequentially. Each element is written as the tag
            // bytes, then a length field of lengthSize(n) bytes, then the value, with position
            // advanced after each part. The order matters because every write starts at the
            // position left by the previous one.
            TlvBuilder tlv = new TlvBuilder(null);
            byte[] tagBytes = Tags.TRACK_2_EQUIVALENT_DATA.getTagBytes();
            byte[] track2Tag = new byte[tagBytes.length];
            System.arraycopy(tagBytes, 0, track2Tag, 0, tagBytes.length);
            // Track 2, cryptogram, AIP and IAD are read without null checks, so the step's tag map
            // must hold all four for an online result.
            byte[] track2 = (byte[]) step.c().get(Tags.TRACK_2_EQUIVALENT_DATA.tag());
            int copyLengthTo1 = TlvBuilder.lengthSize(track2.length);
            int originalPosition5 = tlv.position;
            byte[] buffer = tlv.buffer;
            System.arraycopy(track2Tag, 0, buffer, originalPosition5, track2Tag.length);
            originalPosition5 = originalPosition5 + track2Tag.length;
            tlv.position = originalPosition5;
            TlvBuilder.writeLength(buffer, tlv.position, track2.length);

            tlv.position = tlv.position + copyLengthTo1;
            System.arraycopy(track2, 0, buffer, tlv.position, track2.length);
            tlv.position = tlv.position + track2.length;

            // The amount is zero-padded to twelve digits, so 1234 becomes "000000001234"; the
            // other-amount element is always twelve zeros.
            tlv.putHex(new TlvTag(Tags.AMOUNT_AUTHORIZED_NUMERIC.getTagBytes()), String.format(Locale.getDefault(), "%012d", absAmount));
            tlv.putHex(new TlvTag(Tags.AMOUNT_OTHER_NUMERIC.getTagBytes()), "000000000000");

            byte[] tagBytes2 = Tags.APPLICATION_CRYPTOGRAM.getTagBytes();
            byte[] cryptogramTag = new byte[tagBytes2.length];
            System.arraycopy(tagBytes2, 0, cryptogramTag, 0, tagBytes2.length);

            byte[] cryptogram = (byte[]) step.c().get(Tags.APPLICATION_CRYPTOGRAM.tag());
            int copyLengthTo2 = TlvBuilder.lengthSize(cryptogram.length);
            int originalPosition6 = tlv.position;
            System.arraycopy(cryptogramTag, 0, buffer, originalPosition6, cryptogramTag.length);
            originalPosition6 = originalPosition6 + cryptogramTag.length;
            tlv.position = originalPosition6;
            TlvBuilder.writeLength(buffer, tlv.position, cryptogram.length);

            tlv.position = tlv.position + copyLengthTo2;
            System.arraycopy(cryptogram, 0, buffer, tlv.position, cryptogram.length);
            tlv.position = tlv.position + cryptogram.length;

            byte[] tagBytes3 = Tags.AIP.getTagBytes();
            byte[] aipTag = new byte[tagBytes3.length];
            System.arraycopy(tagBytes3, 0, aipTag, 0, tagBytes3.length);
            byte[] aip = (byte[]) step.c().get(Tags.AIP.tag());
            int copyLengthTo3 = TlvBuilder.lengthSize(aip.length);
            int originalPosition7 = tlv.position;
            System.arraycopy(aipTag, 0, buffer, originalPosition7, aipTag.length);
            originalPosition7 = originalPosition7 + aipTag.length;
            tlv.position = originalPosition7;
            TlvBuilder.writeLength(buffer, tlv.position, aip.length);

            tlv.position = tlv.position + copyLengthTo3;
            System.arraycopy(aip, 0, buffer, tlv.position, aip.length);
            tlv.position = tlv.position + aip.length;

            byte[] tagBytes4 = Tags.IAD.getTagBytes();
            byte[] iadTag = new byte[tagBytes4.length];
            System.arraycopy(tagBytes4, 0, iadTag, 0, tagBytes4.length);
            byte[] iad = (byte[]) step.c().get(Tags.IAD.tag());
            int copyLengthTo4 = TlvBuilder.lengthSize(iad.length);
            int originalPosition8 = tlv.position;
            System.arraycopy(iadTag, 0, buffer, originalPosition8, iadTag.length);
            originalPosition8 = originalPosition8 + iadTag.length;
            tlv.position = originalPosition8;
            TlvBuilder.writeLength(buffer, tlv.position, iad.length);

            tlv.position = tlv.position + copyLengthTo4;
            System.arraycopy(iad, 0, buffer, tlv.position, iad.length);
            tlv.position = tlv.position + iad.length;

            tlv.putHex(new TlvTag(Tags.TERMINAL_COUNTRY_CODE.getTagBytes()), terminalCountryCode);
            tlv.putHex(new TlvTag(Tags.TERMINAL_TYPE.getTagBytes()), "21");
            tlv.putHex(new TlvTag(Tags.TRANSACTION_CURRENCY_CODE.getTagBytes()), currency);

            byte[] tagBytes5 = Tags.UNPREDICTABLE_NUMBER.getTagBytes();
            byte[] unpredictableTag = new byte[tagBytes5.length];
            System.arraycopy(tagBytes5, 0, unpredictableTag, 0, tagBytes5.length);
            // The unpredictable number comes from the transaction params' nonce, not from the
            // card's tag map.
            byte[] unpredictable = step.getParams().getNonce();
            int copyLengthTo5 = TlvBuilder.lengthSize(unpredictable.length);
            int originalPosition9 = tlv.position;
            System.arraycopy(unpredictableTag, 0, buffer, originalPosition9, unpredictableTag.length);
            originalPosition9 = originalPosition9 + unpredictableTag.length;
            tlv.position = originalPosition9;
            TlvBuilder.writeLength(buffer, tlv.position, unpredictable.length);

            tlv.position = tlv.position + copyLengthTo5;
            System.arraycopy(unpredictable, 0, buffer, tlv.position, unpredictable.length);
            tlv.position = tlv.position + unpredictable.length;

            tlv.putHex(new TlvTag(Tags.TRANSACTION_TYPE.getTagBytes()), step.getParams().getInfoCode());
            TlvTag dateTag = new TlvTag(Tags.TRANSACTION_DATE.getTagBytes());
            TransactionParams stepParams = step.getParams();
            // counter check: an odd value aborts the transaction
            int dateGuard = TransactionParams.flowState + 97;
            TransactionParams.flowCounter = dateGuard % 128;
            if (dateGuard % 2 != 0) {
                throw new NullPointerException();
            }
            // The date is the params' creation time, formatted as a two-digit year, month and day
            // with Locale.ENGLISH.
            tlv.putHex(dateTag, new SimpleDateFormat("yyMMdd", Locale.ENGLISH).format(stepParams.createdAt));
            tlv.putHex(new TlvTag(Tags.TERMINAL_VERIFICATION_RESULTS.getTagBytes()), TransactionParams.decodeLabel());
            // getCid is evaluated again here, so the CID element holds the same value checked
            // above, including one derived from IAD when 9F27 is absent.
            tlv.putHex(new TlvTag(Tags.CID.getTagBytes()), HexUtils.toHex(new byte[]{(byte) getCid(step)}));

            // The dedicated file name element is written only when the provider has an AID, using
            // the bytes of its string form.
            if (cardProvider.getAid() != null) {
                byte[] tagBytes6 = Tags.DEDICATED_FILE_NAME.getTagBytes();
                byte[] dfNameTag = new byte[tagBytes6.length];
                System.arraycopy(tagBytes6, 0, dfNameTag, 0, tagBytes6.length);
                byte[] aid = cardProvider.getAid().getBytes();
                int length = dfNameTag.length;
                int length4 = aid.length;
                int copyLengthTo6 = TlvBuilder.lengthSize(length4);
                int originalPosition10 = tlv.position;
                System.arraycopy(dfNameTag, 0, buffer, originalPosition10, length);
                originalPosition10 = originalPosition10 + length;
                tlv.position = originalPosition10;
                TlvBuilder.writeLength(buffer, tlv.position, length4);

                tlv.position = tlv.position + copyLengthTo6;
                System.arraycopy(aid, 0, buffer, tlv.position, length4);
                tlv.position = tlv.position + length4;
            }

            // appendTag skips each tag the card did not return, so these elements are optional.
            // Those that are present appear in the buffer in the order of this list.
            appendTag(Tags.APP_LABEL, tlv, step.c());
            appendTag(Tags.INTERFACE_DEVICE_SERIAL_NUMBER, tlv, step.c());
            appendTag(Tags.ATC, tlv, step.c());
            appendTag(Tags.AUC, tlv, step.c());
            appendTag(Tags.APPLICATION_EXP_DATE, tlv, step.c());
            appendTag(Tags.APPLICATION_VERSION_NUMBER, tlv, step.c());
            appendTag(Tags.TRANSACTION_CATEGORY_CODE, tlv, step.c());
            appendTag(Tags.TERMINAL_CAPABILITIES, tlv, step.c());
            appendTag(Tags.CARDHOLDER_NAME, tlv, step.c());
            appendTag(Tags.AVAILABLE_OFFLINE_SPENDING_AMOUNT, tlv, step.c());
            appendTag(Tags.CUSTOMER_EXCLUSIVE_DATA, tlv, step.c());
            appendTag(Tags.CVM_RESULTS, tlv, step.c());
            appendTag(Tags.PAN, tlv, step.c());
            appendTag(Tags.SEQ_NUM, tlv, step.c());
            appendTag(Tags.FORM_FACTOR_INDICATOR, tlv, step.c());
            appendTag(Tags.PAR, tlv, step.c());

            // proprietary tags C1 and C2, then tag 9F66
            tlv.putHex(new TlvTag(-63), "07");
            tlv.putHex(new TlvTag(-62), "08");
            tlv.putHex(new TlvTag(159, 102), step.getParams().getLabel());

            // Exactly tlv.size() bytes are copied out, so the result holds only the written
            // elements and not the buffer's unused tail.
            byte[] tlvData = new byte[tlv.size()];
            System.arraycopy(buffer, 0, tlvData, 0, tlvData.length);

            byte[] track2Data = (byte[]) step.c().get(Tags.TRACK_2_EQUIVALENT_DATA.tag());
            // Track 2 is parsed as a second source for PAN and expiry, used when the card did not
            // return those tags directly. If parsing yields null and the tag is also absent, the
            // field stays null.
            ParsedRecord h = ParsedRecord.parse(TAG, track2Data);

            PaymentConfig paymentConfig3 = new PaymentConfig();
            paymentConfig3.amountData = ByteArrayWrapper2.fromBytes(tlvData);
            paymentConfig3.tagData = ByteArrayWrapper2.fromBytes(track2Data);

            byte[] pan = (byte[]) step.c().get(Tags.PAN.tag());
            if (pan != null) {
                paymentConfig3.aidData = ByteArrayWrapper2.fromBytes(pan);
            } else if (h != null) {
                paymentConfig3.aidData = (ByteArrayWrapper2) h.pan;
            } else {
                paymentConfig3.aidData = null;
            }

            byte[] expiryDate = (byte[]) step.c().get(Tags.APPLICATION_EXP_DATE.tag());
            if (expiryDate != null) {
                paymentConfig3.cvmData = ByteArrayWrapper2.fromBytes(expiryDate);
            } else if (h != null) {
                paymentConfig3.cvmData = (ByteArrayWrapper2) h.expiry;
            } else {
                paymentConfig3.cvmData = null;
            }

            // offlineAllowed is true only when signature is the collected CVM and CDCVM is not
            // required. fallbackEnabled mirrors cdcvmRequired.
            paymentConfig3.offlineAllowed = (!cvmOutcome.cdcvmRequired && cvmOutcome.cvmPerformed && cvmOutcome.signatureRequired);
            paymentConfig3.fallbackEnabled = cvmOutcome.cdcvmRequired;
            paymentConfig3.kernel = ChipKernel.VSDC2;
            paymentConfig3.cvmMethod = cvmMethod;
            return Single.just(paymentConfig3);
        }
    }

    /**
     * Returns the live list, so callers also see entries added by later initialize calls.
     */
    @Override
    public final ArrayList getSupportedNetworks() {
        return supportedNetworks;
    }

    @Override
    public final String getLibraryInfo() {
        return "visa-kernel.release 1.1.17";
    }

    // contains all CVM information
    public static final class CvmOutcome {
        public boolean signatureRequired = false;
        public boolean cdcvmRequired = false;
        public boolean cvmPerformed = false;
        /**
         * Fixed at construction from the over-limit flag; every other field is filled in by
         * resolveCvm.
         */
        public final boolean cvmRequired;
        /**
         * True when the card returned tag 9F6C. In that case resolveCvm reads the PIN, signature
         * and CDCVM flags from the card data instead of from terminal settings.
         */
        public boolean hasCvmList = false;
        public boolean pinRequired = false;

        public CvmOutcome(boolean cvmRequired) {
            this.cvmRequired = cvmRequired;
        }
    }
    /**
     * Without 9F6C on an over-limit amount, the signature setting wins over PIN, and with neither
     * it throws. With 9F6C, CVM counts as performed in these cases: the PIN bit is set and PIN is
     * enabled; CDCVM is required and 9F69 is present; CDCVM is required without 9F69 on an ARQC;
     * or signature is set without CDCVM while signature is enabled. CDCVM without 9F69 on a
     * non-ARQC throws. An under-limit amount without 9F6C returns with every flag false.
     */
    public static CvmOutcome resolveCvm(CardStep step, boolean isOverCvmLimit, boolean requireSignature, boolean disableCvm, byte cid) throws CardTransactionException {
        CvmOutcome outcome = new CvmOutcome(isOverCvmLimit);
        outcome.cvmPerformed = false;
        if (step.c().containsKey("9F6C")) {
            outcome.hasCvmList = true;
            byte[] ctq = (byte[]) step.c().get("9F6C");
            Objects.requireNonNull(ctq);
            // Reads bit 7 of the second byte for CDCVM, and bits 7 and 6 of the first byte for PIN
            // and signature; for example, bytes 80 00 mark only PIN as required.
            outcome.cdcvmRequired = BigInteger.valueOf(ctq[1]).testBit(7);
            BigInteger firstByte = BigInteger.valueOf(ctq[0]);
            outcome.pinRequired = firstByte.testBit(7);
            outcome.signatureRequired = firstByte.testBit(6);
        }
        if (isOverCvmLimit && !outcome.hasCvmList) {
            if (requireSignature) {
                outcome.signatureRequired = true;
                outcome.cvmPerformed = true; // set how we collect CVM if no CTQ, req 5.79
            } else if (disableCvm){
                outcome.pinRequired = true;
                outcome.cvmPerformed = true;
            } else {
                throw new CardTransactionException("cvm not performed, req 5.79, CTQ missing").withDeclineOffline(true);
            }
        }
        if (outcome.hasCvmList) {
            if (outcome.pinRequired && disableCvm) {
                outcome.cvmPerformed = true;
            } else if (outcome.cdcvmRequired && step.c().containsKey("9F69")) {
                outcome.cvmPerformed = true;
            } else if (outcome.cdcvmRequired && !step.c().containsKey("9F69") && isArqc(cid)) {
                outcome.cvmPerformed = true;
            } else if (outcome.cdcvmRequired && !step.c().containsKey("9F69") && !isArqc(cid)) {
                throw new CardTransactionException("cvm not performed, req 5.80, not ARQC").withDeclineOffline(true);
            } else if (!outcome.cdcvmRequired && outcome.signatureRequired && requireSignature) {
                outcome.cvmPerformed = true;
            } else {
                outcome.cvmPerformed = false;
            }
        }
        // For example, an over-limit amount with 9F6C carrying only the signature bit, while
        // signature is disabled, reaches the final else above, leaves cvmPerformed false and
        // throws here with an offline decline.
        if (isOverCvmLimit && !outcome.cvmPerformed) {
            throw new CardTransactionException("cvm not performed, req 5.81").withDeclineOffline(true);
        }
        return outcome;
    }

    /**
     * Uses the first byte of 9F27 when the card returned a non-empty value. Otherwise it falls
     * back to IAD, and an IAD shorter than five bytes gives 0.
     */
    public static byte getCid(CardStep step) {
        byte[] cid = (byte[]) step.c().getOrDefault("9F27", null);
        if (cid == null || cid.length < 1) {
            // no CID from the card: derive it from the issuer application data
            cid = new byte[]{0};
            byte[] iad = (byte[]) step.c().getOrDefault("9F10", null);
            if (iad != null && iad.length >= 5) {
                // Keeps bits 5 and 4 of IAD byte 4 and moves them to bits 7 and 6. For example,
                // 0x20 becomes 0x80, which isArqc accepts, and 0x10 becomes 0x40.
                cid[0] = (byte) ((iad[4] & 0x30) << 2);
            }
        }
        return cid[0];
    }

    /**
     * BigInteger.valueOf keeps the byte's sign, and testBit on a negative value reads its
     * two's-complement bits. So 0x80 (-128) has bit 7 set and bit 6 clear and counts as an ARQC,
     * while 0xC0 does not.
     */
    public static boolean isArqc(byte cid) {
        BigInteger valueOf = BigInteger.valueOf(cid);
        return valueOf.testBit(7) && !valueOf.testBit(6);
    }

    /**
     * Writes tag, length and value at tlv.position when the value is present and non-empty. An
     * empty non-null value writes nothing at all. The branches below hold fixed three-byte values
     * for 9F34 and 9F33, used only when the map value is null.
     */
    public static void appendTag(Tags tag, TlvBuilder tlv, Map tagMap) {
        byte[] value = (byte[]) tagMap.get(tag.tag());
        byte[] buffer = tlv.buffer;
        if (value != null && value.length > 0) {
            byte[] tagBytes = tag.getTagBytes();
            byte[] tagCopy = new byte[tagBytes.length];
            System.arraycopy(tagBytes, 0, tagCopy, 0, tagBytes.length);
            int copyLengthTo = TlvBuilder.lengthSize(value.length);
            int originalPosition = tlv.position;
            System.arraycopy(tagCopy, 0, buffer, originalPosition, tagCopy.length);
            originalPosition = originalPosition + tagCopy.length;
            tlv.position = originalPosition;
            TlvBuilder.writeLength(buffer, tlv.position, value.length);

            tlv.position = tlv.position + copyLengthTo;
            System.arraycopy(value, 0, buffer, tlv.position, value.length);
            tlv.position = tlv.position + value.length;
        } else if (tag.tag() == "9F34" && value == null) {
            byte[] defaultValue = new byte[]{(byte) 31, (byte) 3, (byte) 2};
            byte[] tagBytes2 = tag.getTagBytes();
            byte[] tagCopy2 = new byte[tagBytes2.length];
            System.arraycopy(tagBytes2, 0, tagCopy2, 0, tagBytes2.length);
            int copyLengthTo2 = TlvBuilder.lengthSize(defaultValue.length);
            int originalPosition2 = tlv.position;
            System.arraycopy(tagCopy2, 0, buffer, originalPosition2, tagCopy2.length);
            originalPosition2 = originalPosition2 + tagCopy2.length;
            tlv.position = originalPosition2;
            TlvBuilder.writeLength(buffer, tlv.position, defaultValue.length);

            tlv.position = tlv.position + copyLengthTo2;
            System.arraycopy(defaultValue, 0, buffer, tlv.position, defaultValue.length);
            tlv.position = tlv.position + defaultValue.length;
        } else if (tag.tag() == "9F33" && value == null) {
            byte[] defaultCapabilities = new byte[]{(byte) 0, (byte) 0, (byte) -56};
            byte[] tagBytes3 = tag.getTagBytes();
            byte[] tagCopy3 = new byte[tagBytes3.length];
            System.arraycopy(tagBytes3, 0, tagCopy3, 0, tagBytes3.length);
            int copyLengthTo3 = TlvBuilder.lengthSize(defaultCapabilities.length);
            int originalPosition3 = tlv.position;
            System.arraycopy(tagCopy3, 0, buffer, originalPosition3, tagCopy3.length);
            originalPosition3 = originalPosition3 + tagCopy3.length;
            tlv.position = originalPosition3;
            TlvBuilder.writeLength(buffer, tlv.position, defaultCapabilities.length);
            tlv.position = tlv.position + copyLengthTo3;
            System.arraycopy(defaultCapabilities, 0, buffer, tlv.position, defaultCapabilities.length);
            tlv.position = tlv.position + defaultCapabilities.length;
        }
    }
}
