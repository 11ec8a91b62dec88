/*
 * Signs each outgoing request except the certificate fetch, and checks the signed reply before
 * returning it up the OkHttp chain. intercept builds a signature payload from the method,
 * Authorization header, body, query, a device value and a hardware fingerprint, and signs it with
 * jws. It sends the result as X-Request-Signature while holding the appNonce lock. getSignedData
 * then verifies the X-Response-Signature header with the key from signKeyContainer, and validate
 * checks that the decoded payload echoes the method, the nonce and a SHA-256 of the response body.
 * Any failure in signing or checking surfaces as an IOException.
 */
package com.obmeto.toph.security;

import android.util.Log;

import com.google.gson.Gson;
import com.obmeto.toph.TophApp;
import com.obmeto.toph.api.SignKeyContainer;
import com.obmeto.toph.api.entity.ApiEntities;
import com.obmeto.toph.manager.ActivationManager;
import com.obmeto.toph.manager.ApplicationChecksManager;
import com.obmeto.toph.manager.security.AttestationSecurityManager;
import com.obmeto.toph.utils.HexConverter;

import java.io.IOException;
import java.security.PublicKey;
import java.util.Date;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

public class JwsInterceptor implements Interceptor {

  private static final String TAG = "JwsInterceptor";

  private final Jws jws;
  private final Gson gson;
  private final ActivationManager activationManager;
  private final SignKeyContainer signKeyContainer;
  private final AppNonce appNonce;
  private final ApplicationChecksManager applicationChecksManager;


  public JwsInterceptor(Jws jws, ActivationManager activationManager, SignKeyContainer signKeyContainer, ApplicationChecksManager applicationChecksManager, Gson gson, AppNonce appNonce) {
    this.jws = jws;
    this.gson = gson;
    this.activationManager = activationManager;
    this.signKeyContainer = signKeyContainer;
    this.appNonce = appNonce;
    this.applicationChecksManager = applicationChecksManager;
  }

  @Override
  public Response intercept(Chain chain) throws IOException {

    // create signed message
    final Request request = chain.request();
    final Request.Builder requestBuilder = request.newBuilder();
    String url = request.url().toString();
    long nonce;

    // Requests to the certificate endpoint skip signing and response validation entirely and only
    // ask for an X.509 user certificate.
    if (url.contains("/mt/info/jwt")) {
      requestBuilder.header("Accept", "application/x-x509-user-cert");
      return chain.proceed(requestBuilder.build());
    }
    Response response;
    // Attestation requests take their device value from the attestation manager's popValue, and
    // all other requests use the checks manager's device value. Either is read before the lock is
    // taken.
    String deviceValue = url.contains("/mt/activations/attestation") ? AttestationSecurityManager.getInstance().popValue() : applicationChecksManager.getDeviceValue();

    Log.d(TAG, "-->  sync-on:" + request.url());
    // The lock on appNonce is held through chain.proceed, so signed requests sharing this AppNonce
    // run one at a time and each response is checked against the nonce of its own request.
    synchronized (appNonce) {
      appNonce.next();
      // The nonce sent, and later expected back, is the wall-clock time in milliseconds, not a
      // value read from appNonce.
      nonce = new Date().getTime();

      Log.d(TAG, "-->     sync:[nonce=" + nonce + "]" + request.url());
      XRequestSignatureBuilder xRequestSignatureBuilder = new XRequestSignatureBuilder()
              .withNonce(nonce)
              .withMethod(request.method())
              .withAuth(request.header("Authorization"))
              .withRawBody(request.body())
              .withRequest(request.url().encodedQuery())
              .withDevice(deviceValue)
              .withFingerprint(ApiEntities.Device.calcHardwareFingerprint(TophApp.getInstance().getApplicationContext()));
      String requestSignature;
      try {
        // The second argument to sign is one of two fixed strings, chosen by whether an activation
        // exists.
        requestSignature = jws.sign(xRequestSignatureBuilder.build(), activationManager.isActivationExists() ? "C%;Y~b*jmB\"XT4>.@:LfLS" : "^P2:jh_Q#X{V8g.e");
      } catch (Exception e) {
        Log.e(TAG, "jws signature failed", e);
        // Only the message is kept when wrapping, so the cause's stack trace appears only in the
        // log line above.
        throw new IOException(e.getMessage());
      }

      // A null or empty body is left as is. Otherwise its bytes are copied into a buffer and the
      // body is re-created with a new content type: image/png when the URL contains signature,
      // application/jwt otherwise.
      if (request.body() != null && request.body().contentLength() > 0) {
        final Buffer buffer = new Buffer();
        request.body().writeTo(buffer);
        Log.d(TAG, buffer.toString());
        requestBuilder.method(
                request.method(),
                RequestBody.create(MediaType.get(url.contains("signature") ? "image/png" : "application/jwt"), buffer.readByteArray())
        );
        buffer.clear();
      }

      // dispatch and validate request
      requestBuilder
              .header("X-Request-Signature", requestSignature)
              .header("Accept", "application/jwt");
      response = chain.proceed(requestBuilder.build());
    }

    Log.d(TAG, "--> sync-off:[nonce=" + nonce + "]" + request.url());

    try {
      // validate response
      String responseSignature = getSignedData(response);
      // The verified payload is parsed as JSON into the same XRequestSignature shape that
      // describes the request.
      validate(gson.fromJson(responseSignature, ApiEntities.XRequestSignature.class), request, response, nonce);
    } catch (Exception e) {
      Log.e(TAG, "validateResponse failed", e);
      throw new IOException(e.getMessage());
    }
    return response;
  }

  /**
   * Rejects the response unless the signed payload carries the request's method and exactly the
   * nonce that was sent. When the response body is non-empty, the payload must also hold the hex
   * SHA-256 of that body's string bytes; an empty body skips the hash check.
   */
  private void validate(ApiEntities.XRequestSignature requestSignature, Request request, Response response, long nonce) throws Exception {
    if (!requestSignature.method.equals(request.method())) throw new Exception("wrong method");
    if (requestSignature.nonce != nonce)
      throw new Exception("wrong nonce");

    // peekBody works on a copy, so the caller can still read the original response body
    // afterwards.
    ResponseBody peekBody = response.peekBody(Long.MAX_VALUE);
    if (peekBody.contentLength() > 0) {
      if (requestSignature.body == null) throw new Exception("signature is missing");
      if (!requestSignature.body.equals(
              HexConverter.byteArrayToHexString(Hash.SHA256(peekBody.string().getBytes())))
      ) throw new Exception("wrong body hash");
    }
  }

  /**
   * Returns the payload of the X-Response-Signature header after jws.verify checks it with the
   * public key. A missing or empty header, or no key yet in signKeyContainer, throws instead.
   */
  private String getSignedData(Response response) throws Exception {

    String signature = response.headers().get("X-Response-Signature");

    if (signature == null || signature.isEmpty()) {
      throw new Exception("no signature");
    }

    PublicKey publicJwsKey = signKeyContainer.getPublicJwsKey();
    if (publicJwsKey == null) {
      throw new Exception("wrong certificate flow");
    }

    return jws.verify(publicJwsKey, signature);
  }
}
