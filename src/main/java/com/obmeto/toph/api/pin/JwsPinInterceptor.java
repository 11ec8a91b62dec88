/*
 * OkHttp interceptor that secures API traffic with the server key held in SignKeyContainer.
 * Certificate requests pass through unsigned, and their response body is rewrapped as JSON. Every
 * other request takes the next nonce; any body is wrapped as unsigned JWS and JWE-encrypted to the
 * server key, and an X-Request-Signature header signs the request's fields. The request is sent
 * while the nonce lock is held. The response must carry an X-Response-Signature whose verified
 * payload echoes the method, nonce and body hash; a JWT body is then decrypted before being
 * returned.
 */
package com.obmeto.toph.api.pin;

import android.util.Log;

import com.google.gson.Gson;
import com.obmeto.toph.TophApp;
import com.obmeto.toph.api.SignKeyContainer;
import com.obmeto.toph.api.entity.ApiEntities;
import com.obmeto.toph.manager.ApplicationChecksManager;
import com.obmeto.toph.security.AppNonce;
import com.obmeto.toph.security.Hash;
import com.obmeto.toph.security.Jws;
import com.obmeto.toph.security.KeyLoader;
import com.obmeto.toph.security.XRequestSignatureBuilder;
import com.obmeto.toph.utils.HexConverter;
import com.obmeto.toph.utils.JWE;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

public class JwsPinInterceptor implements Interceptor {
    private final static String TAG = JwsPinInterceptor.class.getSimpleName();

    private final Jws jws;
    private final Gson gson;
    private final SignKeyContainer signKeyContainer;
    private final AppNonce appNonce;
    private final JWE jwe;
    private final ApplicationChecksManager applicationChecksManager;

    public JwsPinInterceptor(final Jws jws,
                             final SignKeyContainer signKeyContainer,
                             final ApplicationChecksManager applicationChecksManager,
                             final Gson gson,
                             final AppNonce appNonce,
                             final JWE jwe) {
        this.jws = jws;
        this.gson = gson;
        this.signKeyContainer = signKeyContainer;
        this.appNonce = appNonce;
        this.applicationChecksManager = applicationChecksManager;
        this.jwe = jwe;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        String url = request.url().toString();

        // Both certificate endpoints match here, since the jwt2 path contains the jwt path;
        // neither is signed, because the server key may not be loaded yet.
        if (url.contains("/api/info/jwt")) {
            builder.header("Accept", "application/x-x509-user-cert");
            Response response = chain.proceed(builder.build());

            // The jwt2 body is first reduced through KeyLoader.getJwt; either way the result is
            // wrapped in a GetJwtPubCertResponse JSON object for the Retrofit converter.
            if (url.contains("/api/info/jwt2")) {
                String jwt = KeyLoader.INSTANCE.getJwt(response.body().string());
                return response.newBuilder().body(ResponseBody.create(MediaType.get("application/json"), gson.toJson(new ApiEntities.GetJwtPubCertResponse(jwt)))).build();
            } else {
                return response.newBuilder().body(ResponseBody.create(MediaType.get("application/json"), gson.toJson(new ApiEntities.GetJwtPubCertResponse(response.body().string())))).build();
            }
        }

        String deviceValue = applicationChecksManager.getDeviceValue();
        Log.d(TAG, "-->  sync-on:" + request.url());

        long nonce;
        Response response;
        // The appNonce lock is held from drawing the nonce until the response arrives, so requests
        // sharing that AppNonce are signed and sent one at a time, in nonce order.
        synchronized (appNonce) {
            nonce = appNonce.next();
            Log.d(TAG, "-->     sync:[nonce=" + nonce + "]" + request.url());

            RequestBody body;

            // A body of unknown length (-1) or of length 0 is forwarded unchanged and unencrypted.
            if (request.body() != null && request.body().contentLength() > 0) {
                Buffer buffer = new Buffer();
                request.body().writeTo(buffer);
                String jwsNone = jwe.encodeJwsNone(new String(buffer.readByteArray(), StandardCharsets.UTF_8));
                // Encrypt the request body with the server's public JWS key
                String jwe = this.jwe.encryptToJwe(jwsNone, (RSAPublicKey) this.signKeyContainer.getPublicJwsKey());

                body = RequestBody.create(request.body().contentType(), jwe);
            } else {
                body = request.body();
            }

            String jwsSingned;
            // The signature covers the encrypted body, not the plaintext, along with the nonce,
            // method, Authorization header, encoded query, device value and hardware fingerprint.
            String xRequestSignature = new XRequestSignatureBuilder()
                    .withNonce(nonce)
                    .withMethod(request.method())
                    .withAuth(request.header("Authorization"))
                    .withRawBody(body)
                    .withRequest(request.url().encodedQuery())
                    .withDevice(deviceValue)
                    .withFingerprint(ApiEntities.Device.calcHardwareFingerprint(TophApp.getInstance().getApplicationContext()))
                    .build();

            try {
                jwsSingned = jws.sign(xRequestSignature, "C%;Y~b*jmB\"XT4>.@:LfLS");
            } catch (Exception e) {
                Log.e(TAG, "jws signature failed", e);
                // Signing failures are rethrown as IOException, the only checked type intercept
                // may throw, so they reach the caller as call failures.
                throw new IOException(e.getMessage());
            }

            if (body != null && body.contentLength() > 0) {
                Buffer buffer = new Buffer();
                body.writeTo(buffer);

                // The body is rebuilt as image/png for URLs containing "signature" and as
                // application/jwt otherwise, replacing the original content type.
                String signatureContentType = url.contains("signature")
                        ? "image/png"
                        : "application/jwt";

                RequestBody requestBody = RequestBody.create(MediaType.get(signatureContentType), buffer.readByteArray());
                builder.method(request.method(), requestBody);
                buffer.clear();
            }

            // Accept application/jwt asks for an encrypted response body.
            builder.header("X-Request-Signature", jwsSingned).header("Accept", "application/jwt");
            response = chain.proceed(builder.build());
        }
        Log.d(TAG, "--> sync-off:[nonce=" + nonce + "]" + request.url());

        try {
            // The signed payload is verified and checked before the body is decrypted, so validate
            // hashes the encrypted body as received.
            String json = getSignedData(response);
            validate(gson.fromJson(json, ApiEntities.XRequestSignature.class), request, response, nonce);

            // Only a body with positive length that is declared application/jwt is decrypted; the
            // plain text replaces it, but the content type is kept.
            if ((response.body() != null && response.body().contentLength() > 0 && response.headers().get("Content-Type").equals("application/jwt"))) {
                String jwtSignatureResponse = jwe.decryptFromJwe(response.body().string(), "C%;Y~b*jmB\"XT4>.@:LfLS");
                jwtSignatureResponse = jwe.decodeJwsNone(jwtSignatureResponse);
                return response.newBuilder().body(ResponseBody.create(response.body().contentType(), jwtSignatureResponse)).build();
            }
            return response;
        } catch (Exception e) {
            Log.e(TAG, "validateResponse failed", e);
            throw new IOException(e.getMessage());
        }
    }

    /**
     * Method and nonce must equal those of this request; e.g. a response signed for nonce 41 fails
     * when 42 was sent.
     */
    private void validate(ApiEntities.XRequestSignature data, Request request, Response response, long nonce) throws Exception {
        if (!data.method.equals(request.method())) {
            throw new Exception("wrong method");
        }
        if (data.nonce != nonce) {
            throw new Exception("wrong nonce");
        }
        // peekBody copies the body, so the original stays readable for the decryption that
        // follows. The hash is the SHA-256 of the body text's default-charset bytes, hex-encoded
        // and compared case-sensitively.
        ResponseBody responseBody = response.peekBody(Long.MAX_VALUE);
        if (responseBody.contentLength() > 0) {
            if (data.body == null) throw new Exception("signature is missing");
            byte[] bodyHash = Hash.SHA256(responseBody.string().getBytes());
            if (!data.body.equals(HexConverter.byteArrayToHexString(bodyHash)))
                throw new Exception("wrong body hash");
        }
    }

    /**
     * Throws when the header is missing or empty, or when no server key is held; otherwise returns
     * the payload that jws.verify extracts with that key.
     */
    private String getSignedData(final Response response) throws Exception {
        String signature = response.headers().get("X-Response-Signature");
        if (signature == null || signature.isEmpty()) {
            throw new Exception("no signature");
        }
        PublicKey publicJwsKey = signKeyContainer.getPublicJwsKey();
        if (publicJwsKey == null)
            throw new Exception("wrong certificate flow");

        return jws.verify(publicJwsKey, signature);
    }
}
