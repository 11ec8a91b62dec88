package com.obmeto.toph.api.pin;

import com.google.gson.Gson;
import com.obmeto.toph.api.SignKeyContainer;
import com.obmeto.toph.api.entity.ApiEntities;
import com.obmeto.toph.api.entity.DataEntities;
import com.obmeto.toph.manager.ApplicationChecksManager;
import com.obmeto.toph.manager.storage.Repository;
import com.obmeto.toph.security.AppNonce;
import com.obmeto.toph.security.CryptoApiException;
import com.obmeto.toph.security.CryptoApiInstance;
import com.obmeto.toph.security.Jws;
import com.obmeto.toph.utils.JWE;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.security.PublicKey;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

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

    @POST
    Single<PublicKey> GetJwtPubCert2(@Url String url, @Body String binaryContent);

    final class Factory {

        private Factory() {
        }

        /**
         * Retrofit over OkHttp with the JWS PIN interceptor, built like ToPhApi.Factory; the base
         * URL comes from the repository, with a trailing "/" added when missing.
         */
        public static ToPhPinApi getInstance(Repository repository, CryptoApiInstance cryptoApiInstance,
                                             SignKeyContainer signKeyContainer, Gson gson,
                                             AppNonce appNonce, JWE jwe) {
            Jws jws;
            try {
                jws = new Jws(cryptoApiInstance.getCryptoApi(), gson);
            } catch (CryptoApiException e) {
                throw new IllegalStateException("crypto-api could not be get", e);
            }
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(100000L, TimeUnit.MILLISECONDS)
                    .writeTimeout(50000L, TimeUnit.MILLISECONDS)
                    .readTimeout(300000L, TimeUnit.MILLISECONDS)
                    .addInterceptor(new JwsPinInterceptor(jws, signKeyContainer,
                            ApplicationChecksManager.getInstance(), gson, appNonce, jwe))
                    .build();
            String baseUrl = repository.getBaseUrl();
            if (baseUrl != null && baseUrl.length() > 0 && baseUrl.charAt(baseUrl.length() - 1) != '/')
                baseUrl += "/";
            return new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .client(client)
                    .build()
                    .create(ToPhPinApi.class);
        }
    }
}
