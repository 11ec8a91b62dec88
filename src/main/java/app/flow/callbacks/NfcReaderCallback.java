/*
 * Implements NfcAdapter.ReaderCallback with an empty onTagDiscovered, so tags reported to this
 * callback have no effect.
 */
package app.flow.callbacks;

import android.nfc.NfcAdapter;
import android.nfc.Tag;

public final class NfcReaderCallback implements NfcAdapter.ReaderCallback {
    public NfcReaderCallback() {
    }

    @Override
    public final void onTagDiscovered(Tag tag) {
        // discovered tags are ignored
    }
}
