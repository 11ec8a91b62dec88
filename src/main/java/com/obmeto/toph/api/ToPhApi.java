package com.obmeto.toph.api;

import com.google.gson.Gson;
import com.obmeto.toph.manager.ActivationManager;
import com.obmeto.toph.manager.ApplicationChecksManager;
import com.obmeto.toph.manager.storage.Repository;
import com.obmeto.toph.security.AppNonce;
import com.obmeto.toph.security.CryptoApiException;
import com.obmeto.toph.security.CryptoApiInstance;
import com.obmeto.toph.security.Jws;
import com.obmeto.toph.security.JwsInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The backend's merchant-terminal API. Paths are the relative "v4/api/mt/..." strings of the
 * callers; bodies go out as the JWE strings the callers build and answers come back as strings
 * that DefaultParser / ResponseCallback decrypt and parse.
 */
public interface ToPhApi {

    @POST
    Call<String> CreateActivation(@Url String url, @Body String request);

    @POST
    Call<String> ConfirmActivation(@Url String url, @Header("Authorization") String authHeader, @Body String request);

    @POST
    Call<String> Attestation(@Url String url, @Header("Authorization") String authHeader, @Body String request);

    @POST
    Call<String> ConfirmAttestation(@Url String url, @Header("Authorization") String authHeader, @Body String request);

    @HTTP(method = "DELETE", hasBody = true)
    Call<String> DeleteActivation(@Url String url, @Header("Authorization") String authHeader, @Body String request);

    @GET
    Call<String> GetApplicationTerminal(@Url String url, @Header("Authorization") String authHeader);

    @GET
    Call<String> GetTransaction(@Url String url, @Header("Authorization") String authHeader);

    @GET
    Call<String> GetTransactions(@Url String url, @Header("Authorization") String authHeader,
                                 @Query("since") String since, @Query("until") String until,
                                 @Query("offset") int offset, @Query("limit") int limit);

    @POST
    Call<String> ConfirmTransaction(@Url String url, @Header("Authorization") String authHeader);

    @POST
    Call<String> SendTransactionSignature(@Url String url, @Header("Authorization") String authHeader, @Body RequestBody image);

    @POST
    Call<String> RequestEmailReceipt(@Url String url, @Header("Authorization") String authHeader, @Body String request);

    @POST
    Call<String> CreateTransaction(@Url String url, @Header("Authorization") String authHeader, @Body String request, @Query("async") Boolean async);

    @POST
    Call<String> ReverseTransaction(@Url String url, @Header("Authorization") String authHeader, @Body String request);

    @POST
    Call<String> CutOffTerminal(@Url String url, @Header("Authorization") String authHeader, @Body String request);

    @GET
    Call<String> GetLinkReceipt(@Url String url, @Header("Authorization") String authHeader);

    @POST
    Call<String> SendLinkReceiptSMS(@Url String url, @Header("Authorization") String authHeader, @Body String request);

    @GET
    Call<String> GetCurrentBatch(@Url String url, @Header("Authorization") String authHeader);

    @GET
    Call<String> GetBatch(@Url String url, @Header("Authorization") String authHeader);

    @GET
    Call<String> GetBatches(@Url String url, @Header("Authorization") String authHeader, @Query("offset") long offset, @Query("limit") long limit);

    @GET
    Call<String> GetBatchTransactions(@Url String url, @Header("Authorization") String authHeader, @Query("offset") int offset, @Query("limit") int limit);

    @POST
    Call<String> EmailBatchTransactionsReport(@Url String url, @Header("Authorization") String authHeader, @Body String request);

    @POST
    Call<String> EmailTransactionsReport(@Url String url, @Header("Authorization") String authHeader, @Body String request);

    @DELETE
    Call<String> DeleteTransaction(@Url String url, @Header("Authorization") String authHeader);

    @GET
    Call<String> GetJwtPubCert(@Url String url);

    @POST
    Call<String> GetJwtPubCert2(@Url String url, @Body String binaryContent);

    @POST
    Call<String> Review(@Url String url, @Header("Authorization") String authHeader, @Body String request);

    @GET
    Call<String> GetAppVersion(@Url String url, @Header("Authorization") String authHeader);

    final class Companion {
        /** The API version of the "v4/..." paths. */
        public static final int version = 4;

        private Companion() {
        }
    }

    final class Factory {

        private Factory() {
        }

        /** Retrofit over OkHttp with the JWS signing interceptor. */
        public static ToPhApi getInstance(Repository repository, CryptoApiInstance cryptoApiInstance,
                                          ActivationManager activationManager, SignKeyContainer signKeyContainer,
                                          Gson gson, AppNonce appNonce) {
            return create(repository, new JwsInterceptor(jws(cryptoApiInstance, gson), activationManager, signKeyContainer,
                    ApplicationChecksManager.getInstance(), gson, appNonce), ToPhApi.class);
        }

        /** The JWS signer over the app's crypto API; shared with ToPhPinApi.Factory. */
        public static Jws jws(CryptoApiInstance cryptoApiInstance, Gson gson) {
            try {
                return new Jws(cryptoApiInstance.getCryptoApi(), gson);
            } catch (CryptoApiException e) {
                throw new IllegalStateException("crypto-api could not be get", e);
            }
        }

        /**
         * Retrofit over OkHttp with the given signing interceptor; the base URL comes from the
         * repository (remote config), with a trailing "/" added when missing.
         */
        public static <T> T create(Repository repository, Interceptor interceptor, Class<T> api) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(100000L, TimeUnit.MILLISECONDS)
                    .writeTimeout(50000L, TimeUnit.MILLISECONDS)
                    .readTimeout(300000L, TimeUnit.MILLISECONDS)
                    .addInterceptor(interceptor)
                    .build();
            String baseUrl = repository.getBaseUrl();
            if (baseUrl != null && baseUrl.length() > 0 && baseUrl.charAt(baseUrl.length() - 1) != '/')
                baseUrl += "/";
            return new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .client(client)
                    .build()
                    .create(api);
        }
    }
}
