package nspkterminal;

import java.util.HashMap;
import java.util.Map;

/**
 * What a MIR kernel run gives back: the outcome, the CVM outcome (CVM code, 63 when none was
 * performed) and the data objects by lower-case hex tag. Getters return null (0 for numbers) for
 * objects the kernel did not report.
 */
public class TransactionResult {
    private final byte outcome;
    private final byte cvmOutcome;
    private final Map<String, byte[]> objects;

    public TransactionResult(byte outcome, byte cvmOutcome, Map<String, byte[]> objects) {
        this.outcome = outcome;
        this.cvmOutcome = cvmOutcome;
        this.objects = objects == null ? new HashMap<>() : new HashMap<>(objects);
    }

    public byte getOutcome() {
        return outcome;
    }

    public byte getCvmOutcome() {
        return cvmOutcome;
    }

    public byte[] get(String tag) {
        return objects.get(tag);
    }

    public Map<String, byte[]> getObjects() {
        return objects;
    }

    public byte[] getTrack2Data() {
        return get("57");
    }

    /** The PAN (5A) in hex, or null. */
    public String getPan() {
        byte[] pan = get("5a");
        return pan == null ? null : toHex(pan);
    }

    public byte[] getAdf() {
        return get("4f");
    }

    public byte[] getAmount() {
        return get("9f02");
    }

    public byte[] getAuc() {
        return get("9f07");
    }

    public int getApplicationVersionNumber() {
        return toInt(get("9f08"));
    }

    /** Application information (df70); its third byte is the protocol version. */
    public byte[] getApplicationInfo() {
        return get("df70");
    }

    public byte[] getIad() {
        return get("9f10");
    }

    public byte[] getApplicationCryptogram() {
        return get("9f26");
    }

    public byte getCid() {
        byte[] cid = get("9f27");
        return cid == null || cid.length == 0 ? 0 : cid[0];
    }

    public byte[] getCvmResult() {
        return get("9f34");
    }

    public int getAtc() {
        return toInt(get("9f36"));
    }

    public byte[] getUnpredictableNumber() {
        return get("9f37");
    }

    public byte[] getTerminalCountryCode() {
        return get("9f1a");
    }

    public byte[] getTerminalType() {
        return get("9f35");
    }

    public byte[] getTransactionDate() {
        return get("9a");
    }

    public byte[] getTransactionType() {
        return get("9c");
    }

    public byte[] getAip() {
        return get("82");
    }

    public byte[] getTvr() {
        return get("95");
    }

    public void setTvr(byte[] tvr) {
        objects.put("95", tvr);
    }

    /** Card processing requirements (df71), protocol 2 only. */
    public byte[] getCpr() {
        return get("df71");
    }

    /** Kernel verification results (df74), or null. */
    public KernelVerificationResults getKVR() {
        byte[] kvr = get("df74");
        return kvr == null ? null : new KernelVerificationResults(kvr);
    }

    private static int toInt(byte[] bytes) {
        int value = 0;
        if (bytes != null) {
            for (byte b : bytes) {
                value = (value << 8) | (b & 0xFF);
            }
        }
        return value;
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }
}
