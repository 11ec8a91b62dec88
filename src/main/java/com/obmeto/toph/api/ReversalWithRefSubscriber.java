/*
 * Sends a reversal request for a transaction and resolves a Single through
 * TransactionResultCallback. When the stored reference is null, empty or the twelve-zero string,
 * the fallback reference goes into the path instead. Otherwise this class does the same as
 * ReversalSubscriber; only the callback class differs.
 */
package com.obmeto.toph.api;

import com.obmeto.toph.security.AttestationTokenExpiredException;
import com.obmeto.toph.utils.AppUtils;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import app.util2.ActivationManager;

public final class ReversalWithRefSubscriber implements SingleOnSubscribe {
    public final ToPhClient client;
    public final String reference, body, fallbackReference;
    public final ActivationManager session;

    public ReversalWithRefSubscriber(final com.obmeto.toph.api.ToPhClient client,
                                     final ActivationManager session,
                                     final String reference,
                                     final String fallbackReference,
                                     final String body) {
        this.client = client;
        this.reference = reference;
        this.session = session;
        this.body = body;
        this.fallbackReference = fallbackReference;
    }

    @Override
    public void subscribe(final SingleEmitter emitter)
        throws Exception {
        final String attestationToken = session.getSessionToken();
        // A missing session token fails the Single at once, without building a path or sending a
        // request.
        if (attestationToken == null) {
            emitter.tryOnError(new AttestationTokenExpiredException());
        } else {
            final String ref;
            // isEmpty() matches the length() <= 0 test in ReversalSubscriber. Example: a reference
            // of "" with fallback "R7" gives the path ending in /transactions/R7/reversal.
            if (reference == null || reference.isEmpty() || "000000000000".equals(reference)) {
                ref = com.obmeto.toph.api.ToPhClient.replacePathParam("v4/api/mt/terminal/transactions/{trxRef}/reversal",
                    "{trxRef}", fallbackReference);
            } else ref = com.obmeto.toph.api.ToPhClient.replacePathParam("v4/api/mt/terminal/transactions/{trxRef}/reversal",
                "{trxRef}", reference);
            client.getApi()
                .ReverseTransaction(
                    ref,
                    AppUtils.addBearer(attestationToken),
                    body)
                .enqueue(new TransactionResultCallback(
                    client,
                    client.gson,
                    client.jwe,
                    client.tokenStore,
                    emitter));
        }
    }
}
