package com.obmeto.toph.api;

import java.security.PublicKey;

import storage.FlowStore;

/**
 * Holds the backend's public key once it has been fetched (PinKeyCallback, MultiStepMapper write
 * it), so the PIN screens and the request signing can read the same key.
 */
public final class PublicKeyHolder {

    public final FlowStore flowStore;

    public PublicKey publicKey = null;

    public PublicKeyHolder(FlowStore flowStore) {
        this.flowStore = flowStore;
    }
}
