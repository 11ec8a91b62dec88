/*
 * Maps values in three reactive chains, chosen by kind. Kind 0 turns an auth token into an
 * attestation request. Kind 1 turns a Context into the payment scheduler's check. Other kinds turn
 * a Mastercard ReaderOutcome into a PaymentConfig: they parse the data record into TLVs, choose
 * the CVM method, and fill in track 2, PAN and expiry from tags, using the parsed track 2 record
 * as fallback. The result is returned as a Single.
 */
package app.appcode.flow;

import android.content.Context;

import com.google.android.play.core.appupdate.r_2;
import com.mastercard.terminalsdk.iso8825.BerTlv;
import com.mastercard.terminalsdk.objects.ContentType;
import com.mastercard.terminalsdk.objects.OutcomeParameterSet;
import com.mastercard.terminalsdk.objects.ReaderOutcome;
import com.mastercard.terminalsdk.utility.TLVUtility;
import com.obmeto.toph.flow.nfc.CardTransactionException;
import com.obmeto.toph.flow.nfc.Tags;
import com.obmeto.toph.flow.payment.PaymentTransactionPresenter;
import com.obmeto.toph.utils.ByteArrayWrapper;

import auth.AuthToken;
import app.emv.ParsedRecord;
import app.payment.mastercard.MastercardPaymentProvider;
import app.util2.PaymentConfig;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public final class ReaderOutcomeMapper implements Function {
    public final int kind;
    public final Object source;

    public ReaderOutcomeMapper(Object source, int i) {
        this.kind = i;
        this.source = source;
    }

    @Override
    public final Object apply(Object input) throws CardTransactionException {
        PaymentConfig.CvmMethod cvmMethod;
        OutcomeParameterSet.CVM cvm;
        ByteArrayWrapper expiryDate = null;
        switch (this.kind) {
            case 0:
                AppCodeAttestPresenter appCodeAttestPresenter = (AppCodeAttestPresenter) this.source;
                String token = ((AuthToken) input).token;
                return appCodeAttestPresenter.attestationRequest.requestAttestation(token);
            case 1:
                PaymentTransactionPresenter paymentTransactionPresenter = (PaymentTransactionPresenter) this.source;
                Context context = (Context) input;
                return paymentTransactionPresenter.scheduler.check(context);
            default:
                MastercardPaymentProvider mastercardPaymentProvider = (MastercardPaymentProvider) this.source;
                ReaderOutcome readerOutcome = (ReaderOutcome) input;
                boolean cvmResultsMatch = true;
                byte[] dataRecord = readerOutcome.getDataRecordTlv().clone().getBytes();
                ArrayList<BerTlv> tlvList = TLVUtility.conditionalTlvParsing(dataRecord, ContentType.TLV, "Data Record", true);
                BerTlv cvmList = mastercardPaymentProvider.cardSource.getCvmList();
                // The card's CVM list is added to the parsed data record, so every later tag
                // search and each r_2 call sees both.
                if (cvmList != null) {
                    tlvList.add(cvmList);
                }
                try {
                    cvm = readerOutcome.getOutcomeParameterSet().getCvm();
                    // When r_2.X accepts the tag list, CDCVM is chosen whatever CVM the outcome
                    // reports.
                    if (r_2.X(tlvList)) {
                        cvmMethod = PaymentConfig.CvmMethod.CDCVM;
                    } else {
                        switch (cvm) {
                            case NO_CVM:
                                cvmMethod = PaymentConfig.CvmMethod.NONE;
                                break;
                            case ONLINE_PIN:
                                cvmMethod = PaymentConfig.CvmMethod.PIN;
                                break;
                            case OBTAIN_SIGNATURE:
                                cvmMethod = PaymentConfig.CvmMethod.SIGNATURE;
                                break;
                            // Any CVM outside the three mapped ones is rejected, and the catch
                            // below rethrows it as a CardTransactionException with the same
                            // message.
                            default:
                                throw new IllegalStateException("transaction outcome contains unrecognized CVM");
                        }
                    }
                } catch (IllegalStateException e) {
                    throw new CardTransactionException(e.getMessage());
                }
                // Only the first Track 2 Equivalent Data tag is used. If there is none, track2
                // stays null and is passed on as null.
                Iterator<BerTlv> it = tlvList.iterator();
                byte[] track2 = null;
                while (it.hasNext()) {
                    BerTlv tlv = it.next();
                    if (Arrays.equals(tlv.getTag(), Tags.TRACK_2_EQUIVALENT_DATA.getTagBytes())) {
                        track2 = tlv.getBytes();
                        break;
                    }
                }
                ByteArrayWrapper byteArrayWrapper = ByteArrayWrapper.fromBytes(track2);
                // The parsed record is used only as a fallback for PAN and expiry when their own
                // tags are missing.
                ParsedRecord record = ParsedRecord.parse("qf.c", track2);
                PaymentConfig paymentConfig = new PaymentConfig();
                paymentConfig.amountData = ByteArrayWrapper.fromBytes(dataRecord);
                // r_2.T is applied to the list before the CVM results search and the later tag
                // lookups, so these run on the list as it leaves that call.
                r_2.T(tlvList);
                // Only the first CVM results tag is inspected
                Iterator<BerTlv> it2 = tlvList.iterator();
                while (true) {
                    if (!it2.hasNext()) {
                        cvmResultsMatch = false;
                        break;
                    }
                    BerTlv tlv = it2.next();
                    if (Tags.CVM_RESULTS.isSameTag(tlv)) {
                        byte b = tlv.getBytes()[0];
                        // Only a first byte of 0x1e or 0x5e keeps the flag true. For example, 0x5e
                        // gives true and 0x3f gives false. When there is no CVM results tag at
                        // all, the flag is also false.
                        if (b != 0x1e && b != 0x5e) {
                            cvmResultsMatch = false;
                        }
                        break;
                    }
                }
                paymentConfig.offlineAllowed = cvmResultsMatch;
                paymentConfig.tagData = byteArrayWrapper;
                paymentConfig.kernel = PaymentConfig.ChipKernel.MCHIP2;
                byte[] panBytes = MastercardPaymentProvider.findTlvBytes(Tags.PAN, tlvList);
                // The PAN tag is preferred. Otherwise the record's pan is used, and with neither
                // the field is null.
                paymentConfig.aidData = panBytes != null ? ByteArrayWrapper.fromBytes(panBytes) : record != null ? (ByteArrayWrapper) record.pan : null;
                byte[] expiryBytes = MastercardPaymentProvider.findTlvBytes(Tags.APPLICATION_EXP_DATE, tlvList);
                if (expiryBytes != null) {
                    expiryDate = ByteArrayWrapper.fromBytes(expiryBytes);
                } else if (record != null) {
                    // Expiry follows the same order: the Application Expiration Date tag first,
                    // then the record's expiry date, otherwise null.
                    expiryDate = (ByteArrayWrapper) record.expiryDate;
                }
                paymentConfig.cvmData = expiryDate;
                // r_2.X is called again, this time on the list after r_2.T has been applied.
                paymentConfig.fallbackEnabled = r_2.X(tlvList);
                paymentConfig.cvmMethod = cvmMethod;
                return Single.just(paymentConfig);
        }
    }
}
