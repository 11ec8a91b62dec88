/*
 * Sends raw APDU byte arrays over a smartcardio card channel and returns the card's reply as
 * response data followed by the two status bytes. sendApdu validates the command, classifies it by
 * length into one of the four short APDU cases, builds a CommandAPDU, transmits it, and wraps the
 * reply in an inner response object whose getBytes gives the flat result. When the connect flag is
 * set, each exchange is followed by startPolling, which waits on the channel before sendApdu
 * returns.
 */
package terminal.smartcardio;

import android.smartcardio.CardChannel;
import android.smartcardio.CardException;
import android.smartcardio.CommandAPDU;
import android.smartcardio.ResponseAPDU;

import generic.GenericCardChannel;

import ru.jalnovio.nspkutils.util.Log;
import ru.jalnovio.nspkutils.util.LogHandler;
import ru.jalnovio.nspkutils.util.Util;

import terminal.CardResponse;

public class SmartcardioNfcConnection extends APDUHandlerAbstract {
    Log logger;
    private CardChannel channel;
    /**
     * When true, sendApdu calls startPolling after every exchange; the one-argument constructor
     * leaves it false.
     */
    private boolean connect;


    public SmartcardioNfcConnection(CardChannel channel) {
        this.logger = new LogHandler();
        this.channel = channel;
    }

    public SmartcardioNfcConnection(CardChannel channel, boolean connect) {
        this.logger = new LogHandler();
        this.channel = channel;
        this.connect = connect;
    }

    public CardChannel getChannel() {
        return this.channel;
    }

    public void setChannel(CardChannel channel) {
        this.channel = channel;
    }

    /**
     * Expects CLA INS P1 P2 [Lc data] [Le]; null or fewer than 4 bytes, or a length matching no
     * case below, throws IllegalArgumentException.
     */
    public byte[] sendApdu(byte[] apdu) {
        if (apdu == null) {
            throw new IllegalArgumentException("Argument 'cmd' cannot be null");
        } else if (apdu.length < 4) {
            throw new IllegalArgumentException("APDU must be at least 4 bytes long: " + apdu.length);
        } else {
            this.logger.debug("Sending APDU: " + Util.prettyPrintHexNoWrap(apdu));
            CommandAPDU command = null;
            // The length 5 test must precede the Lc test, since a 5-byte command whose byte 4 is 0
            // would also satisfy length == Lc + 5.
            if (apdu.length == 4) {
                command = new CommandAPDU(apdu);
                this.logger.debug("APDU case 1");
            } else if (apdu.length == 5) {
                // Le of 0 means 256
                command = new CommandAPDU(Util.byteToInt(apdu[0]), Util.byteToInt(apdu[1]), Util.byteToInt(apdu[2]), Util.byteToInt(apdu[3]), apdu[4] != 0 ? Util.byteToInt(apdu[4]) : 256);
                this.logger.debug("APDU case 2");
            } else if (apdu.length == Util.byteToInt(apdu[4]) + 5) {
                command = new CommandAPDU(apdu);
                this.logger.debug("APDU case 3");
            } else if (apdu.length == Util.byteToInt(apdu[4]) + 5 + 1) {
                // Example: 00 A4 04 00 07, seven data bytes, then 00 totals 13 = 7 + 5 + 1; the
                // data is copied out and the trailing 00 becomes Le 256.
                int nc = Util.byteToInt(apdu[4]);
                byte[] data = new byte[nc];
                System.arraycopy(apdu, 5, data, 0, nc);
                int le = Util.byteToInt(apdu[apdu.length - 1]);
                command = new CommandAPDU(Util.byteToInt(apdu[0]), Util.byteToInt(apdu[1]), Util.byteToInt(apdu[2]), Util.byteToInt(apdu[3]), data, 0, nc, le == 0 ? 256 : le);
                this.logger.debug("APDU case 4");
            } else {
                throw new IllegalArgumentException("Unsupported APDU format: " + Util.prettyPrintHexNoWrap(apdu));
            }

            this.logger.debug(command + " (" + Util.prettyPrintHexNoWrap(command.getBytes()) + ")");

            CardResponseImpl cardResponse = null;
            try
            {
                System.nanoTime();
                // A CardException is printed and rethrown as SmartcardioException, so no partial
                // response is returned.
                ResponseAPDU response = channel.transmit(command);
                byte sw1 = (byte) response.getSW1();
                byte sw2 = (byte) response.getSW2();
                byte[] data = response.getData();
                // The cast keeps the low 16 bits, so 0x9000 becomes a negative short.
                short sw = (short) response.getSW();
                cardResponse = new CardResponseImpl(data, sw1, sw2, sw);
            }
            catch (CardException e)
            {
                e.printStackTrace();
                throw new SmartcardioException(e);
            }

            // Runs before logging and returning, so the caller blocks until polling ends.
            if (connect) {
                startPolling();
            }

            this.logger.debug("Response: " + Util.byteArrayToHEXString(cardResponse.getBytes()));

            return cardResponse.getBytes();
        }
    }

    public byte[] getAtr() {
        return new byte[0];
    }

    /**
     * Casts the channel to GenericCardChannel, so another CardChannel type throws
     * ClassCastException; sleeps in 2-second steps until getIntent is non-null, and an interrupt
     * is printed while the wait continues.
     */
    public boolean startPolling() {
        while(((GenericCardChannel)getChannel()).getIntent() == null) {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public boolean disconnect(boolean b) {
        return false;
    }

    public boolean resetCard(boolean b) {
        return false;
    }

    private class CardResponseImpl implements CardResponse {
        private byte[] data;
        private byte sw1;
        private byte sw2;
        private short sw;

        CardResponseImpl(byte[] data, byte sw1, byte sw2, short sw) {
            this.data = data;
            this.sw1 = sw1;
            this.sw2 = sw2;
            this.sw = sw;
        }

        /**
         * Appends SW1 and SW2 after the data; e.g. two data bytes with status 90 00 give a 4-byte
         * array.
         */
        public byte[] getBytes() {
            byte[] responseBytes = new byte[this.data.length + 2];
            System.arraycopy(this.data, 0, responseBytes, 0, this.data.length);
            responseBytes[responseBytes.length - 2] = this.sw1;
            responseBytes[responseBytes.length - 1] = this.sw2;
            return responseBytes;
        }

        public byte[] getData() {
            return this.data;
        }

        public byte getSW1() {
            return this.sw1;
        }

        public byte getSW2() {
            return this.sw2;
        }

        public short getSW() {
            return this.sw;
        }

        public String toString() {
            return Util.prettyPrintHex(this.data) + "\n" + Util.short2Hex(this.sw);
        }
    }
}
