/*
 * Asks the server to email the transactions of one batch. At subscription it reads the session
 * token and fails with AttestationTokenExpiredException when there is none. Otherwise it puts the
 * URL-encoded batch reference into the path and enqueues the request, and EmailBatchCallback later
 * completes or fails the emitter.
 */
package com.obmeto.toph.api;

import com.obmeto.toph.security.AttestationTokenExpiredException;
import com.obmeto.toph.utils.AppUtils;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import app.util2.ActivationManager;

public final class EmailBatchSubscriber implements CompletableOnSubscribe {

    public final ToPhClient client;
    public final ActivationManager session;

    public final String email, batchRef;

    public EmailBatchSubscriber(
        final ToPhClient client,
        final ActivationManager session,
        final String ref,
        final String email) {

        this.client = client;
        this.session = session;
        this.batchRef = ref;
        this.email = email;
    }

    @Override
    public void subscribe(final CompletableEmitter emitter) throws Exception {
        // The token is read on each subscription, so a resubscribe uses whatever token the session
        // holds at that moment.
        final String attestationToken = session.getSessionToken();
        if (attestationToken == null) {
            emitter.tryOnError(new AttestationTokenExpiredException());
        } else {
            client.getApi()
                .EmailBatchTransactionsReport(
                    ToPhClient.replacePathParam("v4/api/mt/terminal/batches/{batchRef}/transactions/email",
                        "{batchRef}", batchRef),
                    AppUtils.addBearer(attestationToken),
                    email)
                .enqueue(new EmailBatchCallback(
                    client,
                    client.gson,
                    client.jwe,
                    client.tokenStore,
                    emitter));
        }
    }
}
