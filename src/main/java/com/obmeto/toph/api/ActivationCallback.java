/*
 * Finishes an activation Observable from a decoded response: ResponseCallback, given the target
 * class, Gson, JWE and token store, hands a ResultEntity to handleResult. On success the entity is
 * emitted once and the stream completes. On failure the remote configuration is invalidated and
 * the emitter gets an HttpException with the result's code and error.
 */
package com.obmeto.toph.api;

import com.google.gson.Gson;
import com.obmeto.toph.api.entity.ApiEntities;
import com.obmeto.toph.api.entity.HttpException;
import com.obmeto.toph.api.entity.ResultEntity;
import com.obmeto.toph.utils.JWE;
import io.reactivex.ObservableEmitter;
import app.security.TokenStore;

public final class ActivationCallback extends ResponseCallback<ApiEntities.CreateActivationResponse> {

    public final ToPhClient client;

    public final ObservableEmitter<ApiEntities.CreateActivationResponse> emitter;

    public ActivationCallback(ToPhClient client, Gson gson, JWE jwe, TokenStore tokenStore,
                       ObservableEmitter<ApiEntities.CreateActivationResponse> emitter) {
        super(gson, ApiEntities.CreateActivationResponse.class, jwe, tokenStore);
        this.client = client;
        this.emitter = emitter;
    }

    @Override
    public void handleResult(ResultEntity<ApiEntities.CreateActivationResponse> resultEntity) {
        // Emits exactly one item and then completes.
        if (resultEntity.isSuccessful()) {
            emitter.onNext(resultEntity.getEntity());
            emitter.onComplete();
        } else {
            client.services.getRemoteConfigService2().invalidate();
            // tryOnError does not raise the error globally when the subscriber has already
            // disposed.
            emitter.tryOnError(new HttpException(resultEntity.getCode(), resultEntity.getError()));
        }
    }
}
