/*
 * Starts an email request when a Completable is subscribed. It runs in one of two modes chosen by
 * the constructor: emailing a transactions report or emailing a receipt for one transaction. Each
 * mode reads the session token first and fails the emitter with AttestationTokenExpiredException
 * when there is none. Otherwise it sends the request with a bearer header and enqueues a callback
 * that signals the emitter. Report mode also stores its Call in a caller-supplied AtomicReference,
 * such as the one ActionRunner type 0 cancels.
 */
package com.obmeto.toph.api;

import com.obmeto.toph.security.AttestationTokenExpiredException;
import com.obmeto.toph.utils.AppUtils;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReference;
import retrofit2.Call;
import app.util2.ActivationManager;

public final class EmailReportSubscriber implements CompletableOnSubscribe {

    public final ToPhClient client;
    public final ActivationManager session;

    /**
     * In receipt mode this is the transaction reference; in report mode it holds the email
     * address.
     */
    public final String ref;
    public final Serializable payload;
    /**
     * 0 selects the report request, any other value the receipt request.
     */
    public final int mode;

    public EmailReportSubscriber(
        final ToPhClient client,
        final ActivationManager session,
        final String ref,
        final String email) {

        this.client = client;
        this.session = session;
        this.ref = ref;
        this.payload = email;
        this.mode = 1;
    }

    public EmailReportSubscriber(
        final ToPhClient client,
        final ActivationManager session,
        final AtomicReference<Call<String>> payload,
        final String email) {

        this.client = client;
        this.session = session;
        this.payload = payload;
        // The email is stored in ref, so subscribe sends ref as the report request's argument.
        this.ref = email;
        this.mode = 0;
    }

    @Override
    public void subscribe(final CompletableEmitter emitter) throws Exception {
        switch(mode) {
            case 0:
                // Keeps the started call so that it can be cancelled later.
                final AtomicReference<Call<String>> reference =
                    (AtomicReference<Call<String>>) payload;
                // The token is read at subscribe time, not at construction, so each resubscription
                // uses the current session.
                final String attestationToken = session.getSessionToken();
                if (attestationToken == null) {
                    // tryOnError does not throw if the subscriber has already gone away.
                    emitter.tryOnError(new AttestationTokenExpiredException());
                } else {
                    reference.set(client.getApi()
                        .EmailTransactionsReport(
                            "v4/api/mt/terminal/transactions/report",
                            AppUtils.addBearer(attestationToken),
                            ref));
                    // enqueue is asynchronous; the emitter is completed or failed later from
                    // EmailReportCallback.
                    reference.get().enqueue(new EmailReportCallback(
                        client,
                        client.gson,
                        client.jwe,
                        client.tokenStore,
                        emitter));
                }
                break;
            default:
                // In receipt mode the payload is always the String given to the first constructor.
                final String email = (String) payload;
                final String attToken = session.getSessionToken();
                if (attToken == null) {
                    emitter.tryOnError(new AttestationTokenExpiredException());
                } else {
                    client.getApi()
                        .RequestEmailReceipt(
                            ToPhClient.replacePathParam("v4/api/mt/terminal/transactions/{trxRef}/email",
                                "{trxRef}", ref),
                            AppUtils.addBearer(attToken),
                            email)
                        .enqueue(new CompletableCallback(
                            client,
                            client.gson,
                            client.jwe,
                            client.tokenStore,
                            emitter));
                }
                break;
        }
    }
}
