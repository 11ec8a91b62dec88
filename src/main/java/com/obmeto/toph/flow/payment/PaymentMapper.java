/*
 * Adapts transactions and contexts for the Rx chains of PaymentTransactionPresenter, with the
 * branch picked by the kind given at construction.
 */
package com.obmeto.toph.flow.payment;

import android.content.Context;

import com.obmeto.toph.api.ToPhClient;
import com.obmeto.toph.api.ApiSingleSource;
import com.obmeto.toph.api.entity.DataEntities;

import io.reactivex.Single;
import io.reactivex.functions.Function;

/**
 * Kind 0 maps a transaction to a Single. Any other kind treats the input as a Context for the
 * session's hook check.
 */
public final class PaymentMapper implements Function {
  public final int kind;
  public final PaymentTransactionPresenter session;
  @Override
  public Object apply(Object object) {
    switch (kind) {
      case 0: {
        DataEntities.Transaction transaction = (DataEntities.Transaction) object;
        Single single;
        // Only an approved but unconfirmed transaction triggers a request built from its
        // reference; any other transaction passes through unchanged.
        if (transaction.status == DataEntities.TransactionStatus.APPROVED && !transaction.confirmed) {
          String reference = transaction.reference;
          ToPhClient api = session.toPhBuilder;
          single = Single.create(new ApiSingleSource(api, session.mvpStub, reference, 1));
        } else {
          single = Single.just(transaction);
        }
        return single;
      }
      default: {
        // The input must be a Context here, because the cast fails otherwise.
        return session.scheduler.observeHookStatus((Context) object);
      }
    }
  }

  /**
   * Takes the session before the kind, the reverse of the field order.
   */
  public PaymentMapper(PaymentTransactionPresenter session, int kind) {
    this.kind = kind;
    this.session = session;
  }
}
