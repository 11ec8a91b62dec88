/*
 * Bridges a decoded attestation response into an RxJava Observable. The ResponseCallback base is
 * built with Gson, the response class, JWE and the token store, and it hands a ResultEntity to
 * handleResult. handleResult either emits the entity and completes, or reports a failure.
 */
package com.obmeto.toph.api;

import com.google.gson.Gson;
import com.obmeto.toph.api.entity.ApiEntities;
import com.obmeto.toph.api.entity.HttpException;
import com.obmeto.toph.api.entity.ResultEntity;
import com.obmeto.toph.utils.JWE;

import app.security.TokenStore;

import io.reactivex.ObservableEmitter;

public final class AttestationCallback extends ResponseCallback<ApiEntities.AttestationResponse> {
    public final ToPhClient client;
    public final ObservableEmitter emitter;

    public AttestationCallback(ToPhClient client, Gson gson, JWE jwe, TokenStore tokenStore, ObservableEmitter emitter) {
        super(gson, ApiEntities.AttestationResponse.class, jwe, tokenStore);
        this.client = client;
        this.emitter = emitter;
    }

    @Override
    public void handleResult(ResultEntity<ApiEntities.AttestationResponse> result) {
        if (result.isSuccessful()) {
            ApiEntities.AttestationResponse response = result.getEntity();
            emitter.onNext(response);
            emitter.onComplete();
        } else {
            // Before failing, the remote config service is invalidated. tryOnError is used so that
            // an emitter that is already disposed does not send an undeliverable error to the
            // global handler.
            client.services.getRemoteConfigService2().invalidate();
            emitter.tryOnError(new HttpException(result.getCode(), result.getError()));
        }

    }
}
