/*
 * Maps an upstream emission to a reversal request for one transaction. apply ignores the value and
 * builds an ApiEntities.ReversalRequest with the amount, session key, transaction ID and last
 * known location. It serializes the request with the presenter's gson and returns wrapKey's result
 * flat-mapped through SingleCreateMapper.
 */
package com.obmeto.toph.flow.payment;

import com.obmeto.toph.api.SingleCreateMapper;
import com.obmeto.toph.api.entity.ApiEntities;

import io.reactivex.functions.Function;

public final class ReversalFunction implements Function {

    public final PaymentTransactionPresenter session;

    public final String stan;

    public final long amount;

    public final String transactionId;

    public final String sessionKey;

    public ReversalFunction(PaymentTransactionPresenter session, String stan, long amount, String transactionId, String sessionKey) {
        this.session = session;
        this.stan = stan;
        this.amount = amount;
        this.transactionId = transactionId;
        this.sessionKey = sessionKey;
    }


    @Override
    public final Object apply(Object value) {

        long amount = this.amount;
        String transactionId = this.transactionId;
        String sessionKey = this.sessionKey;
        PaymentTransactionPresenter session = this.session;
        // The slots that ReversalWithAmountFunction fills with terminal ID, merchant info, card
        // type and card mode are sent as null here. stan is not in the body and reaches only
        // SingleCreateMapper.
        ApiEntities.ReversalRequest body = new ApiEntities.ReversalRequest(null, session.toPhBuilder.getPermissionState().getLastLocation(), amount, sessionKey, null, null, null, transactionId);
        return session.toPhBuilder.wrapKey(session.toPhBuilder.gson.toJson(body)).flatMap(new SingleCreateMapper(session.toPhBuilder, session.mvpStub, transactionId, stan));
    }
}
