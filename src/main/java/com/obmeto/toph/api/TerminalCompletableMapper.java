/*
 * Maps each incoming username to a Completable that runs ActionCompletableSubscriber in mode 1.
 * The client, session and terminal id are fixed at construction.
 */
package com.obmeto.toph.api;

import app.util2.ActivationManager;

import io.reactivex.Completable;
import io.reactivex.functions.Function;

public final class TerminalCompletableMapper implements Function {

    public final ToPhClient client;
    public final ActivationManager session;
    public final String terminalId;

    @Override
    public Object apply(Object value) {
        ActivationManager session = this.session;
        String terminalId = this.terminalId;
        // The value must be a String. A new Completable is built on every apply, and nothing runs
        // until it is subscribed.
        String username = (String) value;
        ToPhClient client = this.client;
        return Completable.create(new ActionCompletableSubscriber(client, session, terminalId, username, 1));
    }

    public TerminalCompletableMapper(ToPhClient client, ActivationManager session, String terminalId) {
        this.client = client;
        this.session = session;
        this.terminalId = terminalId;
    }
}
