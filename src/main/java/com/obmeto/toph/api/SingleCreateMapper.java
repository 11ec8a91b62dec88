/*
 * Maps an incoming string to a Single that runs a ReversalSubscriber. The client, activation
 * manager and two stored strings are fixed at construction. The incoming value becomes the
 * subscriber's last argument. Nothing runs until the returned Single is subscribed.
 */
package com.obmeto.toph.api;

import app.util2.ActivationManager;

import io.reactivex.Single;
import io.reactivex.functions.Function;

public final class SingleCreateMapper implements Function {

  public final ToPhClient client;
  public final ActivationManager tokenSource;
  public final String first;
  public final String second;

  @Override
  public final Object apply(final Object value) {
    // getClass() makes a null client fail here with NullPointerException rather than at
    // subscription.
    client.getClass();
    return Single.create(
        new ReversalSubscriber(
            client,
            tokenSource,
            first,
            second,
            (String) value
        )
    );
  }

  public SingleCreateMapper(final ToPhClient clientP, final ActivationManager tokenSourceP, final String firstP, final String secondP) {
    client = clientP;
    tokenSource = tokenSourceP;
    first = firstP;
    second = secondP;
  }

}
