/*
 * Turns the confirm-activation result into a one-item Observable. On success it emits a freshly
 * constructed ConfirmActivationResponse rather than the decoded entity, so subscribers only learn
 * that confirmation succeeded.
 */
package com.obmeto.toph.api;

import com.google.gson.Gson;
import com.obmeto.toph.api.entity.ApiEntities;
import com.obmeto.toph.api.entity.HttpException;
import com.obmeto.toph.api.entity.ResultEntity;
import com.obmeto.toph.utils.JWE;

import app.security.TokenStore;

import io.reactivex.ObservableEmitter;

public final class ConfirmActivationCallback extends ResponseCallback<ApiEntities.ConfirmActivationResponse> {
    public final ToPhClient client;
    public final ObservableEmitter emitter;

    public ConfirmActivationCallback(ToPhClient client, Gson gson, JWE jwe, TokenStore tokenStore, ObservableEmitter emitter) {
        super(gson, ApiEntities.ConfirmActivationResponse.class, jwe, tokenStore);
        this.client = client;
        this.emitter = emitter;
    }

    @Override
    public void handleResult(ResultEntity<ApiEntities.ConfirmActivationResponse> result) {
        // Once the subscriber has disposed, nothing is emitted and the remote config is not
        // invalidated either.
        if (!emitter.isDisposed()) {
            if (result.isSuccessful()) {
                emitter.onNext(new ApiEntities.ConfirmActivationResponse());
                emitter.onComplete();
            } else {
                // On failure the remote config is invalidated first, then the HTTP code and error
                // are reported.
                client.services.getRemoteConfigService2().invalidate();
                emitter.tryOnError(new HttpException(result.getCode(), result.getError()));
            }
        }
    }
}
