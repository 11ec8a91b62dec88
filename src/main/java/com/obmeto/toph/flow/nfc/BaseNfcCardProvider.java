/*
 * Connects Android NFC reader mode to an APDU exchange for a payment flow. The reader-mode
 * callback stores the discovered tag's IsoDep under a lock, connectCardInt waits for it and
 * connects, and sendReceiveInt sends commands and returns the card's replies. Each reply is parsed
 * as BER-TLV, and six EMV data objects (CVM list, DF name, application label, issuer country code,
 * PAN sequence number and tag DF74) are kept for the getters. Replies are cached under the hex of
 * their command, and each new card connection clears that cache and the CVM list. The calls are
 * meant to run in this order: connectReaderInt, connectCardInt, any number of sendReceiveInt
 * calls, then removeCard or disconnectReader.
 */
package com.obmeto.toph.flow.nfc;

import android.app.Activity;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.TagLostException;
import android.nfc.tech.IsoDep;
import android.os.SystemClock;
import android.util.Log;

import com.mastercard.terminalsdk.iso8825.BerTlv;
import com.mastercard.terminalsdk.listeners.TransactionProcessLogger;
import com.mastercard.terminalsdk.objects.ContentType;
import com.mastercard.terminalsdk.utility.TLVUtility;
import com.obmeto.toph.utils.HexConverter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;


public class BaseNfcCardProvider implements NfcAdapter.ReaderCallback {

    private static final String TAG = BaseNfcCardProvider.class.getName();
    /**
     * The tags are compared with getNTag(), so two-byte tags such as 0x5F28 are held here as their
     * full two-byte value.
     */
    private final static int TAG_DF_AID = 0x84;
    private final static int TAG_APP_LABEL = 0x50;
    private final static int TAG_ISSUER_COUNTRY_CODE = 0x5F28;
    private final static int TAG_CVM = 0x8E;
    private final static int TAG_PSN = 0x5F34;
    private final static int TAG_KVR = 0xDF74;

    /**
     * Implementations may rethrow, and the exception then leaves connectCardInt or sendReceiveInt;
     * if onError returns normally, the caller carries on with its next steps.
     */
    public interface ErrorProcessor {
        public void onError(Exception e) throws Exception;
    }

    /**
     * The time in nanoseconds of the last real transceive, from elapsedRealtimeNanos; a cached
     * reply leaves it unchanged.
     */
    private long commandExecTime = 0;
    private long cardConnectTimeout = 0;
    /**
     * set null to keep the default IsoDep timeout
     */
    private Integer isoDepTimeout = null; // use default

    private BerTlv cvmList;
    private BerTlv aid;
    private BerTlv appLabel;
    private BerTlv issuerCountryCode;
    private BerTlv kvr;
    private BerTlv psn;
    /**
     * The lock for isoDep and isCardTapped, shared by the NFC thread calling onTagDiscovered and
     * the thread running the transaction.
     */
    private final Object syncIsoDep = new Object();
    private IsoDep isoDep;
    private final CardReaderManager cardReaderManager;
    private final TransactionProcessLogger transactionProcessLogger;
    private boolean isCardTapped;
    /**
     * Maps the hex string of a command APDU to the reply bytes the card gave for it.
     */
    private HashMap<String, byte[]> responses;

    public BaseNfcCardProvider(Activity paymentActivity, TransactionProcessLogger transactionProcessLogger) {
        isoDep = null;
        this.transactionProcessLogger = transactionProcessLogger;
        Log.d(TAG, "NfcCardProvider creating");
        cardReaderManager = new CardReaderManager(paymentActivity);
        // With reader mode disabled here, no tag is delivered until connectReaderInt enables it.
        cardReaderManager.disableReaderMode();
        isCardTapped = false;
        responses = new HashMap<>();
        cvmList = null;
        commandExecTime = 0;
    }

    public BaseNfcCardProvider(Activity paymentActivity, TransactionProcessLogger transactionProcessLogger,
                               int isoDepTimeout) {
        this(paymentActivity, transactionProcessLogger);
        this.isoDepTimeout = isoDepTimeout;
    }

    /**
     * The wanted-tag list is built fresh for each reply, so values found in a later reply replace
     * earlier ones.
     */
    private void collectExtraTlv(byte[] data) {
        ArrayList<Integer> tags = new ArrayList<>(6); // initial capacity
        tags.add(TAG_CVM);
        tags.add(TAG_DF_AID);
        tags.add(TAG_ISSUER_COUNTRY_CODE);
        tags.add(TAG_APP_LABEL);
        tags.add(TAG_PSN);
        tags.add(TAG_KVR);

        collectExtraTlv(data, tags);
    }

    /**
     * Walks the parsed list depth first, and constructed objects recurse with the same list. Each
     * tag found is removed, so only its first occurrence per reply is stored. For example, in 6F
     * holding 84 and A5{50}, the walk stores 84, then 50 inside A5.
     */
    private void collectExtraTlv(byte[] data, ArrayList<Integer> collectTags) {

        List<BerTlv> list = TLVUtility.conditionalTlvParsing(data, ContentType.TLV,
                "Data Record", true);

        for (BerTlv berTlv : list) {
            if (berTlv.isConstructed()) {
                collectExtraTlv(berTlv.getBytes(), collectTags);
                if (collectTags.isEmpty()) return;
                continue;
            }
            if (collectTags.isEmpty())
                return;

            boolean tagFound = false;

            if (berTlv.getNTag() == TAG_CVM) {
                tagFound = true;
                cvmList = berTlv;

            } else if (berTlv.getNTag() == TAG_DF_AID) {

                tagFound = true;
                aid = berTlv;
            }
            else if (berTlv.getNTag() == TAG_ISSUER_COUNTRY_CODE) {

                tagFound = true;
                issuerCountryCode = berTlv;
            }
            else if (berTlv.getNTag() == TAG_APP_LABEL) {

                tagFound = true;
                appLabel = berTlv;
            }
            else if (berTlv.getNTag() == TAG_PSN)  {
                tagFound = true;
                psn = berTlv;
            }
            else if (berTlv.getNTag() == TAG_KVR) {
                tagFound = true;
                kvr = berTlv;
            }

            if (tagFound) {
                // Integer.valueOf picks remove(Object), which deletes the tag value; remove(int)
                // would delete by index.
                collectTags.remove(Integer.valueOf(berTlv.getNTag()));
            }
        }
        return;
    }

    /**
     * Spins with no sleep until onTagDiscovered supplies an IsoDep, and returns false only if the
     * thread is interrupted. err counts connect attempts: the first two failures are retried
     * silently, and from the third on each failure goes to onError.
     */
    public boolean connectCardInt(ErrorProcessor onError) throws Exception {
        int err = 0;
        // wait for the card to be tapped.
        while (!(isCardTapped)) {
            if (Thread.interrupted()) {
              return false;
            }

            synchronized (syncIsoDep) {
                if (isoDep != null) {
                    Log.i(TAG, "connectCard: Card Tapped");
                    err++;
                    try {
                        // Clearing here stops one card's cached replies and CVM list from being
                        // served for the next card.
                        cvmList = null;
                        Log.d(TAG, "cleared");
                        responses.clear();
                        isoDep.connect();
                        isCardTapped = true;
                        return true;
                    } catch (IOException e) {
                        if (err  >= 3)
                            onError.onError(e);
                    } catch (IllegalStateException e) {
                        if (err  >= 3)
                            onError.onError(e);
                    }
                }
            }
        }
        return isCardTapped;
    }

    public boolean startPolling() {
        return false;
    }

    /**
     * Reader mode is enabled only when no tag is held yet, and the method returns true in every
     * case.
     */
    public boolean connectReaderInt() {
        synchronized (syncIsoDep) {
            if (isoDep == null) {
                cardReaderManager.enableReaderMode(this);
                isCardTapped = false;
            }
        }
        return true;
    }

    public boolean disconnectReader() {
        synchronized (syncIsoDep) {
            try {
                if (isoDep != null) {
                    // If close throws IOException, the method returns false at once, so reader
                    // mode stays on and isoDep is kept. Other exceptions are ignored.
                    isoDep.close();
                }
            } catch (IOException e) {
                return false;
            } catch (Exception e) {
            }

            cardReaderManager.disableReaderMode();
            isoDep = null;
            isCardTapped = false;
            return true;
        }
    }

    @Override
    public void onTagDiscovered(Tag tag) {
        Log.d(TAG, "onTagDiscovered: ");
        synchronized (syncIsoDep) {
            // IsoDep.get returns null for a tag without ISO-DEP support, so connectCardInt keeps
            // waiting.
            isoDep = IsoDep.get(tag);
        }
    }

    /**
     * Always the same as disconnectReader.
     */
    public boolean disconnect(boolean unpowerICC) {
        // unpowerICC not relevant in this case
        return disconnectReader();
    }

    public BerTlv getAid() {
        return aid;
    }

    public BerTlv getAppLabel() {
        return appLabel;
    }

    public byte[] getAtr() {
        return new byte[0];
    }

    public BerTlv getCvmList() {
        return cvmList;
    }

    public String getDescription() {
        return "Default NFC provider";
    }

    public BerTlv getIssuerCountryCode() {
        return issuerCountryCode;
    }

    public BerTlv getKvr() {
        return kvr;
    }

    public long getPreviousCommandExecutionTime() {
        // Converts nanoseconds to microseconds.
        return (int) (commandExecTime / 1000);
    }

    public BerTlv getPsn() {
        return psn;
    }

    public boolean isCardPresent() {
        return (isoDep.isConnected());
    }

    public boolean isReaderConnected() {
        return true;
    }

    /**
     * A missing or unconnected IsoDep counts as already removed. Reader mode is not disabled, so
     * another tag can still be discovered.
     */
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
     * The cache lookup comes first. Otherwise the command goes to the card under the lock, the
     * reply's TLVs are collected and the exchange is timed. Transport failures clear isCardTapped
     * and go to onError, and replies shorter than two bytes (no room for SW1 SW2) are reported
     * too.
     */
    public byte[] sendReceiveInt(byte[] cmdApdu, ErrorProcessor onError) throws Exception {
        String key = HexConverter.byteArrayToHexString(cmdApdu);
        transactionProcessLogger.logApduExchange("CMD>> " + key);
        byte[] value = responses.get(key);
        // A cache hit skips the transceive, the timing and the TLV collection.
        if (value != null) {
            transactionProcessLogger.logApduExchange("RSP<< CACHED");
            return value;
        }

        try {
            synchronized (syncIsoDep) {
                if ((isoDep != null) && isoDep.isConnected()) {

                    long startTime = SystemClock.elapsedRealtimeNanos();
                    // The timeout is set again before every transceive.
                    if (isoDepTimeout != null)
                        isoDep.setTimeout(isoDepTimeout);
                    value = isoDep.transceive(cmdApdu);
                    transactionProcessLogger.logApduExchange("RSP<<" + HexConverter.byteArrayToHexString(value));
                    collectExtraTlv(value);
                    commandExecTime = SystemClock.elapsedRealtimeNanos() - startTime;

                } else {
                    Log.e(TAG, "sendReceive: ISO DEP obtained as null");
                    isCardTapped = false;
                    // If onError returns, value is still null here and is reported again below as
                    // too short.
                    onError.onError(new NullPointerException());
                }
            }
        } catch (TagLostException e) {
            Log.e(TAG, "TagLostException", e.getCause());
            isCardTapped = false;
            onError.onError(e);
        } catch (IOException e) {
            isCardTapped = false;
            onError.onError(e);
        }

        if (value == null) {
            onError.onError(new ResponseTooShortException("Response is null!"));
        } else if (value.length < 2) {
            onError.onError(new ResponseTooShortException("Response Length less than 2 bytes"));
        }
        // Any later command with the same bytes gets this reply back without reaching the card.
        responses.put(key, value);
        return value;
    }


    public void setCardConnectTimeout(long timeout) {
        cardConnectTimeout = timeout;
    }

    /**
     * A non-static inner class, so each instance needs an enclosing provider.
     */
    public class ResponseTooShortException extends Exception {
        public ResponseTooShortException(String msg) {
            super(msg);
        }
    }
}
