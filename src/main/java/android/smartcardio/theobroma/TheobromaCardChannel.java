package android.smartcardio.theobroma;

import android.smartcardio.Card;
import android.smartcardio.CardChannel;
import android.smartcardio.CardException;
import android.smartcardio.CommandAPDU;
import android.smartcardio.ResponseAPDU;

/**
 * A channel of a TheobromaCard: 0 is the basic channel, 1..19 logical channels opened by MANAGE
 * CHANNEL. Commands get the channel number in their class byte.
 */
final class TheobromaCardChannel extends CardChannel {

    private final TheobromaCard card;
    private final int channelNumber;
    private volatile boolean isClosed;

    TheobromaCardChannel(TheobromaCard card, int channelNumber) {
        this.card = card;
        this.channelNumber = channelNumber;
    }

    @Override
    public Card getCard() {
        return card;
    }

    @Override
    public int getChannelNumber() {
        assertOpen();
        return channelNumber;
    }

    @Override
    public ResponseAPDU transmit(CommandAPDU command) throws CardException {
        assertOpen();
        byte[] apdu = command.getBytes();
        apdu[0] = channelClass(apdu[0]);
        return new ResponseAPDU(card.transmit(apdu, 2, 0, 0));
    }

    /** Closes a logical channel with MANAGE CHANNEL; the basic channel cannot be closed. */
    @Override
    public void close() throws CardException {
        if (channelNumber == 0) {
            throw new IllegalStateException("basic channel cannot be closed");
        }
        if (isClosed) {
            return;
        }
        try {
            byte[] cmd = new byte[]{channelClass((byte) 0x00), 0x70, (byte) 0x80, (byte) channelNumber};
            card.transmit(cmd, 2, 0x9000, 0xFFFF, "MANAGE CHANNEL");
        } finally {
            isClosed = true;
        }
    }

    /** Channels 1-3 go into bits 1-2, channels 4-19 into bits 1-4 with bit 7 set. */
    private byte channelClass(byte cla) {
        if (channelNumber == 0) {
            return cla;
        }
        if (channelNumber < 4) {
            return (byte) ((cla & 0xBC) | channelNumber);
        }
        return (byte) ((cla & 0xB0) | 0x40 | (channelNumber - 4));
    }

    private void assertOpen() {
        if (isClosed) {
            throw new IllegalStateException("channel is closed");
        }
        if (!card.isConnected()) {
            throw new IllegalStateException("card is disposed");
        }
    }
}
