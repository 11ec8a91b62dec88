/*
 * Backs three activation requests with one class. The Observable subscribe sends an attestation in
 * mode 0 and a confirmation in any other mode. The Completable subscribe deletes the activation
 * and ignores mode. Each request carries the credential as a bearer token and the code as its
 * argument, and is enqueued asynchronously. The matching callback class then finishes the emitter,
 * so nothing is emitted from subscribe itself except the missing-credential error.
 */
package com.obmeto.toph.api;

import com.obmeto.toph.utils.AppUtils;
import com.obmeto.toph.utils.NoCredentialsException;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class AttestationSubscriber
    implements ObservableOnSubscribe,
    CompletableOnSubscribe {

    /**
     * Read only by the Observable subscribe: 0 means attestation, any other value means
     * confirmation.
     */
    public final int mode;
    public final ToPhClient client;
    public final String credential, code;

    public AttestationSubscriber(final ToPhClient client,
                          final String credential,
                          final String code,
                          final int mode) {
        this.mode = mode;
        this.client = client;
        this.credential = credential;
        this.code = code;
    }

    @Override
    public void subscribe(final ObservableEmitter emitter) {
        switch (mode) {
            case 0:
                // Only the attestation path checks the credential; when it is null, it fails with
                // NoCredentialsException(2) and sends no request.
                if (credential == null) {
                    emitter.onError(new NoCredentialsException(2));
                } else {
                    client.getApi()
                        .Attestation(
                            "v4/api/mt/activations/attestation",
                            AppUtils.addBearer(credential),
                            code)
                        .enqueue(new AttestationCallback(
                            client,
                            client.gson,
                            client.jwe,
                            client.tokenStore,
                            emitter));
                }
                // Returning ends subscribe just as break would; the call result arrives later
                // through AttestationCallback.
                return;
            default:
                // Every non-zero mode, not only 1, takes this confirmation branch.
                client.getApi()
                    .ConfirmAttestation(
                        "v4/api/mt/activations/attestation/confirmation",
                        AppUtils.addBearer(credential),
                        code)
                    .enqueue(new ConfirmAttestationCallback(
                        client,
                        client.gson,
                        client.jwe,
                        client.tokenStore,
                        emitter));
                return;
        }
    }

    @Override
    public void subscribe(final CompletableEmitter emitter) {
        // Deletes the activation using the same credential and code fields, whatever mode was
        // given.
        client.getApi()
            .DeleteActivation(
                "v4/api/mt/activations",
                AppUtils.addBearer(credential),
                code)
            .enqueue(new CompletionCallback(
                client,
                client.gson,
                client.jwe,
                client.tokenStore,
                emitter));
    }
}
