package com.obmeto.toph.api;

import app.util2.ActivationManager;

import io.reactivex.Completable;
import io.reactivex.functions.Function;

/**
 * Function shared by several token-carrying requests; kind picks the mapping and first/second are
 * cast per kind. Kind 1 (cutoff) maps the encrypted cutoff request to a Completable that posts it
 * through ReceiptLinkSubscriber's cutoff path with the session's token.
 */
public final class TokenFunction implements Function {
    public final int kind;
    public final Object first;
    public final Object second;

    public TokenFunction(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object apply(Object value) {
        switch (kind) {
            case 1:
                return Completable.create(new ReceiptLinkSubscriber((ToPhClient) first, (ActivationManager) second, (String) value));
            default:
                // Kinds 0 (attestation confirm) and 2 (auth token for a nonce) are not mapped here yet.
                throw new IllegalArgumentException("TokenFunction: unmapped kind " + kind);
        }
    }
}
