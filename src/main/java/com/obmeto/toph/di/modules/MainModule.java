/*
 * Declares the app-wide bindings of the root graph and registers one injector per activity.
 * AttestationManager, ToPhBuilder and MvpStub are singletons, so every activity injected through
 * this graph shares the same instances, and MvpStub receives that shared ToPhBuilder. Each
 * @ContributesAndroidInjector method yields an activity-scoped child graph that can also reach
 * these singletons and the bindings from UtilsModule. MvpActivityModule is installed for all nine
 * activities, while ActivityWithNavigationModule and CommonPaymentActivityModule are added only
 * for the batch, history and three payment screens.
 */
package com.obmeto.toph.di.modules;

import com.google.gson.Gson;
import com.obmeto.toph.api.SignKeyContainer;
import com.obmeto.toph.api.ToPhApi;
import com.obmeto.toph.api.ToPhBuilder;
import com.obmeto.toph.di.modules.activity.ActivityWithNavigationModule;
import com.obmeto.toph.di.modules.activity.AppCodeActivityModule;
import com.obmeto.toph.di.modules.activity.BatchesActivityModule;
import com.obmeto.toph.di.modules.activity.CommonPaymentActivityModule;
import com.obmeto.toph.di.modules.activity.ExternalPaymentActivityModule;
import com.obmeto.toph.di.modules.activity.HistoryActivityModule;
import com.obmeto.toph.di.modules.activity.LauncherActivityModule;
import com.obmeto.toph.di.modules.activity.MvpActivityModule;
import com.obmeto.toph.di.modules.activity.PaymentActivityModule;
import com.obmeto.toph.di.modules.activity.RegistrationActivityModule;
import com.obmeto.toph.di.modules.activity.ServerErrorActivityModule;
import com.obmeto.toph.di.scopes.ActivityScope;
import com.obmeto.toph.flow.CommonPaymentActivity;
import com.obmeto.toph.flow.ServerErrorActivity;
import com.obmeto.toph.flow.appcode.AppCodeActivity;
import com.obmeto.toph.flow.batches.BatchesActivity;
import com.obmeto.toph.flow.externalAction.ExternalPaymentActivity;
import com.obmeto.toph.flow.history.HistoryActivity;
import com.obmeto.toph.flow.launcher.LauncherActivity;
import com.obmeto.toph.flow.payment.PaymentActivity;
import com.obmeto.toph.flow.registration.RegistrationActivity;
import com.obmeto.toph.helper.MvpStub;
import com.obmeto.toph.manager.ActivationManager;
import com.obmeto.toph.manager.AttestationManager;
import com.obmeto.toph.manager.AttestationManagerImpl;
import com.obmeto.toph.manager.LocationManager;
import com.obmeto.toph.manager.gservices.GoogleServices;
import com.obmeto.toph.manager.storage.KvStorageEncrypted;
import com.obmeto.toph.manager.storage.Repository;
import com.obmeto.toph.security.CryptoApiInstance;

import dagger.Binds;
import dagger.Provides;
import dagger.android.ContributesAndroidInjector;

import javax.inject.Named;
import javax.inject.Provider;
import javax.inject.Singleton;

@dagger.Module(includes = {UtilsModule.class})
public abstract class MainModule {

    // @Binds adds no factory method: requests for AttestationManager are served by
    // AttestationManagerImpl, which must itself be injectable, and @Singleton keeps one instance
    // for the component's lifetime.
    @Binds
    @Singleton
    abstract AttestationManager provideAttestationManager(AttestationManagerImpl attestationManagerImpl);

    // Takes a Provider of ToPhApi instead of an instance, so building ToPhBuilder does not request
    // a ToPhApi; ToPhBuilder decides when and how often to call get. The SignKeyContainer must be
    // the one bound under the name ToPhApi; an unqualified binding does not satisfy this
    // parameter.
    @Provides
    @Singleton
    public static ToPhBuilder provideToPhBuilder(Provider<ToPhApi> toPhApiProvider,
                                                 Gson gson,
                                                 ActivationManager activationManager,
                                                 @Named("ToPhApi") SignKeyContainer signKeyContainer,
                                                 LocationManager locationManager,
                                                 Repository repository) {
        return new ToPhBuilder(toPhApiProvider, gson, activationManager, signKeyContainer, locationManager, repository);
    }

    // Depends on the singleton ToPhBuilder above, so that builder is resolved first; returning
    // null here fails at injection time because the method is not @Nullable.
    @Provides
    @Singleton
    static MvpStub provideMvpStub(CryptoApiInstance cryptoApi, Repository repository, ActivationManager activationManager, ToPhBuilder toPhBuilder, GoogleServices googleServices, KvStorageEncrypted kvStorageEncrypted) {
        return new MvpStub(cryptoApi, repository, activationManager, toPhBuilder, googleServices, kvStorageEncrypted);
    }

    // Each activity injector below creates a child graph per activity instance, and @ActivityScope
    // bindings in its listed modules exist once per that graph.
    @ActivityScope
    @ContributesAndroidInjector(modules = {AppCodeActivityModule.class, MvpActivityModule.class})
    public abstract AppCodeActivity appCodeActivityInjector();

    // BatchesActivity also gets the navigation and common payment bindings, the same four-module
    // set used for the external payment, history and payment screens.
    @ActivityScope
    @ContributesAndroidInjector(modules = {BatchesActivityModule.class, MvpActivityModule.class, ActivityWithNavigationModule.class, CommonPaymentActivityModule.class})
    public abstract BatchesActivity batchesActivityInjector();

    // Its own module is CommonPaymentActivityModule, so it lists three modules rather than four.
    @ActivityScope
    @ContributesAndroidInjector(modules = {CommonPaymentActivityModule.class, MvpActivityModule.class, ActivityWithNavigationModule.class})
    public abstract CommonPaymentActivity commonPaymentActivityInjector();

    @ActivityScope
    @ContributesAndroidInjector(modules = {ExternalPaymentActivityModule.class, MvpActivityModule.class, ActivityWithNavigationModule.class, CommonPaymentActivityModule.class})
    public abstract ExternalPaymentActivity externalPaymentActivityInjector();

    @ActivityScope
    @ContributesAndroidInjector(modules = {HistoryActivityModule.class, MvpActivityModule.class, ActivityWithNavigationModule.class, CommonPaymentActivityModule.class})
    public abstract HistoryActivity historyActivityInjector();

    // Like the app code, registration and server error screens, the launcher gets only its own
    // module plus MvpActivityModule, with no navigation bindings.
    @ActivityScope
    @ContributesAndroidInjector(modules = {LauncherActivityModule.class, MvpActivityModule.class})
    public abstract LauncherActivity launcherActivityInjector();

    @ActivityScope
    @ContributesAndroidInjector(modules = {PaymentActivityModule.class, MvpActivityModule.class, ActivityWithNavigationModule.class, CommonPaymentActivityModule.class})
    public abstract PaymentActivity paymentActivityInjector();

    @ActivityScope
    @ContributesAndroidInjector(modules = {RegistrationActivityModule.class, MvpActivityModule.class})
    public abstract RegistrationActivity registrationActivityInjector();

    @ActivityScope
    @ContributesAndroidInjector(modules = {ServerErrorActivityModule.class, MvpActivityModule.class})
    public abstract ServerErrorActivity serverErrorActivityInjector();
}
