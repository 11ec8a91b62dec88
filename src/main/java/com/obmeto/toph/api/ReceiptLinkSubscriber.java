/*
 * Sends one of two requests, each guarded by the session token, for the stored string. The Single
 * subscribe fetches a receipt link, with the string URL-encoded into the path. The Completable
 * subscribe cuts off the terminal's batches, passing the same string unencoded as the request
 * argument. Both fail with AttestationTokenExpiredException and send nothing when the session has
 * no token. The callbacks, not subscribe, finish the emitters.
 */
package com.obmeto.toph.api;

import com.obmeto.toph.security.AttestationTokenExpiredException;
import com.obmeto.toph.utils.AppUtils;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import app.util2.ActivationManager;

public final class ReceiptLinkSubscriber
implements SingleOnSubscribe, CompletableOnSubscribe {

    public final ToPhClient client;
    public final ActivationManager session;
    /**
     * Used as a path segment by the Single subscribe and as a plain request argument by the
     * Completable subscribe.
     */
    public final String trxRef;

    public ReceiptLinkSubscriber(final ToPhClient client,
                          final ActivationManager session,
                          final String trxRef) {
        this.client = client;
        this.session = session;
        this.trxRef = trxRef;
    }

    @Override
    public void subscribe(final SingleEmitter emitter) throws Exception {
        final String attestationToken = session.getSessionToken();
        if (attestationToken == null) {
            emitter.tryOnError(new AttestationTokenExpiredException());
        } else {
            client.getApi()
                .GetLinkReceipt(
                    ToPhClient.replacePathParam("v4/api/mt/terminal/transactions/{trxRef}/receipt/link",
                        "{trxRef}", trxRef),
                    AppUtils.addBearer(attestationToken))
                .enqueue(new ReceiptLinkSingleCallback(
                    client,
                    client.gson,
                    client.jwe,
                    client.tokenStore,
                    emitter));
        }
    }

    @Override
    public void subscribe(final CompletableEmitter emitter) {
        final String attestationToken = session.getSessionToken();
        if (attestationToken == null) {
            emitter.tryOnError(new AttestationTokenExpiredException());
        } else {
            // A reference that is null or empty is not rejected here; it is passed to
            // CutOffTerminal as given.
            client.getApi()
                .CutOffTerminal(
                    "v4/api/mt/terminal/batches",
                    AppUtils.addBearer(attestationToken),
                    trxRef)
                .enqueue(new CompletableCallback(
                    client,
                    client.gson,
                    client.jwe,
                    client.tokenStore,
                    emitter));
        }
    }
}
