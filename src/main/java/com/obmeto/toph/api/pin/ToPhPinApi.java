/*
 * Declares the Retrofit endpoints for PIN sessions and for fetching a JWT public key, each
 * addressed by a full URL passed per call. CreatePINSession returns the session entity as an
 * RxJava Single, and CompletePINSession only signals completion. The two key fetches differ in
 * using GET or a POST with a string body. Factory.getInstance builds the implementation through
 * ToPhApi.Factory.create, with a JwsPinInterceptor wrapping the requests.
 */
package com.obmeto.toph.api.pin;

import com.google.gson.Gson;
import com.obmeto.toph.api.SignKeyContainer;
import com.obmeto.toph.api.ToPhApi;
import com.obmeto.toph.api.entity.ApiEntities;
import com.obmeto.toph.api.entity.DataEntities;
import com.obmeto.toph.manager.ApplicationChecksManager;
import com.obmeto.toph.manager.storage.Repository;
import com.obmeto.toph.security.AppNonce;
import com.obmeto.toph.security.CryptoApiInstance;
import com.obmeto.toph.utils.JWE;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.security.PublicKey;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ToPhPinApi {

    @POST
    Single<DataEntities.PINSession> CreatePINSession(@Url String url, @Header("Authorization") String authHeader, @Body ApiEntities.CreatePINSessionRequest request);

    @POST
    Completable CompletePINSession(@Url String url, @Header("Authorization") String authHeader, @Body ApiEntities.CompletePINSessionRequest request, @Query("async") Boolean async);

    @GET
    Single<PublicKey> GetJwtPubCert(@Url String url);

    /**
     * Same result type as GetJwtPubCert, but the request is a POST with a string body.
     */
    @POST
    Single<PublicKey> GetJwtPubCert2(@Url String url, @Body String binaryContent);

    final class Factory {

        /**
         * Private constructor keeps Factory a holder of its static builder.
         */
        private Factory() {
        }

        /** Retrofit over OkHttp with the JWS PIN interceptor, built by ToPhApi.Factory. */
        public static ToPhPinApi getInstance(Repository repository, CryptoApiInstance cryptoApiInstance,
                                             SignKeyContainer signKeyContainer, Gson gson,
                                             AppNonce appNonce, JWE jwe) {
            // Each call builds a new interceptor from a JWS helper made from cryptoApiInstance and
            // gson, plus the shared ApplicationChecksManager instance.
            return ToPhApi.Factory.create(repository, new JwsPinInterceptor(ToPhApi.Factory.jws(cryptoApiInstance, gson),
                    signKeyContainer, ApplicationChecksManager.getInstance(), gson, appNonce, jwe), ToPhPinApi.class);
        }
    }
}
