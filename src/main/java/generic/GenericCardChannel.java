package generic;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.smartcardio.Card;
import android.smartcardio.CardChannel;
import android.smartcardio.CardException;
import android.smartcardio.CommandAPDU;
import android.smartcardio.ResponseAPDU;

import java.io.IOException;

/**
 * A basic card channel over the IsoDep tag of an NFC discovery intent. getIntent is null until a
 * tag intent is set.
 */
public class GenericCardChannel extends CardChannel {
    private volatile Intent intent;
    private IsoDep isoDep;

    public Intent getIntent() {
        return intent;
    }

    /** Takes the tag of the intent (NfcAdapter.EXTRA_TAG) and connects to it. */
    public void setIntent(Intent intent) throws IOException {
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        IsoDep dep = IsoDep.get(tag);
        dep.connect();
        this.isoDep = dep;
        this.intent = intent;
    }

    @Override
    public Card getCard() {
        return null;
    }

    @Override
    public int getChannelNumber() {
        return 0;
    }

    @Override
    public ResponseAPDU transmit(CommandAPDU command) throws CardException {
        if (isoDep == null) {
            throw new CardException("no card");
        }
        try {
            return new ResponseAPDU(isoDep.transceive(command.getBytes()));
        } catch (IOException e) {
            throw new CardException("transmit failed", e);
        }
    }

    @Override
    public void close() throws CardException {
        try {
            if (isoDep != null) {
                isoDep.close();
            }
        } catch (IOException e) {
            throw new CardException("close failed", e);
        } finally {
            isoDep = null;
            intent = null;
        }
    }
}
