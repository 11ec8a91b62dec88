/*
 * Runs one contactless card transaction as an RxJava Single and turns the kernel outcome into a
 * PaymentConfig. Each subscription begins the session with the slot and amount, lets the kernel
 * process the selected application against the terminal, then reads the kernel's outcome object. A
 * status 8 with CVM code 63 and an amount above a per-scheme limit yields a retry config, and any
 * status other than 2 is an error. For status 2 it gathers scheme-specific tags and application
 * tags, builds a data record from them and maps the outcome's CVM code to a CvmMethod. Every
 * exception reaches the emitter as a CardTransactionException.
 */
package nfc;

import android.util.Log;

import com.google.android.play.core.appupdate.r_2;
import com.mastercard.terminalsdk.iso8825.BerTlv;
import com.mastercard.terminalsdk.objects.ContentType;
import com.mastercard.terminalsdk.utility.TLVUtility;
import com.obmeto.toph.flow.nfc.CardTransactionException;
import com.obmeto.toph.flow.nfc.Tags;
import com.obmeto.toph.utils.ByteArrayWrapper2;
import com.obmeto.toph.utils.HexUtils;

import app.util.AppUtils;
import app.util2.PaymentConfig;

import emv.kernel.KvrFlags;
import emv.kernel.OutcomeParams;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.LinkedList;

import records.ParsedRecord;

public final class CardTransactionSubscriber implements SingleOnSubscribe<PaymentConfig> {

    /**
     * Supplies the kernel, the selected application, the terminal and a properties table read by
     * tag-like keys.
     */
    public final CardSession session;
    /**
     * Passed to begin and compared as a plain long with the DF52 or DF54 limit; no scaling is
     * applied here.
     */
    public final long amount;
    public final int slot;

    @Override // io.reactivex.SingleOnSubscribe
    public final void subscribe(SingleEmitter<PaymentConfig> singleEmitter) {
        BerTlv dataRecord;
        boolean cdcvmPerformed;
        CardSession cardSession = this.session;
        long amount = this.amount;
        int slot = this.slot;
        try {
            cardSession.begin(slot, amount);
            cardSession.kernel.process(cardSession.application, cardSession.terminal);
            OutcomeParams outcome = cardSession.kernel.outcome;
            // Retry path example: scheme 1, amount 5000, DF52 "3000" and no DF55 gives retryCount
            // 3 with MIR1. If the amount is not above the limit, control falls to the status check
            // below and, since 8 is not 2, ends with "Bad card".
            if (outcome.status == 8 && outcome.cvm == 63) {
                if (cardSession.getScheme() == 1) {
                    String floorLimit = cardSession.properties.getProperty("DF52");
                    // An absent limit counts as 0, so any positive amount exceeds it; a
                    // non-numeric value makes parseLong throw, which the catch turns into an
                    // error.
                    if (amount > (floorLimit != null ? Long.parseLong(floorLimit) : 0L)) {
                        String options = cardSession.properties.getProperty("DF55");
                        // Bit 6 of the first DF55 byte suppresses the retry: for "40" the byte is
                        // 64, bit 6 is set, and control falls through. Without DF55 the retry is
                        // always emitted.
                        if (options == null || !BigInteger.valueOf(HexUtils.fromHex(options)[0]).testBit(6)) {
                            PaymentConfig paymentConfig = new PaymentConfig();
                            paymentConfig.retryCount = 3;
                            paymentConfig.kernel = PaymentConfig.ChipKernel.MIR1;
                            singleEmitter.onSuccess(paymentConfig);
                            return;
                        }
                    }
                } else if (cardSession.getScheme() == 2) {
                    String floorLimit = cardSession.properties.getProperty("DF54");
                    if (amount > (floorLimit != null ? Long.parseLong(floorLimit) : 0L)) {
                        PaymentConfig paymentConfig = new PaymentConfig();
                        paymentConfig.retryCount = 3;
                        paymentConfig.kernel = PaymentConfig.ChipKernel.MIR2;
                        singleEmitter.onSuccess(paymentConfig);
                        return;
                    }
                }
            }
            // Only status 2 goes on to build a result.
            if (cardSession.kernel.outcome.status != 2) {
                singleEmitter.onError(new CardTransactionException("Bad card"));
                return;
            }
            // Extra tags handed to buildDataRecord, added in order: scheme tags, then AID, label
            // and the optional PSN.
            LinkedList linkedList = new LinkedList();
            if (2 == cardSession.getScheme()) {
                byte[] flags = cardSession.kernel.outcome.flags;
                if (flags != null) {
                    // Only the first two flag bytes are copied, and only bit 0 of the first
                    // decides cdcvmPerformed; a flags array shorter than two bytes throws and ends
                    // in the catch.
                    byte[] flagBytes = new byte[2];
                    System.arraycopy(flags, 0, flagBytes, 0, 2);
                    cdcvmPerformed = (flagBytes[0] & 1) != 0;
                } else {
                    cdcvmPerformed = false;
                }
                KvrFlags kvr = cardSession.kernel.outcome.kvr;
                if (kvr != null) {
                    linkedList.add(Tags.KVR.formatToBerTlv(kvr.toBytes()));
                }
            } else {
                cdcvmPerformed = r_2.Y(cardSession.kernel.outcome.rawData);
                cardSession.prepareTags();
                byte[] aip = cardSession.kernel.outcome.aip;
                // A missing or empty AIP or TVR is replaced with zero bytes (two and five) so both
                // tags are always present in the record.
                if (aip == null || aip.length == 0) {
                    aip = HexUtils.fromHex("0000");
                }
                linkedList.add(Tags.AIP.formatToBerTlv(aip));
                byte[] tvr = cardSession.kernel.outcome.tvr;
                if (tvr == null || tvr.length == 0) {
                    tvr = HexUtils.fromHex("0000000000");
                }
                linkedList.add(Tags.TERMINAL_VERIFICATION_RESULTS.formatToBerTlv(tvr));
            }
            linkedList.add(cardSession.application.getAid());
            linkedList.add(cardSession.application.getAppLabel());
            // The PSN tag is added only when the application has one; AID and label are added
            // unconditionally.
            if (cardSession.application.getPsn() != null) {
                linkedList.add(cardSession.application.getPsn());
            }
            dataRecord = AppUtils.buildDataRecord(cardSession.kernel.outcome, linkedList, cardSession.properties);
            // The built record is parsed back into a TLV list so the CVM list can be appended;
            // that CVM list is in this list but not in the record bytes stored as amountData.
            ArrayList<BerTlv> parsedTlvs = TLVUtility.conditionalTlvParsing(dataRecord.getBytes(), ContentType.TLV, "Data Record", true);
            BerTlv cvmList = cardSession.application.getCvmList();
            if (cvmList != null) {
                parsedTlvs.add(cvmList);
            }
            OutcomeParams finalOutcome = cardSession.kernel.outcome;
            byte cvm = finalOutcome.cvm;
            byte[] dataBytes = finalOutcome.dataBytes;
            ByteArrayWrapper2 tagData = ByteArrayWrapper2.ofBytes(dataBytes);
            // Decoded from the outcome's data bytes; when it is null, the AID and CVM fields fall
            // back to null.
            ParsedRecord parsedRecord = ParsedRecord.parse("rf.b", dataBytes);
            PaymentConfig paymentConfig2 = new PaymentConfig();
            paymentConfig2.amountData = ByteArrayWrapper2.ofBytes(dataRecord.getBytes());
            r_2.T(parsedTlvs);
            // Code 30 both allows offline and maps to SIGNATURE below.
            paymentConfig2.offlineAllowed = cvm == 30;
            paymentConfig2.kernel = cardSession.getScheme() == 1 ? PaymentConfig.ChipKernel.MIR1 : PaymentConfig.ChipKernel.MIR2;
            paymentConfig2.tagData = tagData;
            byte[] hexBytes = HexUtils.fromHex(cardSession.kernel.outcome.hexValue);
            // Prefers bytes decoded from the outcome's hex value; parsedRecord.primary is used
            // only when that decoding returns null.
            paymentConfig2.aidData = hexBytes != null ? ByteArrayWrapper2.ofBytes(hexBytes) : parsedRecord != null ? (ByteArrayWrapper2) parsedRecord.primary : null;
            paymentConfig2.cvmData = parsedRecord != null ? (ByteArrayWrapper2) parsedRecord.secondary : null;
            paymentConfig2.fallbackEnabled = cdcvmPerformed;
            PaymentConfig.CvmMethod cvmMethod;
            // A performed CDCVM wins over the CVM code; otherwise 2, 30 and 31 map to PIN,
            // SIGNATURE and NONE, and any other code throws, which the catch reports as an error.
            if (cdcvmPerformed) {
                cvmMethod = PaymentConfig.CvmMethod.CDCVM;
            } else if (cvm == 2) {
                cvmMethod = PaymentConfig.CvmMethod.PIN;
            } else if (cvm == 30) {
                cvmMethod = PaymentConfig.CvmMethod.SIGNATURE;
            } else if (cvm == 31) {
                cvmMethod = PaymentConfig.CvmMethod.NONE;
            } else {
                throw new IllegalStateException("transaction outcome contains unrecognized CVM");
            }
            paymentConfig2.cvmMethod = cvmMethod;
            singleEmitter.onSuccess(paymentConfig2);
        } catch (Exception e) {
            Log.e("rf.b", "performTransaction: ", e);
            singleEmitter.onError(new CardTransactionException(e.getMessage()));
        }
    }

    public CardTransactionSubscriber(CardSession cardSession, long amount, int slot) {
        this.session = cardSession;
        this.amount = amount;
        this.slot = slot;
    }
}
