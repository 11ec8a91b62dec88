/*
 * Declares the app-wide Dagger bindings: interfaces are tied to their implementations, and a few
 * objects are built by hand, such as Gson, the crypto API, the ToPhApi client and the AppCode.
 * Most are @Singleton, so one instance is shared per component; ToPhApi is unscoped and is
 * requested anew on each injection. The graph chains: KvStorageEncrypted feeds CryptoApiInstance,
 * and Repository feeds SignKeyContainer and AppCode. These, with Gson and AppNonce, feed ToPhApi.
 */
package com.obmeto.toph.di.modules;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obmeto.toph.TophApp;
import com.obmeto.toph.api.SignKeyContainer;
import com.obmeto.toph.api.ToPhApi;
import com.obmeto.toph.helper.BerTlvResult;
import com.obmeto.toph.manager.ActivationManager;
import com.obmeto.toph.manager.ActivationManagerImpl;
import com.obmeto.toph.manager.LocationManager;
import com.obmeto.toph.manager.LocationManagerImpl;
import com.obmeto.toph.manager.NfcManager;
import com.obmeto.toph.manager.NfcManagerImpl;
import com.obmeto.toph.manager.gservices.GoogleServices;
import com.obmeto.toph.manager.gservices.GoogleServicesImpl;
import com.obmeto.toph.manager.storage.KvRepositoryImpl;
import com.obmeto.toph.manager.storage.KvStorage;
import com.obmeto.toph.manager.storage.KvStorageEncrypted;
import com.obmeto.toph.manager.storage.KvStorageEncryptedImpl;
import com.obmeto.toph.manager.storage.KvStorageImpl;
import com.obmeto.toph.manager.storage.Repository;
import com.obmeto.toph.security.AppCode;
import com.obmeto.toph.security.AppNonce;
import com.obmeto.toph.security.CryptoApiInstance;
import com.obmeto.toph.utils.ByteArray;
import com.obmeto.toph.utils.PhoneNumberFormat;
import com.obmeto.toph.utils.RussiaNumberFormat;
import com.obmeto.toph.utils.serializer.ByteArraySerializerAdapter;
import com.obmeto.toph.utils.serializer.CertificateSerializerAdapter;
import com.obmeto.toph.utils.serializer.JodaTimeSerializerAdapter;
import com.obmeto.toph.utils.serializer.PaymentKernelSerializerAdapter;
import com.obmeto.toph.utils.serializer.PaymentSystemSerializerAdapter;
import com.obmeto.toph.utils.serializer.PublicKeySerializerAdapter;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

import java.security.PublicKey;
import java.security.cert.Certificate;

import javax.inject.Named;
import javax.inject.Singleton;

import org.joda.time.DateTime;

/**
 * Модуль со всякими сервисами
 */
@Module
public abstract class UtilsModule {

    /**
     * Any request for Context receives the TophApp instance, so injected code gets the application
     * context rather than an activity.
     */
    @Binds
    @Singleton
    abstract Context application(TophApp mApplication);

    @Provides
    @Singleton
    static Gson provideGson() {
        // The date pattern applies to java.util.Date values; DateTime and the other listed types
        // are handled by their own adapters, and registerTypeAdapter matches the exact declared
        // type only.
        return new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSZZ")
                .registerTypeAdapter(DateTime.class, new JodaTimeSerializerAdapter())
                .registerTypeAdapter(PublicKey.class, new PublicKeySerializerAdapter())
                .registerTypeAdapter(Certificate.class, new CertificateSerializerAdapter())
                .registerTypeAdapter(ByteArray.class, new ByteArraySerializerAdapter())
                .registerTypeAdapter(BerTlvResult.PaymentKernel.class, new PaymentKernelSerializerAdapter())
                .registerTypeAdapter(BerTlvResult.PaymentSystem.class, new PaymentSystemSerializerAdapter())
                .create();
    }

    @Binds
    @Singleton
    abstract KvStorageEncrypted provideKvStorageEncrypted(KvStorageEncryptedImpl kvStorage);

    /**
     * Built by hand because CryptoApiInstance takes the encrypted store in its constructor; that
     * store resolves to the single KvStorageEncryptedImpl bound above.
     */
    @Provides
    @Singleton
    static CryptoApiInstance provideCryptoApi(KvStorageEncrypted kvStorage) {
        return new CryptoApiInstance(kvStorage);
    }

    @Provides
    static ToPhApi provideToPhApi(Repository repository, CryptoApiInstance mCryptoApi, ActivationManager activationManager, @Named("ToPhApi") SignKeyContainer mSignKeyStorage, Gson gson, AppNonce appNonce) {
        return ToPhApi.Factory.getInstance(repository, mCryptoApi, activationManager, mSignKeyStorage, gson, appNonce);
    }

    @Binds
    @Singleton
    abstract KvStorage provideKvStorage(KvStorageImpl kvStorage);

    @Binds
    @Singleton
    abstract Repository provideKvRepository(KvRepositoryImpl kvRepository);

    @Binds
    @Singleton
    abstract GoogleServices provideGoogleServices(GoogleServicesImpl googleServices);

    @Binds
    @Singleton
    abstract ActivationManager provideActivationManager(ActivationManagerImpl manager);

    /**
     * AppCode depends on the ActivationManager binding, which resolves to the single
     * ActivationManagerImpl.
     */
    @Provides
    @Singleton
    static AppCode provideAppCode(ActivationManager activationManager, Repository repository) {
        return AppCode.getInstance(activationManager, repository);
    }

    @Provides
    @Named("ToPhApi")
    @Singleton
    static SignKeyContainer provideSignKeyStorageToPhApi(Repository repository) {
        return new SignKeyContainer(repository);
    }

    /**
     * Every consumer of PhoneNumberFormat gets the Russian number format.
     */
    @Provides
    @Singleton
    static PhoneNumberFormat providePhoneNumberFormat() {
        return new RussiaNumberFormat();
    }

    @Provides
    @Singleton
    static LocationManager provideLocationManager(TophApp application) {
        return new LocationManagerImpl(application);
    }

    /**
     * Both this and the location manager take the TophApp itself rather than the bound Context.
     */
    @Provides
    @Singleton
    static NfcManager provideNfcManager(TophApp application) {
        return new NfcManagerImpl(application);
    }
}
