/*
 * Sends a reversal for a transaction, choosing which reference goes into the path. The stored
 * reference is used unless it is null, empty or the twelve-zero string, in which case the fallback
 * reference is used. The body is sent as the request argument, and TransactionSingleCallback
 * resolves the Single.
 */
package com.obmeto.toph.api;

import com.obmeto.toph.security.AttestationTokenExpiredException;
import com.obmeto.toph.utils.AppUtils;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import app.util2.ActivationManager;

public final class ReversalSubscriber implements SingleOnSubscribe {

    public final ToPhClient client;
    public final ActivationManager session;

    public final String body, reference, fallbackReference;

    public ReversalSubscriber(final ToPhClient client,
                       final ActivationManager session,
                       final String trxRef,
                       final String fallbackRef,
                       final String body
                       ) {
        this.client = client;
        this.session = session;
        this.reference = trxRef;
        this.body = body;
        this.fallbackReference = fallbackRef;
    }

    @Override
    public void subscribe(final SingleEmitter emitter)
    throws Exception {
        final String attestationToken = session.getSessionToken();
        if (attestationToken == null) {
            emitter.tryOnError(new AttestationTokenExpiredException());
        } else {
            final String ref;
            // Example: reference "000000000000" with fallback "T42" gives the path
            // v4/api/mt/terminal/transactions/T42/reversal; length() <= 0 is the same test as
            // empty.
            if (reference == null || reference.length() <= 0 || "000000000000".equals(reference)) {
                // The fallback is not checked; a null fallback makes URLEncoder.encode throw, and
                // since subscribe declares throws Exception, Single.create passes that exception
                // to the subscriber as an error.
                ref = ToPhClient.replacePathParam("v4/api/mt/terminal/transactions/{trxRef}/reversal",
                    "{trxRef}", fallbackReference);
            } else ref = ToPhClient.replacePathParam("v4/api/mt/terminal/transactions/{trxRef}/reversal",
                "{trxRef}", reference);
            client.getApi()
                .ReverseTransaction(
                    ref,
                     AppUtils.addBearer(attestationToken),
                     body)
                .enqueue(new TransactionSingleCallback(
                    client,
                    client.gson,
                    client.jwe,
                    client.tokenStore,
                    emitter));
        }
    }
}
