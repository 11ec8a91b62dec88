package com.obmeto.toph.api;

import app.util2.ActivationManager;

import com.obmeto.toph.api.entity.DataEntities;
import com.obmeto.toph.security.AttestationTokenExpiredException;
import com.obmeto.toph.utils.AppUtils;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/**
 * Fetches one transaction by its reference on each subscription; TransactionCallback2 emits it.
 */
public final class FetchSingleSubscriber implements SingleOnSubscribe<DataEntities.Transaction> {

    public final ToPhClient client;
    public final String reference;
    public final ActivationManager session;

    public FetchSingleSubscriber(ToPhClient client, String reference, ActivationManager session) {
        this.client = client;
        this.reference = reference;
        this.session = session;
    }

    @Override
    public void subscribe(SingleEmitter<DataEntities.Transaction> emitter) throws Exception {
        String token = session.getSessionToken();
        // With no token the Single ends with an attestation error and no request is sent.
        if (token == null) {
            emitter.tryOnError(new AttestationTokenExpiredException());
            return;
        }
        client.getApi().GetTransaction(ToPhClient.replacePathParam("v4/api/mt/terminal/transactions/{trxRef}", "{trxRef}", reference),
                AppUtils.addBearer(token)).enqueue(new TransactionCallback2(client, client.gson, client.jwe, client.tokenStore, emitter));
    }
}
