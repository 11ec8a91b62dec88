package nspkterminal;

/** MIR kernel verification results (KVR) as reported by the kernel. */
public class KernelVerificationResults {
    private final byte[] bytes;

    public KernelVerificationResults(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] getBytes() {
        return bytes;
    }
}
