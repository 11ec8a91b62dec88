/*
 * Starts one terminal request when the Single is subscribed, choosing the endpoint by selector.
 * Selector 0 fetches the application terminal and hands the call to TerminalDetailsCallback. Any
 * other selector fetches the current batch and hands it to BatchSingleCallback. Both paths need a
 * session token and send it with the bearer prefix.
 */
package com.obmeto.toph.api;

import com.obmeto.toph.security.AttestationTokenExpiredException;
import app.util2.ActivationManager;
import com.obmeto.toph.utils.AppUtils;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

public final class TerminalFetchOnSubscribe implements SingleOnSubscribe {
    public final int selector;
    public final ToPhClient client;
    public final ActivationManager session;

    @Override
    public void subscribe(SingleEmitter emitter) {
        switch (selector) {
            case 0:
                String token = session.getSessionToken();
                // Without a session token the Single fails with AttestationTokenExpiredException,
                // and no request is sent.
                if (token == null) {
                    emitter.tryOnError(new AttestationTokenExpiredException());
                    return;
                }
                client.getApi().GetApplicationTerminal("v4/api/mt/terminal", AppUtils.addBearer(token)).enqueue(new TerminalDetailsCallback(client, client.gson, client.jwe, client.tokenStore, emitter));
            // This break is needed; without it the first branch would fall through and also
            // request the current batch.
            break;
            default:
                String sessionToken = session.getSessionToken();
                if (sessionToken == null) {
                    emitter.tryOnError(new AttestationTokenExpiredException());
                    return;
                }
                client.getApi().GetCurrentBatch("v4/api/mt/terminal/batches/current", AppUtils.addBearer(sessionToken)).enqueue(new BatchSingleCallback(client, client.gson, client.jwe, client.tokenStore, emitter));
            break;
        }
    }

    /**
     * The session token is read again on every subscription, so one instance can be reused after
     * the token changes.
     */
    public TerminalFetchOnSubscribe(ToPhClient client, ActivationManager session, int selector) {
        this.selector  = selector;
        this.client    = client;
        this.session   = session;
    }
}
