/*
 * Switches the activity's NFC reader mode on and off for card reading. Both calls do nothing when
 * the device has no NFC adapter or NFC is turned off.
 */
package com.obmeto.toph.flow.nfc;

import android.app.Activity;
import android.nfc.NfcAdapter;
import android.os.Bundle;

public class CardReaderManager {
    /**
     * Polls NFC-A and NFC-B cards only and skips the NDEF probe, so the tag goes straight to the
     * callback.
     */
    private static final int READER_FLAGS = NfcAdapter.FLAG_READER_NFC_A | NfcAdapter.FLAG_READER_NFC_B
            | NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK;

    private final Activity paymentActivity;
    private final NfcAdapter nfcAdapter;

    public CardReaderManager(Activity paymentActivity) {
        this.paymentActivity = paymentActivity;
        nfcAdapter = NfcAdapter.getDefaultAdapter(paymentActivity);
    }

    /**
     * An IllegalStateException from the adapter is swallowed, so disabling never fails for the
     * caller.
     */
    public void disableReaderMode() {
        if (isReaderEnabled()) {
            try {
                nfcAdapter.disableReaderMode(paymentActivity);
            } catch (IllegalStateException ignored) {}
        }
    }

    public void enableReaderMode(NfcAdapter.ReaderCallback callback) {

        try {
            isReaderEnabled();
        } catch (Exception e) {}


        if (!isReaderEnabled()) return;
        nfcAdapter.enableReaderMode(paymentActivity, callback, READER_FLAGS, new Bundle());

    }

    private boolean isReaderEnabled() {
        return nfcAdapter != null && nfcAdapter.isEnabled();
    }
}
