/*
 * Resolves a Single with one page of batches decoded by ResponseCallback. Success hands the entity
 * to onSuccess. Failure invalidates the remote configuration and signals an HttpException with the
 * response code and error text.
 */
package com.obmeto.toph.api;

import com.google.gson.Gson;
import com.obmeto.toph.api.entity.DataEntities;
import com.obmeto.toph.api.entity.HttpException;
import com.obmeto.toph.api.entity.ResultEntity;
import com.obmeto.toph.utils.JWE;
import io.reactivex.SingleEmitter;
import app.security.TokenStore;

public final class PagedBatchesCallback extends ResponseCallback<DataEntities.PagedBatches> {

    public final ToPhClient client;
    public final SingleEmitter<DataEntities.PagedBatches> emitter;

    public PagedBatchesCallback(
        final ToPhClient client,
        final Gson gson, final JWE jwe,
        final TokenStore tokenStore,
        final SingleEmitter<DataEntities.PagedBatches> emitter) {

        super(gson, DataEntities.PagedBatches.class, jwe, tokenStore);
        this.client = client;
        this.emitter = emitter;
    }

    @Override
    public void handleResult(
        final ResultEntity<DataEntities.PagedBatches> resultEntity) {

        if (resultEntity.isSuccessful()) {
            // Under RxJava 2 a null entity passed to onSuccess reaches the subscriber as a
            // NullPointerException error rather than as a value.
            emitter.onSuccess(resultEntity.getEntity());
        } else {
            // The configuration is invalidated before the error is signalled, so a subscriber
            // reacting to the error sees it already invalidated.
            client.services.getRemoteConfigService2().invalidate();
            emitter.tryOnError(
                new HttpException(resultEntity.getCode(), resultEntity.getError()));
        }
    }
}
