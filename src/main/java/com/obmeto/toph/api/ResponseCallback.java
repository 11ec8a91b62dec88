/*
 * Subclasses supply handleResult, which gets one result per Retrofit callback: onResponse routes
 * the answer through parseResponse, and onFailure wraps the throwable's message with code 0.
 */
package com.obmeto.toph.api;

import com.google.gson.Gson;
import com.obmeto.toph.R;
import com.obmeto.toph.api.entity.ResultEntity;
import com.obmeto.toph.utils.JWE;
import com.obmeto.toph.utils.Utils;

import java.lang.reflect.Type;

import app.security.TokenStore;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback of the ToPhClient requests: turns the response into a ResultEntity (decrypting
 * an "application/jwt" body with the device key) and hands it to handleResult. A transport failure
 * becomes a ResultEntity with code 0.
 */
public abstract class ResponseCallback<T> implements Callback<String> {

    public final Gson gson;
    public final Type type;
    public final JWE jwe;
    public final TokenStore tokenStore;

    public ResponseCallback(final Gson gson, final Type type, final JWE jwe, final TokenStore tokenStore) {
        this.gson = gson;
        this.type = type;
        this.jwe = jwe;
        this.tokenStore = tokenStore;
    }

    public abstract void handleResult(ResultEntity<T> result);

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        handleResult(parseResponse(response));
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        handleResult(new ResultEntity<>(t.getMessage(), 0));
    }

    private ResultEntity<T> parseResponse(final Response<String> response) {
        final int code = response.code();

        // Only a 2xx answer with a non-empty body is parsed; a successful answer with no body
        // falls through and is reported as an error carrying its HTTP code.
        if (response.isSuccessful()) {
            final String body = response.body();
            if (body != null && !body.isEmpty()) {
                try {
                    // The working key answers once the device holds a token, the registration key before.
                    final String jweKey = tokenStore.hasToken()
                            ? "C%;Y~b*jmB\"XT4>.@:LfLS"
                            : "^P2:jh_Q#X{V8g.e";
                    T entity;
                    // The header must equal "application/jwt" exactly; any other value, including
                    // one with added parameters, is parsed as plain JSON.
                    if ("application/jwt".equals(response.headers().get("Content-Type"))) {
                        // The body is decrypted with the chosen key, the inner unsigned JWS is
                        // unwrapped, and its payload is read by Gson as type.
                        entity = gson.fromJson(jwe.decodeJwsNone(jwe.decryptFromJwe(body, jweKey)), type);
                    } else {
                        entity = gson.fromJson(body, type);
                    }
                    return new ResultEntity<>(entity, code);
                } catch (Exception ex) {
                    // Decryption or parse failures become an error result that still carries the
                    // 2xx code.
                    return new ResultEntity<>(ex.getMessage(), code);
                }
            }
        }

        // The error text is the X-Trace-Id header: a missing header gives the generic payload-null
        // string, and an empty one gives the code itself, e.g. "404".
        String error = response.headers().get("X-Trace-Id");
        if (error == null) {
            error = Utils.getString(R.string.err_payload_null);
        } else if (error.isEmpty()) {
            error = String.valueOf(code);
        }
        return new ResultEntity<>(error, code);
    }
}
