/*
 * Turns an upstream emission into a payment-creation request. accept ignores the emitted value and
 * builds an ApiEntities.CreateTransactionRequest from the card, merchant, agent and receipt data
 * captured at construction, plus the presenter's last known location. The body is serialized with
 * the presenter's gson, passed through wrapKey and MultiStepMapper2, and each result then goes
 * through PayStatusFunction. Results and errors reach TransactionResultConsumer and DialogConsumer
 * on the Android main thread, and the subscription is registered with the presenter through
 * addSubscription.
 */
package com.obmeto.toph.flow.payment;

import com.obmeto.toph.api.MultiStepMapper2;
import com.obmeto.toph.api.entity.ApiEntities;
import com.obmeto.toph.api.entity.DataEntities;
import com.obmeto.toph.utils.ByteArray;
import app.gateway.DialogConsumer;
import location.LocationSnapshot;
import app.util2.PaymentConfig;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public final class CreateTransactionConsumer implements Consumer {
  public final PaymentTransactionPresenter session;

  /**
   * Only stores its arguments, so null amount or currency values are passed into the request body
   * unchanged.
   */
  public CreateTransactionConsumer(PaymentTransactionPresenter session, Long amount, Integer currency, ByteArray cardInfo, boolean offline, ByteArray merchantInfo, ByteArray agentInfo, ByteArray receiptInfo, String description, PaymentConfig.CvmMethod paymentMethod, PaymentConfig.ChipKernel cardType, PaymentConfig.PaymentSystem options) {
    this.session = session;
    this.amount = amount;
    this.currency = currency;
    this.cardInfo = cardInfo;
    this.offline = offline;
    this.merchantInfo = merchantInfo;
    this.agentInfo = agentInfo;
    this.receiptInfo = receiptInfo;
    this.description = description;
    this.paymentMethod = paymentMethod;
    this.cardType = cardType;
    this.options = options;
  }

  @Override
  public final void accept(Object value) {
    Long amount = this.amount;
    Integer currency = this.currency;
    ByteArray cardInfo = this.cardInfo;
    boolean offline = this.offline;
    ByteArray merchantInfo = this.merchantInfo;
    ByteArray agentInfo = this.agentInfo;
    ByteArray receiptInfo = this.receiptInfo;
    String description = this.description;
    PaymentConfig.CvmMethod paymentMethod = this.paymentMethod;
    PaymentConfig.ChipKernel cardType = this.cardType;
    PaymentConfig.PaymentSystem options = this.options;
    PaymentTransactionPresenter session = this.session;
    // The transaction type is sent as the enum constant's name string, here PAYMENT.
    String type = DataEntities.TransactionType.PAYMENT.name();
    LocationSnapshot requestInfo = session.toPhBuilder.getPermissionState().getLastLocation();

    // The argument order differs from the constructor's: options comes before cardType, cardInfo
    // follows type, and one slot is passed as null. Any change must keep each value in its
    // position.
    ApiEntities.CreateTransactionRequest body = new ApiEntities.CreateTransactionRequest(amount, currency, merchantInfo, agentInfo, receiptInfo, description, type, cardInfo, offline, options, cardType, null, requestInfo, paymentMethod);

    session.addSubscription(
      session.toPhBuilder
          .wrapKey(session.toPhBuilder.gson.toJson(body))
          .flatMapObservable(new MultiStepMapper2(0, session.toPhBuilder, session.mvpStub))
          .subscribeOn(Schedulers.io())
          .flatMapSingle(new PayStatusFunction(session, 1))
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new TransactionResultConsumer(session, 1), new DialogConsumer(session, 7))
    );
  }

  public final Long amount;
  public final Integer currency;
  public final ByteArray cardInfo;
  public final boolean offline;
  public final ByteArray merchantInfo;
  public final ByteArray agentInfo;
  public final ByteArray receiptInfo;
  public final String description;
  public final PaymentConfig.CvmMethod paymentMethod;
  public final PaymentConfig.ChipKernel cardType;
  public final PaymentConfig.PaymentSystem options;
}
