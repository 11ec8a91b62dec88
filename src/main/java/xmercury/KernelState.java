package xmercury;

/** What the kernel learnt about the card during one run. */
public class KernelState {
    public int protocolId = 1;
    public byte[] aid;
    public byte[] aip;
    public byte[] afl;
    public boolean odaPerformed;
    public boolean cdaRequested;
    public byte requestedAc = (byte) 0x80;
    public final CardCheck cardCheck = new CardCheck();
    public SecureData secureData;
    public Track2 track2;
    public byte[] applicationCryptogram;

    /** Result of the processing restrictions: passed unless one check failed. */
    public static class CardCheck {
        private boolean passed = true;

        public boolean isPassed() {
            return passed;
        }

        public void fail() {
            passed = false;
        }
    }
}
