package com.obmeto.toph.api;

import app.requests.QuerySubscriber;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Function;

/**
 * Maps each upstream String to a new source built around argument.
 */
public final class StringQueryMapper implements Function {

  public final int kind;
  public final ToPhClient client;
  public final String argument;

  @Override
  public final Object apply(final Object value) {
    // Cases match by value, so kind 0 still reaches case 0 although default is written first.
    // Every other kind builds a Single.
    switch(kind) {
      default: {
        client.getClass();
        return Single.create(
            new QuerySubscriber(client, argument, (String) value, 3)
        );
      }
      case 0: {
        client.getClass();
        return Observable.create(
            new AttestationSubscriber(client, argument, (String) value, 0)
        );
      }
    }
  }

  public StringQueryMapper(final ToPhClient clientP, final String argumentP, final int kindP) {
    kind = kindP;
    client = clientP;
    argument = argumentP;
  }

}
