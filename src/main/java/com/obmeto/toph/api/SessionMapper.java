/*
 * Maps an incoming string to a deferred request built from a fixed client, activation manager and
 * string. Kind 0 builds a Completable around an EmailBatchSubscriber that also takes the incoming
 * string. Any other kind builds a Single around a FetchSingleSubscriber and ignores the incoming
 * value.
 */
package com.obmeto.toph.api;

import app.util2.ActivationManager;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.functions.Function;

public final class SessionMapper implements Function {

  public final int kind;
  public final ToPhClient client;
  public final ActivationManager tokenSource;
  /**
   * Fixed at construction and passed to both subscribers, unlike the per-call value1.
   */
  public final String value;

  @Override
  public final Object apply(final Object value1) {
  switch(kind){
    case 0:{
      // client.getClass() throws NullPointerException if client is null, before any Completable is
      // created.
      client.getClass();
      return Completable.create(
          new EmailBatchSubscriber(
              client,
              tokenSource,
              value,
              (String) value1
          )
      );
    }
    default:{
      client.getClass();
      // value1 is not used here; the fetch depends only on the stored string and token source.
      return Single.create(
          new FetchSingleSubscriber(
              client,
              value,
              tokenSource
          )
      );
    }
    }
  }

  public SessionMapper(final ToPhClient clientP, final ActivationManager tokenSourceP, final String valueP, final int kindP) {
    kind = kindP;
    client = clientP;
    tokenSource = tokenSourceP;
    value = valueP;
  }

}
