/*
 * Builds the ToPhApi Retrofit client from seven injected dependencies. An OkHttp client gets a
 * TLSv1.2 socket factory backed by ApiTrustManager, and the KeyStoreManager from KeyStoreBootstrap
 * feeds a Jws signer. A JwsSigningInterceptor then joins that signer with the token store, public
 * key holder, current session, app services, Gson and sequence counter. Bodies go through the
 * scalars converter, so they are handled as strings and primitives rather than through Gson. Any
 * failure setting up TLS or the key manager is logged and then thrown as a NullPointerException.
 */
package provider;

import android.util.Log;

import com.google.gson.Gson;
import com.obmeto.toph.api.PublicKeyHolder;
import com.obmeto.toph.api.ToPhApi;
import com.obmeto.toph.security.ApiTrustManager;
import com.obmeto.toph.security.KeyStoreManager;
import com.obmeto.toph.security.CryptoApiException;
import com.obmeto.toph.security.Jws;
import com.obmeto.toph.security.JwsSigningInterceptor;
import com.obmeto.toph.security.KeyStoreBootstrap;
import com.obmeto.toph.security.SequenceCounter;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import app.safety.rx.AppServices;
import session.SessionHolder;
import app.security.TokenStore;
import storage.FlowStore;

public final class ApiServiceProvider implements javax.inject.Provider {
   public final javax.inject.Provider<FlowStore> factoryProvider;

   public final javax.inject.Provider<KeyStoreBootstrap> tokenProvider;

   public final javax.inject.Provider<TokenStore> authProvider;

   public final javax.inject.Provider<AppServices> stateProvider;

   public final javax.inject.Provider<PublicKeyHolder> apiProvider;
   public final javax.inject.Provider<Gson> gsonProvider;

   public final javax.inject.Provider<SequenceCounter> deviceProvider;

   public ApiServiceProvider(javax.inject.Provider<FlowStore> factoryProvider, javax.inject.Provider<KeyStoreBootstrap> tokenProvider, javax.inject.Provider<TokenStore> authProvider, javax.inject.Provider<AppServices> stateProvider, javax.inject.Provider<PublicKeyHolder> apiProvider, javax.inject.Provider<Gson> gsonProvider, javax.inject.Provider<SequenceCounter> deviceProvider) {
      this.factoryProvider = factoryProvider;
      this.tokenProvider = tokenProvider;
      this.authProvider = authProvider;
      this.stateProvider = stateProvider;
      this.apiProvider = apiProvider;
      this.gsonProvider = gsonProvider;
      this.deviceProvider = deviceProvider;
   }

   @Override
   public final Object get() {
      // All dependencies are resolved on every get(), so each call builds its own client, trust
      // manager and interceptor.
      FlowStore flowStore = this.factoryProvider.get();
      KeyStoreBootstrap keyStoreBootstrap = this.tokenProvider.get();
      TokenStore tokenStore = this.authProvider.get();
      AppServices appServices = this.stateProvider.get();
      PublicKeyHolder publicKeyHolder = this.apiProvider.get();
      Gson gson = this.gsonProvider.get();
      SequenceCounter sequenceCounter = this.deviceProvider.get();
      int apiVersion = ToPhApi.Companion.version;
      // The same trust manager goes into the SSLContext and into OkHttp's sslSocketFactory call,
      // which needs the manager that the factory itself uses.
      ApiTrustManager trustManager = new ApiTrustManager(flowStore, 1);
      // Both start null so the check after the try can tell whether setup finished.
      KeyStoreManager cryptoApi = null;
      OkHttpClient.Builder builder = null;
      try {
         SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
         sslContext.init(null, new TrustManager[]{trustManager}, null);
         SSLSocketFactory socketFactory = sslContext.getSocketFactory();
         TimeUnit unit = TimeUnit.MILLISECONDS;
         // Timeouts are in milliseconds: connect 100000 is 100 s, write 50000 is 50 s, and read
         // 300000 is 5 minutes.
         builder = new OkHttpClient.Builder()
            .connectTimeout(100000L, unit)
            .writeTimeout(50000L, unit)
            .readTimeout(300000L, unit)
            .sslSocketFactory(socketFactory, trustManager)
            .certificatePinner(CertificatePinner.DEFAULT);
         // This runs after the builder is assigned. A CryptoApiException therefore leaves builder
         // set but cryptoApi null, and the check below rejects that case too.
         cryptoApi = keyStoreBootstrap.getManager();
      } catch (NoSuchAlgorithmException e) {
         Log.e("com.obmeto.toph.api.ToPhApi.a", "TLS Not found", e);
      } catch (KeyManagementException e) {
         Log.e("com.obmeto.toph.api.ToPhApi.a", "SSL Context init", e);
      } catch (CryptoApiException e) {
         Log.e("com.obmeto.toph.api.ToPhApi.a", "crypto-api could not be get", e);
      }
      // A TLS failure leaves builder null and a crypto failure leaves cryptoApi null. Either way
      // the exception was only logged, so this turns it into an exception for the caller.
      if (builder == null || cryptoApi == null) {
         throw new NullPointerException("Unable to instantiate API");
      }
      Jws jws = new Jws(cryptoApi, gson);
      SessionHolder currentSession = SessionHolder.current;
      SessionHolder session;
      // Reads the shared current session under the SessionHolder class lock. The interceptor
      // receives the object read here.
      synchronized (SessionHolder.class) {
         session = SessionHolder.current;
      }
      // Application interceptor added before build(), so every request made through this client
      // passes through the signing step.
      builder.addInterceptor(new JwsSigningInterceptor(jws, tokenStore, publicKeyHolder, session, appServices, gson, sequenceCounter));
      // Retrofit fixes the base URL when it is built, so a later change in FlowStore does not
      // affect this client.
      ToPhApi api = new Retrofit.Builder().baseUrl(flowStore.getBaseUrl()).addConverterFactory(ScalarsConverterFactory.create())
         .client(builder.build()).build().create(ToPhApi.class);
      if (api == null) {
         throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
      }
      return api;
   }
}
