/*
 * Reports a review submission as a Single<Boolean>. Success emits true, and failure invalidates
 * the remote config and maps the HTTP code to an exception.
 */
package com.obmeto.toph.api;

import by.melrano.review.exception.ReviewLimitException;

import com.google.gson.Gson;
import com.obmeto.toph.api.entity.ResultEntity;
import com.obmeto.toph.utils.JWE;

import app.security.TokenStore;

import io.reactivex.SingleEmitter;

public final class ReviewSubmitCallback extends ResponseCallback<Object> {
    public final ToPhClient client;
    public final SingleEmitter emitter;

    public ReviewSubmitCallback(ToPhClient client, Gson gson, JWE jwe, TokenStore tokenStore, SingleEmitter emitter) {
        super(gson, Object.class, jwe, tokenStore);
        this.client = client;
        this.emitter = emitter;
    }

    @Override
    public void handleResult(ResultEntity<Object> result) {
        if (result.isSuccessful()) {
            emitter.onSuccess(true);
        } else {
            client.services.getRemoteConfigService2().invalidate();
            // A 409 response becomes ReviewLimitException. Any other failure becomes a bare
            // Exception, so neither the HTTP code nor the error text is passed on.
            if (result.getCode() == 409) {
                emitter.tryOnError(new ReviewLimitException());
            } else {
                emitter.tryOnError(new Exception());
            }
        }
    }
}
