/*
 * Connects a receipt-link HTTP response to an RxJava Single. It has the same decoding setup as the
 * Completable variant, but a successful result emits the decoded ReceiptLink itself. On failure
 * the client's remote config service is invalidated first, and the Single then fails with an
 * HttpException.
 */
package com.obmeto.toph.api;

import com.google.gson.Gson;
import com.obmeto.toph.api.entity.DataEntities;
import com.obmeto.toph.api.entity.HttpException;
import com.obmeto.toph.api.entity.ResultEntity;
import com.obmeto.toph.utils.JWE;

import app.security.TokenStore;

import io.reactivex.SingleEmitter;

public final class ReceiptLinkSingleCallback extends ResponseCallback<DataEntities.ReceiptLink> {

  public final ToPhClient client;
  public final SingleEmitter emitter;

  @Override
  public final void handleResult(final ResultEntity<DataEntities.ReceiptLink> result) {
    if (result.isSuccessful()) {
      // Subscribers receive the entity exactly as the superclass decoded it.
      emitter.onSuccess(result.getEntity());
    } else {
      // Invalidation comes before the error, so any resubscribe triggered by the error finds the
      // remote config already reset.
      client.services.getRemoteConfigService2().invalidate();
      emitter.tryOnError(new HttpException(result.getCode(), result.getError()));
    }
  }

  public ReceiptLinkSingleCallback(final ToPhClient clientP, final Gson gsonP, final JWE jweP, final TokenStore tokenStoreP, final SingleEmitter emitterP) {
    super(gsonP, DataEntities.ReceiptLink.class, jweP, tokenStoreP);
    client = clientP;
    emitter = emitterP;
  }

}
