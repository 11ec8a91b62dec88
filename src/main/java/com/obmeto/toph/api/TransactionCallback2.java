package com.obmeto.toph.api;

import com.google.gson.Gson;
import com.obmeto.toph.api.entity.DataEntities;
import com.obmeto.toph.api.entity.HttpException;
import com.obmeto.toph.api.entity.ResultEntity;
import com.obmeto.toph.utils.JWE;
import io.reactivex.SingleEmitter;
import app.security.TokenStore;

/**
 * Resolves a Single with one transaction decoded from the response by ResponseCallback. A
 * successful result delivers the entity through onSuccess. Any other result invalidates the remote
 * configuration and then fails with an HttpException holding the code and error.
 */
public final class TransactionCallback2 extends ResponseCallback<DataEntities.Transaction> {

    public final ToPhClient client;
    public final SingleEmitter<DataEntities.Transaction> emitter;

    public TransactionCallback2(
        final ToPhClient client,
        final Gson gson, final JWE jwe,
        final TokenStore tokenStore,
        final SingleEmitter<DataEntities.Transaction> emitter) {

        super(gson, DataEntities.Transaction.class, jwe, tokenStore);
        this.client = client;
        this.emitter = emitter;
    }

    @Override
    public void handleResult(
        final ResultEntity<DataEntities.Transaction> resultEntity) {

        if (resultEntity.isSuccessful()) {
            emitter.onSuccess(resultEntity.getEntity());
        } else {
            // The invalidation happens before the error is signalled, so anything reacting to the
            // error already sees the configuration invalidated.
            client.services.getRemoteConfigService2().invalidate();
            emitter.tryOnError(
                new HttpException(resultEntity.getCode(), resultEntity.getError()));
        }
    }
}
