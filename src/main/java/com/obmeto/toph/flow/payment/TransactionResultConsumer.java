/*
 * Handles the outcome of a transaction request for the payment presenter. Kind 0 logs the error
 * and reports it to the activity, and any other kind receives the created transaction and moves
 * the flow back.
 */
package com.obmeto.toph.flow.payment;

import android.util.Log;

import app.flow.callbacks.FlowController;
import app.flow.callbacks.FlowKey;
import com.obmeto.toph.api.entity.DataEntities;

import io.reactivex.functions.Consumer;

public final class TransactionResultConsumer implements Consumer {
  public final int kind;

  public final PaymentTransactionPresenter session;

  public TransactionResultConsumer(PaymentTransactionPresenter session, int kind) {
    this.kind = kind;
    this.session = session;
  }

  @Override
  public final void accept(Object value) {
    final int kind = this.kind;

    switch (kind) {
      case 0: {
        Throwable e = (Throwable) value;
        Log.e("com.obmeto.toph.flow.payment.g0", "Data couldn't be sent to backend", e);
        session.activity.reportError(e);
        return;
      }


      default: {
        DataEntities.Transaction e = (DataEntities.Transaction) value;

        final PaymentProcessFragment fg = session.view;

        final FlowController fctr = fg.delegate;

        // The transaction and the host-process flag are stored only while the fragment has an
        // activity, but onBack runs in either case.
        if (fg.getActivity() != null) {
          fctr.setCurrentTransaction(e);
          fctr.putBoolean(FlowKey.FCK_PAY_HOST_PROCESS_STATE, Boolean.TRUE);
        }

        fctr.onBack();

        return;
      }
    }
  }

}
