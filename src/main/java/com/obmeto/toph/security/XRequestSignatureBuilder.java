/*
 * Collects the parts of a request signature and serialises them to JSON with Gson. Request text
 * and raw body are reduced to hex SHA-256 digests, the fingerprint bytes are converted to hex, and
 * the other values are stored as given. Calls may come in any order, and build reflects whatever
 * has been set so far.
 */
package com.obmeto.toph.security;

import android.util.Log;

import com.google.gson.Gson;
import com.obmeto.toph.api.entity.ApiEntities;
import com.obmeto.toph.utils.HexConverter;

import java.io.IOException;

import okhttp3.RequestBody;

import okio.Buffer;

public class XRequestSignatureBuilder {

  private static final String TAG = XRequestSignatureBuilder.class.getName();

  private final ApiEntities.XRequestSignature requestSignature;
  private final Gson gson;

  public XRequestSignatureBuilder() {
    requestSignature = new ApiEntities.XRequestSignature();
    gson = new Gson();
  }

  public XRequestSignatureBuilder withNonce(long nonce) {
    requestSignature.nonce = nonce;
    return this;
  }

  public XRequestSignatureBuilder withMethod(String method) {
    requestSignature.method = method;
    return this;
  }

  /**
   * A null body leaves the field unset. If writing the body fails, the error is logged and the
   * field also stays unset, so the signature is built without it.
   */
  public XRequestSignatureBuilder withRawBody(RequestBody rawBody) {
    if (rawBody != null) {
      Buffer buffer = new Buffer();
      try {
        rawBody.writeTo(buffer);
        requestSignature.body = HexConverter.byteArrayToHexString(Hash.SHA256(buffer.readByteArray()));
      } catch (IOException e) {
        Log.e(TAG, "signature error", e);
      }
      buffer.clear();
    }
    return this;
  }

  public XRequestSignatureBuilder withRequest(String request) {
    if (request != null) {
      requestSignature.request = HexConverter.byteArrayToHexString(Hash.SHA256(request));
    }
    return this;
  }

  public XRequestSignatureBuilder withAuth(String authHeader) {
    requestSignature.auth = authHeader;
    return this;
  }

  /**
   * A null argument here, or in withRequest or withDevice, keeps any earlier value, while
   * withMethod and withAuth store null as passed.
   */
  public XRequestSignatureBuilder withFingerprint(byte[] fingerprint) {
    if (fingerprint != null) {
      requestSignature.fingerprint = HexConverter.byteArrayToHexString(fingerprint);
    }
    return this;
  }

  public XRequestSignatureBuilder withDevice(String uuid) {
    if (uuid != null) {
      requestSignature.device = uuid;
    }
    return this;
  }

  public String build() {
    return gson.toJson(requestSignature);
  }
}
