/*
 * Connects an HTTP response whose body is not needed to an RxJava Completable. The superclass is
 * given Object.class as the target type. handleResult only checks whether the result succeeded.
 */
package com.obmeto.toph.api;

import com.google.gson.Gson;
import com.obmeto.toph.api.entity.HttpException;
import com.obmeto.toph.api.entity.ResultEntity;
import com.obmeto.toph.utils.JWE;

import app.security.TokenStore;

import io.reactivex.CompletableEmitter;

public final class CompletableCallback extends ResponseCallback<Object> {

  public final ToPhClient client;
  public final CompletableEmitter emitter;

  @Override
  public final void handleResult(final ResultEntity<Object> result) {
    if (result.isSuccessful()) {
      // Any decoded entity is discarded; success only completes the Completable.
      emitter.onComplete();
    } else {
      // Invalidation runs before the emitter fails, so the reset has happened by the time
      // subscribers see the error.
      client.services.getRemoteConfigService2().invalidate();
      emitter.tryOnError(new HttpException(result.getCode(), result.getError()));
    }
  }

  public CompletableCallback(final ToPhClient clientP, final Gson gsonP, final JWE jweP, final TokenStore tokenStoreP, final CompletableEmitter emitterP) {
    super(gsonP, Object.class, jweP, tokenStoreP);
    client = clientP;
    emitter = emitterP;
  }

}
