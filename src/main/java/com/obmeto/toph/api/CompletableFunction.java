package com.obmeto.toph.api;

import app.util2.ActivationManager;

import io.reactivex.Completable;
import io.reactivex.functions.Function;

/**
 * Maps an emitted e-mail request to a Completable that sends the receipt of the fixed transaction
 * reference through EmailReportSubscriber's receipt mode.
 */
public final class CompletableFunction implements Function {

    public final ToPhClient client;
    public final ActivationManager session;
    public final String reference;

    @Override
    public Object apply(Object value) {
        // A new Completable is created for each emitted request.
        return Completable.create(new EmailReportSubscriber(client, session, reference, (String) value));
    }

    public CompletableFunction(ToPhClient client, ActivationManager session, String reference) {
        this.client = client;
        this.session = session;
        this.reference = reference;
    }
}
