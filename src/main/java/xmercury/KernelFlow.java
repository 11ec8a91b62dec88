package xmercury;

import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import ru.jalnovio.mirKernel.DataExchangeHandler;
import ru.jalnovio.mirKernel.DataExchangeObject;
import ru.jalnovio.nspkutils.emv.EMVTerminalConstants;

/**
 * Card-facing steps of the MIR kernel: application selection and GET PROCESSING OPTIONS, READ
 * RECORD, the data exchange, the protocol choice, data authentication and processing
 * restrictions. A step that cannot go on throws a TransactionException with the outcome.
 */
public final class KernelFlow {

    private KernelFlow() {
    }

    /**
     * Selects the PPSE, then the first MIR application in it, and sends GET PROCESSING OPTIONS.
     * ns, when four bytes or more, is the unpredictable number; rc and torn (transaction recovery)
     * are not supported and are ignored.
     */
    public static void start(KernelContext context, byte[] ns, byte[] rc, byte[] torn) {
        byte[] un = new byte[4];
        if (ns != null && ns.length >= 4) {
            System.arraycopy(ns, 0, un, 0, 4);
        } else {
            new SecureRandom().nextBytes(un);
        }
        context.dataStore.unpredictableNumber = un;

        byte[] ppse = exchange(context, KernelUtils.fromHex("00A404000E325041592E5359532E444446303100"));
        if (!ok(ppse)) {
            throw KernelUtils.end(EMVTerminalConstants.OUTCOME_END_APPLICATION, EMVTerminalConstants.MESSAGE_00_EMPTY, "PPSE not selected");
        }
        byte[] aid = findAid(body(ppse), context.dataStore.settings.mirRid);
        if (aid == null) {
            throw KernelUtils.end(EMVTerminalConstants.OUTCOME_SELECT_NEXT, EMVTerminalConstants.MESSAGE_00_EMPTY, "no MIR application");
        }
        byte[] fci = exchange(context, command(0x00, 0xA4, 0x04, 0x00, aid));
        if (!ok(fci)) {
            throw KernelUtils.end(EMVTerminalConstants.OUTCOME_SELECT_NEXT, EMVTerminalConstants.MESSAGE_00_EMPTY, "application not selected");
        }
        context.kernelState.aid = aid;
        collect(context, body(fci));
        context.cardData.put(new TagKey("4f", TagType.BINARY, "", ""), aid);

        byte[] pdolData = dol(context, context.card("9f38"));
        ByteArrayOutputStream template = new ByteArrayOutputStream();
        template.write(0x83);
        template.write(pdolData.length);
        template.write(pdolData, 0, pdolData.length);
        byte[] gpo = exchange(context, command(0x80, 0xA8, 0x00, 0x00, template.toByteArray()));
        if (!ok(gpo)) {
            throw KernelUtils.end(EMVTerminalConstants.OUTCOME_SELECT_NEXT, EMVTerminalConstants.MESSAGE_00_EMPTY, "GPO refused");
        }
        byte[] gpoBody = body(gpo);
        if ((gpoBody[0] & 0xFF) == 0x80) {
            byte[] value = Tlv.parse(gpoBody).get(0).value;
            context.cardData.put(new TagKey("82", TagType.BINARY, "", ""), Arrays.copyOfRange(value, 0, 2));
            context.cardData.put(new TagKey("94", TagType.BINARY, "", ""), Arrays.copyOfRange(value, 2, value.length));
        } else {
            collect(context, gpoBody);
        }
        context.kernelState.aip = context.card("82");
        context.kernelState.afl = context.card("94");
    }

    /** Reads every record the AFL names. */
    public static void readRecords(KernelContext context) {
        byte[] afl = context.kernelState.afl;
        if (afl == null) {
            return;
        }
        for (int i = 0; i + 3 < afl.length; i += 4) {
            int sfi = (afl[i] & 0xFF) >> 3;
            for (int record = afl[i + 1] & 0xFF; record <= (afl[i + 2] & 0xFF); record++) {
                byte[] rsp = exchange(context, new byte[]{0x00, (byte) 0xB2, (byte) record, (byte) ((sfi << 3) | 4), 0x00});
                if (!ok(rsp)) {
                    throw KernelUtils.end(EMVTerminalConstants.OUTCOME_END_APPLICATION, EMVTerminalConstants.MESSAGE_00_EMPTY, "record not read");
                }
                collect(context, body(rsp));
            }
        }
        byte[] track2 = context.card("57");
        if (track2 != null) {
            context.kernelState.track2 = new Track2(track2, 1);
        }
        byte[] pan = context.card("5a");
        if (pan != null) {
            context.kernelState.secureData = new SecureData(pan);
        }
    }

    /**
     * With a handler and a data exchange tag list (ff04), hands the listed values (hex) to the
     * handler and takes the amount it returns.
     */
    public static void exchangeData(KernelContext context, DataExchangeHandler handler) {
        String list = context.dataStore.getValue("ff04");
        if (handler == null || list == null || list.isEmpty()) {
            return;
        }
        Map<String, String> values = new HashMap<>();
        for (String tag : list.split(",")) {
            byte[] value = context.value(tag);
            if (value != null) {
                values.put(tag, KernelUtils.toHex(value));
            }
        }
        DataExchangeObject answer = handler.getDataExchangeObject(values);
        if (answer != null && answer.getAmount() != null) {
            context.dataStore.setValue("9f02", answer.getAmount());
        }
    }

    /** Protocol 2 when the third byte of the application information (df70) is 02, else 1. */
    public static void prepareProtocol(KernelContext context) {
        byte[] info = context.card("df70");
        context.kernelState.protocolId = info != null && info.length >= 3 && info[2] == 0x02 ? 2 : 1;
        byte[] counter = context.card("df74");
        if (counter != null) {
            context.dataStore.counter = new TagStore.Counter(counter);
        }
        byte[] data9f70 = context.card("9f70");
        if (data9f70 != null) {
            context.dataStore.data9f70 = data9f70;
        }
    }

    /** Offline data authentication is not done by this kernel: TVR "ODA not performed" is set. */
    public static void authenticateData(KernelContext context) {
        context.kernelState.odaPerformed = false;
        context.dataStore.tvr.set(0, 0x80);
    }

    /** Application version, expiry, effective date and usage control (EMV processing restrictions). */
    public static void checkRestrictions(KernelContext context) {
        TagStore.Tvr tvr = context.dataStore.tvr;
        byte[] cardVersion = context.card("9f08");
        String terminalVersion = context.dataStore.getValue("9f09");
        if (cardVersion != null && terminalVersion != null
                && !KernelUtils.toHex(cardVersion).equalsIgnoreCase(terminalVersion)) {
            tvr.set(1, 0x80);
        }
        String today = new SimpleDateFormat("yyMMdd", Locale.ENGLISH).format(new Date());
        byte[] expiry = context.card("5f24");
        if (expiry != null && KernelUtils.toHex(expiry).compareTo(today) < 0) {
            tvr.set(1, 0x40);
            context.kernelState.cardCheck.fail();
        }
        byte[] effective = context.card("5f25");
        if (effective != null && KernelUtils.toHex(effective).compareTo(today) > 0) {
            tvr.set(1, 0x20);
            context.kernelState.cardCheck.fail();
        }
        byte[] auc = context.card("9f07");
        byte[] issuerCountry = context.card("5f28");
        String terminalCountry = context.dataStore.getValue("9f1a");
        if (auc != null && auc.length >= 2 && issuerCountry != null && terminalCountry != null) {
            boolean domestic = KernelUtils.toHex(issuerCountry).equalsIgnoreCase(terminalCountry);
            int goods = domestic ? 0x20 : 0x10;
            int services = domestic ? 0x08 : 0x04;
            if ((auc[0] & (goods | services)) == 0 || (auc[0] & 0x01) == 0) {
                tvr.set(1, 0x10);
                context.kernelState.cardCheck.fail();
            }
        }
    }

    static byte[] exchange(KernelContext context, byte[] apdu) {
        byte[] rsp = context.apduHandler.sendApdu(apdu);
        if (rsp == null || rsp.length < 2) {
            throw KernelUtils.end(EMVTerminalConstants.OUTCOME_SECOND_TAP, EMVTerminalConstants.MESSAGE_21_PRESENT_CARD_AGAIN, "no card response");
        }
        return rsp;
    }

    static boolean ok(byte[] rsp) {
        return rsp.length > 2 && (rsp[rsp.length - 2] & 0xFF) == 0x90 && rsp[rsp.length - 1] == 0;
    }

    static byte[] body(byte[] rsp) {
        return Arrays.copyOfRange(rsp, 0, rsp.length - 2);
    }

    static byte[] command(int cla, int ins, int p1, int p2, byte[] data) {
        byte[] apdu = new byte[data.length + 6];
        apdu[0] = (byte) cla;
        apdu[1] = (byte) ins;
        apdu[2] = (byte) p1;
        apdu[3] = (byte) p2;
        apdu[4] = (byte) data.length;
        System.arraycopy(data, 0, apdu, 5, data.length);
        return apdu;
    }

    /** Keeps every primitive object at any depth; the first occurrence of a tag stays. */
    static void collect(KernelContext context, byte[] data) {
        for (Tlv tlv : Tlv.parse(data)) {
            if (tlv.constructed) {
                collect(context, tlv.value);
            } else {
                context.cardData.putIfAbsent(new TagKey(tlv.tag, TagType.BINARY, "", ""), tlv.value);
            }
        }
    }

    private static byte[] findAid(byte[] data, String rid) {
        for (Tlv tlv : Tlv.parse(data)) {
            if (tlv.constructed) {
                byte[] aid = findAid(tlv.value, rid);
                if (aid != null) {
                    return aid;
                }
            } else if ("4f".equals(tlv.tag) && KernelUtils.toHex(tlv.value).toLowerCase().startsWith(rid)) {
                return tlv.value;
            }
        }
        return null;
    }

    /** Fills a data object list; numeric amounts, codes and dates are right-aligned, others left-aligned. */
    static byte[] dol(KernelContext context, byte[] dol) {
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
            String tag = KernelUtils.toHex(Arrays.copyOfRange(dol, start, i)).toLowerCase();
            int length = dol[i++] & 0xFF;
            byte[] field = new byte[length];
            byte[] value = context.value(tag);
            if (value != null) {
                boolean numeric = tag.equals("9f02") || tag.equals("9f03") || tag.equals("5f2a") || tag.equals("9f1a")
                        || tag.equals("9a") || tag.equals("9c");
                if (numeric && value.length <= length) {
                    System.arraycopy(value, 0, field, length - value.length, value.length);
                } else {
                    System.arraycopy(value, 0, field, 0, Math.min(length, value.length));
                }
            }
            out.write(field, 0, length);
        }
        return out.toByteArray();
    }

    static long amount(KernelContext context) {
        String hex = context.dataStore.getValue("9f02");
        return hex == null ? 0 : Long.parseLong(hex);
    }

    static long numeric(KernelContext context, String tag) {
        String hex = context.dataStore.getValue(tag);
        return hex == null || hex.isEmpty() ? 0 : Long.parseLong(hex);
    }
}
