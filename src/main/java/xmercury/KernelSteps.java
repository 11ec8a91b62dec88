package xmercury;

import ru.jalnovio.mirKernel.KernelResult;
import ru.jalnovio.mirKernel.TransactionException;
import ru.jalnovio.nspkutils.emv.EMVTerminalConstants;

/**
 * Terminal-side decisions of the MIR kernel: cardholder verification, risk management and
 * action analysis. The CVM results go to the terminal data as 9f34.
 */
public final class KernelSteps {

    private KernelSteps() {
    }

    /**
     * Up to the CVM required limit (df52) no CVM is needed. Above it a CDCVM reported by the card
     * (CPR df71, bit 0 of the first byte) counts, else the card's CVM list (8E) is walked for the
     * first rule the terminal supports (df55 byte 1: 0x80 online PIN, 0x40 signature, 0x08 no CVM).
     * When none fits, 9f34 is 3F0000 ("no CVM performed").
     */
    public static void verifyCardholder(KernelContext context) {
        long amount = KernelFlow.amount(context);
        long cvmLimit = KernelFlow.numeric(context, "df52");
        String cvmResults;
        byte[] cpr = context.card("df71");
        if (amount <= cvmLimit) {
            cvmResults = "1F0002";
        } else if (cpr != null && cpr.length > 0 && (cpr[0] & 0x01) != 0) {
            cvmResults = "200002";
        } else {
            cvmResults = fromCvmList(context, amount);
        }
        context.dataStore.properties.setProperty("9f34", cvmResults);
    }

    private static String fromCvmList(KernelContext context, long amount) {
        String capsHex = context.dataStore.getValue("df55");
        int caps = capsHex == null ? 0 : KernelUtils.fromHex(capsHex)[0] & 0xFF;
        byte[] list = context.card("8e");
        if (list == null || list.length < 10) {
            if ((caps & 0x40) != 0) {
                return "1E0300";
            }
            if ((caps & 0x80) != 0) {
                return "020300";
            }
            return "3F0000";
        }
        long x = new java.math.BigInteger(1, java.util.Arrays.copyOfRange(list, 0, 4)).longValue();
        long y = new java.math.BigInteger(1, java.util.Arrays.copyOfRange(list, 4, 8)).longValue();
        for (int i = 8; i + 1 < list.length; i += 2) {
            int method = list[i] & 0x3F;
            int condition = list[i + 1] & 0xFF;
            boolean applies;
            switch (condition) {
                case 0x00:
                case 0x03:
                    applies = true;
                    break;
                case 0x06:
                    applies = amount < x;
                    break;
                case 0x07:
                    applies = amount > x;
                    break;
                case 0x08:
                    applies = amount < y;
                    break;
                case 0x09:
                    applies = amount > y;
                    break;
                default:
                    applies = false;
            }
            if (!applies) {
                continue;
            }
            boolean supported = (method == 0x02 && (caps & 0x80) != 0)
                    || (method == 0x1E && (caps & 0x40) != 0)
                    || (method == 0x1F && (caps & 0x08) != 0);
            if (supported) {
                String hex = KernelUtils.toHex(new byte[]{(byte) method, (byte) condition});
                return hex + (method == 0x1F ? "02" : "00");
            }
            if ((list[i] & 0x40) == 0) {
                break;
            }
        }
        return "3F0000";
    }

    /** Floor limit check: an amount above 9f1b (binary, minor units) sets TVR byte 4 bit 0x80. */
    public static void manageRisk(KernelContext context) {
        String floor = context.dataStore.getValue("9f1b");
        if (floor != null && KernelFlow.amount(context) > Long.parseLong(floor, 16)) {
            context.dataStore.tvr.set(3, 0x80);
        }
    }

    /**
     * A TVR bit in the TAC denial (ff01) or the issuer action code denial (9f0e) asks for an AAC;
     * otherwise the reader, online-only, asks for an ARQC.
     */
    public static void analyzeActions(KernelContext context) {
        byte[] tvr = context.dataStore.tvr.toBytes();
        String tac = context.dataStore.getValue("ff01");
        byte[] iac = context.card("9f0e");
        boolean deny = matches(tvr, tac == null ? null : KernelUtils.fromHex(tac)) || matches(tvr, iac);
        context.kernelState.requestedAc = deny ? 0x00 : (byte) 0x80;
    }

    private static boolean matches(byte[] tvr, byte[] code) {
        if (code == null) {
            return false;
        }
        for (int i = 0; i < Math.min(tvr.length, code.length); i++) {
            if ((tvr[i] & code[i]) != 0) {
                return true;
            }
        }
        return false;
    }

    /** Ends a protocol 2 run with its outcome. */
    public static void completeProtocol2(KernelContext context) {
        throw KernelCompletion.result(context);
    }

    static TransactionException noCvm() {
        return new TransactionException("CVM required and not supported", new KernelResult(
                EMVTerminalConstants.OUTCOME_TRY_ANOTHER_INTERFACE,
                EMVTerminalConstants.MESSAGE_1C_INSERT_SWIPE_OR_TRY_ANOTHER_INTERFACE_CARD,
                EMVTerminalConstants.STATUS_READY_TO_READ));
    }
}
