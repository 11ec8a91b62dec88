/*
 * Maps an upstream emission to a reversal request that, unlike ReversalFunction, also carries the
 * terminal ID, merchant info, card type and card mode. apply ignores the emitted value and fills
 * an ApiEntities.ReversalRequest. It then serializes the request with the presenter's gson and
 * returns wrapKey's result flat-mapped through SingleCreateMapper with the transaction ID and
 * stan.
 */
package com.obmeto.toph.flow.payment;

import com.obmeto.toph.api.SingleCreateMapper;
import com.obmeto.toph.api.entity.ApiEntities;
import com.obmeto.toph.utils.ByteArray;
import app.util2.PaymentConfig;

import io.reactivex.functions.Function;

public final class ReversalWithAmountFunction implements Function {

  public final PaymentTransactionPresenter session;


  public final String stan;

  /**
   * Accepted as a String in the constructor but held as a CharSequence, and turned back into a
   * String in apply.
   */
  public final CharSequence terminalId;

  public final long amount;

  public final ByteArray merchantInfo;

  public final PaymentConfig.ChipKernel cardType;

  public final PaymentConfig.PaymentSystem cardMode;

  public final String transactionId;

  public final String sessionKey;

  public ReversalWithAmountFunction(PaymentTransactionPresenter session, String stan, String terminalId, long amount, ByteArray merchantInfo, PaymentConfig.ChipKernel cardType, PaymentConfig.PaymentSystem cardMode, String transactionId, String sessionKey) {
    this.session = session;
    this.stan = stan;
    this.terminalId = terminalId;
    this.amount = amount;
    this.merchantInfo = merchantInfo;
    this.cardType = cardType;
    this.cardMode = cardMode;
    this.transactionId = transactionId;
    this.sessionKey = sessionKey;
  }

  @Override
  public final Object apply(Object value) {
    long amount = this.amount;
    ByteArray merchantInfo = this.merchantInfo;
    String transactionId = this.transactionId;
    String sessionKey = this.sessionKey;
    PaymentTransactionPresenter session = this.session;

    CharSequence terminalId = this.terminalId;
    // terminalId, cardType and cardMode are dereferenced here, so a null in any of them makes
    // apply throw a NullPointerException before any request is built.
    String tIdStr = terminalId.toString();
    PaymentConfig.ChipKernel cardType = this.cardType;
    // Card type and card mode are sent as their toString text, while merchantInfo stays a
    // ByteArray.
    String cardTypeStr = cardType.toString();
    PaymentConfig.PaymentSystem cardMode = this.cardMode;
    String cardModeStr = cardMode.toString();

    ApiEntities.ReversalRequest body = new ApiEntities.ReversalRequest(tIdStr, session.toPhBuilder.getPermissionState().getLastLocation(), amount, sessionKey, merchantInfo, cardTypeStr, cardModeStr, transactionId);

    return session.toPhBuilder.wrapKey(session.toPhBuilder.gson.toJson(body)).flatMap(new SingleCreateMapper(session.toPhBuilder, session.mvpStub, transactionId, stan));
    }
}
