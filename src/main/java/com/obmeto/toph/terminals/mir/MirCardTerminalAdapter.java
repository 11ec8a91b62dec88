/*
 * Adapts a MIR contactless kernel (TransactionProcessing) to the app's terminal interfaces. init
 * loads a terminal profile from an XML asset. performTransaction writes amount, currency and
 * merchant data into that profile, runs the kernel against the card provider and turns its
 * TransactionResult into a BerTlvResult. Both protocol versions, chosen from the card's
 * application info, follow the same path but differ in CVM limit key, in extra tags (KVR versus
 * AIP and TVR after an application usage check) and in how CDCVM is detected. A second group of
 * methods drives the same kernel from string parameters parsed by SocketDataConverter. The kernel
 * field, card provider and profile are shared state, so init must run before any other call.
 */
package com.obmeto.toph.terminals.mir;

import android.content.Context;

import com.mastercard.terminalsdk.exception.L1RSPException;
import com.mastercard.terminalsdk.iso8825.BerTlv;
import com.mastercard.terminalsdk.objects.ContentType;
import com.mastercard.terminalsdk.utility.TLVUtility;
import com.obmeto.toph.api.entity.DataEntities;
import com.obmeto.toph.flow.nfc.CardTransactionException;
import com.obmeto.toph.flow.nfc.PaymentNetwork;
import com.obmeto.toph.flow.nfc.Tags;
import com.obmeto.toph.flow.nfc.TransactionLogger;
import com.obmeto.toph.helper.BerTlvResult;
import com.obmeto.toph.helper.MvpStub;
import com.obmeto.toph.terminals.CardProvider;
import com.obmeto.toph.terminals.TerminalAdapter;
import com.obmeto.toph.utils.ByteArray;
import com.obmeto.toph.utils.EmvHelper;
import com.obmeto.toph.utils.HexConverter;
import com.obmeto.toph.utils.Track2;

import emv.ApplicationUsageControl;
import emv.CPR;
import emv.TerminalProperty;

import hcemmpademo.TCPClient;

import io.reactivex.Single;

import java.io.InputStream;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import nspkterminal.KernelVerificationResults;
import nspkterminal.TransactionProcessing;
import nspkterminal.TransactionResult;

import ru.jalnovio.nspkutils.apdu.ResponseAPDU;
import ru.jalnovio.nspkutils.util.Log;
import ru.jalnovio.nspkutils.util.LogHandler;

import socketConnection.terminal.SocketDataConverter;
import socketConnection.terminal.TerminalHandler;

import util.ProfileScanner;
import util.TerminalProfile;

public class MirCardTerminalAdapter implements TerminalAdapter, TerminalHandler {
    private static final String TAG = MirCardTerminalAdapter.class.getCanonicalName();
    private final Context context;
    private final MvpStub mvpStub;
    /**
     * Kernel instance created in init; every transaction method and helper reads its latest
     * TransactionResult, so it is null until init runs.
     */
    private TransactionProcessing tp;
    /**
     * Profile loaded in init, then overwritten per transaction by setProfileProperties; stays null
     * if the asset could not be read.
     */
    private Properties profileProperties;
    private Log log = null;
    private ResponseAPDU selectResponse;
    private CardProvider cardProvider;
    /**
     * Holds only MIR, added in the constructor; getPaymentNetwork hands out this same list object.
     */
    private List<PaymentNetwork> list = new ArrayList<>();

    public MirCardTerminalAdapter(MvpStub mvpStub, Context context) {
        this.mvpStub = mvpStub;
        this.context = context;
        list.add(PaymentNetwork.MIR);
    }

    /**
     * Creates the kernel and logger, then loads the "terminal_01" profile from the
     * mirTerminalProfiles.xml asset into the kernel. Any failure is only logged, so
     * profileProperties may stay null and later transactions then fail inside performTransaction's
     * catch.
     */
    @Override
    public void init(CardProvider cardProvider, TransactionLogger transactionLogger) {
        tp = new TransactionProcessing();
        this.cardProvider = cardProvider;
        log = new LogHandler();
        try {
            InputStream is = context.getAssets().open("mirTerminalProfiles.xml");
            profileProperties = ProfileScanner.getTerminalProperties("terminal_01",
                    ProfileScanner.scanTerminalProfiles(is));
            tp.setTerminalProperties(profileProperties);
        } catch (Exception e) {
            android.util.Log.e(TAG, "exception", e);
        }
    }

    /**
     * Runs one contactless transaction on subscription and emits either a CVM_LIMIT_EXCEEDED
     * result, an error or the full chip data, returning right after each emission. Any exception
     * inside, including the IllegalStateException from translateCVM, is caught at the end and
     * emitted as a CardTransactionException.
     */
    @Override
    public Single<BerTlvResult> performTransaction(long amount, int currencyCode, byte[] cardPowerUp, String paymentType) {
        return Single.create(data -> {
            try {
                // Must come before processTransaction so the kernel reads this transaction's
                // amount, currency and limits from the profile.
                setProfileProperties(amount, currencyCode);
                tp.processTransaction(cardProvider, null, true, log);
                TransactionResult transResult = tp.getTransactionResult();
                // Outcome 8 together with CVM outcome 63 triggers a comparison of the amount with
                // the CVM limit for the card's protocol version; otherwise this block is skipped.
                if ((transResult.getOutcome() == 8)
                        && (transResult.getCvmOutcome() == 63)) {
                    if (getProtocolVer() == MirVersion.PROTOCOL_1) {
                        // DF52 holds a zero-padded decimal string, e.g. "000000100000" parses to
                        // 100000; a missing key defaults to 0, so any positive amount exceeds it.
                        // Protocol 1 rejects only when the terminal also lacks signature support.
                        Long cvmLimitValue = Long.valueOf(profileProperties.getProperty("DF52", "0"));
                        if (amount > cvmLimitValue && !isSignatureSupported()) {
                            data.onSuccess(new BerTlvResult()
                                    .withOutcomeType(BerTlvResult.OutcomeType.CVM_LIMIT_EXCEEDED)
                                    .withPaymentKernel(BerTlvResult.PaymentKernel.MIR1));
                            return;
                        }
                    } else if (getProtocolVer() == MirVersion.PROTOCOL_2) {
                        // Protocol 2 compares against DF54, with no signature fallback.
                        Long cvmLimitValue = Long.valueOf(profileProperties.getProperty("DF54", "0"));
                        if (amount > cvmLimitValue) {
                            data.onSuccess(new BerTlvResult()
                                    .withOutcomeType(BerTlvResult.OutcomeType.CVM_LIMIT_EXCEEDED)
                                    .withPaymentKernel(BerTlvResult.PaymentKernel.MIR2));
                            return;
                        }
                    }
                }
                // Any outcome other than 2, including an 8 that passed the limit check, is
                // reported as a bad card.
                if (tp.getTransactionResult().getOutcome() != 2) {
                    data.onError(new CardTransactionException("Bad card"));
                    return;
                }
                List<BerTlv> berTlvList = new LinkedList<>();

                boolean cdcvmPerformed;
                // Protocol 2 reads CDCVM from the CPR bytes (false when absent) and adds KVR;
                // protocol 1 derives CDCVM from the IAD and adds AIP and TVR.
                if (MirVersion.PROTOCOL_2 == getProtocolVer()) {
                    byte[] cprBytes = tp.getTransactionResult().getCpr();
                    if (cprBytes != null) {
                        CPR cpr = new CPR(cprBytes);
                        cdcvmPerformed = cpr.isCdCvmPerformed();
                    } else {
                        cdcvmPerformed = false;
                    }
                    KernelVerificationResults kvr = tp.getTransactionResult().getKVR();
                    if (kvr != null) {
                        berTlvList.add(Tags.KVR.formatToBerTlv(kvr.getBytes()));
                    }
                } else {
                    cdcvmPerformed = EmvHelper.mcCdcvmPerformed(tp.getTransactionResult().getIad());
                    // Must run before getTvr: it writes the TVR, with its application usage flag,
                    // back into the result that getTvr then reads.
                    proceedWithAuc();
                    berTlvList.add(getAip());
                    berTlvList.add(getTvr());
                }

                // These card-level tags go to convertToTlv, which keeps only whitelisted tags and
                // rewraps the AID and label.
                berTlvList.add(cardProvider.getAid());
                berTlvList.add(cardProvider.getAppLabel());

                if (cardProvider.getPsn() != null) {
                    berTlvList.add(cardProvider.getPsn());
                }

                BerTlv berTlv = MirEmvHelper.convertToTlv(tp.getTransactionResult(), berTlvList);

                // The data record is parsed back into a flat tag list, plus the card's CVM list
                // when present, so isPinPreferred can search it.
                ArrayList<BerTlv> cardDataTlvList = TLVUtility.conditionalTlvParsing(berTlv.getBytes(),
                        ContentType.TLV, "Data Record", true);
                BerTlv cvmList = cardProvider.getCvmList();
                if (cvmList != null) {
                    cardDataTlvList.add(cvmList);
                }
                byte cvmType = tp.getTransactionResult().getCvmOutcome();
                byte[] track2 = tp.getTransactionResult().getTrack2Data();
                ByteArray track2Raw = ByteArray.of(track2);
                Track2 track2Parsed = Track2.of(track2, TAG);

                // CVM outcome 30 marks signature required; the PAN is chosen by eitherPan from the
                // kernel's hex PAN and the parsed track 2, and expiry is null when track 2 did not
                // parse.
                data.onSuccess(new BerTlvResult()
                        .withChipData(ByteArray.of(berTlv.getBytes()))
                        .withPinPreferred(EmvHelper.isPinPreferred(cardDataTlvList))
                        .withSignatureRequired(cvmType == 30)
                        .withPaymentKernel(getProtocolVer() == MirVersion.PROTOCOL_1 ? BerTlvResult.PaymentKernel.MIR1 :
                                BerTlvResult.PaymentKernel.MIR2)
                        .withTrack2(track2Raw)
                        .withPan(EmvHelper.eitherPan(HexConverter.hexStringToByteArray(tp.getTransactionResult().getPan()), track2Parsed))
                        .withExpiryDate(track2Parsed != null ? track2Parsed.getExpiryDate() : null)
                        .withCdcvmPerformed(cdcvmPerformed)
                        .withHostCVMMethod(translateCVM(cvmType, cdcvmPerformed))
                );
            } catch (Exception e) {
                android.util.Log.e(TAG, "performTransaction: ", e);
                data.onError(new CardTransactionException(e.getMessage()));
            }
        });
    }

    /**
     * Writes per-transaction values into the shared profile as strings: amount as 12 digits (1500
     * becomes "000000001500") and currency as 4 digits (643 becomes "0643"). Limit and PIN keys
     * are only overwritten when the in-memory terminal details supply them; otherwise values from
     * the asset or a previous call remain.
     */
    private void setProfileProperties(long amount, int currencyCode) {
        DataEntities.TerminalDetails terminalDetails = mvpStub.getInMemoryTerminalDetails();
        profileProperties.setProperty("9F02", String.format(Locale.getDefault(), "%012d", amount));
        profileProperties.setProperty("5F2A", String.format(Locale.getDefault(), "%04d", currencyCode));
        if (terminalDetails != null) {
            if (terminalDetails.cvmLimits.mirCvmRequiredLimit != null) {
                profileProperties.setProperty("DF52", String.format(Locale.getDefault(), "%012d", terminalDetails.cvmLimits.mirCvmRequiredLimit));
            }
            if (terminalDetails.cvmLimits.mirNoCdcvmLimit != null) {
                profileProperties.setProperty("DF53", String.format(Locale.getDefault(), "%012d", terminalDetails.cvmLimits.mirNoCdcvmLimit));
            }
            if (terminalDetails.cvmLimits.mirCdcvmLimit != null) {
                profileProperties.setProperty("DF54", String.format(Locale.getDefault(), "%012d", terminalDetails.cvmLimits.mirCdcvmLimit));
            }
            if (terminalDetails.cvmLimits.mirPinEnabled != null) {
                // DF55 gets one of two fixed hex strings depending on whether PIN is enabled;
                // isSignatureSupported reads its first byte.
                profileProperties.setProperty("DF55", terminalDetails.cvmLimits.mirPinEnabled ? "A000" : "2000");
            }
            profileProperties.setProperty("9F1A", String.format(Locale.getDefault(), "%04d", terminalDetails.currency));
            profileProperties.setProperty("9F15", String.format(Locale.getDefault(), "%04d", terminalDetails.mcc));

            BerTlv merchantNameAndLocation = Tags.MERCHANT_NAME_AND_LOCATION
                    .formatToBerTlv(terminalDetails.merchantInfo.brandName + ":" + terminalDetails.merchantInfo.address);
            // substring(6) drops the first six hex characters, the two tag bytes and a one-byte
            // length, leaving only the value's hex; the same is done for 9F16 and 9F1C.
            profileProperties.setProperty("9F4E", merchantNameAndLocation.toHexString().substring(6));

            BerTlv merchantIdentifier = Tags.MERCHANT_IDENTIFIER
                    .formatToBerTlv(terminalDetails.merchantInfo.merchantId);
            profileProperties.setProperty("9F16", merchantIdentifier.toHexString().substring(6));

            BerTlv terminalIdentification = Tags.TERMINAL_IDENTIFICATION
                    .formatToBerTlv(terminalDetails.terminalId);
            profileProperties.setProperty("9F1C", terminalIdentification.toHexString().substring(6));

        }
    }

    /**
     * CDCVM takes precedence over the kernel's CVM outcome; only outcomes 31, 30 and 2 map to host
     * methods, and any other value throws, which performTransaction turns into an error.
     */
    private BerTlvResult.HostCVMMethod translateCVM(byte cvmOutcome, boolean cdcvmPerformed) {
        if (cdcvmPerformed) {
            return BerTlvResult.HostCVMMethod.CDCVM;
        }
        switch (cvmOutcome) {
            case 31:
                return BerTlvResult.HostCVMMethod.NONE;
            case 30:
                return BerTlvResult.HostCVMMethod.SIGNATURE;
            case 2:
                return BerTlvResult.HostCVMMethod.PIN;
            default:
                throw new IllegalStateException("transaction outcome contains unrecognized CVM");
        }
    }

    /**
     * Tests bit 6 (mask 0x40) of the first DF55 byte; e.g. "A000" gives 0xA0 and "2000" gives
     * 0x20, both with that bit clear, so false. A missing DF55 also yields false.
     */
    private boolean isSignatureSupported() {
        String termCapsStr = profileProperties.getProperty("DF55");
        if (termCapsStr == null)
            return false;
        byte[] capsBytes = HexConverter.hexStringToByteArray(termCapsStr);
        return BigInteger.valueOf(capsBytes[0]).testBit(6);
    }

    /**
     * Falls back to two zero bytes when the kernel returned no AIP, so the tag is always present
     * in the data record.
     */
    private BerTlv getAip() {
        byte[] value = tp.getTransactionResult().getAip();
        if (value == null || value.length == 0) {
            value = HexConverter.hexStringToByteArray("0000");
        }
        return Tags.AIP.formatToBerTlv(value);
    }

    /**
     * Falls back to five zero bytes when the kernel returned no TVR.
     */
    private BerTlv getTvr() {
        byte[] value = tp.getTransactionResult().getTvr();
        if (value == null || value.length == 0) {
            value = HexConverter.hexStringToByteArray("0000000000");
        }
        return Tags.TERMINAL_VERIFICATION_RESULTS.formatToBerTlv(value);
    }

    /**
     * Protocol 2 only when the third byte of the application info is 0x02; null, shorter arrays or
     * any other value count as protocol 1.
     */
    private MirVersion getProtocolVer() {
        byte[] appVersionNum = tp.getTransactionResult().getApplicationInfo();
        if (appVersionNum != null && appVersionNum.length >= 3 && 0x02 == appVersionNum[2]) {
            return MirVersion.PROTOCOL_2;
        }
        return MirVersion.PROTOCOL_1;
    }

    /**
     * Checks application usage control against the issuer and terminal country codes and stores
     * the TVR back into the transaction result, with bit 0x10 of its second byte set when the
     * check fails; a missing TVR starts as five zero bytes.
     */
    private void proceedWithAuc() {
        byte[] tvr = tp.getTransactionResult().getTvr();
        if (tvr == null || tvr.length <= 0) {
            tvr = HexConverter.hexStringToByteArray("0000000000");
        }
        BerTlv issuerCountryCodeBerTlv = cardProvider.getIssuerCountryCode();
        boolean valid = validApplicationUsage(
                tp.getTransactionResult().getAuc(),
                issuerCountryCodeBerTlv != null ? issuerCountryCodeBerTlv.getBytes() : null,
                tp.getTransactionResult().getTerminalCountryCode());
        if (!valid) {
            // set bit 0x10 of TVR byte 2 when application usage control fails
            tvr[1] |= 0x10;
        }
        tp.getTransactionResult().setTvr(tvr);
    }

    /**
     * Returns true when any input is null or shorter than two bytes. Equal country codes require
     * the domestic services or goods bit, different ones the international pair, and in both cases
     * the AUC must allow terminals other than ATMs.
     */
    public static boolean validApplicationUsage(byte[] auc,
                                                byte[] applicationCountryCode, byte[] currentCountryCode) {
        if (auc == null || auc.length < 2 || applicationCountryCode == null
                || applicationCountryCode.length < 2
                || currentCountryCode == null
                || currentCountryCode.length < 2) {
            return true;
        }
        ApplicationUsageControl appUsageControl = new ApplicationUsageControl(
                auc[0], auc[1]);
        if (Arrays.equals(applicationCountryCode, currentCountryCode)) {
            if (!appUsageControl.validForDomesticServices()
                    && !appUsageControl.validForDomesticGoods()) {
                return false;
            }
        } else {
            if (!appUsageControl.validForInternationalServices()
                    && !appUsageControl.validForInternationalGoods()) {
                return false;
            }
        }

        if (!appUsageControl.validAtTerminalsOtherThanATMs()) {
            return false;
        }

        return true;
    }

    @Override
    public void disableReaderMode() {

    }

    @Override
    public void enableReaderMode() {

    }

    @Override
    public List<PaymentNetwork> getPaymentNetwork() {
        return list;
    }

    /**
     * Replaces the kernel's terminal profile with one parsed from params and returns false on any
     * parse or apply error. The local tp shadows the field, hence this.tp.
     */
    @Override
    public boolean loadTerminalSettings(String params) {
        try {
            android.util.Log.d(TAG, "GOT TERMINAL INIT PARAMS: " + params);
            TerminalProfile tp = SocketDataConverter.parseTerminalInitParams(params);

            this.tp.setTerminalProfile(tp);
            return true;
        } catch (Exception e) {
            android.util.Log.e(TAG, "terminal settings loading error", e);
            return false;
        }
    }

    /**
     * Builds an extra profile from the parsed transaction params, keeping the property map and a
     * Properties copy of their values, adds it to the kernel and runs a transaction. A null parse
     * result returns silently; L1RSPException propagates, and every other exception is only
     * logged.
     */
    @Override
    public void startTransaction(String params) {

        try {
            android.util.Log.d(TAG, "MAKE TRANSACTION WITH PARAMS: " + params);

            TerminalProfile tp2 = new TerminalProfile();
            Map<String, TerminalProperty> result =
                    SocketDataConverter.parseTransationParams(params);

            if (result == null) {
                return;
            }
            Properties properties = new Properties();
            for (String key : result.keySet()) {
                properties.put(key, result.get(key).getValue());
            }
            tp2.setTerminalPropertiesMap(result);
            tp2.setTerminalProperties(properties);
            tp.addTerminalProfileParameters(tp2);
            tp.processTransaction(cardProvider, null, true, log);
        } catch (Exception e) {
            if (e instanceof L1RSPException) {
                throw e;
            }
            android.util.Log.e(TAG, "startTransaction: exception", e);
        }
    }


    /**
     * Serialises the last transaction result, returning an empty string if that fails.
     */
    @Override
    public String getTerminalOutcomes() {
        try {
            String outcome = SocketDataConverter.parseTransactionResult(tp.getTransactionResult());
            return outcome;
        } catch (Exception e) {
            android.util.Log.e(TAG, "getTerminalOutcomes: ", e);
        }
        return "";
    }

    @Override
    public void cancelTransaction() {

    }

    @Override
    public void endProcess() {

    }

    @Override
    public String getInfo() {
        return "mir-kernel.release 1.1.1.2";
    }

    @Override
    public void setTcpClient(TCPClient tcpClient) {

    }

    /**
     * Card protocol version from getProtocolVer; it selects the CVM limit key, the extra tags and
     * the reported payment kernel.
     */
    enum MirVersion {
        PROTOCOL_1, PROTOCOL_2,
    }
}
