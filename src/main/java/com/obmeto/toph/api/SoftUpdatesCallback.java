/*
 * Delivers the decoded list of soft updates to a Single. The caller supplies the list type through
 * the type argument, because a generic List cannot be expressed as a Class.
 */
package com.obmeto.toph.api;

import com.google.gson.Gson;
import com.obmeto.toph.api.entity.ResultEntity;
import com.obmeto.toph.api.entity.SoftUpdate;
import com.obmeto.toph.utils.JWE;

import app.security.TokenStore;

import io.reactivex.SingleEmitter;

import java.lang.reflect.Type;
import java.util.List;

import retrofit2.Call;

public final class SoftUpdatesCallback extends ResponseCallback<List<SoftUpdate>> {
    public final ToPhClient client;
    public final SingleEmitter emitter;

    public SoftUpdatesCallback(ToPhClient client, Gson gson, Type type, JWE jwe, TokenStore tokenStore, SingleEmitter emitter) {
        super(gson, type, jwe, tokenStore);
        this.client = client;
        this.emitter = emitter;
    }

    @Override
    public void handleResult(ResultEntity<List<SoftUpdate>> result) {
        // The entity is emitted without checking isSuccessful, so whatever entity the result holds
        // is delivered.
        final List<SoftUpdate> updates = result.getEntity();
        emitter.onSuccess(updates);
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        client.services.getRemoteConfigService2().invalidate();
        emitter.tryOnError(t);
    }
}
