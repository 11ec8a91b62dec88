/*
 * Establishes one service context on the first list() call and reuses it afterwards; each call
 * fetches the reader names afresh and builds new terminal objects that share that handle.
 */
package android.smartcardio.theobroma;

import android.os.RemoteException;
import android.smartcardio.CardException;
import android.smartcardio.CardTerminal;
import android.smartcardio.CardTerminals;
import android.smartcardio.ipc.ITheobromaJNI;

import java.util.ArrayList;
import java.util.List;

/** The readers of the bound smart-card service, each as a TheobromaCardTerminal on one context. */
final class TheobromaCardTerminals extends CardTerminals {

    private final ITheobromaJNI theobromaJni;
    /**
     * -1 means no context yet; list() establishes one whenever the value is negative.
     */
    private long contextHandle = -1;

    TheobromaCardTerminals(ITheobromaJNI theobromaJni) {
        this.theobromaJni = theobromaJni;
    }

    @Override
    public List<CardTerminal> list() throws CardException {
        try {
            if (contextHandle < 0) {
                contextHandle = theobromaJni.establishContext();
                // A negative handle stays stored, so the next list() call tries to establish a
                // context again.
                if (contextHandle < 0) {
                    throw new CardException("invalid context id");
                }
            }
            String[] names = theobromaJni.listReaders(contextHandle);
            List<CardTerminal> terminals = new ArrayList<>();
            // A null answer from the service gives an empty list.
            if (names != null) {
                for (String name : names) {
                    terminals.add(new TheobromaCardTerminal(contextHandle, name, theobromaJni));
                }
            }
            return terminals;
        } catch (RemoteException e) {
            // Binder failures from either service call surface as CardException.
            throw new CardException("list readers failed", e);
        }
    }
}
