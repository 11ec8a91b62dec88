/*
 * Receives the SDK's reader outcome and settles the emitter stored in its public field. Only an
 * ONLINE_REQUEST carrying a data record succeeds. END_APPLICATION fails with
 * McEndApplicationTransactionException, which CvmLimitFallback can turn into a retry, and every
 * other status fails with CardTransactionException. The emitter must be assigned before the
 * outcome arrives, and outcomes arriving while it is null or disposed are dropped.
 */
package app.payment.mastercard;

import android.util.Log;

import com.mastercard.terminalsdk.listeners.TransactionOutcomeObserver;
import com.mastercard.terminalsdk.objects.OutcomeParameterSet.Status;
import com.mastercard.terminalsdk.objects.ReaderOutcome;
import com.obmeto.toph.flow.nfc.CardTransactionException;
import com.obmeto.toph.flow.nfc.McEndApplicationTransactionException;

import io.reactivex.SingleEmitter;

public final class TransactionOutcomeListener implements TransactionOutcomeObserver {

    public SingleEmitter<ReaderOutcome> emitter;

    @Override
    public void transactionOutcome(ReaderOutcome readerOutcome) {
        if (emitter != null && !emitter.isDisposed()) {
            Status status = readerOutcome.getOutcomeParameterSet().getStatus();
            Log.i("qf.d", "Transaction Status : " + status.toString());

            switch (status) {
                case ONLINE_REQUEST:
                    Log.i("qf.d", "Transaction Summary : " + readerOutcome.toString());
                    if (readerOutcome.getOutcomeParameterSet().isDataRecordPresent()) {
                        emitter.onSuccess(readerOutcome);
                    } else {
                        emitter.onError(new CardTransactionException(Status.ONLINE_REQUEST.name()+": no data records"));
                    }
                    break;
                case END_APPLICATION:
                    // The message is the status name, a colon, and the card's error indication
                    // text.
                    emitter.onError(new McEndApplicationTransactionException(Status.END_APPLICATION.name()+":"+ readerOutcome.getDiscretionaryData().getErrorIndication().toString()));
                    break;


                case APPROVED:
                case DECLINED:
                case SELECT_NEXT:
                case TRY_ANOTHER_INTERFACE:
                case TRY_AGAIN:
                case NA:
                    emitter.onError(new CardTransactionException(status.name()));
                    break;

                default:
                    // Statuses not listed above are reported with their text inside the UNKNOWN
                    // STATUS brackets.
                    emitter.onError(new CardTransactionException("UNKNOWN STATUS ["+status+"]"));
                    break;


            }
        }
    }
}
