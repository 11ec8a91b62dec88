package com.obmeto.toph.api;

import app.util2.ActivationManager;

import com.obmeto.toph.api.entity.DataEntities;
import com.obmeto.toph.security.AttestationTokenExpiredException;
import com.obmeto.toph.utils.AppUtils;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/**
 * Starts one transaction request by reference on each subscription. Kind 1 confirms the
 * transaction; TransactionSingleCallback emits the confirmed transaction.
 */
public final class ApiSingleSource implements SingleOnSubscribe<DataEntities.Transaction> {

    public final ToPhClient client;
    public final ActivationManager session;
    public final String reference;
    public final int kind;

    public ApiSingleSource(ToPhClient client, ActivationManager session, String reference, int kind) {
        this.client = client;
        this.session = session;
        this.reference = reference;
        this.kind = kind;
    }

    @Override
    public void subscribe(SingleEmitter<DataEntities.Transaction> emitter) throws Exception {
        String token = session.getSessionToken();
        // With no token the Single ends with an attestation error and no request is sent.
        if (token == null) {
            emitter.tryOnError(new AttestationTokenExpiredException());
            return;
        }
        client.getApi().ConfirmTransaction(ToPhClient.replacePathParam("v4/api/mt/terminal/transactions/{trxRef}/confirmation", "{trxRef}", reference),
                AppUtils.addBearer(token)).enqueue(new TransactionSingleCallback(client, client.gson, client.jwe, client.tokenStore, emitter));
    }
}
