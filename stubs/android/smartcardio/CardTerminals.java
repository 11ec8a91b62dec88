/*
 * Stand-in for the android.smartcardio API (a port of javax.smartcardio for Android), which is not
 * served. Only the members this project calls; written from its callers.
 */
package android.smartcardio;

import java.util.List;

/** The readers a factory knows. */
public abstract class CardTerminals {
    protected CardTerminals() {
    }

    public abstract List<CardTerminal> list() throws CardException;
}
