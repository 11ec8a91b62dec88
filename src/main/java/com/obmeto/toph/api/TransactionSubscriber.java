package com.obmeto.toph.api;

import app.util2.ActivationManager;

import com.obmeto.toph.api.entity.DataEntities;
import com.obmeto.toph.security.AttestationTokenExpiredException;
import com.obmeto.toph.utils.AppUtils;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/**
 * Posts the encrypted create-transaction request (mode 2: asynchronous processing) on each
 * subscription; TransactionFailureCallback emits the created transaction.
 */
public final class TransactionSubscriber implements SingleOnSubscribe<DataEntities.Transaction> {

    public final ToPhClient client;
    public final ActivationManager session;
    public final String request;
    public final int mode;

    public TransactionSubscriber(ToPhClient client, ActivationManager session, String request, int mode) {
        this.client = client;
        this.session = session;
        this.request = request;
        this.mode = mode;
    }

    @Override
    public void subscribe(SingleEmitter<DataEntities.Transaction> emitter) {
        String token = session.getSessionToken();
        if (token == null) {
            emitter.tryOnError(new AttestationTokenExpiredException());
            return;
        }
        client.getApi().CreateTransaction("v4/api/mt/terminal/transactions", AppUtils.addBearer(token), request, mode == 2)
                .enqueue(new TransactionFailureCallback(client, client.gson, client.jwe, client.tokenStore, emitter));
    }
}
