/*
 * Casts its input to a TransactionWrapper and returns a Completable that completes at once, so
 * only the arrival of the response carries on downstream; any other input type throws
 * ClassCastException.
 */
package com.obmeto.toph.flow.payment;

import com.obmeto.toph.api.entity.ApiEntities;

import io.reactivex.Completable;
import io.reactivex.functions.Function;

public final class WrapperToCompletable implements Function {
  public WrapperToCompletable() {
  }

  @Override
  public final Object apply(Object value) {
    ApiEntities.TransactionWrapper e = (ApiEntities.TransactionWrapper) value;

    Completable completable = Completable.complete();
    return completable;
  }
}
