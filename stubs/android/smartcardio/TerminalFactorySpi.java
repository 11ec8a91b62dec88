/*
 * Stand-in for the android.smartcardio API (a port of javax.smartcardio for Android), which is not
 * served. Only the members this project calls; written from its callers.
 */
package android.smartcardio;

/** Provider side of a terminal factory. */
public abstract class TerminalFactorySpi {
    protected TerminalFactorySpi() {
    }

    protected abstract CardTerminals engineTerminals();
}
