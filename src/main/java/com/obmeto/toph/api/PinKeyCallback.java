/*
 * Handles the public-key request as a raw Retrofit callback. On a 2xx response it extracts the key
 * with KeyLoader.getJwt, parses it, logs its pin and caches it on the client, both as cachedKey,
 * which wrapKey reuses, and in publicKeyHolder. It then emits the RSAPublicKey. Non-2xx responses,
 * parse errors and transport failures invalidate the remote configuration before erroring. TLS
 * handshake failures are the exception: they are passed through unchanged and leave the
 * configuration untouched.
 */
package com.obmeto.toph.api;

import android.util.Log;

import com.obmeto.toph.api.entity.HttpException;
import com.obmeto.toph.security.CryptoApiException;
import com.obmeto.toph.security.KeyLoader;
import com.obmeto.toph.security.KeyStoreManager;
import io.reactivex.SingleEmitter;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import javax.net.ssl.SSLHandshakeException;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PinKeyCallback implements Callback<String> {

    public final ToPhClient client;

    public final SingleEmitter<RSAPublicKey> emitter;

    public PinKeyCallback(ToPhClient client, SingleEmitter<RSAPublicKey> emitter) {
        this.client = client;
        this.emitter = emitter;
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        // Handshake failures keep their own type so subscribers can tell them apart; any other
        // failure is wrapped in a plain Exception.
        if (t instanceof SSLHandshakeException) {
            emitter.tryOnError(t);
        } else {
            client.services.getRemoteConfigService2().invalidate();
            emitter.tryOnError(new Exception(t));
        }
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (response.isSuccessful()) {
            try {
                PublicKey publicKey = KeyStoreManager.parsePublicKey(response.body() != null
                        ? KeyLoader.INSTANCE.getJwt(response.body()) : "");
                String pin = KeyStoreManager.getPublicKeyPin(publicKey);
                Log.d("com.obmeto.toph.api.n0", "api: pin=" + pin);
                // A parsed key that is not RSA throws ClassCastException here, which the catch
                // below turns into a CryptoApiException.
                RSAPublicKey rsaPublicKey = (RSAPublicKey) publicKey;
                // Both caches are written before onSuccess, so code running on success already
                // finds the key stored.
                client.cachedKey = rsaPublicKey;
                client.publicKeyHolder.publicKey = publicKey;
                emitter.onSuccess(rsaPublicKey);
            } catch (Exception e) {
                client.services.getRemoteConfigService2().invalidate();
                emitter.tryOnError(new CryptoApiException(e));
            }
        } else {
            client.services.getRemoteConfigService2().invalidate();
            emitter.tryOnError(new HttpException(response.code(), response.errorBody().toString()));
        }
    }
}
