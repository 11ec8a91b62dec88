package app.payment.proxy;

import com.obmeto.toph.flow.nfc.CardTransactionException;

import app.util2.PaymentConfig;

import io.reactivex.functions.Function;

public final class OutcomeCheckFunction implements Function {

    @Override public final Object apply(Object o) throws CardTransactionException {
        PaymentConfig result = (PaymentConfig)o;
        // retryCount 2 is the marker ProcessTransactionFunction returns for an unknown network.
        // Any result carrying it fails the chain.
        if (result.retryCount == 2) {
            throw new CardTransactionException("outcome type SELECT_NEXT got and no more suitable apps in apps candidate list");
        } else {
            return result;
        }
    }

}
