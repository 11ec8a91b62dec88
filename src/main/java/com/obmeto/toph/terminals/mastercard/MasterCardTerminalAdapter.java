/*
 * Adapts the Mastercard terminal SDK to the app's TerminalAdapter contract for contactless
 * payments. init must run first: it wires the card provider, an OutcomeObserver, the resource
 * provider and the logger into the SDK configuration and initializes the library, which yields the
 * transaction object. performTransaction then starts a transaction through proceedTransaction and
 * waits for the observer's outcome. It parses the outcome's data record, plus the card provider's
 * CVM list, into a BerTlvResult. An ended application is reported as a CVM-limit overrun when the
 * amount is above the card's limit.
 */
package com.obmeto.toph.terminals.mastercard;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.google.gson.Gson;
import com.mastercard.terminalsdk.ConfigurationInterface;
import com.mastercard.terminalsdk.TerminalSdk;
import com.mastercard.terminalsdk.TransactionInterface;
import com.mastercard.terminalsdk.exception.ConfigurationException;
import com.mastercard.terminalsdk.exception.LibraryCheckedException;
import com.mastercard.terminalsdk.exception.ReaderBusyException;
import com.mastercard.terminalsdk.iso8825.BerTlv;
import com.mastercard.terminalsdk.objects.ContentType;
import com.mastercard.terminalsdk.objects.OutcomeParameterSet;
import com.mastercard.terminalsdk.utility.TLVUtility;
import com.obmeto.toph.api.entity.DataEntities;
import com.obmeto.toph.flow.nfc.CardTransactionException;
import com.obmeto.toph.flow.nfc.McCvmLimitExtractor;
import com.obmeto.toph.flow.nfc.McEndApplicationTransactionException;
import com.obmeto.toph.flow.nfc.PaymentNetwork;
import com.obmeto.toph.flow.nfc.PosPaymentData;
import com.obmeto.toph.flow.nfc.Tags;
import com.obmeto.toph.flow.nfc.TerminalResourceProvider;
import com.obmeto.toph.flow.nfc.TransactionLogger;
import com.obmeto.toph.helper.BerTlvResult;
import com.obmeto.toph.helper.MvpStub;
import com.obmeto.toph.terminals.CardProvider;
import com.obmeto.toph.terminals.TerminalAdapter;
import com.obmeto.toph.utils.ByteArray;
import com.obmeto.toph.utils.EmvHelper;
import com.obmeto.toph.utils.HexConverter;
import com.obmeto.toph.utils.Track2;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MasterCardTerminalAdapter implements TerminalAdapter {
    /**
     * Also passed to Track2.of when track 2 is parsed in performTransaction.
     */
    private static final String TAG = MasterCardTerminalAdapter.class.getName();
    private final TerminalSdk terminalSdk;
    private final ConfigurationInterface terminalConfiguration;
    private final TerminalResourceProvider terminalResourceProvider;
    private final MvpStub mvpStub;
    private OutcomeObserver outcomeObserver;
    private TransactionInterface transactionObject = null;
    private TransactionLogger transactionLogger = null;
    /**
     * Filled in the constructor with the two Mastercard networks and returned as is by
     * getPaymentNetwork, so callers share this mutable list.
     */
    private List<PaymentNetwork> list = new ArrayList<>();
    private Gson gson;
    private CardProvider cardProvider;

    /**
     * The SDK configuration is fetched once here and reused by init and by every
     * proceedTransaction call.
     */
    public MasterCardTerminalAdapter(TerminalSdk terminalSdk, MvpStub mvpStub, Context context, Gson gson) {
        this.gson = gson;
        this.terminalSdk = terminalSdk;
        this.mvpStub = mvpStub;
        terminalResourceProvider = new TerminalResourceProvider(context, this.gson);
        terminalConfiguration = terminalSdk.getConfiguration();
        list.add(PaymentNetwork.MASTERCARD);
        list.add(PaymentNetwork.MASTERCARD_QPBOC);
    }

    /**
     * Appends text plus a line break to toph_mc.log in the public DCIM directory, creating the
     * file when it is missing. A writer is opened and closed on each call, and I/O errors are
     * printed rather than thrown.
     */
    public void appendLog(String text) {
        File logFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/toph_mc.log");
        if (!logFile.exists()) {
            try {
                logFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            BufferedWriter buf = new BufferedWriter(new FileWriter(logFile, true));
            buf.append(text);
            buf.newLine();
            buf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reader settings from the stored terminal details are applied before the configuration is
     * wired. initializeLibrary returns the transaction object that proceedTransaction and
     * cancelTransaction use, so performTransaction before init has no transaction object, observer
     * or card provider.
     */
    @Override
    public void init(CardProvider cardProvider, TransactionLogger transactionLogger) throws
            ConfigurationException, LibraryCheckedException {
        this.cardProvider = cardProvider;
        this.transactionLogger = transactionLogger;
        terminalResourceProvider.applyProfileReaderSettings(mvpStub.getTerminalDetails());
        outcomeObserver = new OutcomeObserver();
        terminalConfiguration.withCardCommunication(cardProvider)
                .withTransactionObserver(outcomeObserver)
                .withResourceProvider(terminalResourceProvider)
                .withLogger(transactionLogger);

        transactionObject = terminalConfiguration.initializeLibrary();
    }

    /**
     * Entry point for scheme specific transaction procedure, MVP defaults are provided
     *
     * @param paymentAmount        transaction amount
     * @param transactionType      transaction type
     * @param unpredictableNumber  bytes passed to the Mastercard SDK with the transaction
     * @param applicationLabel     not used by this adapter
     * @return the parsed transaction result
     */
    @Override
    public Single<BerTlvResult> performTransaction(long paymentAmount, int transactionType, byte[] unpredictableNumber, String applicationLabel) {

        // A false start, meaning the SDK threw, becomes
        // CardTransactionException("PROCEED_TRANSACTION"). Otherwise the chain waits for the
        // reader outcome, whose emitter is stored only when getResult is subscribed here, after
        // the start has been emitted.
        return proceedTransaction(paymentAmount, transactionType, mvpStub, unpredictableNumber)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(transactionStarted -> {
                    if (!transactionStarted) {
                        throw new CardTransactionException("PROCEED_TRANSACTION");
                    } else {
                        return outcomeObserver.getResult();
                    }
                })
                .flatMap(transactionResult -> {
                    // The parsed data record is the list every EmvHelper check below reads. The
                    // card's CVM list is appended when present so that those checks also see it.
                    byte[] dataRecord = transactionResult.getDataRecordTlv().clone().getBytes();
                    ArrayList<BerTlv> transactionParamsList = TLVUtility.conditionalTlvParsing(dataRecord, ContentType.TLV, "Data Record", true);
                    BerTlv emvTagList = cardProvider.getCvmList();
                    if (emvTagList != null) {
                        transactionParamsList.add(emvTagList);
                    }
                    BerTlvResult.HostCVMMethod hostCVM;
                    try {
                        // translateCVM's IllegalStateException for an unknown CVM is rethrown as
                        // CardTransactionException, so it reaches onErrorResumeNext and then the
                        // subscriber as an error.
                        hostCVM = translateCVM(transactionResult.getOutcomeParameterSet().getCvm(), EmvHelper.mcCdcvmPerformed(transactionParamsList));
                    } catch (IllegalStateException ex) {
                        throw new CardTransactionException(ex.getMessage());
                    }
                    // PAN and expiry pass both the tag bytes (null when the tag is missing) and
                    // the parsed track 2 to EmvHelper, which chooses between them.
                    byte[] track2 = EmvHelper.getTrack2(transactionParamsList);
                    ByteArray track2Bytes = ByteArray.of(track2);
                    Track2 track2Class = Track2.of(track2, TAG);
                    return Single.just(new BerTlvResult()
                            .withChipData(ByteArray.of(dataRecord))
                            .withPinPreferred(EmvHelper.isPinPreferred(transactionParamsList))
                            .withSignatureRequired(EmvHelper.cvmPaperSignatureNeeded(transactionParamsList))
                            .withTrack2(track2Bytes)
                            .withPaymentKernel(BerTlvResult.PaymentKernel.MCHIP2)
                            .withPan(EmvHelper.eitherPan(getTagBytes(Tags.PAN, transactionParamsList), track2Class))
                            .withExpiryDate(EmvHelper.eitherExpiryDate(getTagBytes(Tags.APPLICATION_EXP_DATE, transactionParamsList),
                                    track2Class))
                            .withCdcvmPerformed(EmvHelper.mcCdcvmPerformed(transactionParamsList))
                            .withHostCVMMethod(hostCVM)
                    );
                })
                .onErrorResumeNext(throwable -> {
                    // An ended application with an amount above the card's CVM limit is reported as a limit overrun
                    if (throwable instanceof McEndApplicationTransactionException) {
                        // The selected AID, as hex, selects the limit in McCvmLimitExtractor. With
                        // a limit of 5000 and an amount of 6000, the error is replaced by a result
                        // carrying only CVM_LIMIT_EXCEEDED and the MCHIP2 kernel. With a null
                        // limit, or an amount of 5000 or less, the original error is passed on.
                        String aidStr = HexConverter.byteArrayToHexString(cardProvider.getAid().getBytes());
                        McCvmLimitExtractor mcCvmLimitExtractor = new McCvmLimitExtractor(aidStr, terminalResourceProvider, gson);
                        Long cvmLimitMC = mcCvmLimitExtractor.getCvmLimit();
                        Log.d(TAG, "performTransaction: Mastercard extracted limit: " + cvmLimitMC);
                        if (cvmLimitMC != null && paymentAmount > cvmLimitMC) {
                            return Single.just(new BerTlvResult()
                                    .withOutcomeType(BerTlvResult.OutcomeType.CVM_LIMIT_EXCEEDED)
                                    .withPaymentKernel(BerTlvResult.PaymentKernel.MCHIP2));
                        }
                    }
                    // Any other error, including the CardTransactionException raised on a failed
                    // start or an unrecognized CVM, is passed on unchanged.
                    return Single.error(throwable);
                });
    }


    /**
     * Maps the outcome CVM to the host CVM method, and a performed CDCVM takes priority over it.
     * For example, CDCVM performed with ONLINE_PIN gives CDCVM. Without CDCVM, ONLINE_PIN gives
     * PIN, NO_CVM gives NONE and OBTAIN_SIGNATURE gives SIGNATURE. Any other value throws
     * IllegalStateException.
     */
    private BerTlvResult.HostCVMMethod translateCVM(OutcomeParameterSet.CVM transactionCVM, boolean cdcvmPerformed) {
        if (cdcvmPerformed) {
            return BerTlvResult.HostCVMMethod.CDCVM;
        }

        switch (transactionCVM) {
            case ONLINE_PIN:
                return BerTlvResult.HostCVMMethod.PIN;
            case NO_CVM:
                return BerTlvResult.HostCVMMethod.NONE;
            case OBTAIN_SIGNATURE:
                return BerTlvResult.HostCVMMethod.SIGNATURE;
            default:
                throw new IllegalStateException("transaction outcome contains unrecognized CVM");
        }
    }

    @Override
    public List<PaymentNetwork> getPaymentNetwork() {
        return list;
    }

    /**
     * Runs on subscription. It selects the "MPOS" profile and the default NFC interface and, when
     * in-memory terminal details exist, updates the configuration with one auth-data TLV built
     * from them. It then asks the SDK to proceed and emits true. That true means only that the
     * transaction started, because the outcome arrives later through OutcomeObserver.
     */
    private Single<Boolean> proceedTransaction(long paymentAmount, int
            transactionType, MvpStub mvpStub, byte[] unpredictableNumber) {
        return Single.create(emitter -> {
            try {
                transactionLogger.logInfo("Invoking Mastercard SDK");
                terminalConfiguration.selectProfile("MPOS");
                terminalConfiguration.setInterface("Default NFC provider");
                DataEntities.TerminalDetails terminalDetails = mvpStub.getInMemoryTerminalDetails();
                if (terminalDetails != null) {
                    ArrayList<BerTlv> authDataForTerminal = new ArrayList<>();
                    // Currency and MCC are formatted as four decimal digits and hex-decoded, so
                    // currency "826" becomes "0826" and then the bytes 0x08 0x26. A non-numeric
                    // value makes Integer.valueOf throw NumberFormatException, which this catch
                    // does not handle.
                    authDataForTerminal.add(Tags.TERMINAL_COUNTRY_CODE.formatToBerTlv(HexConverter.hexStringToByteArray(String.format(Locale.ENGLISH, "%04d", Integer.valueOf(terminalDetails.currency)))));
                    authDataForTerminal.add(Tags.MERCHANT_CATEGORY_CODE.formatToBerTlv(HexConverter.hexStringToByteArray(String.format(Locale.ENGLISH, "%04d", Integer.valueOf(terminalDetails.mcc)))));
                    // The merchant name field is the brand name and address joined by a colon.
                    authDataForTerminal.add(Tags.MERCHANT_NAME_AND_LOCATION.formatToBerTlv(terminalDetails.merchantInfo.brandName + ":" + terminalDetails.merchantInfo.address));
                    authDataForTerminal.add(Tags.MERCHANT_IDENTIFIER.formatToBerTlv(terminalDetails.merchantInfo.merchantId));
                    authDataForTerminal.add(Tags.TERMINAL_IDENTIFICATION.formatToBerTlv(terminalDetails.terminalId));
                    terminalConfiguration.update(Tags.AUTH_DATA_FOR_TERMINAL.formatToBerTlv(authDataForTerminal.toArray(new BerTlv[]{})));
                }
                transactionObject.proceedWithMastercardTransaction(new PosPaymentData(paymentAmount, transactionType), unpredictableNumber);
                emitter.onSuccess(true);
            } catch (NullPointerException | LibraryCheckedException | ReaderBusyException e) {
                Log.e(TAG, "SDK is busy with another transaction, please wait: " +
                        e.getMessage(), e);
                emitter.onSuccess(false);
            }
        });
    }

    @Override
    public String getInfo() {
        return terminalSdk.getLibraryServices().getLibraryInformation().toString();
    }

    /**
     * Does nothing before init has created the transaction object, and a NullPointerException from
     * the abort is logged rather than thrown.
     */
    @Override
    public void cancelTransaction() {
        try {
            if (transactionObject != null) {
                transactionObject.abortTransaction();
            }
        } catch (NullPointerException e) {
            Log.e(TAG, "cancelTransaction: ", e);
        }
    }


    /**
     * Linear scan comparing each entry's numeric tag with the requested one. It returns getBytes
     * of the first match, or null when the tag is missing, which the EmvHelper either* calls
     * receive as is.
     */
    private byte[] getTagBytes(Tags tag, ArrayList<BerTlv> transactionParamsList) {
        for (BerTlv tlv : transactionParamsList) {
            if (tlv.getNTag() == tag.getTag()) {
                return tlv.getBytes();
            }
        }
        return null;
    }
}
