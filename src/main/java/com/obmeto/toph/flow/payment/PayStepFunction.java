package com.obmeto.toph.flow.payment;

import android.content.Context;

import com.obmeto.toph.api.entity.DataEntities;

import io.reactivex.Completable;
import io.reactivex.functions.Function;

/**
 * Шаги платежа: сохранение текущей трансакции либо обработка контекста
 */
public final class PayStepFunction implements Function {
  public final int kind;
  public final PaymentTransactionPresenter owner;

  public PayStepFunction(PaymentTransactionPresenter owner, int kind) {
    this.kind = kind;
    this.owner = owner;
  }

  @Override
  public final Object apply(Object o) {
    // Kind 0 stores the transaction as current and returns a completed Completable. Any other kind
    // expects a Context and returns owner.scheduler.observeHookStatus. A wrong input type throws
    // ClassCastException.
    switch (kind) {
      case 0 : {
        DataEntities.Transaction trx = (DataEntities.Transaction) o;
        owner.view.delegate.setCurrentTransaction(trx);
        return Completable.complete();
      }

      default : {
        Context context = (Context) o;
        return owner.scheduler.observeHookStatus(context);
      }
    }
  }
}
