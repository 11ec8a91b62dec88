package com.obmeto.toph.api;

import com.obmeto.toph.api.entity.DataEntities;
import com.obmeto.toph.security.AttestationTokenExpiredException;
import app.util2.ActivationManager;
import com.obmeto.toph.utils.AppUtils;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/**
 * Requests one batch by its reference; the batch reaches the emitter through BatchResultCallback.
 */
public final class BatchOnSubscribe implements SingleOnSubscribe<DataEntities.Batch> {
    public final ToPhClient client;
    public final ActivationManager session;
    public final String reference;

    @Override
    public void subscribe(SingleEmitter<DataEntities.Batch> emitter) throws Exception {
        ToPhClient client = this.client;
        String sessionToken = this.session.getSessionToken();
        // With no token, no request is made and the Single fails with
        // AttestationTokenExpiredException.
        if (sessionToken == null) {
            emitter.tryOnError(new AttestationTokenExpiredException());
            return;
        }
        client.getApi().GetBatch(ToPhClient.replacePathParam("v4/api/mt/terminal/batches/{batchRef}", "{batchRef}", this.reference),
                AppUtils.addBearer(sessionToken)).enqueue(new BatchResultCallback(client, client.gson, client.jwe, client.tokenStore, emitter));
    }

    public BatchOnSubscribe(ToPhClient client, ActivationManager session, String reference) {
        this.client = client;
        this.session = session;
        this.reference = reference;
    }
}
