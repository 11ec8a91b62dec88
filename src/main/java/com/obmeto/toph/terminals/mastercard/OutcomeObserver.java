/*
 * Turns the SDK's callback-style transaction outcome into an RxJava Single. getResult returns a
 * Single that, on subscription, stores its emitter. transactionOutcome then ends that emitter
 * once: with the outcome for an online request carrying a data record, and with an error for every
 * other status. Outcomes that arrive while no live emitter is stored are dropped.
 */
package com.obmeto.toph.terminals.mastercard;

import android.util.Log;

import com.mastercard.terminalsdk.listeners.TransactionOutcomeObserver;
import com.mastercard.terminalsdk.objects.OutcomeParameterSet;
import com.mastercard.terminalsdk.objects.ReaderOutcome;
import com.obmeto.toph.flow.nfc.CardTransactionException;
import com.obmeto.toph.flow.nfc.McEndApplicationTransactionException;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

public class OutcomeObserver implements TransactionOutcomeObserver {
    private static final String TAG = OutcomeObserver.class.getName();
    /**
     * Replaced on each getResult subscription and never cleared, so only the latest subscriber is
     * completed.
     */
    private SingleEmitter<ReaderOutcome> transactionListenerEmitter;

    @Override
    public void transactionOutcome(ReaderOutcome readerOutcome) {
        // A disposed subscriber or an outcome arriving before any subscription is skipped
        // entirely, with nothing logged and nothing emitted.
        if (transactionListenerEmitter != null && !transactionListenerEmitter.isDisposed()) {
            OutcomeParameterSet.Status status = readerOutcome.getOutcomeParameterSet().getStatus();
            Log.i(TAG, "Transaction Status : " + status.toString());

            // APPROVED is treated as an error too. Only ONLINE_REQUEST with a data record
            // succeeds, because the adapter needs the data record to build its result.
            switch (status) {
                case ONLINE_REQUEST:
                    if (readerOutcome.getOutcomeParameterSet().isDataRecordPresent()) {
                        transactionListenerEmitter.onSuccess(readerOutcome);
                    } else {
                        transactionListenerEmitter.onError(new CardTransactionException(OutcomeParameterSet.Status.ONLINE_REQUEST.name() + ": no data records"));
                    }
                    break;
                case END_APPLICATION:
                    // A distinct exception type is used so that the adapter's onErrorResumeNext
                    // can recognize an ended application and check the card's CVM limit. The
                    // message appends the SDK's error indication.
                    transactionListenerEmitter.onError(new McEndApplicationTransactionException(OutcomeParameterSet.Status.END_APPLICATION.name() + ":" + readerOutcome.getDiscretionaryData().getErrorIndication().toString()));
                    break;
                case DECLINED:
                case SELECT_NEXT:
                case TRY_ANOTHER_INTERFACE:
                case TRY_AGAIN:
                case NA:
                case APPROVED:
                    transactionListenerEmitter.onError(new CardTransactionException(status.name()));
                    break;
                default:
                    transactionListenerEmitter.onError(new CardTransactionException("UNKNOWN STATUS [" + status + "]"));
                    break;
            }
        }
    }

    /**
     * Creating the Single stores nothing. The emitter is saved only when it is subscribed, so an
     * outcome must come after that subscription to be delivered.
     */
    public Single<ReaderOutcome> getResult() {
        return Single.create(emitter -> {
            transactionListenerEmitter = emitter;
        });
    }
}
