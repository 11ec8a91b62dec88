package emv;

/** MIR card processing requirements. Bit 0 of the first byte tells that CDCVM was performed. */
public class CPR {
    private final byte[] value;

    public CPR(byte[] value) {
        this.value = value;
    }

    public boolean isCdCvmPerformed() {
        return value != null && value.length > 0 && (value[0] & 0x01) != 0;
    }
}
