package com.obmeto.toph.kernel.visa.nfc;

import android.app.Activity;
import android.nfc.NfcAdapter;
import android.os.Bundle;

public class CardReaderManager {

    private final NfcAdapter nfcAdapter;
    private final Activity activity;
    private boolean readerModeEnabled;

    public CardReaderManager(Activity activity) {
        this.activity = activity;
        this.nfcAdapter = NfcAdapter.getDefaultAdapter(activity);
    }

    boolean isNfcEnabled() {
        return nfcAdapter != null && nfcAdapter.isEnabled();
    }

    void startReaderMode(NfcAdapter.ReaderCallback readerCallback) {
        if (isNfcEnabled()) {
            // Only NFC-A and NFC-B tags are polled, and NDEF checking is skipped so the platform
            // does not read the tag before the callback gets it.
            int flags = NfcAdapter.FLAG_READER_NFC_A | NfcAdapter.FLAG_READER_NFC_B | NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK;
            Bundle options = new Bundle();
            nfcAdapter.enableReaderMode(activity, readerCallback, flags, options);
            readerModeEnabled = true;
        }
    }

    void stopReaderMode() {
        // The flag is cleared even when NFC was switched off after starting, so it never stays
        // true.
        readerModeEnabled = false;
        if (isNfcEnabled()) {
            nfcAdapter.disableReaderMode(activity);
        }
    }

    public boolean isReaderModeEnabled() {
        return readerModeEnabled;
    }

}
