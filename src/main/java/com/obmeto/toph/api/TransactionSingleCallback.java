/*
 * Connects a transaction HTTP response to an RxJava SingleEmitter. Decoding into
 * DataEntities.Transaction happens in the superclass. handleResult emits the entity on success. On
 * failure it invalidates the remote config service and then fails with an HttpException. onFailure
 * covers requests that never produced a response.
 */
package com.obmeto.toph.api;

import com.google.gson.Gson;
import com.obmeto.toph.api.entity.DataEntities;
import com.obmeto.toph.api.entity.HttpException;
import com.obmeto.toph.api.entity.ResultEntity;
import com.obmeto.toph.utils.JWE;

import app.security.TokenStore;

import io.reactivex.SingleEmitter;

import retrofit2.Call;

public final class TransactionSingleCallback extends ResponseCallback<DataEntities.Transaction> {

  public final ToPhClient client;
  public final SingleEmitter emitter;

  @Override
  public final void handleResult(ResultEntity<DataEntities.Transaction> result) {
    if (result.isSuccessful()) {
      emitter.onSuccess(result.getEntity());
    } else {
      result.getError();
      client.services.getRemoteConfigService2().invalidate();
      // tryOnError leaves an already disposed emitter alone instead of sending the error to
      // RxJava's global handler.
      emitter.tryOnError(new HttpException(result.getCode(), result.getError()));
    }
  }

  public TransactionSingleCallback(final ToPhClient clientP, final Gson gsonP, final JWE jweP, final TokenStore tokenStoreP, final SingleEmitter emitterP) {
    super(gsonP, DataEntities.Transaction.class, jweP, tokenStoreP);
    client = clientP;
    emitter = emitterP;
  }

  @Override
  public final void onFailure(final Call<String> call, final Throwable throwableP) {
    // The throwable is passed on unwrapped and the remote config is left as it is, unlike server
    // error results.
    emitter.tryOnError(throwableP);
  }
}
