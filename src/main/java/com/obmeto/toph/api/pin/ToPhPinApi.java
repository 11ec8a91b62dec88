/*
 * Retrofit endpoints for PIN sessions and JWT public keys, where every call takes its full URL
 * through @Url. Creating and completing a session send the caller's Authorization header.
 * Completion returns no body and adds an async query flag.
 */
package com.obmeto.toph.api.pin;

import com.obmeto.toph.api.entity.ApiEntities;
import com.obmeto.toph.api.entity.DataEntities;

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

    @POST
    Single<PublicKey> GetJwtPubCert2(@Url String url, @Body String binaryContent);

}
