package emv;

/** Application usage control (9F07), two bytes; the checks read byte 1 as in EMV Book 3. */
public class ApplicationUsageControl {
    private final byte first;
    private final byte second;

    public ApplicationUsageControl(byte first, byte second) {
        this.first = first;
        this.second = second;
    }

    public boolean validForDomesticGoods() {
        return (first & 0x20) != 0;
    }

    public boolean validForInternationalGoods() {
        return (first & 0x10) != 0;
    }

    public boolean validForDomesticServices() {
        return (first & 0x08) != 0;
    }

    public boolean validForInternationalServices() {
        return (first & 0x04) != 0;
    }

    public boolean validAtTerminalsOtherThanATMs() {
        return (first & 0x01) != 0;
    }
}
