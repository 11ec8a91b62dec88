/*
 * Connects a transaction HTTP response to an RxJava Single. The superclass decodes the body as
 * DataEntities.Transaction. handleResult turns the outcome into a success or an HttpException. A
 * server-side failure first invalidates the client's remote config service. A transport failure
 * reported to onFailure passes the raw throwable on instead.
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

public final class TransactionResultCallback extends ResponseCallback<DataEntities.Transaction> {

  public final ToPhClient client;
  public final SingleEmitter emitter;

  @Override
  public final void handleResult(ResultEntity<DataEntities.Transaction> result) {
    if (result.isSuccessful()) {
      // The decoded Transaction is emitted as is.
      emitter.onSuccess(result.getEntity());
    } else {
      result.getError();
      client.services.getRemoteConfigService2().invalidate();
      // The HttpException carries the status code and error text from the same result.
      emitter.tryOnError(new HttpException(result.getCode(), result.getError()));
    }
  }

  public TransactionResultCallback(final ToPhClient clientP, final Gson gsonP, final JWE jweP, final TokenStore tokenStoreP, final SingleEmitter emitterP) {
    super(gsonP, DataEntities.Transaction.class, jweP, tokenStoreP);
    client = clientP;
    emitter = emitterP;
  }

  @Override
  public final void onFailure(final Call<String> call, final Throwable throwableP) {
    // Transport failures skip the remote config invalidation and keep their original exception
    // type, so subscribers can tell them apart from HTTP errors.
    emitter.tryOnError(throwableP);
  }
}
