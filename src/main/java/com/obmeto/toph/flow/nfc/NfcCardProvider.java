/*
 * Contactless card link used by the Mastercard library as its card communication provider and by
 * the payment proxy as CardDataSource and CardProvider. Each method delegates to the Int methods
 * of BaseNfcCardProvider, passing a handler that decides which low-level errors are rethrown, and
 * turns those errors into L1RSPException with a library error code.
 */
package com.obmeto.toph.flow.nfc;

import android.app.Activity;
import android.nfc.TagLostException;
import android.util.Log;

import com.mastercard.terminalsdk.exception.L1RSPException;
import com.mastercard.terminalsdk.listeners.CardCommunicationProvider;
import com.mastercard.terminalsdk.listeners.TransactionProcessLogger;
import com.mastercard.terminalsdk.objects.ErrorIndication;

import java.io.IOException;

import app.payment.proxy.CardDataSource;
import com.obmeto.toph.terminals.CardProvider;

public final class NfcCardProvider extends BaseNfcCardProvider implements CardDataSource, CardProvider {

    private static final String TAG = NfcCardProvider.class.getName();

    public NfcCardProvider(Activity context, TransactionProcessLogger transactionLogger, int rfConfig) {
        super(context, transactionLogger, rfConfig);
    }
    public NfcCardProvider(Activity context, TransactionProcessLogger transactionLogger) {
        super(context, transactionLogger);
    }

    @Override
    public boolean connectReader() throws L1RSPException {
        return super.connectReaderInt();
    }

    @Override
    public boolean connectCard() throws L1RSPException {
        try {
            // The handler rethrows any error as a plain Exception carrying its message, which the
            // catch below wraps as a PROTOCOL_ERROR.
            return super.connectCardInt(e -> { throw new Exception(e.getMessage()); });
        }
        catch (Exception e){
            throw new L1RSPException("Exception encountered on IsoDep.connect()" + e.getMessage(), ErrorIndication.L1_Error_Code.PROTOCOL_ERROR );
        }
    }

    /**
     * Drops the current card link and connects again; a failed reconnect is reported as false
     * rather than thrown.
     */
    public boolean resetCard(boolean b) {
        removeCard();

        try {
            return connectCard();
        } catch (L1RSPException e) {
            return false;
        }
    }

    /**
     * Runs up to three passes; lCount copies the pass number because the lambda can only capture
     * effectively final locals.
     */
    @Override
    public byte[] sendReceive(byte[] cmdApdu) throws L1RSPException {
        byte[] rsp = null;
        int count = 0;
        while (count < 3) {
            count++;
            final int lCount = count;
            try {
                rsp = super.sendReceiveInt(cmdApdu, e ->{
                    // Only a TagLostException on the third pass is swallowed, leaving rsp to
                    // whatever sendReceiveInt then returns; other errors, and tag loss on passes
                    // one and two, reach the catch.
                    if( e instanceof TagLostException && lCount >=3){
                        // tag loss is ignored only on the last attempt
                    }else{
                        throw e;
                    }
                } );

            } catch (Exception e) {
                // NullPointerException and IOException become TRANSMISSION_ERROR, tag loss
                // TIMEOUT_ERROR, a response under two bytes PROTOCOL_ERROR; any other exception
                // makes the method return null.
                if(e instanceof NullPointerException){
                    throw new L1RSPException("", ErrorIndication.L1_Error_Code.TRANSMISSION_ERROR);
                }
                if(e instanceof TagLostException){
                    throw new L1RSPException("Tag Lost", ErrorIndication.L1_Error_Code.TIMEOUT_ERROR);
                }
                if(e instanceof IOException){
                    throw new L1RSPException(e.getMessage(), ErrorIndication.L1_Error_Code.TRANSMISSION_ERROR);
                }
                if(e instanceof ResponseTooShortException){
                    throw new L1RSPException("Response Length less than 2 bytes", ErrorIndication.L1_Error_Code.PROTOCOL_ERROR);
                }
                return null;
            }
        }
        return rsp;
    }

    @Override
    public CardCommunicationProvider.InterfaceType getInterfaceType() {
        return CardCommunicationProvider.InterfaceType.CONTACTLESS;
    }

    /**
     * CardDataSource entry point: an L1RSPException is logged and becomes an empty array, while a
     * null from sendReceive passes straight through.
     */
    @Override
    public byte[] sendApdu(byte[] apdu) {
        try {
            return sendReceive(apdu);
        } catch (L1RSPException e) {
            Log.e(TAG, "sendApdu: ",e );
        }
        return new byte[0];
    }
}
