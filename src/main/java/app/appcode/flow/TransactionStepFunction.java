/*
 * Maps values in the payment flow, chosen by kind. Kind 0 creates an Observable for an auth token
 * through ManagerEmitter. Kind 1 passes terminal details through, or maps them over a fetch when
 * one is pending. Kind 2 reads the card's PPSE, runs the transaction over each listed app and
 * checks the last outcome. Other kinds open the outcome listener when given true, and fail
 * otherwise.
 */
package app.appcode.flow;

import android.util.Log;

import com.mastercard.terminalsdk.exception.L1RSPException;
import com.mastercard.terminalsdk.objects.ErrorIndication;
import com.obmeto.toph.api.ResultFunction;
import com.obmeto.toph.api.entity.DataEntities;
import com.obmeto.toph.flow.nfc.AppsIterator;
import com.obmeto.toph.flow.nfc.CardTransactionException;
import com.obmeto.toph.flow.nfc.Ppse;
import com.obmeto.toph.flow.payment.EnterAmountPresenter;
import com.obmeto.toph.flow.payment.PaymentProcessFragment;

import app.adapters.ListenerAdapter;
import auth.AuthToken;
import app.mappers.Mapper;
import app.payment.mastercard.MastercardPaymentProvider;
import app.payment.mastercard.TransactionOutcomeListener;
import app.payment.proxy.AppsIterable;
import app.payment.proxy.OutcomeCheckFunction;
import app.payment.proxy.ProcessTransactionFunction;
import app.payment.proxy.TransactionProxy;
import app.predicates.ActiveFlagPredicate;
import app.update4.ManagerEmitter;
import app.util2.ActivationManager;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.util.concurrent.atomic.AtomicBoolean;

public final class TransactionStepFunction implements Function {
    public final int kind;
    public final Object source;

    public TransactionStepFunction(Object source, int i) {
        this.kind = i;
        this.source = source;
    }

    @Override
    public final Object apply(Object input) throws CardTransactionException {
        switch (this.kind) {
            case 0:
                ActivationManager activationManager = (ActivationManager) this.source;
                AuthToken authToken = (AuthToken) input;
                return Observable.create(new ManagerEmitter(8, activationManager, authToken));
            case 1:
                EnterAmountPresenter enterAmountPresenter = (EnterAmountPresenter) this.source;
                DataEntities.TerminalDetails details = (DataEntities.TerminalDetails) input;
                // Only when pending is true are the details combined with the fetched result
                // through Mapper. Otherwise they are emitted as they are.
                return enterAmountPresenter.pending.booleanValue() ? enterAmountPresenter.fetchWrapper().map(new Mapper(details, 1)) : Single.just(details);
            case 2:
                PaymentProcessFragment paymentFragment = (PaymentProcessFragment) this.source;
                TransactionProxy transactionProxy = paymentFragment.nfcController;
                long amount = paymentFragment.amount;
                int currency = paymentFragment.currency;
                Ppse ppse = new Ppse(transactionProxy.cardProvider, transactionProxy.ppseConfig);
                byte[] ppseResponse = null;
                try {
                    ppseResponse = ppse.getPpseResponse();
                } catch (L1RSPException e) {
                    Log.e("pf.f", "L1RSPException: " + e.getErrorCode(), e);
                    // A timeout error is built with false and setShouldRepeatTapAutomatically(0).
                    // Every other L1 error, and any other exception, becomes "Read card error"
                    // with true.
                    if (e.getErrorCode() == ErrorIndication.L1_Error_Code.TIMEOUT_ERROR) {
                        CardTransactionException cardTransactionException = new CardTransactionException("card response timeout.", e, false);
                        cardTransactionException.setShouldRepeatTapAutomatically(0);
                        // Errors are returned as Single.error rather than thrown, so they reach
                        // subscribers as error events.
                        return Single.error(cardTransactionException);
                    }
                    return Single.error(new CardTransactionException("Read card error", e, true));
                } catch (Exception e) {
                    return Single.error(new CardTransactionException("Read card error", e, true));
                }
                try {
                    AppsIterator appsIterator = new AppsIterator(ppseResponse);
                    Log.d("pf.f", "performTransaction: have apps in appsIterator: " + appsIterator.hasNext());
                    // One flag is shared by the takeWhile predicate and ResultFunction. takeWhile
                    // stops taking further apps once its predicate returns false.
                    AtomicBoolean activeFlag = new AtomicBoolean(true);
                    // Only the last per-app result reaches OutcomeCheckFunction. If no app is
                    // emitted, lastOrError fails with NoSuchElementException.
                    return Observable.fromIterable(new AppsIterable(appsIterator)).takeWhile(new ActiveFlagPredicate(activeFlag, 9)).flatMapSingle(new ProcessTransactionFunction(transactionProxy, amount, currency, ppseResponse)).flatMapSingle(new ResultFunction(activeFlag, 7)).lastOrError().map(new OutcomeCheckFunction());
                } catch (CardTransactionException e) {
                    Log.d("pf.f", "performTransaction: ", e);
                    return Single.error(new CardTransactionException("cannot read apps in PPSE response", e, true));
                }
            default:
                MastercardPaymentProvider mastercardPaymentProvider = (MastercardPaymentProvider) this.source;
                if (((Boolean) input).booleanValue()) {
                    TransactionOutcomeListener transactionOutcomeListener = mastercardPaymentProvider.outcomeListener;
                    return Single.create(new ListenerAdapter(transactionOutcomeListener, 14));
                }
                // False fails the mapping with a CardTransactionException whose message is
                // PROCEED_TRANSACTION.
                throw new CardTransactionException("PROCEED_TRANSACTION");
        }
    }
}
