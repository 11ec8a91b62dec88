/*
 * Serialises a kernel TransactionResult into one constructed TLV under the DATA_RECORD tag. Fixed
 * result fields are each wrapped as a TLV by toAppend in a set order, then the caller's extra TLVs
 * are added only if their tag is on a short whitelist. The adapter parses this record back into
 * tags for its PIN-preference check and sends its bytes as chip data.
 */
package com.obmeto.toph.terminals.mir;

import com.mastercard.terminalsdk.iso8825.BerTlv;
import com.mastercard.terminalsdk.utility.ByteArrayWrapper;
import com.obmeto.toph.flow.nfc.Tags;
import com.obmeto.toph.utils.HexConverter;
import com.obmeto.toph.utils.Utils;

import java.util.List;

import nspkterminal.TransactionResult;

public final class MirEmvHelper {

    /**
     * Same record without caller-supplied extras.
     */
    public static BerTlv convertToTlv(final TransactionResult transactionResult) {
        return convertToTlv(transactionResult,null);
    }

    /**
     * Tags are appended in the order below, which fixes the record's layout; the caller's list is
     * filtered and appended afterwards.
     */
    public static BerTlv convertToTlv(final TransactionResult transactionResult, List<BerTlv> additionalToCollect) {
        final ByteArrayWrapper wrapper = new ByteArrayWrapper("");

        wrapper.append(toAppend(Tags.TRACK_2_EQUIVALENT_DATA, transactionResult.getTrack2Data()));
        wrapper.append(toAppend(Tags.PAN, transactionResult.getPan()));
        wrapper.append(toAppend(Tags.DEDICATED_FILE_NAME, transactionResult.getAdf()));
        wrapper.append(toAppend(Tags.AMOUNT_AUTHORIZED_NUMERIC, transactionResult.getAmount()));
        // Always six zero bytes, decoded from twelve hex zeros by the string overload.
        wrapper.append(toAppend(Tags.AMOUNT_OTHER_NUMERIC, "000000000000"));
        wrapper.append(toAppend(Tags.AUC, transactionResult.getAuc()));
        wrapper.append(toAppend(Tags.APPLICATION_VERSION_NUMBER,
                HexConverter.intToBytes(transactionResult.getApplicationVersionNumber())));
        wrapper.append(toAppend(Tags.IAD, transactionResult.getIad()));
        wrapper.append(toAppend(Tags.APPLICATION_CRYPTOGRAM, transactionResult.getApplicationCryptogram()));
        // The single CID byte is wrapped in a one-element array to use the byte-array overload.
        wrapper.append(toAppend(Tags.CID, new byte[]{transactionResult.getCid()}));
        wrapper.append(toAppend(Tags.CVM_RESULTS, transactionResult.getCvmResult()));
        wrapper.append(toAppend(Tags.ATC, HexConverter.intToBytes(transactionResult.getAtc())));
        wrapper.append(toAppend(Tags.UNPREDICTABLE_NUMBER, transactionResult.getUnpredictableNumber()));
        wrapper.append(toAppend(Tags.TERMINAL_COUNTRY_CODE, transactionResult.getTerminalCountryCode()));
        wrapper.append(toAppend(Tags.TERMINAL_TYPE, transactionResult.getTerminalType()));
        wrapper.append(toAppend(Tags.TRANSACTION_DATE, transactionResult.getTransactionDate()));
        wrapper.append(toAppend(Tags.TRANSACTION_TYPE, transactionResult.getTransactionType()));
        wrapper.append(toAppend(Tags.TRANSACTION_CURRENCY_CODE, transactionResult.getTerminalCountryCode()));
        if (additionalToCollect != null) {
            for (BerTlv tlv : additionalToCollect) {
                // Tags 0x82, 0x5F34, 0xDF74 and 0x95 are copied as complete TLVs; other entries
                // are dropped unless handled below.
                if (tlv.getNTag() == 0x82 || tlv.getNTag() == 0x5F34 || tlv.getNTag() == 0xDF74 || tlv.getNTag() == 0x95) {
                    wrapper.append(tlv.toByteArray());
                }
                if (tlv.getNTag() == 0x84) {
                    // A 0x84 entry has its value re-emitted under the Tags.AID tag.
                    wrapper.append(toAppend(Tags.AID, tlv.getBytes()));
                }
                if (tlv.getNTag() == 0x50) {
                    // The label value is filtered by getSafePrintChars and left out entirely when
                    // that returns null.
                    byte [] appLabel=Utils.getSafePrintChars(tlv.getBytes());
                    if (appLabel != null){
                        wrapper.append(toAppend(Tags.APP_LABEL, appLabel));
                    }
                }
            }
        }
        return new BerTlv(Tags.DATA_RECORD.buildTag(), wrapper);
    }

    public static byte[] toAppend(final Tags tag, final byte[] value) {
        return new BerTlv(tag.buildTag(), new ByteArrayWrapper(value)).toByteArray();
    }

    /**
     * Decodes the hex string first, e.g. "0643" becomes the two bytes 06 43.
     */
    public static byte[] toAppend(final Tags tag, final String value) {
        return new BerTlv(tag.buildTag(),
                new ByteArrayWrapper(HexConverter.hexStringToByteArray(value))
        ).toByteArray();
    }
}
