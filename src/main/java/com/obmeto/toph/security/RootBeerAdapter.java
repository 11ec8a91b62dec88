/*
 * Wraps the root-detection library and reports its verdict as a number: the caller's fallback when
 * no root is found, and a fresh random int when root is found.
 */
package com.obmeto.toph.security;

import android.content.Context;

import com.scottyab.rootbeer.RootBeer;

import io.reactivex.Single;

import java.util.Random;

public class RootBeerAdapter {


  private final RootBeer rootBeer;

  public RootBeerAdapter(Context context) {
    rootBeer = new RootBeer(context);
    rootBeer.setLogging(false);
  }

  public io.reactivex.Single<Integer> isRooted(int fallback) {
    if (rootBeer.isRootedWithoutBusyBoxCheck()) {
      return Single.just(new Random().nextInt());
    } else {
      return Single.just(fallback);
    }
  }

}
