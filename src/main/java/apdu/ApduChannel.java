/*
 * Sends raw ISO 7816 command APDUs through a CardReader. sendApdu checks the byte array,
 * classifies it as case 1 to 4 by its length and Lc byte, builds a CommandApdu, transmits it and
 * returns the response body followed by its two status bytes. startPolling blocks until the reader
 * reports a card, and getAtr returns an empty array. Card errors surface as SmartcardioException.
 */
package apdu;

import android.smartcardio.CardException;

import cardio.CommandApdu;
import cardio.ResponseApdu;

import reader.CardReader;

import app.security2.GuardBase;

import terminal.smartcardio.SmartcardioException;

import util.BitSetCodec;
import util.LogSink2;

public final class ApduChannel extends GuardBase {
    public final CardReader connection;

    public final boolean pollAfterSend;
    public final LogSink2 log = new LogSink2();

    /**
     * The int argument is not read here, and pollAfterSend starts as false.
     */
    public ApduChannel(CardReader cardReader, int i) {
        this.connection = cardReader;
        this.pollAfterSend = false;
    }

    @Override // app.security2.GuardBase
    public final byte[] sendApdu(byte[] cmd) {
        // This is the default expected response length. It stays 256 unless a case 4 command
        // carries a nonzero Le byte.
        int ne = 256;
        CommandApdu commandApdu;
        if (cmd == null) {
            throw new IllegalArgumentException("Argument 'cmd' cannot be null");
        } else if (cmd.length < 4) {
            throw new IllegalArgumentException("APDU must be at least 4 bytes long: " + cmd.length);
        } else {
            this.log.d("Sending APDU: " + BitSetCodec.toHex(cmd));
            LogSink2 logSink2 = this.log;
            if (cmd.length == 4) {
                commandApdu = new CommandApdu(cmd);
                logSink2.d("APDU case 1");
            } else if (cmd.length == 5) {
                // Case 2 is the header plus Le only. An Le byte of 0 means 256, so 00 gives Ne 256
                // and 0x10 gives 16.
                commandApdu = new CommandApdu(cmd[0] & 255, cmd[1] & 255, cmd[2] & 255, cmd[3] & 255, null, 0, cmd[4] != 0 ? cmd[4] & 255 : 256);
                logSink2.d("APDU case 2");
            } else {
                // Lc is the fifth byte, read unsigned. For example, a 9-byte array with Lc 4 is
                // case 3 (4 + 5), and a 10-byte one is case 4 with its last byte as Le. Any other
                // length is rejected.
                int lc = cmd[4] & 255;
                if (cmd.length == lc + 5) {
                    commandApdu = new CommandApdu(cmd);
                    logSink2.d("APDU case 3");
                } else if (cmd.length == lc + 5 + 1) {
                    byte[] data = new byte[lc];
                    // The data field is the Lc bytes that follow the 5-byte header.
                    System.arraycopy(cmd, 5, data, 0, lc);
                    int le = cmd[cmd.length - 1] & 255;
                    // Le of 0 means 256
                    if (le != 0) {
                        ne = le;
                    }
                    commandApdu = new CommandApdu(cmd[0] & 255, cmd[1] & 255, cmd[2] & 255, cmd[3] & 255, data, lc, ne);
                    logSink2.d("APDU case 4");
                } else {
                    throw new IllegalArgumentException("Unsupported APDU format: " + BitSetCodec.toHex(cmd));
                }
            }
            this.log.d(commandApdu + " (" + BitSetCodec.toHex((byte[]) commandApdu.bytes.clone()) + ")");
            try {
                System.nanoTime();
                ResponseApdu responseApdu = this.connection.transmit(commandApdu);
                byte[] raw = responseApdu.bytes;
                // The last two response bytes are SW1 and SW2, and the rest is the body. They are
                // split and then reassembled, so the returned array holds the same content as the
                // raw response in a new array.
                byte sw1 = (byte) (raw[raw.length - 2] & 255);
                byte sw2 = (byte) (raw[raw.length - 1] & 255);
                byte[] body = new byte[raw.length - 2];
                System.arraycopy(raw, 0, body, 0, raw.length - 2);
                byte statusByte1 = responseApdu.bytes[responseApdu.bytes.length - 2];
                byte statusByte2 = responseApdu.bytes[responseApdu.bytes.length - 1];
                // When enabled, startPolling blocks here until the reader's card field is set.
                if (this.pollAfterSend) {
                    startPolling();
                }
                byte[] full = new byte[body.length + 2];
                System.arraycopy(body, 0, full, 0, body.length);
                full[full.length - 2] = sw1;
                full[full.length - 1] = sw2;
                this.log.d("Response: " + BitSetCodec.toHexString(full));
                byte[] result = new byte[full.length];
                System.arraycopy(body, 0, result, 0, body.length);
                result[result.length - 2] = sw1;
                result[result.length - 1] = sw2;
                return result;
            } catch (CardException e) {
                e.printStackTrace();
                throw new SmartcardioException(e);
            }
        }
    }

    @Override // app.security2.GuardBase
    public final boolean startPolling() {
        // The card field is checked every two seconds. An interrupt is printed and the wait
        // continues, so this returns, with false, only once the card field is non-null.
        while (this.connection.card == null) {
            try {
                Thread.sleep(2000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override // app.security2.GuardBase
    public final byte[] getAtr() {
        // A new zero-length array is returned on each call.
        return new byte[0];
    }
}
