/*
 * Retrofit callback that turns a raw string response into a ResultEntity and hands it to the
 * subclass through OnParseResult. A successful non-empty body is decoded with Gson into the target
 * type; when the server marks the body as a JWT, it is decrypted and unwrapped first. Any other
 * response becomes an error result carrying the trace header, the status code or a fixed message.
 * Network failures become error results with code 0.
 */
package com.obmeto.toph.api;

import com.google.gson.Gson;
import com.obmeto.toph.R;
import com.obmeto.toph.api.entity.ResultEntity;
import com.obmeto.toph.api.interfaces.OnPostParseEntityResponse;
import com.obmeto.toph.manager.ActivationManager;
import com.obmeto.toph.utils.JWE;
import com.obmeto.toph.utils.Utils;

import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class DefaultParser<T> implements Callback<String>, OnPostParseEntityResponse<T>  {

    private final Gson gson;
    private final Type typeOfT;
    private final JWE jwe;
    private final ActivationManager activationManager;
    private ResultEntity<T> result;

    DefaultParser(final Gson gson, final Type typeOfT, final JWE jwe, final ActivationManager activationManager) {
        this.gson = gson;
        this.typeOfT = typeOfT;
        this.jwe = jwe;
        this.activationManager = activationManager;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        ResultEntity<T> result = parseResponse(response);
        OnParseResult(result);
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        // No HTTP response exists here, so the code is 0 and the message comes from the throwable.
        ResultEntity<T> result = new ResultEntity<>(t.getMessage(), 0);
        OnParseResult(result);
    }

    protected abstract void OnParseResult(ResultEntity<T> resultEntity);

    @Override
    public void OnPostParseEntity(final Response<String> response, final T entity) {
        result.setEntity(entity);
    }

    private ResultEntity<T>  parseResponse(final Response<String> response) {
        final int code = response.code();

        // Unsuccessful responses fall through to the error path below, and so do successful ones
        // with a null or empty body.
        if (response.isSuccessful()) {
            final String body = response.body();
            if (body != null && !body.isEmpty()) {
                try {
                    // The decryption key depends on whether an activation already exists.
                    final String jweKey = activationManager.isActivationExists()
                            ? "C%;Y~b*jmB\"XT4>.@:LfLS"
                            : "^P2:jh_Q#X{V8g.e";
                    T entity = getBody(response, jweKey);
                    return new ResultEntity<>(entity, code);
                } catch (Exception ex) {
                    // Any decoding or Gson failure, including one from a missing Content-Type
                    // header, becomes an error result that keeps the HTTP code.
                    return new ResultEntity<>(ex.getMessage(), code);
                }
            }
        }

        String body;

        // A missing trace header ends up in the NullPointerException branch
        try {
            body = response.headers().get("X-Trace-Id");
            if (body.isEmpty()) {
                // An empty trace header yields the status code as text, e.g. "404".
                body = String.valueOf(response.code());
            }
        } catch (NullPointerException ex) {
            body = Utils.getString(R.string.err_payload_null);
        }
        return new ResultEntity<>(body, code);
    }

    private T getBody(final Response<String> response, final String jweKey) throws Exception {
        T entity;
        // For application/jwt the body is JWE-decrypted, then the unsigned JWS wrapper is removed,
        // and only the resulting JSON is parsed.
        if (response.headers().get("Content-Type").equals("application/jwt")) {
            String json = jwe.decryptFromJwe(response.body(), jweKey);
            json = jwe.decodeJwsNone(json);
            entity = gson.fromJson(json, typeOfT);
        } else {
            entity = gson.fromJson(response.body(), typeOfT);
        }
        return entity;
    }
}
