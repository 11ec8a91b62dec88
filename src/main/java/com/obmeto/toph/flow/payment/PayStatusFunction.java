/*
 * Decides for each transaction whether the payment flow waits longer or proceeds. With kind 0, a
 * PROCESSING or PENDING_PIN transaction becomes owner.toPhBuilder.waitForTransaction for its
 * reference, and any other status passes through as Single.just. Any other kind posts the
 * transaction as current on the main thread, refreshes a PROCESSING one, passes PENDING_PIN
 * through and throws PayException for every other status.
 */
package com.obmeto.toph.flow.payment;

import com.obmeto.toph.api.entity.DataEntities;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

/**
 * Контроль запуска следующей стадии трансакции
 */
public final class PayStatusFunction implements Function {
  public final int kind;
  public final PaymentTransactionPresenter owner;

  public PayStatusFunction(PaymentTransactionPresenter owner, int kind) {
    this.kind = kind;
    this.owner = owner;
  }

  @Override
  public final Object apply(Object o) throws PayException {
    switch (kind) {
      case 0 : {
        DataEntities.Transaction trx = (DataEntities.Transaction) o;
        Single<?> result;
        if (trx.status == DataEntities.TransactionStatus.PROCESSING ||
            trx.status == DataEntities.TransactionStatus.PENDING_PIN) {
          result = owner.toPhBuilder.waitForTransaction(owner.mvpStub, trx.reference);
        } else result = Single.just(trx);
        return result;
      }

      default : {
        DataEntities.Transaction trx = (DataEntities.Transaction) o;
        Single<?> result;
        // Posted rather than run inline, so the delegate update may happen after apply has
        // returned.
        AndroidSchedulers.mainThread().scheduleDirect(() -> owner.view.delegate.setCurrentTransaction(trx));
        DataEntities.TransactionStatus status = trx.status;
        if (status == DataEntities.TransactionStatus.PROCESSING) {
          result = owner.refreshTransaction(trx, true);
        } else if (status == DataEntities.TransactionStatus.PENDING_PIN) {
          result = Single.just(trx);
        } else throw new PayException();
        return result;
      }
    }
  }
}
