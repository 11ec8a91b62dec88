package xmercury;

import java.util.Arrays;

import ru.jalnovio.mirKernel.KernelResult;
import ru.jalnovio.mirKernel.TransactionException;
import ru.jalnovio.nspkutils.emv.EMVTerminalConstants;

/**
 * GENERATE AC with CDOL1 and the outcome: ARQC goes online (2), TC is approved offline (1), AAC
 * is declined. When cardholder verification found no CVM (9f34 3F0000) the card is not asked and
 * the outcome is "try another interface".
 */
public final class KernelCompletion {

    private KernelCompletion() {
    }

    public static void complete(KernelContext context) {
        generateAc(context);
        throw result(context);
    }

    static void generateAc(KernelContext context) {
        if ("3F0000".equalsIgnoreCase(context.dataStore.getValue("9f34"))) {
            throw KernelSteps.noCvm();
        }
        byte[] cdol = KernelFlow.dol(context, context.card("8c"));
        byte[] rsp = KernelFlow.exchange(context, KernelFlow.command(0x80, 0xAE, context.kernelState.requestedAc & 0xFF, 0x00, cdol));
        if (!KernelFlow.ok(rsp)) {
            throw KernelUtils.end(EMVTerminalConstants.OUTCOME_END_APPLICATION, EMVTerminalConstants.MESSAGE_00_EMPTY, "GENERATE AC refused");
        }
        byte[] body = KernelFlow.body(rsp);
        if ((body[0] & 0xFF) == 0x80) {
            byte[] value = Tlv.parse(body).get(0).value;
            if (value.length < 11) {
                throw KernelUtils.end(EMVTerminalConstants.OUTCOME_END_APPLICATION, EMVTerminalConstants.MESSAGE_00_EMPTY, "GENERATE AC bad format");
            }
            put(context, "9f27", Arrays.copyOfRange(value, 0, 1));
            put(context, "9f36", Arrays.copyOfRange(value, 1, 3));
            put(context, "9f26", Arrays.copyOfRange(value, 3, 11));
            if (value.length > 11) {
                put(context, "9f10", Arrays.copyOfRange(value, 11, value.length));
            }
        } else {
            for (Tlv tlv : Tlv.parse(body)) {
                if (tlv.constructed) {
                    for (Tlv inner : Tlv.parse(tlv.value)) {
                        put(context, inner.tag, inner.value);
                    }
                }
            }
        }
        context.kernelState.applicationCryptogram = context.card("9f26");
    }

    /** The outcome of a finished run, from the CID (9f27). */
    static TransactionException result(KernelContext context) {
        byte[] cid = context.card("9f27");
        int type = cid == null || cid.length == 0 ? 0 : cid[0] & 0xC0;
        byte outcome;
        byte message;
        if (type == 0x80) {
            outcome = EMVTerminalConstants.OUTCOME_APPROVED_ONLINE;
            message = EMVTerminalConstants.MESSAGE_1B_AUTHORIZING_PLEASE_WAIT;
        } else if (type == 0x40) {
            outcome = EMVTerminalConstants.OUTCOME_APPROVED_OFFLINE;
            message = EMVTerminalConstants.MESSAGE_03_APPROVED;
        } else {
            outcome = EMVTerminalConstants.OUTCOME_DECLINE;
            message = EMVTerminalConstants.MESSAGE_07_NOT_AUTHORISED;
        }
        return new TransactionException("transaction complete", new KernelResult(outcome, message,
                EMVTerminalConstants.STATUS_CARD_READ_SUCCESSFULLY));
    }

    private static void put(KernelContext context, String tag, byte[] value) {
        context.cardData.put(new TagKey(tag, TagType.BINARY, "", ""), value);
    }
}
