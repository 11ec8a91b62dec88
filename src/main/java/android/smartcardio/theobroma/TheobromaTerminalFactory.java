/*
 * Service provider that builds the card terminal list around a remote service interface supplied
 * by the caller.
 */
package android.smartcardio.theobroma;

import android.smartcardio.CardTerminals;
import android.smartcardio.TerminalFactorySpi;
import android.smartcardio.ipc.ITheobromaJNI;

public final class TheobromaTerminalFactory extends TerminalFactorySpi {

    public TheobromaTerminalFactory() {
        super();
    }

    /*
        Terminals need a service binding; use engineTerminals(ITheobromaJNI) instead.
     */
    @Override
    protected CardTerminals engineTerminals() {
        return null;
    }

    /**
     * Callers must use this overload, since the no-argument form returns null.
     */
    public CardTerminals engineTerminals(ITheobromaJNI aidl) {
        return new TheobromaCardTerminals(aidl);
    }
}
