package com.obmeto.toph.flow.payment;

import com.obmeto.toph.api.entity.DataEntities;

import app.flow.callbacks.FlowKey;
import io.reactivex.functions.Consumer;

/**
 * Обработка результатов основного процесса платежа
 */
public final class PayStepConsumer implements Consumer<Object> {
  public final int kind;
  public final PaymentTransactionPresenter owner;

  public PayStepConsumer(PaymentTransactionPresenter owner, int kind) {
    this.kind = kind;
    this.owner = owner;
  }

  @Override
  public final void accept(Object o) {
    // Kind 0 and every kind other than 1 treat the value as a Throwable for onError.
    switch (kind) {
      case 0 : {
        owner.handleError((Throwable) o);
        return;
      }
      case 1 : {
        PaymentProcessFragment view = owner.view;
        // Nothing happens when view.getContext() is null. Otherwise a Transaction becomes current, and any
        // value sets the host process state and proceeds.
        if (view.getContext() != null) {
          if (o instanceof DataEntities.Transaction) {
            DataEntities.Transaction trx = DataEntities.Transaction.class.cast(o);
            view.delegate.setCurrentTransaction(trx);
          }
          view.delegate.putBoolean(FlowKey.FCK_PAY_HOST_PROCESS_STATE, true);
          view.delegate.nextStep();
        }
        return;
      }
      default : {
        owner.handleError((Throwable) o);
        return;
      }
    }
  }
}
