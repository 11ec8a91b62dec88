/*
 * Runs one kernel transaction: runTransaction loads the configuration and transaction parameters
 * into a TagStore, then calls the KernelFlow, KernelSteps, KernelCompletion or KernelUtils steps
 * for the protocol ID found after prepareProtocol. Those steps are expected to end by throwing
 * TransactionException. The catch block turns that exception's KernelResult into the caller's
 * answer: it copies selected card and terminal tags into the objects map, derives the cvm byte,
 * then wipes track 2 and secure data. The handlers, CA and configuration are read from the public
 * fields on every call, so setters affect the next run.
 */
package ru.jalnovio.mirKernel;

import java.util.HashMap;
import java.util.Map;

import ru.jalnovio.nspkutils.emv.CA;
import ru.jalnovio.nspkutils.emv.EMVTags;
import ru.jalnovio.nspkutils.emv.EMVTerminalConstants;

import xmercury.KernelCompletion;
import xmercury.KernelContext;
import xmercury.KernelFlow;
import xmercury.KernelState;
import xmercury.KernelSteps;
import xmercury.KernelUtils;
import xmercury.ResultTags;
import xmercury.SecureData;
import xmercury.TagKey;
import xmercury.TagLookup;
import xmercury.TagStore;
import xmercury.TagType;
import xmercury.TerminalSettings;
import xmercury.Track2;

public class TransactionProcessing {

    public KernelConfigParams kernelConfigParams;
    /**
     * Set from the caught exception on each run that reaches the catch, and also set just before
     * the unknown-protocol throw.
     */
    public KernelResult kernelResult;

    public APDUHandler apduHandler;
    public DataExchangeHandler dataExchangeHandler;
    public CA ca;

    public TransactionProcessing(APDUHandler apduHandler, DataExchangeHandler dataExchangeHandler,
                                 CA ca, KernelConfigParams kernelConfigParams) {
        this.apduHandler = apduHandler;
        this.dataExchangeHandler = dataExchangeHandler;
        this.ca = ca;
        this.kernelConfigParams = kernelConfigParams;
    }

    public KernelConfigParams getKernelConfigParams() {
        return kernelConfigParams;
    }

    public KernelResult getKernelResult() {
        return kernelResult;
    }

    public KernelResult runTransaction(byte[] torn, byte[] ns, byte[] rc,
                                       TransactionParams transactionParams) {
        boolean dcc;
        // Each call builds a fresh terminal, tag store and context, so no card data carries over
        // between runs.
        TerminalSettings terminal = new TerminalSettings();
        TagStore tags = new TagStore(terminal);
        // Configuration is loaded before the transaction values, and both are loaded before the
        // KernelContext is built around the store.
        tags.load(kernelConfigParams.ToProperties());
        tags.load(transactionParams.ToProperties());
        KernelContext stack =
                new KernelContext(apduHandler, tags, ca);
        try {
            KernelFlow.start(stack, ns, rc, torn);
            KernelFlow.readRecords(stack);
            KernelFlow.exchangeData(stack, dataExchangeHandler);
            KernelFlow.prepareProtocol(stack);
            // Protocol IDs 0 and 1 share one path through authenticateData, verifyCardholder,
            // manageRisk, checkRestrictions, analyzeActions and complete; 2 runs its own five-step
            // sequence; any other ID throws at once with a fixed result.
            switch (stack.kernelState.protocolId) {
                case 0:
                case 1:
                    KernelFlow.authenticateData(stack);
                    KernelSteps.verifyCardholder(stack);
                    KernelSteps.manageRisk(stack);
                    KernelFlow.checkRestrictions(stack);
                    // When the card check fails, the TVR indicator is set and checkPassed is left
                    // as it was; when it passes, checkPassed becomes true before analyzeActions
                    // runs.
                    if (stack.kernelState.cardCheck.isPassed()) {
                        dcc = true;
                    } else {
                        stack.dataStore.tvr.setIndicator(true);
                        dcc = false;
                    }
                    if (dcc) stack.checkPassed = true;
                    KernelSteps.analyzeActions(stack);
                    KernelCompletion.complete(stack);
                    break;
                case 2:
                    KernelUtils.startProtocol2(stack);
                    KernelUtils.readProtocol2(stack);
                    KernelUtils.processProtocol2(stack);
                    KernelUtils.finishProtocol2(stack);
                    KernelSteps.completeProtocol2(stack);
                    break;
                default: {
                    kernelResult = new KernelResult((byte) 8, (byte) 28,
                            EMVTerminalConstants.STATUS_READY_TO_READ);
                    throw new TransactionException("Unknown protocol ID = " + stack.kernelState.protocolId, kernelResult);
                }
            }
        } catch (TransactionException transactionException) {
            // An exception with no result skips the whole objects-map build.
            KernelResult exceptionResult = transactionException.getResult();
            if (exceptionResult != null) {
                byte outcome = exceptionResult.getOutcome();
                Map<String, byte[]> objectsMap = new HashMap<>();
                KernelState state = stack.kernelState;
                TagStore ds = stack.dataStore;
                // Card tags are copied only when present as binary entries, with per-tag rules:
                // 9f25 and 9f71 only for protocol 2, 82 only for IDs below 2, 5f20 only when the
                // outcome is 1 or 2, and any other tag always.
                for (String tag : ResultTags.cardTags) {
                    if (stack.cardData.containsKey(new TagKey(tag, TagType.BINARY, "", ""))) {
                        switch (tag) {
                            case "9f25":
                            case "9f71":
                                if (state.protocolId == 2) {
                                    // Clones keep the returned values intact when track 2 and
                                    // secure data are wiped below.
                                    objectsMap.put(tag, stack.cardData.get(new TagKey(tag, TagType.BINARY, "", "")).clone());
                                }
                                break;
                            case "82":
                                if (state.protocolId < 2) {
                                    objectsMap.put(tag, stack.cardData.get(new TagKey(tag, TagType.BINARY, "", ""))
                                            .clone());
                                }
                                break;
                            case "5f20":
                                if (outcome == 1 || outcome == 2)
                                    objectsMap.put(tag, stack.cardData.get(new TagKey(tag, TagType.BINARY, "", "")).clone());
                                break;
                            default: {
                                objectsMap.put(tag, stack.cardData.get(new TagKey(tag, TagType.BINARY, "", "")).clone());
                            }
                        }
                    }
                }
                // take the PAN from track 2 data when the card gave no tag 5a
                if (!stack.cardData.containsKey(new TagKey("5a", TagType.BINARY, "", "")) &&
                        stack.cardData.containsKey(new TagKey("57", TagType.BINARY, "", ""))) {
                    objectsMap.put("5a", new Track2(stack.cardData.get(new TagKey("57",
                            TagType.BINARY, "", "")), 1).pan.toBytes().clone());
                }
                // Terminal-side tags are held as hex strings in the data store and converted back
                // to bytes; missing ones are skipped.
                for (String tag : ResultTags.dataTags) {
                    if (ds.getValue(tag) != null) {
                        objectsMap.put(tag, (KernelUtils.fromHex(ds.getValue(tag))).clone());
                    }
                }
                // The TVR is reported only for protocol IDs below 2.
                if (ds.tvr != null && state.protocolId < 2) {
                    objectsMap.put("95", ds.tvr.toBytes().clone());
                }
                if (ds.find(new TagLookup(EMVTags.CVM_RESULTS, 3), state, true) != null) {
                    objectsMap.put("9f34", ds.find(new TagLookup(EMVTags.CVM_RESULTS, 3), state, true).clone());
                }
                if (ds.unpredictableNumber != null) objectsMap.put("9f37", ds.unpredictableNumber.clone());
                if (ds.data9f70 != null) objectsMap.put("9f70", ds.data9f70.clone());
                if (ds.dataDf71 != null) objectsMap.put("df71", ds.dataDf71.value.clone());
                // df74 is always two bytes: a two-byte counter has its bytes swapped, so 0x01 0x02
                // becomes 0x02 0x01; a one-byte counter fills the second byte; any other length
                // leaves both bytes zero.
                byte[] t74 = null;
                if (ds.counter != null) {
                    byte[] t74WithPadding = ds.counter.value.toByteArray();
                    t74 = new byte[2];
                    if (t74WithPadding.length == 2) {
                        t74[0] = t74WithPadding[1];
                        t74[1] = t74WithPadding[0];
                    } else if (t74WithPadding.length == 1) {
                        t74[1] = t74WithPadding[0];
                    }
                    objectsMap.put("df74", t74.clone());
                }
                if (state.applicationCryptogram != null) objectsMap.put("9f26", state.applicationCryptogram.clone());
                exceptionResult.setObjectsMap(objectsMap);
            }
            // The cvm byte keeps the low six bits of the first CVM results byte, so 0x42 becomes
            // 0x02, unless the third byte equals 0x01, in which case cvm is 1; the stored value
            // needs at least three bytes.
            if (stack.dataStore.properties.getProperty("9f34", null) != null) {

                byte[] cvmResults = KernelUtils.fromHex(stack.dataStore.properties.getProperty("9f34", null));
                byte cvmCode = (byte) (cvmResults[0] & 0x3F);
                exceptionResult.setCvm(cvmResults[2] == 0x01 ? 1 : cvmCode);
            }
            kernelResult = transactionException.getResult();
            // wipe sensitive card data
            SecureData secureData = stack.kernelState.secureData;
            if (secureData != null) secureData.clear();
            // Runs after the objects map is built, so any PAN taken from track 2 has already been
            // copied; the raw bytes are zeroed in place before the reference is dropped.
            Track2 track2 = stack.kernelState.track2;
            if (track2 != null) {
                track2.pan.clear();
                byte[] track2Data = track2.raw;
                if (track2Data != null) {
                    for (int i = 0; i < track2Data.length; ++i) {
                        track2Data[i] = (byte) 0;
                    }
                    track2.raw = null;
                }
            }
            return kernelResult;
        }

        // every kernel path is expected to end with a TransactionException
        throw null;
    }

    public void setApduHandler(APDUHandler apduHandler) {
        this.apduHandler = apduHandler;
    }

    public void setCa(CA ca) {
        this.ca = ca;
    }

    public void setDataExchangeHandler(DataExchangeHandler dataExchangeHandler) {
        this.dataExchangeHandler = dataExchangeHandler;
    }

    public void setKernelConfigParams(KernelConfigParams kernelConfigParams) {
        this.kernelConfigParams = kernelConfigParams;
    }

    public void setKernelResult(KernelResult kernelResult) {
        this.kernelResult = kernelResult;
    }
}
