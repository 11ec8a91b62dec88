/*
 * Reconnects the card and sends the PPSE select command, returning the raw card response.
 * getPpseResponse resets the reader link, sends a cached command, and checks the status word with
 * isSuccess; whether an error is rethrown or swallowed depends on its type.
 */
package com.obmeto.toph.flow.nfc;

import android.util.Log;

import com.mastercard.terminalsdk.exception.L1RSPException;
import com.mastercard.terminalsdk.exception.LibraryUncheckedException;
import com.mastercard.terminalsdk.listeners.CardCommunicationProvider;
import com.mastercard.terminalsdk.listeners.TransactionProcessLogger;
import com.mastercard.terminalsdk.utility.ByteUtility;

public class Ppse {
    private final static String TAG = Ppse.class.getName();
    private final CardCommunicationProvider cardProvider;
    private final TransactionProcessLogger transactionLogger;
    /**
     * Static, so the parsed command bytes are shared by all instances once the first call fills
     * them.
     */
    private static byte[] ppseCommand;

    public Ppse(CardCommunicationProvider cardProvider, TransactionProcessLogger transactionLogger) {
        this.cardProvider = cardProvider;
        this.transactionLogger = transactionLogger;
    }

    /**
     * Requires data before the status word and a final 90 00, so a bare two-byte 90 00 fails. SW1
     * is masked with 0xFF because Java bytes are signed and 0x90 would otherwise read as negative.
     */
    private boolean isSuccess(byte[] response) {
        if (response.length > 2 &&
                (response[response.length - 2]  & 0xFF) == 0x90 &&
                response[response.length - 1] == 0x00
        ) {
            return true;
        }

        return false;
    }
    public byte[] getPpseResponse() throws L1RSPException {

        byte[] ppse_rsp = new byte[]{};

        try {
            cardProvider.disconnectReader();
            cardProvider.connectReader();
            // If no card connects, nothing is sent and the empty array is returned.
            if (cardProvider.connectCard()) {

                // Send the SELECT command for the PPSE
                // Send the APDU to the card and receive the response
                transactionLogger.logInfo(TAG + "Sending PPSE command");
                transactionLogger.logApduExchange("CMD>> 00A404000E325041592E5359532E444446303100");
                // The command bytes are parsed once and cached
                if (ppseCommand == null) {
                    ppseCommand = ByteUtility.hexStringToByteArray("00A404000E325041592E5359532E444446303100");
                }
                ppse_rsp = cardProvider.sendReceive(ppseCommand);
                transactionLogger.logApduExchange("RSP<< " + ByteUtility.byteArrayToHexString(ppse_rsp));
                // A bad status word throws IllegalStateException, which neither catch below
                // handles, so it reaches the caller.
                if (!isSuccess((byte[]) ppse_rsp)) {
                    throw new IllegalStateException("response has not success Status word");
                }   //Check if the response is successful
            }

        } catch (L1RSPException ex) {
            Log.e(TAG, "L1RSP Exception:" + ex.getMessage());
            throw ex;
        } catch (LibraryUncheckedException ex) {
            Log.e(TAG, "LibraryCheckedException:" + ex.getMessage());
        }

        return ppse_rsp;
    }
}
