/*
 * Connects a batch HTTP response to an RxJava Single. The ResponseCallback superclass gets the
 * Gson, the Batch target class, the JWE helper and the token store. It then hands the result to
 * handleResult, which either emits the decoded Batch or fails the Single.
 */
package com.obmeto.toph.api;

import com.google.gson.Gson;
import com.obmeto.toph.api.entity.DataEntities;
import com.obmeto.toph.api.entity.HttpException;
import com.obmeto.toph.api.entity.ResultEntity;
import com.obmeto.toph.utils.JWE;

import app.security.TokenStore;

import io.reactivex.SingleEmitter;

public final class BatchResultCallback extends ResponseCallback<DataEntities.Batch> {

  public final ToPhClient client;
  public final SingleEmitter emitter;

  @Override
  public final void handleResult(final ResultEntity<DataEntities.Batch> result) {
    if (result.isSuccessful()) {
      emitter.onSuccess(result.getEntity());
    } else {
      // A failed result invalidates the client's remote config service before the error is
      // reported.
      client.services.getRemoteConfigService2().invalidate();
      // tryOnError does nothing if the emitter is already disposed, so the error is not sent on to
      // RxJava's global handler.
      emitter.tryOnError(new HttpException(result.getCode(), result.getError()));
    }
  }

  public BatchResultCallback(final ToPhClient clientP, final Gson gsonP, final JWE jweP, final TokenStore tokenStoreP, final SingleEmitter emitterP) {
    super(gsonP, DataEntities.Batch.class, jweP, tokenStoreP);
    client = clientP;
    emitter = emitterP;
  }

}
