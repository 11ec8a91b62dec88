/*
 * Stand-in for the android.smartcardio API (a port of javax.smartcardio for Android), which is not
 * served. Only the members this project calls; written from its callers.
 */
package android.smartcardio;

/** A card reader. */
public abstract class CardTerminal {
    protected CardTerminal() {
    }

    public abstract String getName();

    public abstract Card connect(String protocol) throws CardException;

    public abstract boolean isCardPresent() throws CardException;

    public abstract boolean waitForCardPresent(long timeout) throws CardException;

    public abstract boolean waitForCardAbsent(long timeout) throws CardException;
}
