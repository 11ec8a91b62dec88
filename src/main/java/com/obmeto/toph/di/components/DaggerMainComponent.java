package com.obmeto.toph.di.components;

import android.content.Context;

import com.google.gson.Gson;
import com.obmeto.toph.TophApp;
import com.obmeto.toph.TophApp_MembersInjector;
import com.obmeto.toph.api.SignKeyContainer;
import com.obmeto.toph.api.ToPhApi;
import com.obmeto.toph.api.ToPhBuilder;
import com.obmeto.toph.di.modules.MainModule_AppCodeActivityInjector;
import com.obmeto.toph.di.modules.MainModule_BatchesActivityInjector;
import com.obmeto.toph.di.modules.MainModule_CommonPaymentActivityInjector;
import com.obmeto.toph.di.modules.MainModule_ExternalPaymentActivityInjector;
import com.obmeto.toph.di.modules.MainModule_HistoryActivityInjector;
import com.obmeto.toph.di.modules.MainModule_LauncherActivityInjector;
import com.obmeto.toph.di.modules.MainModule_PaymentActivityInjector;
import com.obmeto.toph.di.modules.MainModule_ProvideMvpStubFactory;
import com.obmeto.toph.di.modules.MainModule_ProvideToPhBuilderFactory;
import com.obmeto.toph.di.modules.MainModule_RegistrationActivityInjector;
import com.obmeto.toph.di.modules.MainModule_ServerErrorActivityInjector;
import com.obmeto.toph.di.modules.UtilsModule_ProvideAppCodeFactory;
import com.obmeto.toph.di.modules.UtilsModule_ProvideCryptoApiFactory;
import com.obmeto.toph.di.modules.UtilsModule_ProvideGsonFactory;
import com.obmeto.toph.di.modules.UtilsModule_ProvideLocationManagerFactory;
import com.obmeto.toph.di.modules.UtilsModule_ProvideNfcManagerFactory;
import com.obmeto.toph.di.modules.UtilsModule_ProvidePhoneNumberFormatFactory;
import com.obmeto.toph.di.modules.UtilsModule_ProvideSignKeyStorageToPhApiFactory;
import com.obmeto.toph.di.modules.UtilsModule_ProvideToPhApiFactory;
import com.obmeto.toph.di.modules.activity.ActivityWithNavigationModule_AboutFragmentInjector;
import com.obmeto.toph.di.modules.activity.ExternalPaymentActivityModule_PayPinFragmentInjector;
import com.obmeto.toph.di.modules.activity.ExternalPaymentActivityModule_PayProcessFragmentInjector;
import com.obmeto.toph.di.modules.activity.ExternalPaymentActivityModule_PaySignatureFragmentInjector;
import com.obmeto.toph.flow.CommonDialogs;
import com.obmeto.toph.flow.CommonPaymentActivity;
import com.obmeto.toph.flow.FlowController;
import com.obmeto.toph.flow.ServerErrorActivity;
import com.obmeto.toph.flow.appcode.AppCodeActivity;
import com.obmeto.toph.flow.batches.BatchesActivity;
import com.obmeto.toph.flow.externalAction.ExternalCutoffController;
import com.obmeto.toph.flow.externalAction.ExternalPaymentActivity;
import com.obmeto.toph.flow.externalAction.ExternalPaymentController;
import com.obmeto.toph.flow.history.HistoryActivity;
import com.obmeto.toph.flow.launcher.LauncherActivity;
import com.obmeto.toph.flow.payment.CutoffView;
import com.obmeto.toph.flow.payment.PayPinFragment;
import com.obmeto.toph.flow.payment.PaymentActivity;
import com.obmeto.toph.flow.registration.RegistrationActivity;
import com.obmeto.toph.helper.MvpStub;
import com.obmeto.toph.manager.ActivationManager;
import com.obmeto.toph.manager.ActivationManagerImpl;
import com.obmeto.toph.manager.ActivationManagerImpl_Factory;
import com.obmeto.toph.manager.AttestationManager;
import com.obmeto.toph.manager.AttestationManagerImpl;
import com.obmeto.toph.manager.AttestationManagerImpl_Factory;
import com.obmeto.toph.manager.LocationManager;
import com.obmeto.toph.manager.NfcManager;
import com.obmeto.toph.manager.gservices.GoogleServices;
import com.obmeto.toph.manager.gservices.GoogleServicesImpl;
import com.obmeto.toph.manager.gservices.GoogleServicesImpl_Factory;
import com.obmeto.toph.manager.storage.KvRepositoryImpl;
import com.obmeto.toph.manager.storage.KvRepositoryImpl_Factory;
import com.obmeto.toph.manager.storage.KvStorage;
import com.obmeto.toph.manager.storage.KvStorageEncrypted;
import com.obmeto.toph.manager.storage.KvStorageEncryptedImpl;
import com.obmeto.toph.manager.storage.KvStorageEncryptedImpl_Factory;
import com.obmeto.toph.manager.storage.KvStorageImpl;
import com.obmeto.toph.manager.storage.KvStorageImpl_Factory;
import com.obmeto.toph.manager.storage.Repository;
import com.obmeto.toph.nav.ActivityWithNavigationPresenter;
import com.obmeto.toph.security.AppCode;
import com.obmeto.toph.security.AppNonce;
import com.obmeto.toph.security.AppNonce_Factory;
import com.obmeto.toph.security.CryptoApiInstance;
import com.obmeto.toph.utils.JWE;
import com.obmeto.toph.utils.JWE_Factory;
import com.obmeto.toph.utils.PhoneNumberFormat;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

/**
 * Root graph for the app, built from one TophApp. Every DoubleCheck-wrapped binding holds a single
 * instance for as long as this component lives, created lazily and at most once even if get() is
 * called from several threads.
 */
@SuppressWarnings({"unchecked", "rawtypes", "KotlinInternal", "KotlinInternalInJava"})
public final class DaggerMainComponent implements MainComponent {
  private Provider<TophApp> seedInstanceProvider;

  private Provider<Context> applicationProvider;

  private Provider<KvStorageEncryptedImpl> kvStorageEncryptedImplProvider;

  private Provider<KvStorageEncrypted> provideKvStorageEncryptedProvider;

  private Provider<KvStorageImpl> kvStorageImplProvider;

  private Provider<KvStorage> provideKvStorageProvider;

  private Provider<KvRepositoryImpl> kvRepositoryImplProvider;

  private Provider<Repository> provideKvRepositoryProvider;

  private Provider<CryptoApiInstance> provideCryptoApiProvider;

  private Provider<ActivationManagerImpl> activationManagerImplProvider;

  private Provider<ActivationManager> provideActivationManagerProvider;

  private Provider<SignKeyContainer> provideSignKeyStorageToPhApiProvider;

  private Provider<Gson> provideGsonProvider;

  private Provider<AppNonce> appNonceProvider;

  private Provider<ToPhApi> provideToPhApiProvider;

  private Provider<ToPhBuilder> provideToPhBuilderProvider;

  private Provider<GoogleServicesImpl> googleServicesImplProvider;

  private Provider<GoogleServices> provideGoogleServicesProvider;

  private Provider<LocationManager> provideLocationManagerProvider;

  private Provider<MvpStub> provideMvpStubProvider;

  private Provider<NfcManager> provideNfcManagerProvider;

  private Provider<PhoneNumberFormat> providePhoneNumberFormatProvider;

  private Provider<AttestationManagerImpl> attestationManagerImplProvider;

  private Provider<AttestationManager> provideAttestationManagerProvider;

  private Provider<MainModule_LauncherActivityInjector.LauncherActivitySubcomponent.Factory> launcherActivitySubcomponentFactoryProvider;

  private Provider<MainModule_RegistrationActivityInjector.RegistrationActivitySubcomponent.Factory> registrationActivitySubcomponentFactoryProvider;

  private Provider<MainModule_AppCodeActivityInjector.AppCodeActivitySubcomponent.Factory> appCodeActivitySubcomponentFactoryProvider;

  private Provider<MainModule_CommonPaymentActivityInjector.CommonPaymentActivitySubcomponent.Factory> commonPaymentActivitySubcomponentFactoryProvider;

  private Provider<MainModule_PaymentActivityInjector.PaymentActivitySubcomponent.Factory> paymentActivitySubcomponentFactoryProvider;

  private Provider<MainModule_HistoryActivityInjector.HistoryActivitySubcomponent.Factory> historyActivitySubcomponentFactoryProvider;

  private Provider<MainModule_BatchesActivityInjector.BatchesActivitySubcomponent.Factory> batchesActivitySubcomponentFactoryProvider;

  private Provider<MainModule_ServerErrorActivityInjector.ServerErrorActivitySubcomponent.Factory> serverErrorActivitySubcomponentFactoryProvider;

  private Provider<MainModule_ExternalPaymentActivityInjector.ExternalPaymentActivitySubcomponent.Factory> externalPaymentActivitySubcomponentFactoryProvider;

  private Provider<AppCode> provideAppCodeProvider;

  private Provider<JWE> jWEProvider;

  // Private: instances come only from Builder, which has already checked that the app is non-null.
  private DaggerMainComponent(TophApp seedInstanceParam) {

    initialize(seedInstanceParam);
  }

  // Callers must call seedInstance() before build(), otherwise build() throws.
  public static MainComponent.AndroidInjectorBuilder builder() {
    return new Builder();
  }

  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>>
      getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
    // The 9 equals the number of put() calls below; keep them in step when an activity is added or
    // removed. The raw casts exist because each entry's provider type differs from the map's value
    // type. Each key must be the activity class that its factory's create() accepts, since the
    // dispatcher looks up by the class of the instance being injected.
    return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(9)
        .put(LauncherActivity.class, ((Provider) launcherActivitySubcomponentFactoryProvider))
        .put(
            RegistrationActivity.class,
            ((Provider) registrationActivitySubcomponentFactoryProvider))
        .put(AppCodeActivity.class, ((Provider) appCodeActivitySubcomponentFactoryProvider))
        .put(
            CommonPaymentActivity.class,
            ((Provider) commonPaymentActivitySubcomponentFactoryProvider))
        .put(PaymentActivity.class, ((Provider) paymentActivitySubcomponentFactoryProvider))
        .put(HistoryActivity.class, ((Provider) historyActivitySubcomponentFactoryProvider))
        .put(BatchesActivity.class, ((Provider) batchesActivitySubcomponentFactoryProvider))
        .put(
            ServerErrorActivity.class, ((Provider) serverErrorActivitySubcomponentFactoryProvider))
        .put(
            ExternalPaymentActivity.class,
            ((Provider) externalPaymentActivitySubcomponentFactoryProvider))
        .build();
  }

  private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
    // The empty second map means no injectors are registered under string keys, so only the nine
    // activity classes above can be injected through this dispatcher.
    return DispatchingAndroidInjector_Factory.newInstance(
        getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.emptyMap());
  }

  // Each call builds a new GoogleServicesImpl instead of returning the cached instance from
  // provideGoogleServicesProvider.
  private GoogleServicesImpl getGoogleServicesImpl() {
    return new GoogleServicesImpl(applicationProvider.get(), provideGsonProvider.get());
  }

  // Nothing is built here: each line only wires providers, and objects are created on their first
  // get(). Order still matters because every create() captures the provider reference it receives,
  // so a field must be assigned before any later line passes it on; moving a line above its inputs
  // hands the factory a null provider.
  @SuppressWarnings("unchecked")
  private void initialize(final TophApp seedInstanceParam) {
    // These providers return a new, uncached factory on every get(). They depend on no other
    // field, so their position in this method does not matter. The factories are inner classes, so
    // each subcomponent can reach this component's cached providers.
    this.launcherActivitySubcomponentFactoryProvider =
        new Provider<MainModule_LauncherActivityInjector.LauncherActivitySubcomponent.Factory>() {
          @Override
          public MainModule_LauncherActivityInjector.LauncherActivitySubcomponent.Factory get() {
            return new LauncherActivitySubcomponentFactory();
          }
        };
    this.registrationActivitySubcomponentFactoryProvider =
        new Provider<
            MainModule_RegistrationActivityInjector.RegistrationActivitySubcomponent.Factory>() {
          @Override
          public MainModule_RegistrationActivityInjector.RegistrationActivitySubcomponent.Factory
              get() {
            return new RegistrationActivitySubcomponentFactory();
          }
        };
    this.appCodeActivitySubcomponentFactoryProvider =
        new Provider<MainModule_AppCodeActivityInjector.AppCodeActivitySubcomponent.Factory>() {
          @Override
          public MainModule_AppCodeActivityInjector.AppCodeActivitySubcomponent.Factory get() {
            return new AppCodeActivitySubcomponentFactory();
          }
        };
    this.commonPaymentActivitySubcomponentFactoryProvider =
        new Provider<
            MainModule_CommonPaymentActivityInjector.CommonPaymentActivitySubcomponent.Factory>() {
          @Override
          public MainModule_CommonPaymentActivityInjector.CommonPaymentActivitySubcomponent.Factory
              get() {
            return new CommonPaymentActivitySubcomponentFactory();
          }
        };
    this.paymentActivitySubcomponentFactoryProvider =
        new Provider<MainModule_PaymentActivityInjector.PaymentActivitySubcomponent.Factory>() {
          @Override
          public MainModule_PaymentActivityInjector.PaymentActivitySubcomponent.Factory get() {
            return new PaymentActivitySubcomponentFactory();
          }
        };
    this.historyActivitySubcomponentFactoryProvider =
        new Provider<MainModule_HistoryActivityInjector.HistoryActivitySubcomponent.Factory>() {
          @Override
          public MainModule_HistoryActivityInjector.HistoryActivitySubcomponent.Factory get() {
            return new HistoryActivitySubcomponentFactory();
          }
        };
    this.batchesActivitySubcomponentFactoryProvider =
        new Provider<MainModule_BatchesActivityInjector.BatchesActivitySubcomponent.Factory>() {
          @Override
          public MainModule_BatchesActivityInjector.BatchesActivitySubcomponent.Factory get() {
            return new BatchesActivitySubcomponentFactory();
          }
        };
    this.serverErrorActivitySubcomponentFactoryProvider =
        new Provider<
            MainModule_ServerErrorActivityInjector.ServerErrorActivitySubcomponent.Factory>() {
          @Override
          public MainModule_ServerErrorActivityInjector.ServerErrorActivitySubcomponent.Factory
              get() {
            return new ServerErrorActivitySubcomponentFactory();
          }
        };
    this.externalPaymentActivitySubcomponentFactoryProvider =
        new Provider<
            MainModule_ExternalPaymentActivityInjector.ExternalPaymentActivitySubcomponent
                .Factory>() {
          @Override
          public MainModule_ExternalPaymentActivityInjector.ExternalPaymentActivitySubcomponent
                  .Factory
              get() {
            return new ExternalPaymentActivitySubcomponentFactory();
          }
        };
    this.seedInstanceProvider = InstanceFactory.create(seedInstanceParam);
    // Cached and also injected into TophApp, so the app and ToPhBuilder receive the same
    // LocationManager.
    this.provideLocationManagerProvider =
        DoubleCheck.provider(
            UtilsModule_ProvideLocationManagerFactory.create(seedInstanceProvider));
    // Exposes the app as a Context. The raw cast is needed because Provider is invariant: a
    // Provider<TophApp> cannot be assigned to a Provider<Context> directly.
    this.applicationProvider = DoubleCheck.provider((Provider) seedInstanceProvider);
    this.kvStorageEncryptedImplProvider =
        KvStorageEncryptedImpl_Factory.create(applicationProvider);
    // Cached, so the crypto API and the repository share one encrypted store; the unscoped impl
    // provider is only reached through this wrapper.
    this.provideKvStorageEncryptedProvider =
        DoubleCheck.provider(kvStorageEncryptedImplProvider);
    // The crypto API's only input is the encrypted store, so first use of the crypto API also
    // creates that store.
    this.provideCryptoApiProvider =
        DoubleCheck.provider(
            UtilsModule_ProvideCryptoApiFactory.create(provideKvStorageEncryptedProvider));
    this.kvStorageImplProvider = KvStorageImpl_Factory.create(applicationProvider);
    this.provideKvStorageProvider = DoubleCheck.provider(kvStorageImplProvider);
    // The repository sits over both stores. Each store is cached, so every repository user works
    // on the same two store instances.
    this.kvRepositoryImplProvider =
        KvRepositoryImpl_Factory.create(provideKvStorageEncryptedProvider, provideKvStorageProvider);
    this.provideKvRepositoryProvider = DoubleCheck.provider(kvRepositoryImplProvider);
    this.activationManagerImplProvider =
        ActivationManagerImpl_Factory.create(provideKvRepositoryProvider);
    this.provideActivationManagerProvider =
        DoubleCheck.provider(activationManagerImplProvider);
    // Sign keys are read through the shared repository, so they see the same storage as activation
    // and app-code handling.
    this.provideSignKeyStorageToPhApiProvider =
        DoubleCheck.provider(
            UtilsModule_ProvideSignKeyStorageToPhApiFactory.create(provideKvRepositoryProvider));
    this.provideGsonProvider = DoubleCheck.provider(UtilsModule_ProvideGsonFactory.create());
    this.appNonceProvider = DoubleCheck.provider(AppNonce_Factory.create());
    // Not wrapped in DoubleCheck, so every get() on this provider builds a new ToPhApi. The
    // ToPhBuilder below is cached, so its factory runs once per component, and every ToPhBuilder
    // user sees the same builder.
    this.provideToPhApiProvider =
        UtilsModule_ProvideToPhApiFactory.create(
            provideKvRepositoryProvider,
            provideCryptoApiProvider,
            provideActivationManagerProvider,
            provideSignKeyStorageToPhApiProvider,
            provideGsonProvider,
            appNonceProvider);
    this.provideToPhBuilderProvider =
        DoubleCheck.provider(
            MainModule_ProvideToPhBuilderFactory.create(
                provideToPhApiProvider,
                provideGsonProvider,
                provideActivationManagerProvider,
                provideSignKeyStorageToPhApiProvider,
                provideLocationManagerProvider,
                provideKvRepositoryProvider));
    this.googleServicesImplProvider =
        GoogleServicesImpl_Factory.create(applicationProvider, provideGsonProvider);
    this.provideGoogleServicesProvider = DoubleCheck.provider(googleServicesImplProvider);
    // Shares the cached ToPhBuilder, GoogleServices and storages with the rest of the graph rather
    // than creating its own.
    this.provideMvpStubProvider =
        DoubleCheck.provider(
            MainModule_ProvideMvpStubFactory.create(
                provideCryptoApiProvider,
                provideKvRepositoryProvider,
                provideActivationManagerProvider,
                provideToPhBuilderProvider,
                provideGoogleServicesProvider,
                provideKvStorageEncryptedProvider));
    this.provideNfcManagerProvider =
        DoubleCheck.provider(UtilsModule_ProvideNfcManagerFactory.create(seedInstanceProvider));
    this.providePhoneNumberFormatProvider =
        DoubleCheck.provider(UtilsModule_ProvidePhoneNumberFormatFactory.create());
    // Attestation draws on the same cached ToPhBuilder and GoogleServices instances as MvpStub.
    this.attestationManagerImplProvider =
        AttestationManagerImpl_Factory.create(
            provideGoogleServicesProvider, provideToPhBuilderProvider);
    this.provideAttestationManagerProvider =
        DoubleCheck.provider(attestationManagerImplProvider);
    // Uses the same activation manager and repository instances as the API layer.
    this.provideAppCodeProvider =
        DoubleCheck.provider(
            UtilsModule_ProvideAppCodeFactory.create(
                provideActivationManagerProvider, provideKvRepositoryProvider));
    // JWE uses the one shared Gson instance.
    this.jWEProvider = DoubleCheck.provider(JWE_Factory.create(provideGsonProvider));
  }

  @Override
  public void inject(TophApp app) {
    // Injects the app's dispatching injector first, then its LocationManager.
    injectTophApp(app);
  }

  // The dispatching injector is assembled here at injection time, not in initialize(). Fields read
  // by the map must therefore be set before inject() is called, which the constructor guarantees.
  private TophApp injectTophApp(TophApp instance) {
    DaggerApplication_MembersInjector.injectAndroidInjector(
        instance, getDispatchingAndroidInjectorOfObject());
    TophApp_MembersInjector.injectLocationManager(instance, provideLocationManagerProvider.get());
    return instance;
  }

  // Holds the single required input until build(); one Builder can build more than one component
  // from the same app.
  private static final class Builder extends MainComponent.AndroidInjectorBuilder {
    private TophApp seedInstance;

    @Override
    public void seedInstance(TophApp app) {
      // A null app fails here, at set time, rather than later in build().
      this.seedInstance = Preconditions.checkNotNull(app);
    }

    @Override
    public MainComponent build() {
      // Throws IllegalStateException if seedInstance() was never called.
      Preconditions.checkBuilderRequirement(seedInstance, TophApp.class);
      return new DaggerMainComponent(seedInstance);
    }
  }

  private final class ExternalPaymentActivitySubcomponentFactory

      implements MainModule_ExternalPaymentActivityInjector.ExternalPaymentActivitySubcomponent
          .Factory {
    @Override
    public MainModule_ExternalPaymentActivityInjector.ExternalPaymentActivitySubcomponent create(

        ExternalPaymentActivity activity) {
      // Passing null throws NullPointerException here. Each call yields a new subcomponent tied to
      // that one activity instance.
      Preconditions.checkNotNull(activity);
      return new ExternalPaymentActivitySubcomponentImpl(activity);
    }
  }

  private final class LauncherActivitySubcomponentFactory

      implements MainModule_LauncherActivityInjector.LauncherActivitySubcomponent.Factory {
    @Override
    public MainModule_LauncherActivityInjector.LauncherActivitySubcomponent create(

        LauncherActivity activity) {
      Preconditions.checkNotNull(activity);
      return new LauncherActivitySubcomponentImpl(activity);
    }
  }

  private final class RegistrationActivitySubcomponentFactory

      implements MainModule_RegistrationActivityInjector.RegistrationActivitySubcomponent.Factory {
    @Override
    public MainModule_RegistrationActivityInjector.RegistrationActivitySubcomponent create(

        RegistrationActivity activity) {
      Preconditions.checkNotNull(activity);
      return new RegistrationActivitySubcomponentImpl(activity);
    }
  }

  private final class AppCodeActivitySubcomponentFactory

      implements MainModule_AppCodeActivityInjector.AppCodeActivitySubcomponent.Factory {
    @Override
    public MainModule_AppCodeActivityInjector.AppCodeActivitySubcomponent create(

        AppCodeActivity activity) {
      Preconditions.checkNotNull(activity);
      return new AppCodeActivitySubcomponentImpl(activity);
    }
  }

  private final class CommonPaymentActivitySubcomponentFactory

      implements MainModule_CommonPaymentActivityInjector.CommonPaymentActivitySubcomponent
          .Factory {
    @Override
    public MainModule_CommonPaymentActivityInjector.CommonPaymentActivitySubcomponent create(

        CommonPaymentActivity activity) {
      Preconditions.checkNotNull(activity);
      return new CommonPaymentActivitySubcomponentImpl(activity);
    }
  }

  private final class PaymentActivitySubcomponentFactory

      implements MainModule_PaymentActivityInjector.PaymentActivitySubcomponent.Factory {
    @Override
    public MainModule_PaymentActivityInjector.PaymentActivitySubcomponent create(

        PaymentActivity activity) {
      Preconditions.checkNotNull(activity);
      return new PaymentActivitySubcomponentImpl(activity);
    }
  }

  private final class HistoryActivitySubcomponentFactory

      implements MainModule_HistoryActivityInjector.HistoryActivitySubcomponent.Factory {
    @Override
    public MainModule_HistoryActivityInjector.HistoryActivitySubcomponent create(

        HistoryActivity activity) {
      Preconditions.checkNotNull(activity);
      return new HistoryActivitySubcomponentImpl(activity);
    }
  }

  private final class BatchesActivitySubcomponentFactory

      implements MainModule_BatchesActivityInjector.BatchesActivitySubcomponent.Factory {
    @Override
    public MainModule_BatchesActivityInjector.BatchesActivitySubcomponent create(

        BatchesActivity activity) {
      Preconditions.checkNotNull(activity);
      return new BatchesActivitySubcomponentImpl(activity);
    }
  }

  private final class ServerErrorActivitySubcomponentFactory

      implements MainModule_ServerErrorActivityInjector.ServerErrorActivitySubcomponent.Factory {
    @Override
    public MainModule_ServerErrorActivityInjector.ServerErrorActivitySubcomponent create(

        ServerErrorActivity activity) {
      Preconditions.checkNotNull(activity);
      return new ServerErrorActivitySubcomponentImpl(activity);
    }
  }

  // Per-activity graph for one ExternalPaymentActivity. As an inner class it can draw on the
  // parent's cached bindings, while the providers declared here belong to this activity instance
  // only.
  private final class ExternalPaymentActivitySubcomponentImpl

      implements MainModule_ExternalPaymentActivityInjector.ExternalPaymentActivitySubcomponent {
    /**
     * Supplies the activity that was passed to create().
     */
    private Provider<ExternalPaymentActivity> arg0Provider;

    private Provider<CommonPaymentActivity> getCommonPaymentActivityProvider;

    private Provider<CommonDialogs> provideCommonDialogsProvider;

    private Provider<ActivityWithNavigationPresenter>
        provideActivityWithNavigationPresenterInjectorProvider;

    private Provider<CutoffView> provideCutoffViewProvider;

    /**
     * Both this field and the next are typed FlowController; their names tell them apart, so keep
     * the right one when wiring a consumer.
     */
    private Provider<FlowController> getExternalPaymentControllerInjectProvider;

    private Provider<FlowController> getExternalCutoffControllerInjectProvider;

    private Provider<ExternalPaymentController> externalPaymentControllerProvider;

    private Provider<ExternalCutoffController> externalCutoffControllerProvider;

    /**
     * Fragment subcomponent factories, one per fragment type this activity can inject.
     */
    private Provider<ActivityWithNavigationModule_AboutFragmentInjector.AboutFragmentSubcomponent
                .Factory>
        aboutFragmentSubcomponentFactoryProvider;

    private Provider<ExternalPaymentActivityModule_PayPinFragmentInjector.PayPinFragmentSubcomponent
                .Factory>
        payPinFragmentSubcomponentFactoryProvider;

    private Provider<PayPinFragment> providePayPinFragmentProvider;

    private Provider<
            ExternalPaymentActivityModule_PayProcessFragmentInjector.PayProcessFragmentSubcomponent
                .Factory>
        payProcessFragmentSubcomponentFactoryProvider;

    private Provider<
            ExternalPaymentActivityModule_PaySignatureFragmentInjector
                .PaySignatureFragmentSubcomponent.Factory>
        paySignatureFragmentSubcomponentFactoryProvider;
  }
}
