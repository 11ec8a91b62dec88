package com.obmeto.toph.api;

import app.security.TokenStore;

import com.google.gson.Gson;
import com.obmeto.toph.api.entity.DataEntities;
import com.obmeto.toph.api.entity.HttpException;
import com.obmeto.toph.api.entity.ResultEntity;
import com.obmeto.toph.utils.JWE;

import io.reactivex.SingleEmitter;

/**
 * Emits the terminal details. An unsuccessful result invalidates remote config and fails with an
 * HttpException carrying the result code and error.
 */
public final class TerminalDetailsCallback extends ResponseCallback<DataEntities.TerminalDetails> {

    public final ToPhClient client;
    public final SingleEmitter<DataEntities.TerminalDetails> emitter;

    public TerminalDetailsCallback(ToPhClient client, Gson gson, JWE jwe, TokenStore tokenStore,
                                   SingleEmitter<DataEntities.TerminalDetails> emitter) {
        super(gson, DataEntities.TerminalDetails.class, jwe, tokenStore);
        this.client = client;
        this.emitter = emitter;
    }

    @Override
    public void handleResult(ResultEntity<DataEntities.TerminalDetails> resultEntity) {
        if (resultEntity.isSuccessful()) {
            emitter.onSuccess(resultEntity.getEntity());
        } else {
            client.services.getRemoteConfigService2().invalidate();
            emitter.tryOnError(new HttpException(resultEntity.getCode(), resultEntity.getError()));
        }
    }
}
