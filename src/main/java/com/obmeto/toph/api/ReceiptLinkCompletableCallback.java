/*
 * Connects a receipt-link HTTP response to an RxJava Completable. The superclass decodes the body
 * as DataEntities.ReceiptLink. handleResult only uses the success flag, so the decoded link never
 * reaches subscribers. Failures invalidate the remote config service and then error with an
 * HttpException.
 */
package com.obmeto.toph.api;

import com.google.gson.Gson;
import com.obmeto.toph.api.entity.DataEntities;
import com.obmeto.toph.api.entity.HttpException;
import com.obmeto.toph.api.entity.ResultEntity;
import com.obmeto.toph.utils.JWE;

import app.security.TokenStore;

import io.reactivex.CompletableEmitter;

public final class ReceiptLinkCompletableCallback extends ResponseCallback<DataEntities.ReceiptLink> {

  public final ToPhClient client;
  public final CompletableEmitter emitter;

  @Override
  public final void handleResult(final ResultEntity<DataEntities.ReceiptLink> result) {
    if (result.isSuccessful()) {
      // The ReceiptLink entity is decoded by the superclass but not emitted; success only
      // completes.
      emitter.onComplete();
    } else {
      client.services.getRemoteConfigService2().invalidate();
      // Code and error text travel in the HttpException. tryOnError skips the global handler if
      // the emitter is already disposed.
      emitter.tryOnError(new HttpException(result.getCode(), result.getError()));
    }
  }

  public ReceiptLinkCompletableCallback(final ToPhClient clientP, final Gson gsonP, final JWE jweP, final TokenStore tokenStoreP, final CompletableEmitter emitterP) {
    super(gsonP, DataEntities.ReceiptLink.class, jweP, tokenStoreP);
    client = clientP;
    emitter = emitterP;
  }

}
