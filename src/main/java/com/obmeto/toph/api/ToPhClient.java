/*
 * Central client that the request classes use to reach the remote API and its shared helpers: the
 * Gson instance, a JWE built from it, the token store, the public key holder, the flow store and
 * app services. The Retrofit API is created lazily by getApi(), and every re-creation clears the
 * cached RSA public key, so wrapKey() then fetches a fresh one. Other methods return RxJava types
 * that do their network work only when subscribed, passing this client to helper subscribers and
 * mappers. waitForTransaction polls once per second until a transaction passes a filter or two
 * minutes elapse.
 */
package com.obmeto.toph.api;

import app.adapters.ModalAdapter;
import android.util.Log;

import com.google.gson.Gson;
import com.obmeto.toph.api.entity.ApiEntities;
import com.obmeto.toph.api.entity.DataEntities;
import com.obmeto.toph.api.entity.JwtRq;
import com.obmeto.toph.security.KeyLoader;
import com.obmeto.toph.utils.JWE;
import dagger.Lazy;
import io.reactivex.Observable;
import io.reactivex.Single;
import java.net.URLEncoder;
import java.security.cert.Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import keys.PublicKeyRequest;
import app.geo.PermissionState;
import app.security.TokenStore;
import app.safety.rx.AppServices;
import storage.FlowStore;
import tasks.ClientTask;
import app.util2.ActivationManager;

public final class ToPhClient {

    public static final int FLAG = 0;

    public final Lazy<ToPhApi> apiProvider;

    public final AppServices services;

    public final TokenStore tokenStore;

    public final Gson gson;

    public final JWE jwe;

    public final FlowStore flowStore;

    public final PublicKeyHolder publicKeyHolder;

    /**
     * Null until the first getApi() call; setting it back to null forces the next call to rebuild
     * it.
     */
    public ToPhApi api;

    public RSAPublicKey cachedKey = null;

    public ToPhClient(Lazy<ToPhApi> api, Gson gson, TokenStore tokenStore,
               PublicKeyHolder publicKeyHolder, AppServices services, FlowStore flowStore) {
        this.apiProvider = api;
        this.tokenStore = tokenStore;
        this.publicKeyHolder = publicKeyHolder;
        this.flowStore = flowStore;
        this.services = services;
        this.gson = gson;
        // The JWE shares this client's Gson, so both serialize the same way.
        this.jwe = new JWE(gson);
    }

    /**
     * Replaces the placeholder in the path with the URL-encoded value.
     */
    public static String replacePathParam(String path, String placeholder, String value) throws Exception {
        // Replaces every occurrence and uses form encoding, so "a/b c" becomes "a%2Fb+c".
        return path.replace(placeholder, URLEncoder.encode(value, "UTF-8"));
    }

    public final Single<RSAPublicKey> fetchPublicKey() {
        KeyLoader keyLoader = KeyLoader.INSTANCE;
        // The JWT body is built now, when fetchPublicKey() is called, with a fresh random UUID
        // each time; only the request itself waits for subscription.
        JwtRq jwt = new JwtRq(keyLoader.getKeyIndex(), keyLoader.getTKey(), UUID.randomUUID().toString());
        String jwtToken = gson.toJson(jwt);
        return Single.create(new PublicKeyRequest(this, jwtToken));
    }

    public final Single<String> wrapKey(String key) {
        RSAPublicKey publicKey = cachedKey;
        // cachedKey is read when wrapKey() is called, not on subscribe, and is then mapped through
        // WrappedKeyMapper to the wrapped string.
        return (publicKey != null ? Single.just(publicKey) : fetchPublicKey()).map(new WrappedKeyMapper(this, key, 1));
    }

    public final Observable<ApiEntities.CreateActivationResponse> createActivation(String merchantId,
                                                                              String firmwareVersion,
                                                                              String merchantLabel,
                                                                              Certificate[] certificates) {
        // Runs three stages in order: the ClientTask single, then the activation request built
        // from its result, then a multi-step mapping that produces the response stream.
        return Single.create(new ClientTask(this, 8)).flatMap(new ActivationRequestMapper(
                this, firmwareVersion, merchantId, merchantLabel, certificates)).flatMapObservable(new MultiStepMapper(
                this, 0));
    }

    /**
     * Polls every second until a transaction passes the filter; gives up after two minutes.
     */
    public final Single<DataEntities.Transaction> waitForTransaction(ActivationManager session,
                                                                String trxRef) {
        // concatMapSingle waits for each poll to finish before starting the next, so slow
        // responses never overlap. The first poll fires one second after subscribe. take(1) ends
        // polling at the first match, and the 120000 ms timeout covers the whole wait, failing
        // with TimeoutException.
        return Single.fromObservable(Observable.interval(1000, TimeUnit.MILLISECONDS).concatMapSingle(
                new SessionMapper(this, session, trxRef, 1)
        ).filter(new ModalAdapter(12)).take(1)).timeout(120000, TimeUnit.MILLISECONDS);
    }

    public final Single<DataEntities.Transaction> getTransaction(ActivationManager session, String trxRef) {
        // A single fetch with no polling or timeout of its own.
        return Single.create(new FetchSingleSubscriber(this, trxRef, session));
    }

    public final ToPhApi getApi() {
        if (api == null) {
            Log.d("com.obmeto.toph.api.n0", "api: re-init api");
            // Clearing the key here stops a key fetched before the re-init from being reused.
            cachedKey = null;
            api = apiProvider.get();
        }
        return api;
    }

    public final PermissionState getPermissionState() {
        return services.getLocationService();
    }
}
