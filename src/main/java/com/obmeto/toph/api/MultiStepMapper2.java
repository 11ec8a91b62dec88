/*
 * Provides an RxJava Function whose behaviour in apply is chosen by selector. 0 turns a string
 * into an Observable of a TransactionSubscriber result in mode 2. 1 recovers from a 409 error by
 * fetching the transaction by reference and re-emits any other error. Any other value requests an
 * activation with a certificate chain. apply casts first, second and the incoming value to types
 * that depend on the selector, so a mismatch throws ClassCastException.
 */
package com.obmeto.toph.api;

import com.obmeto.toph.api.entity.DataEntities;
import com.obmeto.toph.api.entity.HttpException;

import registration.RegistrationPresenter;

import app.util2.ActivationManager;
import com.obmeto.toph.flow.payment.PaymentTransactionPresenter;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.security.cert.Certificate;

public final class MultiStepMapper2 implements Function {
    /**
     * Only 0 and 1 are matched; any other value, such as 5, takes the default activation branch.
     */
    public final int selector;
    public final Object first;
    public final Object second;

    @Override
    public Object apply(Object value) {
        switch (selector) {
            // Selector 0 maps the encrypted request to an Observable of the transaction that
            // TransactionSubscriber creates with mode 2.
            case 0:
                final ToPhClient client         = (ToPhClient) first;
                final ActivationManager session2  = (ActivationManager) second;
                final String id                 = (String) value;

                // Single.create runs the subscriber on each subscription, and toObservable lets
                // the result take part in Observable chains.
                return Single.create(new TransactionSubscriber(client, session2, id, 2)).toObservable();
            case 1:
                final PaymentTransactionPresenter presenter  = (PaymentTransactionPresenter) first;
                final DataEntities.Transaction transaction2  = (DataEntities.Transaction) second;
                final Throwable error                        = (Throwable) value;
                // On a 409 conflict the transaction is looked up by its reference.
                if(error instanceof HttpException && ((HttpException) error).getCode() == 409) {
                    return presenter.toPhBuilder.getTransaction(presenter.mvpStub, transaction2.reference);
                }
                else {
                    // Non-409 errors, including an HttpException with another code, pass
                    // downstream unchanged.
                    return Single.error(error);
                }
            default:
                final RegistrationPresenter presenter2    = (RegistrationPresenter) first;
                final String username2                   = (String) second;
                final String otp2                        = (String) value;
                // The chain is read each time apply runs, then passed with a null second argument.
                final Certificate[] chain                 = presenter2.keyPairManager.getCertificateChain("^P2:jh_Q#X{V8g.e");

                return presenter2.api.createActivation(username2, null, otp2, chain);

        }
    }

    /**
     * No null checks are made.
     */
    public MultiStepMapper2(int selector, Object firstSubject, Object secondSubject) {
        this.selector = selector;
        this.first = firstSubject;
        this.second = secondSubject;
    }
}
