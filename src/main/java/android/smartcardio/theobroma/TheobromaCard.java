/*
 * Represents a connected smart card over a remote service interface, passing APDU exchanges,
 * control commands, transaction begin/end and disconnect to it with the card handle obtained at
 * connect time. Public methods first check the volatile connection flag. They then call a private
 * internal helper that turns RemoteException into CardException and rejects null service replies.
 * APDU and control exchanges are serialized by synchronizing on the card object. Disconnect tries
 * to end any open transaction before releasing the handle, and afterwards getBasicChannel,
 * openLogicalChannel and the exclusive methods throw IllegalStateException.
 */
package android.smartcardio.theobroma;

import android.os.RemoteException;
import android.smartcardio.ATR;
import android.smartcardio.Card;
import android.smartcardio.CardChannel;
import android.smartcardio.CardException;
import android.smartcardio.CardNotPresentException;
import android.smartcardio.ipc.ITheobromaJNI;

final class TheobromaCard extends Card {
    private static final String TAG = "TheobromaCard";
    private ITheobromaJNI theobromaJni;
    /**
     * Starts true because a card object is only built after a successful connect; volatile so the
     * unsynchronized checks in assertCardConnected and isConnected see a disconnect made on
     * another thread.
     */
    private volatile boolean isConnected = true;
    private final ATR atr;
    /**
     * Protocol code returned by the service's setProtocol; it is sent with every transmit and
     * mapped to a name by getProtocol.
     */
    private final int protocolId;
    private final TheobromaCardChannel basicChannel;
    private final long cardHandle;

    public TheobromaCard(long cardHandle, int id, ATR atr, ITheobromaJNI theobromaJni) {
        this.atr = atr;
        // The basic channel is fixed to channel number 0 and created once, so getBasicChannel
        // returns the same object on each call.
        this.basicChannel = new TheobromaCardChannel(this, 0);
        this.cardHandle = cardHandle;
        this.protocolId = id;
        this.theobromaJni = theobromaJni;
    }

    public ATR getATR() {
        return this.atr;
    }

    /*
        One of the following:
        T=0
        T=1
        or "unknown protocol"
     */
    public String getProtocol() {
        // Any other code, including 3, which the terminal sends for "*", yields "unknown
        // protocol".
        switch(protocolId) {
            case 1:
                return "T=0";
            case 2:
                return "T=1";
            default:
                return "unknown protocol";
        }
    }

    public CardChannel getBasicChannel() {
        assertCardConnected();
        return this.basicChannel;
    }

    public CardChannel openLogicalChannel() throws CardException {
        assertCardConnected();
        // MANAGE CHANNEL (open), expecting one byte with the channel number
        byte[] cmd = new byte[]{0x00, 0x70, 0x00, 0x00, 0x01};
        // The reply must be at least 3 bytes long and its status word must be exactly 9000, since
        // mask 0xFFFF compares all 16 bits; for a reply {0x01, 0x90, 0x00} the new channel number
        // is 1.
        byte[] response = transmit(cmd, 3, 0x9000, 0xFFFF, "MANAGE CHANNEL");
        // Only the single channel byte plus SW1/SW2 is accepted, so a longer reply is rejected
        // here even though transmit let it through.
        if (response.length != 3) {
            throw new CardException
                ("openLogicalChannel: unsupported MANAGE CHANNEL response data");
        }
        int channelNumber = response[0] & 0xFF;
        // Channel 0 is the basic channel and cannot come back from an open request; numbers 1 to
        // 19 are accepted.
        if ((channelNumber == 0) || (channelNumber > 19)) {
            throw new CardException
                ("openLogicalChannel: invalid logical channel number returned");
        }
        TheobromaCardChannel channel = new TheobromaCardChannel(this, channelNumber);
        return channel;
    }

    public void beginExclusive() throws CardException {

        assertCardConnected();
        internalBeginExclusive();
    }

    public void endExclusive() throws CardException {

        assertCardConnected();
        internalEndExclusive();
    }

    public byte[] transmitControlCommand(int controlCode, byte[] command) throws CardException {

        // The null check comes before the connection check, so a null command throws
        // NullPointerException even on a disconnected card.
        if (command == null) {
            throw new NullPointerException("transmitControlCommand: command must not be null");
        }
        this.assertCardConnected();
        synchronized(this) {
            return this.internalControl(controlCode, command);
        }
    }

    /*
        The reset flag is not passed on to the service; the card is always disconnected.
     */
    public void disconnect(boolean reset) throws CardException {

        // Calls after the first disconnect return at once without contacting the service.
        if (!this.isConnected) {
            return;
        }
        try{
            synchronized(this) {
                // Any transaction is ended first; its failures are swallowed so they cannot stop
                // the disconnect call.
                this.assertEndExclusive();
                this.internalDisconnect(reset);
            }
        } finally {
            // Set in finally so the card counts as disconnected even when the service reports an
            // error or throws.
            this.isConnected = false;
        }
    }

    /**
     * Used by the terminal to decide whether a cached card can be reused: "*" matches any
     * protocol, a different named protocol throws CardException rather than returning false, and
     * false means the card is already disconnected.
     */
    boolean isConnected(String protocol) throws  CardException{
        if (this.isConnected()) {
            if(protocol.equals("*") || protocol.equals(this.getProtocol())){
                return true;
            }
            throw new CardException("card connected with incombatible protocol " + this.getProtocol());
        }
        return false;
    }

    public boolean isConnected() {
        return this.isConnected;
    }

    public void finalize() throws Throwable {
    try {
        // ensure resources of native data structures are released
        this.assertEndExclusive();
        this.internalDisconnect(true);
        } catch (Exception e) {}finally {
        super.finalize();
        }
    }


    /*
        Sends an APDU and checks the response length and status word against the expected values
     */
    byte[] transmit(byte[] command, int expectedMinimumLength, int expectedSW, int expectedSWMask) throws CardException {
        return this.transmit(command, expectedMinimumLength, expectedSW, expectedSWMask, null);
    }

    /**
     * cmdName only feeds error messages; when it is null, service failures are rethrown unchanged.
     */
    byte[] transmit(byte[] command, int expectedMinimumLength, int expectedSW, int expectedSWMask, String cmdName) throws CardException {
        byte[] response;
        try {
            synchronized(this){
                 response = this.internalTransmit(command);
            }
        }catch (CardNotPresentException e) {
            throw e;
        } catch (CardException e) {

        if (cmdName == null) {
            throw e;
        }
            throw new CardException(cmdName + ": transmit failed", e);
        }



        // A minimum length of 0 or less turns the length check off.
        if (expectedMinimumLength > 0 && (response == null || response.length < expectedMinimumLength)) {
            throw new CardException(cmdName + ": response too small");
        }
        // A mask of 0 turns the status word check off; otherwise only bits set in the mask are
        // compared.
        if (expectedSWMask != 0) {
            if (response == null || response.length < 2) {
                throw new CardException(cmdName + ": SW1/2 not available");
            }
            // SW1 and SW2 are the last two bytes; trailing bytes 0x6A 0x82 give sw 0x6A82, which
            // fails against 0x9000 with mask 0xFFFF.
            int sw = ((response[response.length - 2] & 0xff) << 8) | (response[response.length - 1] & 0xff);
            if ((sw & expectedSWMask) != (expectedSW & expectedSWMask)) {
                throw new CardException(cmdName + Integer.toHexString(sw));
            }
        }
        return response;

    }

    private byte[] internalControl(int controlCode, byte[] sendCommand) throws CardException {
        byte[] receiveBuffer;
        try {
             receiveBuffer = this.theobromaJni.control(this.cardHandle, controlCode, sendCommand);
        } catch (RemoteException e) {
            throw new CardException("control command failed", e);
        }
        if (receiveBuffer == null) {
            throw new CardException("internalControl: got no response");
        }
        return receiveBuffer;
    }


    private byte[] internalTransmit(byte[] command) throws CardException {
        byte[] response;
        try {
            response = this.theobromaJni.transmit(this.cardHandle, this.protocolId, command);
        } catch (RemoteException e) {
            throw new CardException("transmit failed", e);
        }
        if (response == null) {
            throw new CardException("internalTransmit: got no response");
        }
        return response;
    }

    /*
        The reset flag is ignored; the service only offers a plain disconnect.
     */
    private void internalDisconnect(boolean reset) throws CardException {
        try {
            int stdResponse = this.theobromaJni.disconnect(this.cardHandle);
            // Negative service results are error codes; -2 and -1 are turned into exceptions and
            // any other value counts as success.
            if (stdResponse == -2) {
                throw new CardException("unable to power off icc");
            }
            if (stdResponse == -1) {
                throw new CardException("invalid reader id");
            }

        } catch (RemoteException e) {
            throw new CardException("card disconnect operation failed, card assumed to be disconnected", e);
        }
    }

    private void internalBeginExclusive() throws CardException {
        boolean isSuccessful;
        try {
            isSuccessful = this.theobromaJni.beginTransaction(this.cardHandle);
            // A false result means the service refused the transaction and is reported as
            // CardException.
            if (!isSuccessful) {
                throw new CardException("car currently owned by other thread");
            }
        } catch (RemoteException e) {
            throw new CardException("begin exclusive failed", e);
        }
    }

    private void internalEndExclusive() throws CardException {
        boolean isSuccessful;
        try {
            isSuccessful = this.theobromaJni.endTransaction(this.cardHandle);
            // A false result raises IllegalStateException, which is not wrapped the way a
            // RemoteException is.
            if(!isSuccessful) {
                throw new IllegalStateException("different exclusive owner");
            }
        } catch (RemoteException e) {
            throw new CardException("end exclusive failed", e);
        }
    }

    /**
     * Throws an unchecked exception, so methods without a throws clause such as getBasicChannel
     * can use it.
     */
    private void assertCardConnected() {
        if (!this.isConnected) {
            throw new IllegalStateException("card is disposed");
        }
    }

    /**
     * Used before disconnect and in finalize; both a refusal and a service failure are ignored.
     */
    private void assertEndExclusive() {
        try {
            this.internalEndExclusive();
        } catch (IllegalStateException | CardException e) {
            // ignore
        }

    }



}
