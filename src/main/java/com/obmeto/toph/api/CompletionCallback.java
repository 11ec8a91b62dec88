/*
 * Adapts a request whose body is not needed to a Completable. The response is decoded as a plain
 * Object and ignored, and success completes the emitter. Failure invalidates the remote config,
 * then errors with an HttpException carrying the result's code and error.
 */
package com.obmeto.toph.api;

import com.google.gson.Gson;
import com.obmeto.toph.api.entity.HttpException;
import com.obmeto.toph.api.entity.ResultEntity;
import com.obmeto.toph.utils.JWE;

import app.security.TokenStore;

import io.reactivex.CompletableEmitter;

public final class CompletionCallback extends ResponseCallback<Object> {
    public final ToPhClient client;
    public final CompletableEmitter emitter;

    public CompletionCallback(ToPhClient client, Gson gson, JWE jwe, TokenStore tokenStore, CompletableEmitter emitter) {
        super(gson, Object.class, jwe, tokenStore);
        this.client = client;
        this.emitter = emitter;
    }

    @Override
    public void handleResult(ResultEntity<Object> result) {
        if (result.isSuccessful()) {
            emitter.onComplete();
        } else {
            client.services.getRemoteConfigService2().invalidate();
            emitter.tryOnError(new HttpException(result.getCode(), result.getError()));
        }
    }
}
