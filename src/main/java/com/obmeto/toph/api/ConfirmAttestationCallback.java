/*
 * Delivers the confirm-attestation response to an Observable only when it carries a usable
 * attestation token. A successful HTTP result with a null or empty token is still treated as a
 * failure. Non-successful results invalidate the remote config and fail with HttpException.
 */
package com.obmeto.toph.api;

import android.util.Log;

import com.google.gson.Gson;
import com.obmeto.toph.api.entity.ApiEntities;
import com.obmeto.toph.api.entity.HttpException;
import com.obmeto.toph.api.entity.ResultEntity;
import com.obmeto.toph.utils.JWE;

import app.security.TokenStore;

import io.reactivex.ObservableEmitter;

public final class ConfirmAttestationCallback extends ResponseCallback<ApiEntities.ConfirmAttestationResponse> {
    public final ToPhClient client;
    public final ObservableEmitter emitter;

    public ConfirmAttestationCallback(ToPhClient client, Gson gson, JWE jwe, TokenStore tokenStore, ObservableEmitter emitter) {
        super(gson, ApiEntities.ConfirmAttestationResponse.class, jwe, tokenStore);
        this.client = client;
        this.emitter = emitter;
    }

    @Override
    public void handleResult(ResultEntity<ApiEntities.ConfirmAttestationResponse> result) {
        if (result.isSuccessful()) {
            final ApiEntities.ConfirmAttestationResponse response   = result.getEntity();
            final String                                 token      = response.getAttToken();

            // Example: getAttToken() returning "" gives the message "Attestation token is empty",
            // while null gives "Attestation token is null". The remote config is not invalidated
            // on this path.
            if (token == null || token.isEmpty()) {
                emitter.tryOnError(new Exception("Attestation token is " + ((token == null) ? "null" : "empty")));
                return;
            }

            Log.d("com.obmeto.toph.api.n0", "ConfirmAttestation: success");
            emitter.onNext(result.getEntity());
            emitter.onComplete();
        } else {
            client.services.getRemoteConfigService2().invalidate();
            emitter.tryOnError(new HttpException(result.getCode(), result.getError()));
        }
    }
}
