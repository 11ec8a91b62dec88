/*
 * Resolves a Single with one page of transactions. The decoding is left to ResponseCallback, which
 * is given the PagedTransactions class. A successful result delivers its entity, while any other
 * result invalidates the remote configuration and fails the Single with an HttpException carrying
 * the code and error.
 */
package com.obmeto.toph.api;

import com.google.gson.Gson;
import com.obmeto.toph.api.entity.DataEntities;
import com.obmeto.toph.api.entity.HttpException;
import com.obmeto.toph.api.entity.ResultEntity;
import com.obmeto.toph.utils.JWE;
import io.reactivex.SingleEmitter;
import app.security.TokenStore;

public final class PagedTransactionsCallback2 extends ResponseCallback<DataEntities.PagedTransactions> {

    public final ToPhClient client;

    public final SingleEmitter<DataEntities.PagedTransactions> emitter;

    public PagedTransactionsCallback2(
        final ToPhClient client,
        final Gson gson, final JWE jwe,
        final TokenStore tokenStore,
        final SingleEmitter<DataEntities.PagedTransactions> emitter) {

        super(gson, DataEntities.PagedTransactions.class, jwe, tokenStore);
        this.client = client;
        this.emitter = emitter;
    }

    @Override
    public void handleResult(
        final ResultEntity<DataEntities.PagedTransactions> resultEntity) {

        if (resultEntity.isSuccessful()) {
            // A Single takes exactly one value, so success ends the stream here.
            emitter.onSuccess(resultEntity.getEntity());
        } else {
            client.services.getRemoteConfigService2().invalidate();
            emitter.tryOnError(
                new HttpException(resultEntity.getCode(), resultEntity.getError()));
        }
    }
}
