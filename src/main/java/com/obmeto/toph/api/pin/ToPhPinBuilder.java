/*
 * Builds the PIN session API calls against a base URL loaded from the repository. Each call first
 * runs CheckJwtPubCert, which fetches and pins the server's JWS key through the jwt2 endpoint when
 * none is held, and only then issues its request. A fetch or fingerprint failure ends the call
 * with that error. Because the base URL is read only in reInit, a change to the stored URL takes
 * effect only after reInit runs.
 */
package com.obmeto.toph.api.pin;

import android.util.Log;

import com.google.gson.Gson;
import com.obmeto.toph.api.DefaultBuilder;
import com.obmeto.toph.api.SignKeyContainer;
import com.obmeto.toph.api.entity.ApiEntities;
import com.obmeto.toph.api.entity.DataEntities;
import com.obmeto.toph.api.entity.JwtRq;
import com.obmeto.toph.manager.storage.Repository;
import com.obmeto.toph.security.CryptoApi;
import com.obmeto.toph.security.KeyLoader;
import com.obmeto.toph.utils.Utils;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.UUID;

public class ToPhPinBuilder extends DefaultBuilder {

    private final static String TAG = ToPhPinBuilder.class.getCanonicalName();

    /**
     * Paths are relative to URL_PIN_BASE and are appended to it without a separator; reInit
     * supplies the slash.
     */
    private final String SUFF = "v4";
    private final String URL_PIN_GET_SERVER_CERT = SUFF + "/api/info/jwt";
    private final String URL_PIN_GET_SERVER_CERT2 = SUFF + "/api/info/jwt2";
    private final String URL_PIN_CREATE = SUFF + "/sessions";
    /**
     * In CompletePINSession, TRXN_PLACEHOLDER is replaced with the URL-encoded transaction
     * reference.
     */
    private final String URL_PIN_COMPLETE = SUFF + "/sessions/" + TRXN_PLACEHOLDER + "/complete";

    private final ToPhPinApi toPhPinApi;
    private String URL_PIN_BASE;
    private final Repository repository;
    private final Gson gson;

    public ToPhPinBuilder(final ToPhPinApi toPhPinApi, final SignKeyContainer signKeyContainer, final Repository repository, final Gson gson) {
        super(signKeyContainer);
        this.toPhPinApi = toPhPinApi;
        this.repository = repository;
        this.gson = gson;
        reInit();
    }

    public Single<DataEntities.PINSession> CreatePINSession(String authToken,
                                                            String jwtToken) {
        // andThen subscribes to the session request only after the key check completes.
        return CheckJwtPubCert().andThen(
                toPhPinApi.CreatePINSession(URL_PIN_BASE + URL_PIN_CREATE,
                        Utils.addBearer(authToken),
                        new ApiEntities.CreatePINSessionRequest(jwtToken))
        );
    }

    public Completable CompletePINSession(String authToken,
                                          String trxRef,
                                          byte[][] cards) {
        return CheckJwtPubCert().andThen(
                toPhPinApi.CompletePINSession(replacePathParam(URL_PIN_BASE + URL_PIN_COMPLETE, TRXN_PLACEHOLDER, trxRef),
                        Utils.addBearer(authToken),
                        new ApiEntities.CompletePINSessionRequest(cards),
                        Boolean.TRUE)
        );
    }

    @Override
    public Completable GetJwtPubCert() {
        // A CryptoApiException from checkPinJwsKey inside the lambda errors the returned
        // Completable and leaves the container unchanged.
        return toPhPinApi.GetJwtPubCert(URL_PIN_BASE + URL_PIN_GET_SERVER_CERT).flatMapCompletable(key -> {
            signKeyContainer.checkPinJwsKey(key);
            return Completable.complete();
        });
    }

    @Override
    public Completable GetJwtPubCert2() {
        // Each call builds a fresh request token with a new random UUID.
        String xRequestToken = gson.toJson(new JwtRq(44, KeyLoader.INSTANCE.getTKey(), UUID.randomUUID().toString()));
        return toPhPinApi.GetJwtPubCert2(URL_PIN_BASE + URL_PIN_GET_SERVER_CERT2, xRequestToken).flatMapCompletable(key -> {
            // The hash here is only logged; checkPinJwsKey computes it again and compares it.
            String pin = CryptoApi.getHashForPublicKey(key);
            Log.d(TAG, "api: pin=" + pin);
            signKeyContainer.checkPinJwsKey(key);
            return Completable.complete();
        });
    }

    public void reInit() {
        // A missing trailing slash is appended, e.g. "base" becomes "base/", so the create URL is
        // "base/v4/sessions"; null and empty values are kept as they are.
        URL_PIN_BASE = repository.getPinUrl();
        if (URL_PIN_BASE != null && URL_PIN_BASE.length() > 0 && URL_PIN_BASE.charAt(URL_PIN_BASE.length() - 1) != '/')
            URL_PIN_BASE += "/";

        signKeyContainer.isEmpty();
    }
}
