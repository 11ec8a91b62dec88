package ru.jalnovio.mpos.iso7816emv;

/** Terminal transaction qualifiers (9F66), four bytes. */
public final class TerminalTransactionQualifiers {
    private final byte[] bytes = new byte[4];

    /** Byte 1 bit 6: EMV mode supported. */
    public void setContactlessEMVmodeSupported(boolean value) {
        set(0, 0x20, value);
    }

    /** Byte 1 bit 4: offline-only reader. */
    public void setReaderIsOfflineOnly(boolean value) {
        set(0, 0x08, value);
    }

    public byte[] getBytes() {
        return bytes.clone();
    }

    private void set(int index, int mask, boolean value) {
        if (value) {
            bytes[index] |= (byte) mask;
        } else {
            bytes[index] &= (byte) ~mask;
        }
    }
}
