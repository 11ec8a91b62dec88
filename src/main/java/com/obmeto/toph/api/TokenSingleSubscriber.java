/*
 * Starts an authenticated GET request when a Single is subscribed. kind picks the endpoint: 0
 * fetches the current terminal transaction, and any other value fetches the soft-update list. The
 * session token comes from the activation manager and is sent as a bearer header. The enqueued
 * callback later completes the same emitter, so the Single resolves asynchronously on the
 * callback.
 */
package com.obmeto.toph.api;

import app.util2.ActivationManager;

import com.google.gson.reflect.TypeToken;
import com.obmeto.toph.api.entity.SoftUpdate;
import com.obmeto.toph.security.AttestationTokenExpiredException;
import com.obmeto.toph.utils.AppUtils;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.List;

final public class TokenSingleSubscriber implements SingleOnSubscribe {

  public final int kind;
  public final ToPhClient client;
  public final ActivationManager tokenSource;

  @Override
  public final void subscribe(final SingleEmitter emitter) {
    switch(kind){
      case 0: {
        client.getClass();
        String token = tokenSource.getSessionToken();
        // Without a session token no request is made. The Single fails at once with
        // AttestationTokenExpiredException.
        if (token == null) {
          emitter.tryOnError(new AttestationTokenExpiredException());
        } else {
          client
              .getApi()
              .GetTransaction(
                  "v4/api/mt/terminal/transactions/current",
                  AppUtils.addBearer(token)
              )
              .enqueue(
                  new TransactionResultCallback(
                      client,
                      client.gson,
                      client.jwe,
                      client.tokenStore,
                      emitter
                  )
              );
        }
      }break;
      default:{
        client
            .getApi()
            .GetAppVersion(
                "v4/api/mt/softupdate",
                AppUtils.addBearer(tokenSource.getSessionToken())
            )
            .enqueue(
                new SoftUpdatesCallback(
                  client,
                  client.gson,
                  new TypeToken<List<SoftUpdate>>() {}.getType(),
                  client.jwe,
                  client.tokenStore,
                  emitter
                )
            );
      }break;
    }
  }

  public TokenSingleSubscriber(final ToPhClient clientP, final ActivationManager tokenSourceP, final int kindP) {
    kind = kindP;
    client = clientP;
    tokenSource = tokenSourceP;
  }

}
