package com.obmeto.toph.api;

import app.util2.ActivationManager;

import com.obmeto.toph.security.AttestationTokenExpiredException;
import com.obmeto.toph.utils.AppUtils;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;

/**
 * Mode 1: sends the encrypted receipt-link SMS request for the transaction on each subscription;
 * ReceiptLinkCompletableCallback completes the Completable.
 */
public final class ActionCompletableSubscriber implements CompletableOnSubscribe {

    public final ToPhClient client;
    public final ActivationManager session;
    public final String trxRef;
    public final String request;
    public final int mode;

    public ActionCompletableSubscriber(ToPhClient client, ActivationManager session, String trxRef, String request, int mode) {
        this.client = client;
        this.session = session;
        this.trxRef = trxRef;
        this.request = request;
        this.mode = mode;
    }

    @Override
    public void subscribe(CompletableEmitter emitter) throws Exception {
        String token = session.getSessionToken();
        // No token means no request.
        if (token == null) {
            emitter.tryOnError(new AttestationTokenExpiredException());
            return;
        }
        client.getApi().SendLinkReceiptSMS(ToPhClient.replacePathParam("v4/api/mt/terminal/transactions/{trxRef}/sms", "{trxRef}", trxRef),
                AppUtils.addBearer(token), request)
                .enqueue(new ReceiptLinkCompletableCallback(client, client.gson, client.jwe, client.tokenStore, emitter));
    }
}
