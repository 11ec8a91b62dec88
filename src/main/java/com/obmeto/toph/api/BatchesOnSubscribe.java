/*
 * Starts one paged batches request each time the Single is subscribed. It reads the session token,
 * adds the bearer prefix, and enqueues the call with a PagedBatchesCallback that receives this
 * emitter.
 */
package com.obmeto.toph.api;

import com.obmeto.toph.security.AttestationTokenExpiredException;
import app.util2.ActivationManager;
import com.obmeto.toph.utils.AppUtils;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

public final class BatchesOnSubscribe implements SingleOnSubscribe {
    public final ToPhClient client;
    public final ActivationManager session;
    public final long startDate;
    public final long pageSize;

    @Override
    public void subscribe(SingleEmitter emitter) {
        ToPhClient client = this.client;
        String sessionToken = this.session.getSessionToken();
        // A missing session token fails the Single with AttestationTokenExpiredException, and no
        // network call is made.
        if (sessionToken == null) {
            emitter.tryOnError(new AttestationTokenExpiredException());
            return;
        }
        client.getApi().GetBatches("v4/api/mt/terminal/batches", AppUtils.addBearer(sessionToken), this.startDate, this.pageSize).enqueue(new PagedBatchesCallback(client, client.gson, client.jwe, client.tokenStore, emitter));
    }

    public BatchesOnSubscribe(ToPhClient client, ActivationManager session, long firstMs) {
        this.client = client;
        this.session = session;
        this.startDate = firstMs;
        // Page size is fixed at 20, and startDate is the constructor's firstMs passed through
        // unchanged.
        this.pageSize = 20L;
    }
}
