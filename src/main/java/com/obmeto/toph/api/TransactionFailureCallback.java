/*
 * Resolves a Single with one decoded transaction, as TransactionCallback2 does. It additionally
 * overrides onFailure, so transport failures also invalidate the remote configuration and reach
 * the subscriber as the original Throwable, unwrapped. Results that do arrive go through
 * handleResult: success delivers the entity, failure signals an HttpException with the result's
 * code and error.
 */
package com.obmeto.toph.api;

import com.google.gson.Gson;
import com.obmeto.toph.api.entity.DataEntities;
import com.obmeto.toph.api.entity.HttpException;
import com.obmeto.toph.api.entity.ResultEntity;
import com.obmeto.toph.utils.JWE;
import io.reactivex.SingleEmitter;
import retrofit2.Call;
import app.security.TokenStore;

public final class TransactionFailureCallback extends ResponseCallback<DataEntities.Transaction> {

    public final ToPhClient client;
    public final SingleEmitter<DataEntities.Transaction> emitter;

    public TransactionFailureCallback(final ToPhClient client,
                               final Gson gson, final JWE jwe,
                               final TokenStore tokenStore,
                               final SingleEmitter<DataEntities.Transaction> emitter) {

        super(gson, DataEntities.Transaction.class, jwe, tokenStore);
        this.client = client;
        this.emitter = emitter;
    }

    /**
     * Replaces ResponseCallback's own onFailure handling for transport errors, such as a request
     * that never got a response.
     */
    @Override
    public void onFailure(final Call<String> call,
                          final Throwable t) {
        client.services.getRemoteConfigService2().invalidate();
        // The throwable is passed on as it is, so subscribers see its original type.
        emitter.tryOnError(t);
    }

    @Override
    public void handleResult(
        final ResultEntity<DataEntities.Transaction> resultEntity) {

        if (resultEntity.isSuccessful()) {
            emitter.onSuccess(resultEntity.getEntity());
        } else {
            client.services.getRemoteConfigService2().invalidate();
            emitter.tryOnError(
                new HttpException(resultEntity.getCode(), resultEntity.getError()));
        }
    }
}
