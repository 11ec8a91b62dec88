/*
 * Finishes a Completable for an email-report request. Success completes the stream without reading
 * the Object-typed body. Failure invalidates the remote configuration and signals an HttpException
 * built from the result's code and error.
 */
package com.obmeto.toph.api;

import com.google.gson.Gson;
import com.obmeto.toph.api.entity.HttpException;
import com.obmeto.toph.api.entity.ResultEntity;
import com.obmeto.toph.utils.JWE;
import io.reactivex.CompletableEmitter;
import app.security.TokenStore;

public final class EmailReportCallback extends ResponseCallback<Object> {

    public final ToPhClient client;

    public final CompletableEmitter emitter;

    public EmailReportCallback(final ToPhClient client,
                        final Gson gson, final JWE jwe,
                        final TokenStore tokenStore,
                        final CompletableEmitter emitter) {

        super(gson, Object.class, jwe, tokenStore);
        this.client = client;
        this.emitter = emitter;
    }

    @Override
    public void handleResult(
        final ResultEntity<Object> resultEntity) {

        if (resultEntity.isSuccessful()) {
            // Only the success flag is used; the body content plays no part.
            emitter.onComplete();
        } else {
            client.services.getRemoteConfigService2().invalidate();
            emitter.tryOnError(
                new HttpException(resultEntity.getCode(), resultEntity.getError()));
        }
    }
}
