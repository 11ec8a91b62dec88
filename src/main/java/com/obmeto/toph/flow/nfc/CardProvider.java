/*
 * Connects the Mastercard terminal SDK to Android's IsoDep NFC reader by implementing its
 * CardCommunicationProvider contract, and reports every failure as an L1RSPException with a
 * level-1 error code. connectReader enables reader mode, onTagDiscovered stores the tapped tag's
 * IsoDep, and connectCard waits for it and connects. sendReceive then exchanges APDUs and scans
 * each response for the CVM list (tag 8E). The syncIsoDep lock guards isoDep between the NFC
 * callback thread and the caller's thread; unlike BaseNfcCardProvider, nothing is cached and the
 * first connect failure is thrown.
 */
package com.obmeto.toph.flow.nfc;

import android.app.Activity;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.TagLostException;
import android.nfc.tech.IsoDep;
import android.os.SystemClock;
import android.util.Log;

import com.mastercard.terminalsdk.exception.L1RSPException;
import com.mastercard.terminalsdk.iso8825.BerTlv;
import com.mastercard.terminalsdk.listeners.CardCommunicationProvider;
import com.mastercard.terminalsdk.objects.ContentType;
import com.mastercard.terminalsdk.objects.ErrorIndication;
import com.mastercard.terminalsdk.utility.TLVUtility;

import java.io.IOException;
import java.util.List;

public final class CardProvider implements CardCommunicationProvider, NfcAdapter.ReaderCallback {
    private static final String TAG = CardProvider.class.getName();
    private final Object syncIsoDep = new Object();
    private IsoDep isoDep;
    private final CardReaderManager cardReaderManager;
    private boolean isCardTapped;
    private BerTlv cvmList;
    private long commandExecTime = 0;

    public CardProvider(Activity paymentActivity) {
        isoDep = null;
        isCardTapped = false;
        Log.d(TAG, "CardProvider creating");
        cardReaderManager = new CardReaderManager(paymentActivity);
        cardReaderManager.disableReaderMode();
    }

    /**
     * Returns true as soon as tag 8E is found at any depth, which stops the search in every
     * enclosing call, so the first CVM list in the response is kept. A constructed element is
     * searched inside before its own tag is checked.
     */
    private boolean collectExtraTlv(byte[] data) {
        List<BerTlv> list = TLVUtility.conditionalTlvParsing(data, ContentType.TLV, "Data Record", true);

        for (BerTlv berTlv : list) {
            if (berTlv.isConstructed()) {
                if (collectExtraTlv(berTlv.getBytes())) return true;
            }
            if (berTlv.getNTag() == 0x8E) {
                cvmList = berTlv;
                return true;
            }
        }

        return false;
    }

    /**
     * Returns false only when interrupted while waiting. Otherwise it loops until onTagDiscovered
     * has stored an IsoDep, then connects once and maps an IOException or IllegalStateException to
     * PROTOCOL_ERROR.
     */
    @Override
    public boolean connectCard() throws L1RSPException {

        // wait for the card to be tapped.
        while (!isCardTapped) {
            if (Thread.interrupted()) {
                return false;
            }

            synchronized (syncIsoDep) {
                if (isoDep != null) {
                    Log.i(TAG, "connectCard: Card Tapped");
                    try {
                        // Drops the previous card's CVM list so that getCvmList never reports it
                        // for the new card.
                        cvmList = null;
                        isoDep.connect();
                        isCardTapped = true;
                        return true;
                    } catch (IOException e) {
                        throw new L1RSPException("Exception encountered on IsoDep.connect()" + e.getMessage(),
                                ErrorIndication.L1_Error_Code.PROTOCOL_ERROR);
                    } catch (IllegalStateException e) {
                        throw new L1RSPException("Exception encountered on IsoDep.connect()" + e.getMessage(),
                                ErrorIndication.L1_Error_Code.PROTOCOL_ERROR);
                    }
                }
            }
        }
        return isCardTapped;
    }

    /**
     * Reader mode is switched on only when no tag is held. isCardTapped is reset so that
     * connectCard waits for a fresh tap.
     */
    @Override
    public boolean connectReader() throws L1RSPException {
        synchronized (syncIsoDep) {
            if (isoDep == null) {
                cardReaderManager.enableReaderMode(this);
                isCardTapped = false;
            }
        }
        return true;
    }

    /**
     * If close throws an IOException, this returns false without disabling reader mode or clearing
     * the stored tag.
     */
    @Override
    public boolean disconnectReader() {
        synchronized (syncIsoDep) {
            try {
                if (isoDep != null) {
                    isoDep.close();
                }
            } catch (IOException e) {
                return false;
            }

            cardReaderManager.disableReaderMode();
            isoDep = null;
            isCardTapped = false;
            return true;
        }
    }

    @Override
    public void onTagDiscovered(Tag tag) {
        synchronized (syncIsoDep) {
            isoDep = IsoDep.get(tag);
        }
    }

    /**
     * Returns true when nothing is connected, so there is nothing to close.
     */
    @Override
    public boolean removeCard() {
        synchronized (syncIsoDep) {
            if (isoDep == null || !isoDep.isConnected()) {
                Log.w(TAG, "removeCard: IsoDep is null or disconnected");
                return true;
            }
            try {
                isoDep.close();
                isCardTapped = false;
                isoDep = null;

                return true;

            } catch (IOException e) {
                return false;
            }
        }
    }

    /**
     * A missing or disconnected tag, or an I/O failure, gives TRANSMISSION_ERROR, and a lost tag
     * gives TIMEOUT_ERROR. A response shorter than two bytes gives PROTOCOL_ERROR. Every failure
     * except the short response also clears isCardTapped.
     */
    @Override
    public byte[] sendReceive(byte[] cmdApdu) throws L1RSPException {
        byte[] value;
        // TagLostException extends IOException, so its handler is listed first so that the
        // lost-tag case gets its own error code.
        try {
            synchronized (syncIsoDep) {
                if ((isoDep != null) && isoDep.isConnected()) {

                    long startTime = SystemClock.elapsedRealtimeNanos();

                    value = isoDep.transceive(cmdApdu);
                    collectExtraTlv(value);
                    commandExecTime = SystemClock.elapsedRealtimeNanos() - startTime;
                } else {
                    Log.e(TAG, "sendReceive: ISO DEP obtained as null");
                    isCardTapped = false;
                    throw new L1RSPException("", ErrorIndication.L1_Error_Code.TRANSMISSION_ERROR);
                }
            }
        } catch (TagLostException e) {
            Log.e(TAG, "TagLostException", e.getCause());
            isCardTapped = false;
            throw new L1RSPException("Tag Lost", ErrorIndication.L1_Error_Code.TIMEOUT_ERROR);
        } catch (IOException e) {
            isCardTapped = false;
            throw new L1RSPException(e.getMessage(), ErrorIndication.L1_Error_Code.TRANSMISSION_ERROR);
        }

        // A response needs at least the two status bytes, SW1 and SW2.
        if (value.length < 2) {
            throw new L1RSPException("Response Length less than 2 bytes",
                    ErrorIndication.L1_Error_Code.PROTOCOL_ERROR);
        }

        return value;
    }

    public BerTlv getCvmList() {

        return cvmList;
    }

    @Override
    public String getDescription() {
        return "Default NFC provider";
    }

    @Override
    public CardCommunicationProvider.InterfaceType getInterfaceType() {
        return CardCommunicationProvider.InterfaceType.CONTACTLESS;
    }

    /**
     * Elapsed nanoseconds divided by 1000 gives microseconds, e.g. 1,200,000 ns reports 1200.
     */
    @Override
    public long getPreviousCommandExecutionTime() {
        return (int) (commandExecTime / 1000);
    }

    /**
     * Needs a discovered tag, because isoDep is used directly and without the lock.
     */
    @Override
    public boolean isCardPresent() {
        return (isoDep.isConnected());
    }

    @Override
    public boolean isReaderConnected() {
        return true;
    }
}
