/*
 * Represents one named reader reached through the remote service, identified by a context handle
 * and its name. connect validates the protocol and checks presence through internalWaitForCard.
 * Under the terminal lock it then reuses the cached card or runs internalConnect. internalConnect
 * gets a card handle, powers the card on to read its ATR and selects the protocol. Presence and
 * absence queries all go through the same waitForChange call and differ only in the reader state
 * they expect.
 */
package android.smartcardio.theobroma;

import android.os.RemoteException;
import android.smartcardio.ATR;
import android.smartcardio.Card;
import android.smartcardio.CardException;
import android.smartcardio.CardNotPresentException;
import android.smartcardio.CardTerminal;
import android.smartcardio.ipc.ITheobromaJNI;

final class TheobromaCardTerminal extends CardTerminal {

    private static final String TAG = "TheobromaCardTerminal";

    private ITheobromaJNI theobromaJni;
    private final long  contextHandle;
    private final String name;
    /**
     * Last card returned by connect; volatile and replaced under the terminal lock so concurrent
     * connect calls share one live card.
     */
    private volatile TheobromaCard card;

    public TheobromaCardTerminal(long contextHandle, String name, ITheobromaJNI theobromaJni) {
            this.contextHandle = contextHandle;
            this.theobromaJni = theobromaJni;
            this.name = name;
        }

        public String getName() {
            return this.name;
        }



        public Card connect(String protocol) throws CardException {
            if (protocol == null) {
                throw new NullPointerException("connect: protocol mustn't be null");
            }
            // "*" stands for any protocol and is later mapped to code 3 by getProtocolId.
            if (!protocol.equals("T=0") && !protocol.equals("T=1") && !protocol.equals("*")) {
                throw new IllegalArgumentException("connect: unsupported protocol " + protocol);
            }
            // Presence is checked with a 1 ms wait before taking the lock, so a missing card fails
            // fast with CardNotPresentException.
            if (!this.isCardPresent()) {
                throw new CardNotPresentException("no card present");
            }

            synchronized(this) {
                if (this.card != null) {
                    // If the cached card was connected with a different named protocol,
                    // isConnected throws and connect fails instead of reconnecting; only a
                    // disconnected card is dropped and replaced.
                    if (this.card.isConnected(protocol)) {
                        return this.card;
                    } else {
                        this.card = null;
                    }
                }

                this.card = this.internalConnect(protocol);
                return this.card;
            }
        }

        public boolean isCardPresent() throws CardException {
            return this.internalWaitForCard(1L, true);
        }

        public boolean waitForCardPresent(long timeout) throws CardException {
            if (timeout < 0L) {
                throw new IllegalArgumentException("timeout must not be negative");
            } else {
                return this.internalWaitForCard(timeout, true);
            }
        }

        public boolean waitForCardAbsent(long timeout) throws CardException {
            if (timeout < 0L) {
                throw new IllegalArgumentException("timeout must not be negative");
            } else {
                return this.internalWaitForCard(timeout, false);
            }
        }

        private TheobromaCard internalConnect(String protocol) throws CardException {
            long cardHandle;
            int protocolId = this.getProtocolId(protocol);
                try {
                    // negative values returned by connect are error codes
                    cardHandle = this.theobromaJni.connect(this.contextHandle, this.name, 2);
                    // The handle is cast to int only to compare it with the known codes -3 to -6;
                    // any value not listed falls through and is used as the card handle.
                    int error =  (int) cardHandle;
                    switch (error) {
                        case -3:
                            throw new CardException("invalid context id");
                        case -4:
                            throw new CardException("reader name not found");
                        case -5:
                            throw new CardNotPresentException("no card present");
                        case -6:
                            throw new CardException("reader currently in exclusive use");
                    }

                } catch (RemoteException e2) {
                    throw new CardException("internalConnect", e2);
                } try {
                    // The card is powered on before the protocol is set, and its ATR bytes become
                    // the new card's ATR.
                    byte[] atr = theobromaJni.powerOn(cardHandle);
                    if (atr == null) {
                        throw new CardException("internalConnect: cannot get ATR");
                    }
                    int id;
                    id = this.theobromaJni.setProtocol(cardHandle, protocolId);
                    // On a negative protocol result the handle is released first, then -7 and -1
                    // are reported with their own messages.
                    if (id < 0) {
                        this.theobromaJni.disconnect(cardHandle);
                    }
                    if(id == -7) {
                        throw new CardException("protocol " + protocol + " not supported");
                    }
                    if(id == -1){
                        throw new CardException("reader id not found");
                    }
                    return new TheobromaCard(cardHandle, id, new ATR(atr), theobromaJni);
                } catch (RemoteException e) {
                    // After a service failure the handle is released on a best-effort basis; a
                    // failed disconnect replaces the original error with "unable to disconnect
                    // card".
                    try {
                        if (theobromaJni.disconnect(cardHandle) < 0) {
                            throw new CardException("unable to disconnect card");
                        }
                    } catch (RemoteException ignored) {
                    }
                    throw new CardException("ATR not available", e);
                }

        }

        /**
         * Codes match those decoded by TheobromaCard.getProtocol: T=0 is 1, T=1 is 2, and "*" is
         * 3.
         */
        private int getProtocolId(String protocol) {
            if (protocol.equals("*")) {
                return 3;
            } else if (protocol.equals("T=0")) {
                return 1;
            } else if (protocol.equals("T=1")) {
                return 2;
            } else {
                throw new IllegalArgumentException("protocol " + protocol + " invalid or not supported");
            }
        }

        private boolean internalWaitForCard(long timeout, boolean isCardPresent) throws CardException {
            // reader state codes: 2 = card present, 3 = reader empty, -1 = unknown
            int expectedState;
            if (isCardPresent) {
                expectedState = 2;
            } else {
                expectedState = 3;
            }
            try {

                // One-element arrays query the single reader named by this terminal, starting from
                // state -1.
                int[] readerState = {-1};
                int[] expectedEventState = {expectedState};
                String[] readerName = {this.name};
                // The timeout is narrowed to int, so values above Integer.MAX_VALUE do not keep
                // their value.
                int[] newState = this.theobromaJni.waitForChange(this.contextHandle, (int)timeout, readerState, expectedEventState, readerName);
                if (newState == null) {
                    throw new CardException("internalWaitForCard: cannot get reader status");
                }
                boolean keepWaiting;
                // The result is true when the reported reader state equals the expected one, for
                // example 2 when waiting for presence, and false otherwise.
                if (newState[0] == expectedEventState[0]) {
                    keepWaiting = true;
                } else {
                    keepWaiting = false;
                }
                return keepWaiting;
            } catch (RemoteException e) {
                throw new CardException("internalWaitForCard", e);
            }
        }


}
