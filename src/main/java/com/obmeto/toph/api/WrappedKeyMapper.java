package com.obmeto.toph.api;

import app.requests.KeyRequestSubscriber;

import com.obmeto.toph.utils.JWE;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.security.interfaces.RSAPublicKey;

/**
 * Kind 1 returns the encryption result directly. Kind 0 and every other kind return a new reactive
 * source for each value.
 */
public final class WrappedKeyMapper implements Function {

  public final int kind;
  public final ToPhClient client;
  public final String argument;

  @Override
  public final Object apply(final Object value) {
    switch(kind){
      case 0:{
        client.getClass();
        return Observable.create(
            new KeyRequestSubscriber(
                argument,
                client,
                (String) value
            )
        );
      }
      // The value must be an RSAPublicKey. Argument is encoded unsigned, then encrypted to that
      // key.
      case 1:{
        // Throws NullPointerException before encrypting if the client has no jwe.
        client.jwe.getClass();
        return JWE.encryptToJwe(
            JWE.encodeUnsigned(argument),
            (RSAPublicKey) value
        );
      }
      default:{
        client.getClass();
        return Completable.create(
            new AttestationSubscriber(
                client,
                argument,
                (String) value,
                2
            )
        );
      }
    }
  }

  public WrappedKeyMapper(final ToPhClient clientP, final String argumentP, final int kindP) {
    kind = kindP;
    client = clientP;
    argument = argumentP;
  }

}
