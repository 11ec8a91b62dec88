/*
 * Stand-in for the Mastercard terminal SDK (com.mastercard.terminalsdk), which is not served.
 * Written from this project's callers only; it is not the vendor's code.
 */
package com.mastercard.terminalsdk;

import com.mastercard.terminalsdk.exception.L1RSPException;
import com.mastercard.terminalsdk.exception.LibraryCheckedException;
import com.mastercard.terminalsdk.exception.ReaderBusyException;
import com.mastercard.terminalsdk.iso8825.BerTlv;
import com.mastercard.terminalsdk.listeners.CardCommunicationProvider;
import com.mastercard.terminalsdk.objects.ContentType;
import com.mastercard.terminalsdk.objects.ErrorIndication;
import com.mastercard.terminalsdk.objects.OutcomeParameterSet;
import com.mastercard.terminalsdk.objects.PaymentData;
import com.mastercard.terminalsdk.objects.ReaderOutcome;
import com.mastercard.terminalsdk.utility.ByteArrayWrapper;
import com.mastercard.terminalsdk.utility.ByteUtility;
import com.mastercard.terminalsdk.utility.TLVUtility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Runs one contactless EMV transaction on a background thread and reports a ReaderOutcome to the
 * observer: PPSE, SELECT of the first Mastercard AID (else the first AID), GET PROCESSING OPTIONS
 * with the PDOL, READ RECORD over the AFL and GENERATE AC (ARQC) with CDOL1. The CID decides
 * ONLINE_REQUEST, APPROVED or DECLINED. The reader settings come from the resource provider's
 * ProfileReader.json (entries "Name:value" of the profile entry whose AID starts the card's AID):
 * above ReaderCTLNoOndevice the application ends before GENERATE AC; above ReaderCVMRequiredLimit
 * (else ProfileData.json's default) a CVM is needed: online PIN when CVMCapabilityCVMRequired has
 * bit 0x40, else signature with bit 0x20, else none could be done (NO_CVM, CVM results "failed").
 * This plain kernel does no offline data authentication; card or link errors end the application
 * (a lost card asks to try again).
 */
public class TransactionInterface {
    private static final byte[] RID_MASTERCARD = {(byte) 0xA0, 0x00, 0x00, 0x00, 0x04};
    private static final int[] DATA_RECORD_TAGS = {0x9F02, 0x9F03, 0x9F26, 0x5F24, 0x82, 0x50, 0x84, 0x5F34,
            0x9F12, 0x9F36, 0x9F07, 0x9F27, 0x9F34, 0x9F6E, 0x9F10, 0x9F33, 0x9F1A, 0x9F35, 0x57, 0x5A,
            0x95, 0x9F53, 0x9A, 0x9C, 0x9F37, 0x5F2A, 0x9F09, 0x9F1E, 0x9F15, 0x9F16, 0x9F1C, 0x9F4E, 0x5F20, 0x8E};

    private final ConfigurationInterface configuration;
    private volatile Thread running;
    private volatile boolean aborted;

    TransactionInterface(ConfigurationInterface configuration) {
        this.configuration = configuration;
    }

    public void proceedWithMastercardTransaction(PaymentData paymentData, byte[] unpredictableNumber) throws LibraryCheckedException {
        if (paymentData == null) {
            throw new LibraryCheckedException("no payment data");
        }
        synchronized (this) {
            if (running != null && running.isAlive()) {
                throw new ReaderBusyException("a transaction is running");
            }
            aborted = false;
            final Map<Integer, byte[]> data = terminalData(paymentData, unpredictableNumber);
            running = new Thread(() -> {
                ReaderOutcome outcome = run(data);
                if (!aborted) {
                    configuration.observer.transactionOutcome(outcome);
                }
            }, "terminalsdk-transaction");
            running.start();
        }
    }

    public void abortTransaction() {
        aborted = true;
        Thread thread = running;
        if (thread != null) {
            thread.interrupt();
        }
    }

    private Map<Integer, byte[]> terminalData(PaymentData paymentData, byte[] unpredictableNumber) {
        Map<Integer, byte[]> data = new LinkedHashMap<>(configuration.terminalData);
        for (Map.Entry<Integer, String> entry : paymentData.getPaymentData().entrySet()) {
            data.put(entry.getKey(), ByteUtility.hexStringToByteArray(entry.getValue()));
        }
        byte[] un = new byte[4];
        if (unpredictableNumber != null && unpredictableNumber.length >= 4) {
            System.arraycopy(unpredictableNumber, 0, un, 0, 4);
        } else {
            new SecureRandom().nextBytes(un);
        }
        data.put(0x9F37, un);
        Date now = new Date();
        data.put(0x9A, ByteUtility.hexStringToByteArray(new SimpleDateFormat("yyMMdd", Locale.ENGLISH).format(now)));
        data.put(0x9F21, ByteUtility.hexStringToByteArray(new SimpleDateFormat("HHmmss", Locale.ENGLISH).format(now)));
        data.put(0x95, new byte[5]);
        if (!data.containsKey(0x5F2A) && data.containsKey(0x9F1A)) {
            data.put(0x5F2A, data.get(0x9F1A));
        }
        return data;
    }

    private ReaderOutcome run(Map<Integer, byte[]> data) {
        CardCommunicationProvider card = configuration.selectedProvider();
        Map<Integer, byte[]> cardData = new LinkedHashMap<>();
        try {
            byte[] ppse = exchange(card, ByteUtility.hexStringToByteArray("00A404000E325041592E5359532E444446303100"));
            if (!success(ppse)) {
                return end(OutcomeParameterSet.Status.END_APPLICATION, ErrorIndication.L1_Error_Code.OK, "PPSE", ppse);
            }
            byte[] aid = chooseAid(ppse);
            if (aid == null) {
                return end(OutcomeParameterSet.Status.END_APPLICATION, ErrorIndication.L1_Error_Code.OK, "no AID in PPSE", null);
            }
            byte[] fci = exchange(card, command(0x00, 0xA4, 0x04, 0x00, aid));
            if (!success(fci)) {
                return end(OutcomeParameterSet.Status.SELECT_NEXT, ErrorIndication.L1_Error_Code.OK, "SELECT", fci);
            }
            collect(body(fci), cardData);
            if (!cardData.containsKey(0x84)) {
                cardData.put(0x84, aid);
            }

            byte[] pdolData = dol(cardData.get(0x9F38), data);
            byte[] gpo = exchange(card, command(0x80, 0xA8, 0x00, 0x00, tlv(new byte[]{(byte) 0x83}, pdolData)));
            if (!success(gpo)) {
                return end(OutcomeParameterSet.Status.END_APPLICATION, ErrorIndication.L1_Error_Code.OK, "GPO", gpo);
            }
            byte[] gpoBody = body(gpo);
            if ((gpoBody[0] & 0xFF) == 0x80) {
                byte[] value = TLVUtility.conditionalTlvParsing(gpoBody, ContentType.TLV, "GPO", true).get(0).getBytes();
                cardData.put(0x82, Arrays.copyOfRange(value, 0, 2));
                cardData.put(0x94, Arrays.copyOfRange(value, 2, value.length));
            } else {
                collect(gpoBody, cardData);
            }

            byte[] afl = cardData.get(0x94);
            if (afl != null) {
                for (int i = 0; i + 3 < afl.length; i += 4) {
                    int sfi = (afl[i] & 0xFF) >> 3;
                    for (int rec = afl[i + 1] & 0xFF; rec <= (afl[i + 2] & 0xFF); rec++) {
                        byte[] record = exchange(card, new byte[]{0x00, (byte) 0xB2, (byte) rec, (byte) ((sfi << 3) | 4), 0x00});
                        if (!success(record)) {
                            return end(OutcomeParameterSet.Status.END_APPLICATION, ErrorIndication.L1_Error_Code.OK, "READ RECORD", record);
                        }
                        collect(body(record), cardData);
                    }
                }
            }

            ReaderSettings settings = readerSettings(ByteUtility.byteArrayToHexString(aid));
            long amount = Long.parseLong(ByteUtility.byteArrayToHexString(data.getOrDefault(0x9F02, new byte[]{0})));
            if (settings.contactlessLimit != null && amount > settings.contactlessLimit) {
                return end(OutcomeParameterSet.Status.END_APPLICATION, ErrorIndication.L1_Error_Code.OK, "contactless limit exceeded", null);
            }
            OutcomeParameterSet.CVM cvm = OutcomeParameterSet.CVM.NO_CVM;
            String cvmResults = "3F0000";
            if (settings.cvmLimit != null && amount > settings.cvmLimit) {
                if ((settings.cvmCapability & 0x40) != 0) {
                    cvm = OutcomeParameterSet.CVM.ONLINE_PIN;
                    cvmResults = "020000";
                } else if ((settings.cvmCapability & 0x20) != 0) {
                    cvm = OutcomeParameterSet.CVM.OBTAIN_SIGNATURE;
                    cvmResults = "1E0000";
                } else {
                    cvmResults = "3F0001";
                }
            } else {
                cvmResults = "1F0002";
            }
            data.put(0x9F34, ByteUtility.hexStringToByteArray(cvmResults));
            byte[] cdolData = dol(cardData.get(0x8C), merged(data, cardData));
            byte[] genAc = exchange(card, command(0x80, 0xAE, 0x80, 0x00, cdolData));
            if (!success(genAc)) {
                return end(OutcomeParameterSet.Status.END_APPLICATION, ErrorIndication.L1_Error_Code.OK, "GENERATE AC", genAc);
            }
            byte[] acBody = body(genAc);
            if ((acBody[0] & 0xFF) == 0x80) {
                byte[] value = TLVUtility.conditionalTlvParsing(acBody, ContentType.TLV, "GENERATE AC", true).get(0).getBytes();
                cardData.put(0x9F27, Arrays.copyOfRange(value, 0, 1));
                cardData.put(0x9F36, Arrays.copyOfRange(value, 1, 3));
                cardData.put(0x9F26, Arrays.copyOfRange(value, 3, 11));
                if (value.length > 11) {
                    cardData.put(0x9F10, Arrays.copyOfRange(value, 11, value.length));
                }
            } else {
                collect(acBody, cardData);
            }

            byte[] cid = cardData.get(0x9F27);
            int acType = cid == null ? 0 : (cid[0] & 0xC0);
            OutcomeParameterSet.Status status = acType == 0x80 ? OutcomeParameterSet.Status.ONLINE_REQUEST
                    : acType == 0x40 ? OutcomeParameterSet.Status.APPROVED : OutcomeParameterSet.Status.DECLINED;
            Map<Integer, byte[]> all = merged(data, cardData);
            ByteArrayWrapper record = new ByteArrayWrapper(new byte[0]);
            for (int tag : DATA_RECORD_TAGS) {
                byte[] value = all.get(tag);
                if (value != null) {
                    record.append(tlv(tagBytes(tag), value));
                }
            }
            return new ReaderOutcome(new OutcomeParameterSet(status, cvm, true), record,
                    new ErrorIndication(ErrorIndication.L1_Error_Code.OK, "OK", null));
        } catch (L1RSPException e) {
            OutcomeParameterSet.Status status = e.getErrorCode() == ErrorIndication.L1_Error_Code.TIMEOUT_ERROR
                    ? OutcomeParameterSet.Status.TRY_AGAIN : OutcomeParameterSet.Status.END_APPLICATION;
            return end(status, e.getErrorCode(), e.getMessage(), null);
        } catch (RuntimeException e) {
            return end(OutcomeParameterSet.Status.END_APPLICATION, ErrorIndication.L1_Error_Code.OK, String.valueOf(e), null);
        }
    }

    /** Limits in minor units (null when not set) and the CVM capability byte for one AID. */
    private static final class ReaderSettings {
        Long cvmLimit;
        Long contactlessLimit;
        int cvmCapability;
    }

    private ReaderSettings readerSettings(String aidHex) {
        ReaderSettings settings = new ReaderSettings();
        if (configuration.resourceProvider == null) {
            return settings;
        }
        try {
            String json = read(configuration.resourceProvider.getResource("ProfileReader.json"));
            if (json != null) {
                JSONArray profiles = new JSONObject(json).optJSONArray("READER_PROFILES");
                for (int p = 0; profiles != null && p < profiles.length(); p++) {
                    JSONArray transactionData = profiles.getJSONObject(p).optJSONArray("transactionData");
                    for (int t = 0; transactionData != null && t < transactionData.length(); t++) {
                        JSONArray combinations = transactionData.getJSONObject(t).optJSONArray("supportedCombinations");
                        for (int c = 0; combinations != null && c < combinations.length(); c++) {
                            JSONObject combination = combinations.getJSONObject(c);
                            String prefix = combination.optString("aid", "");
                            if (prefix.isEmpty() || !aidHex.toUpperCase().startsWith(prefix.toUpperCase())) {
                                continue;
                            }
                            JSONArray entries = combination.optJSONArray("data");
                            for (int e = 0; entries != null && e < entries.length(); e++) {
                                String entry = entries.getString(e);
                                String value = entry.substring(entry.indexOf(':') + 1);
                                if (entry.startsWith("ReaderCVMRequiredLimit:") && settings.cvmLimit == null) {
                                    settings.cvmLimit = Long.parseLong(value);
                                } else if (entry.startsWith("ReaderCTLNoOndevice:") && settings.contactlessLimit == null) {
                                    settings.contactlessLimit = Long.parseLong(value);
                                } else if (entry.startsWith("CVMCapabilityCVMRequired:")) {
                                    settings.cvmCapability = Integer.parseInt(value, 16);
                                }
                            }
                        }
                    }
                }
            }
            if (settings.cvmLimit == null) {
                String data = read(configuration.resourceProvider.getResource("ProfileData.json"));
                if (data != null) {
                    JSONArray profiles = new JSONObject(data).optJSONArray("DATA_PROFILES");
                    for (int p = 0; profiles != null && p < profiles.length(); p++) {
                        JSONObject profile = profiles.getJSONObject(p);
                        JSONArray items = profile.optJSONArray("data");
                        if ("ReaderCVMRequiredLimit".equals(profile.optString("name")) && items != null && items.length() > 0) {
                            settings.cvmLimit = Long.parseLong(items.getJSONObject(0).getString("defaultValue"));
                        }
                    }
                }
            }
        } catch (JSONException | IOException | NumberFormatException e) {
            if (configuration.logger != null) {
                configuration.logger.logError("reader settings not read: " + e);
            }
        }
        return settings;
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return null;
        }
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = input.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    private byte[] exchange(CardCommunicationProvider card, byte[] apdu) throws L1RSPException {
        if (aborted) {
            throw new L1RSPException("aborted", ErrorIndication.L1_Error_Code.OK);
        }
        if (configuration.logger != null) {
            configuration.logger.logApduExchange("C-APDU " + ByteUtility.byteArrayToHexString(apdu));
        }
        byte[] rsp = card.sendReceive(apdu);
        if (rsp == null || rsp.length < 2) {
            throw new L1RSPException("Response Length less than 2 bytes", ErrorIndication.L1_Error_Code.PROTOCOL_ERROR);
        }
        if (configuration.logger != null) {
            configuration.logger.logApduExchange("R-APDU " + ByteUtility.byteArrayToHexString(rsp));
        }
        return rsp;
    }

    private static ReaderOutcome end(OutcomeParameterSet.Status status, ErrorIndication.L1_Error_Code code, String step, byte[] rsp) {
        byte[] sw = rsp != null && rsp.length >= 2 ? Arrays.copyOfRange(rsp, rsp.length - 2, rsp.length) : null;
        return new ReaderOutcome(new OutcomeParameterSet(status, OutcomeParameterSet.CVM.NA, false), null,
                new ErrorIndication(code, step, sw));
    }

    private static boolean success(byte[] rsp) {
        return rsp.length > 2 && (rsp[rsp.length - 2] & 0xFF) == 0x90 && rsp[rsp.length - 1] == 0;
    }

    private static byte[] body(byte[] rsp) {
        return Arrays.copyOfRange(rsp, 0, rsp.length - 2);
    }

    private static byte[] chooseAid(byte[] ppse) {
        Map<Integer, byte[]> dummy = new LinkedHashMap<>();
        java.util.List<byte[]> aids = new java.util.ArrayList<>();
        findAids(body(ppse), aids, dummy);
        for (byte[] aid : aids) {
            if (aid.length >= 5 && Arrays.equals(Arrays.copyOf(aid, 5), RID_MASTERCARD)) {
                return aid;
            }
        }
        return aids.isEmpty() ? null : aids.get(0);
    }

    private static void findAids(byte[] data, List<byte[]> aids, Map<Integer, byte[]> unused) {
        for (BerTlv tlv : TLVUtility.conditionalTlvParsing(data, ContentType.TLV, "PPSE", true)) {
            if (tlv.isConstructed()) {
                findAids(tlv.getBytes(), aids, unused);
            } else if (tlv.getNTag() == 0x4F) {
                aids.add(tlv.getBytes());
            }
        }
    }

    /** Stores every primitive object found at any depth; the first occurrence of a tag stays. */
    private static void collect(byte[] data, Map<Integer, byte[]> into) {
        for (BerTlv tlv : TLVUtility.conditionalTlvParsing(data, ContentType.TLV, "card data", true)) {
            if (tlv.isConstructed()) {
                collect(tlv.getBytes(), into);
            } else if (!into.containsKey(tlv.getNTag())) {
                into.put(tlv.getNTag(), tlv.getBytes());
            }
        }
    }

    private static Map<Integer, byte[]> merged(Map<Integer, byte[]> terminal, Map<Integer, byte[]> card) {
        Map<Integer, byte[]> all = new LinkedHashMap<>(card);
        all.putAll(terminal);
        return all;
    }

    /** Fills a data object list: each value is cut or padded (numeric left, others right) to its length. */
    private static byte[] dol(byte[] dol, Map<Integer, byte[]> values) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (dol == null) {
            return out.toByteArray();
        }
        int i = 0;
        while (i < dol.length) {
            int start = i;
            if ((dol[i++] & 0x1F) == 0x1F) {
                while (i < dol.length && (dol[i] & 0x80) != 0) {
                    i++;
                }
                i++;
            }
            if (i >= dol.length) {
                break;
            }
            int tag = 0;
            for (int k = start; k < i; k++) {
                tag = (tag << 8) | (dol[k] & 0xFF);
            }
            int len = dol[i++] & 0xFF;
            byte[] value = values.get(tag);
            byte[] field = new byte[len];
            if (value != null) {
                boolean numeric = tag == 0x9F02 || tag == 0x9F03 || tag == 0x5F2A || tag == 0x9F1A || tag == 0x9A || tag == 0x9C || tag == 0x9F21;
                if (numeric && value.length <= len) {
                    System.arraycopy(value, 0, field, len - value.length, value.length);
                } else {
                    System.arraycopy(value, 0, field, 0, Math.min(len, value.length));
                }
            }
            out.write(field, 0, len);
        }
        return out.toByteArray();
    }

    private static byte[] command(int cla, int ins, int p1, int p2, byte[] data) {
        byte[] apdu = new byte[6 + data.length];
        apdu[0] = (byte) cla;
        apdu[1] = (byte) ins;
        apdu[2] = (byte) p1;
        apdu[3] = (byte) p2;
        apdu[4] = (byte) data.length;
        System.arraycopy(data, 0, apdu, 5, data.length);
        return apdu;
    }

    private static byte[] tagBytes(int tag) {
        return tag > 0xFFFF ? new byte[]{(byte) (tag >> 16), (byte) (tag >> 8), (byte) tag}
                : tag > 0xFF ? new byte[]{(byte) (tag >> 8), (byte) tag} : new byte[]{(byte) tag};
    }

    private static byte[] tlv(byte[] tag, byte[] value) {
        return new BerTlv(tag, new ByteArrayWrapper(value)).toByteArray();
    }
}
