package com.obmeto.toph.di.components;
import com.obmeto.toph.api.ToPhBuilder;
import com.obmeto.toph.di.modules.MainModule_AppCodeActivityInjector;
import com.obmeto.toph.di.modules.MainModule_BatchesActivityInjector;
import com.obmeto.toph.di.modules.MainModule_CommonPaymentActivityInjector;
import com.obmeto.toph.di.modules.MainModule_ExternalPaymentActivityInjector;
import com.obmeto.toph.di.modules.MainModule_HistoryActivityInjector;
import com.obmeto.toph.di.modules.MainModule_LauncherActivityInjector;
import com.obmeto.toph.di.modules.MainModule_PaymentActivityInjector;
import com.obmeto.toph.di.modules.MainModule_RegistrationActivityInjector;
import com.obmeto.toph.di.modules.MainModule_ServerErrorActivityInjector;
import com.obmeto.toph.di.modules.activity.AppCodeActivityModule_GetAppCodeFragmentInject;
import com.obmeto.toph.di.modules.activity.AppCodeActivityModule_ProvideAppCodeFragmentFactory;
import com.obmeto.toph.di.modules.activity.MvpActivityModule_ProvideCommonDialogsFactory;
import com.obmeto.toph.di.modules.activity.MvpActivityModule_ProvideCutoffViewFactory;
import com.obmeto.toph.di.modules.activity.RegistrationActivityModule_ChoiceProviderFragmentInjector;
import com.obmeto.toph.di.modules.activity.RegistrationActivityModule_EnterProviderFragmentInjector;
import com.obmeto.toph.di.modules.activity.RegistrationActivityModule_ProvideChoiceProviderFragmentFactory;
import com.obmeto.toph.di.modules.activity.RegistrationActivityModule_ProvideEnterProviderFragmentFactory;
import com.obmeto.toph.di.modules.fragments.AppCodeFragmentModule_ProvideAppCodePresenterInjectorFactory;
import com.obmeto.toph.flow.CommonDialogs;
import com.obmeto.toph.flow.CommonPaymentActivity;
import com.obmeto.toph.flow.DaggerActivity_MembersInjector;
import com.obmeto.toph.flow.FlowController;
import com.obmeto.toph.flow.FlowControllerWithExpiration;
import com.obmeto.toph.flow.MvpActivity;
import com.obmeto.toph.flow.MvpActivity_MembersInjector;
import com.obmeto.toph.flow.ServerErrorActivity;
import com.obmeto.toph.flow.appcode.AppCodeActivity;
import com.obmeto.toph.flow.appcode.AppCodeActivity_MembersInjector;
import com.obmeto.toph.flow.appcode.AppCodeCheck;
import com.obmeto.toph.flow.appcode.AppCodeCheck_Factory;
import com.obmeto.toph.flow.appcode.AppCodeFragment;
import com.obmeto.toph.flow.appcode.AppCodeFragment_MembersInjector;
import com.obmeto.toph.flow.appcode.AppCodePresenter;
import com.obmeto.toph.flow.appcode.AppCodeSet;
import com.obmeto.toph.flow.appcode.AppCodeSet_Factory;
import com.obmeto.toph.flow.batches.BatchesActivity;
import com.obmeto.toph.flow.externalAction.ExternalPaymentActivity;
import com.obmeto.toph.flow.history.HistoryActivity;
import com.obmeto.toph.flow.launcher.LauncherActivity;
import com.obmeto.toph.flow.payment.CutoffView;
import com.obmeto.toph.flow.payment.PaymentActivity;
import com.obmeto.toph.flow.registration.ChoiceProviderFragment;
import com.obmeto.toph.flow.registration.EnterProviderFragment;
import com.obmeto.toph.flow.registration.RegisterController;
import com.obmeto.toph.flow.registration.RegisterController_Factory;
import com.obmeto.toph.flow.registration.RegistrationActivity;
import com.obmeto.toph.fragment.MvpFragment_MembersInjector;
import com.obmeto.toph.helper.MvpStub;
import com.obmeto.toph.manager.ActivationManager;
import com.obmeto.toph.manager.AttestationManager;
import com.obmeto.toph.manager.LocationManager;
import com.obmeto.toph.manager.NfcManager;
import com.obmeto.toph.manager.gservices.GoogleServicesImpl;
import com.obmeto.toph.manager.storage.Repository;
import com.obmeto.toph.nav.ActivityWithToolbar;
import com.obmeto.toph.security.AppCode;

import dagger.android.AndroidInjector;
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
 * Component for the application graph. It owns the application-level providers below and builds
 * one subcomponent per injected activity, and nested ones per injected fragment. The raw Provider
 * casts used throughout turn a provider of a concrete class into a provider of one of its
 * supertypes or interfaces. They are why unchecked and rawtypes warnings are suppressed for the
 * whole class.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerMainComponent implements MainComponent {
  // One factory provider per activity type. Each activity subcomponent reads these fields to build
  // its own class-to-injector map, so they must be assigned before any activity subcomponent is
  // created.
  private Provider<MainModule_LauncherActivityInjector.LauncherActivitySubcomponent.Factory>
      launcherActivitySubcomponentFactoryProvider;

  private Provider<MainModule_RegistrationActivityInjector.RegistrationActivitySubcomponent.Factory>
      registrationActivitySubcomponentFactoryProvider;

  private Provider<MainModule_AppCodeActivityInjector.AppCodeActivitySubcomponent.Factory>
      appCodeActivitySubcomponentFactoryProvider;

  private Provider<MainModule_CommonPaymentActivityInjector.CommonPaymentActivitySubcomponent.Factory>
      commonPaymentActivitySubcomponentFactoryProvider;

  private Provider<MainModule_PaymentActivityInjector.PaymentActivitySubcomponent.Factory>
      paymentActivitySubcomponentFactoryProvider;

  private Provider<MainModule_HistoryActivityInjector.HistoryActivitySubcomponent.Factory>
      historyActivitySubcomponentFactoryProvider;

  private Provider<MainModule_BatchesActivityInjector.BatchesActivitySubcomponent.Factory>
      batchesActivitySubcomponentFactoryProvider;

  private Provider<MainModule_ServerErrorActivityInjector.ServerErrorActivitySubcomponent.Factory>
      serverErrorActivitySubcomponentFactoryProvider;

  private Provider<MainModule_ExternalPaymentActivityInjector.ExternalPaymentActivitySubcomponent.Factory>
      externalPaymentActivitySubcomponentFactoryProvider;

  // Application-level providers shared by every subcomponent through DaggerMainComponent.this. A
  // subcomponent hands them to its factories inside initialize, so a field still null at that
  // point stays null in those factories.
  private Provider<ToPhBuilder> provideToPhBuilderProvider;

  private Provider<Repository> provideKvRepositoryProvider;

  private Provider<AppCode> provideAppCodeProvider;

  private Provider<MvpStub> provideMvpStubProvider;

  private Provider<GoogleServicesImpl> googleServicesImplProvider;

  private Provider<AttestationManager> provideAttestationManagerProvider;

  private Provider<ActivationManager> provideActivationManagerProvider;

  private Provider<LocationManager> provideLocationManagerProvider;

  private Provider<NfcManager> provideNfcManagerProvider;

  private final class AppCodeActivitySubcomponentFactory
      implements MainModule_AppCodeActivityInjector.AppCodeActivitySubcomponent.Factory {
    @Override
    public MainModule_AppCodeActivityInjector.AppCodeActivitySubcomponent create(
        AppCodeActivity instance) {
      // Fails fast with a NullPointerException on a null activity, before any provider captures
      // it.
      Preconditions.checkNotNull(instance);
      return new AppCodeActivitySubcomponentImpl(instance);
    }
  }

  // Per-activity graph for AppCodeActivity. Every DoubleCheck provider in it yields one instance
  // for the life of this subcomponent, so the activity and its fragments share those objects.
  private final class AppCodeActivitySubcomponentImpl
      implements MainModule_AppCodeActivityInjector.AppCodeActivitySubcomponent {
    private Provider<AppCodeCheck> appCodeCheckProvider;

    private Provider<
            AppCodeActivityModule_GetAppCodeFragmentInject.AppCodeFragmentSubcomponent.Factory>
        appCodeFragmentSubcomponentFactoryProvider;

    private Provider<AppCodeSet> appCodeSetProvider;

    /**
     * Holds exactly the activity passed to the constructor. Every activity-typed binding below
     * resolves to this one object.
     */
    private Provider<AppCodeActivity> arg0Provider;

    private Provider<ActivityWithToolbar> getActivityWithToolbarProvider;

    private Provider<FlowControllerWithExpiration> getAppCodeCheckFlowInjectProvider;

    private Provider<FlowControllerWithExpiration> getAppCodeSetFlowInjectProvider;

    private Provider<MvpActivity> getMvpActivityProvider;

    private Provider<AppCodeFragment> provideAppCodeFragmentProvider;

    private Provider<CommonDialogs> provideCommonDialogsProvider;

    private Provider<CutoffView> provideCutoffViewProvider;

    /**
     * initialize must finish before inject is called, since inject reads the providers it assigns.
     */
    private AppCodeActivitySubcomponentImpl(AppCodeActivity activity) {
      initialize(activity);
    }

    /**
     * Entries for all nine activity types plus AppCodeFragment, which makes 10 entries, matching
     * the size given to newMapBuilder. Adding an entry means raising that number too.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>>
        getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
      return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(10)
          .put(
              LauncherActivity.class,
              (Provider) DaggerMainComponent.this.launcherActivitySubcomponentFactoryProvider)
          .put(
              RegistrationActivity.class,
              (Provider) DaggerMainComponent.this.registrationActivitySubcomponentFactoryProvider)
          .put(
              AppCodeActivity.class,
              (Provider) DaggerMainComponent.this.appCodeActivitySubcomponentFactoryProvider)
          .put(
              CommonPaymentActivity.class,
              (Provider) DaggerMainComponent.this.commonPaymentActivitySubcomponentFactoryProvider)
          .put(
              PaymentActivity.class,
              (Provider) DaggerMainComponent.this.paymentActivitySubcomponentFactoryProvider)
          .put(
              HistoryActivity.class,
              (Provider) DaggerMainComponent.this.historyActivitySubcomponentFactoryProvider)
          .put(
              BatchesActivity.class,
              (Provider) DaggerMainComponent.this.batchesActivitySubcomponentFactoryProvider)
          .put(
              ServerErrorActivity.class,
              (Provider) DaggerMainComponent.this.serverErrorActivitySubcomponentFactoryProvider)
          .put(
              ExternalPaymentActivity.class,
              (Provider) DaggerMainComponent.this.externalPaymentActivitySubcomponentFactoryProvider)
          .put(AppCodeFragment.class, (Provider) appCodeFragmentSubcomponentFactoryProvider)
          .build();
    }

    /**
     * Builds a new map and dispatcher on every call. Each injected activity therefore gets its own
     * dispatcher, and that dispatcher can create AppCodeFragment subcomponents bound to this
     * activity graph. The second map, keyed by class name, is always empty here.
     */
    private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(
          getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(),
          Collections.emptyMap());
    }

    /**
     * Order matters. Each factory captures the provider objects passed to create(...), so a
     * provider must be assigned before any line that passes it on. Otherwise the factory would
     * hold null.
     */
    private void initialize(AppCodeActivity activity) {
      // Hands out a new fragment factory on each get(). The factory is an inner class, so the
      // fragment subcomponents it creates see this activity graph's scoped objects.
      this.appCodeFragmentSubcomponentFactoryProvider =
          new Provider<
              AppCodeActivityModule_GetAppCodeFragmentInject.AppCodeFragmentSubcomponent.Factory>() {
            @Override
            public AppCodeActivityModule_GetAppCodeFragmentInject.AppCodeFragmentSubcomponent.Factory
                get() {
              return new AppCodeFragmentSubcomponentFactory();
            }
          };
      this.arg0Provider = InstanceFactory.create(activity);
      // The same activity instance, viewed as MvpActivity. The cast only changes the declared
      // type.
      this.getMvpActivityProvider = DoubleCheck.provider((Provider) arg0Provider);
      this.provideCommonDialogsProvider =
          DoubleCheck.provider(
              MvpActivityModule_ProvideCommonDialogsFactory.create(getMvpActivityProvider));
      this.provideCutoffViewProvider =
          DoubleCheck.provider(
              MvpActivityModule_ProvideCutoffViewFactory.create(
                  getMvpActivityProvider,
                  DaggerMainComponent.this.provideToPhBuilderProvider,
                  DaggerMainComponent.this.provideMvpStubProvider));
      this.provideAppCodeFragmentProvider =
          DoubleCheck.provider(AppCodeActivityModule_ProvideAppCodeFragmentFactory.create());
      // Unscoped on its own. Only the DoubleCheck wrapper below makes AppCodeCheck a single
      // instance per activity subcomponent.
      this.appCodeCheckProvider =
          AppCodeCheck_Factory.create(
              arg0Provider,
              DaggerMainComponent.this.provideMvpStubProvider,
              provideAppCodeFragmentProvider);
      this.getAppCodeCheckFlowInjectProvider =
          DoubleCheck.provider((Provider) appCodeCheckProvider);
      this.appCodeSetProvider =
          AppCodeSet_Factory.create(
              arg0Provider,
              DaggerMainComponent.this.provideMvpStubProvider,
              provideAppCodeFragmentProvider);
      // AppCodeCheck and AppCodeSet are separate instances, and both share the single scoped
      // AppCodeFragment from provideAppCodeFragmentProvider.
      this.getAppCodeSetFlowInjectProvider =
          DoubleCheck.provider((Provider) appCodeSetProvider);
      // Again the same activity instance, this time exposed as ActivityWithToolbar for fragments.
      this.getActivityWithToolbarProvider = DoubleCheck.provider((Provider) arg0Provider);
    }

    @Override
    public void inject(AppCodeActivity activity) {
      injectAppCodeActivity(activity);
    }

    /**
     * The MvpStub, ActivationManager, LocationManager and NfcManager come from the application
     * graph. CommonDialogs comes from this activity's scope.
     */
    private AppCodeActivity injectAppCodeActivity(AppCodeActivity instance) {
      DaggerActivity_MembersInjector.injectAndroidInjector(
          instance, getDispatchingAndroidInjectorOfObject());
      MvpActivity_MembersInjector.injectMvpStub(
          instance, DaggerMainComponent.this.provideMvpStubProvider.get());
      MvpActivity_MembersInjector.injectCommonDialogs(instance, provideCommonDialogsProvider.get());
      MvpActivity_MembersInjector.injectActivationManager(
          instance, DaggerMainComponent.this.provideActivationManagerProvider.get());
      // Handed over as a Lazy, so CutoffView is only built on the first get(). Later get() calls
      // on that Lazy return the same scoped instance.
      MvpActivity_MembersInjector.injectCutoffViewLazy(
          instance, DoubleCheck.lazy(provideCutoffViewProvider));
      MvpActivity_MembersInjector.injectLocationManager(
          instance, DaggerMainComponent.this.provideLocationManagerProvider.get());
      MvpActivity_MembersInjector.injectNfcManager(
          instance, DaggerMainComponent.this.provideNfcManagerProvider.get());
      // Both flow controllers are lazy too. Neither AppCodeCheck nor AppCodeSet is constructed
      // unless the activity calls get() on it.
      AppCodeActivity_MembersInjector.injectAppCodeCheckFlowController(
          instance, DoubleCheck.lazy(getAppCodeCheckFlowInjectProvider));
      AppCodeActivity_MembersInjector.injectAppCodeSetFlowController(
          instance, DoubleCheck.lazy(getAppCodeSetFlowInjectProvider));
      return instance;
    }

    /**
     * Per-fragment graph for AppCodeFragment, nested inside the activity graph so it can reach
     * that activity's scoped providers.
     */
    private final class AppCodeFragmentSubcomponentImpl
        implements AppCodeActivityModule_GetAppCodeFragmentInject.AppCodeFragmentSubcomponent {
      private Provider<AppCodeFragment> arg0Provider;

      private Provider<AppCodePresenter> provideAppCodePresenterInjectorProvider;

      private AppCodeFragmentSubcomponentImpl(AppCodeFragment fragment) {
        initialize(fragment);
      }

      private void initialize(AppCodeFragment fragment) {
        this.arg0Provider = InstanceFactory.create(fragment);
        // The presenter is scoped to this fragment subcomponent. A fragment injected again through
        // a new subcomponent gets a new presenter.
        this.provideAppCodePresenterInjectorProvider =
            DoubleCheck.provider(
                AppCodeFragmentModule_ProvideAppCodePresenterInjectorFactory.create(
                    arg0Provider,
                    DaggerMainComponent.this.provideToPhBuilderProvider,
                    DaggerMainComponent.this.googleServicesImplProvider,
                    DaggerMainComponent.this.provideAttestationManagerProvider,
                    DaggerMainComponent.this.provideActivationManagerProvider,
                    DaggerMainComponent.this.provideMvpStubProvider,
                    DaggerMainComponent.this.provideKvRepositoryProvider));
      }

      @Override
      public void inject(AppCodeFragment fragment) {
        injectAppCodeFragment(fragment);
      }

      private AppCodeFragment injectAppCodeFragment(AppCodeFragment instance) {
        // The fragment receives the activity-scoped CommonDialogs, the same instance the activity
        // itself was given.
        MvpFragment_MembersInjector.injectCommonDialogs(
            instance,
            AppCodeActivitySubcomponentImpl.this
                .provideCommonDialogsProvider
                .get());
        // Resolves to the activity this subcomponent was created for, not to a new object.
        MvpFragment_MembersInjector.injectMvpActivity(
            instance,
            AppCodeActivitySubcomponentImpl.this
                .getMvpActivityProvider
                .get());
        AppCodeFragment_MembersInjector.injectPresenter(
            instance, provideAppCodePresenterInjectorProvider.get());
        AppCodeFragment_MembersInjector.injectActivityWithToolbar(
            instance,
            AppCodeActivitySubcomponentImpl.this
                .getActivityWithToolbarProvider
                .get());
        AppCodeFragment_MembersInjector.injectAppCode(
            instance, DaggerMainComponent.this.provideAppCodeProvider.get());
        return instance;
      }
    }

    private final class AppCodeFragmentSubcomponentFactory
        implements AppCodeActivityModule_GetAppCodeFragmentInject.AppCodeFragmentSubcomponent.Factory {
      @Override
      public AppCodeActivityModule_GetAppCodeFragmentInject.AppCodeFragmentSubcomponent create(
          AppCodeFragment instance) {
        // Rejects a null fragment with a NullPointerException before a subcomponent is built.
        Preconditions.checkNotNull(instance);
        return new AppCodeFragmentSubcomponentImpl(instance);
      }
    }
  }

  // Per-activity graph for RegistrationActivity. The structure matches the AppCode graph, but with
  // two fragment injectors and a single registration flow controller.
  private final class RegistrationActivitySubcomponentImpl
      implements MainModule_RegistrationActivityInjector.RegistrationActivitySubcomponent {

    private final class ChoiceProviderFragmentSubcomponentFactory
        implements RegistrationActivityModule_ChoiceProviderFragmentInjector
            .ChoiceProviderFragmentSubcomponent.Factory {
      @Override
      public RegistrationActivityModule_ChoiceProviderFragmentInjector.ChoiceProviderFragmentSubcomponent
          create(ChoiceProviderFragment instance) {
        // Rejects a null fragment with a NullPointerException before a subcomponent is built.
        Preconditions.checkNotNull(instance);
        return new ChoiceProviderFragmentSubcomponentImpl(instance);
      }
    }

    private final class EnterProviderFragmentSubcomponentFactory
        implements RegistrationActivityModule_EnterProviderFragmentInjector
            .EnterProviderFragmentSubcomponent.Factory {
      @Override
      public RegistrationActivityModule_EnterProviderFragmentInjector.EnterProviderFragmentSubcomponent
          create(EnterProviderFragment instance) {
        // Rejects a null fragment with a NullPointerException before a subcomponent is built.
        Preconditions.checkNotNull(instance);
        return new EnterProviderFragmentSubcomponentImpl(instance);
      }
    }

    private Provider<RegistrationActivity> arg0Provider;

    private Provider<
            RegistrationActivityModule_ChoiceProviderFragmentInjector.ChoiceProviderFragmentSubcomponent
                .Factory>
        choiceProviderFragmentSubcomponentFactoryProvider;

    private Provider<
            RegistrationActivityModule_EnterProviderFragmentInjector.EnterProviderFragmentSubcomponent
                .Factory>
        enterProviderFragmentSubcomponentFactoryProvider;

    private Provider<ActivityWithToolbar> getActivityWithToolbarProvider;

    private Provider<MvpActivity> getMvpActivityProvider;

    private Provider<FlowController> getRegisterNewFlowInjectProvider;

    private Provider<ChoiceProviderFragment> provideChoiceProviderFragmentProvider;

    private Provider<CommonDialogs> provideCommonDialogsProvider;

    private Provider<CutoffView> provideCutoffViewProvider;

    private Provider<EnterProviderFragment> provideEnterProviderFragmentProvider;

    private Provider<RegisterController> registerControllerProvider;

    private RegistrationActivitySubcomponentImpl(RegistrationActivity activity) {
      initialize(activity);
    }

    /**
     * Nine activity entries plus EnterProviderFragment and ChoiceProviderFragment, which makes 11,
     * matching newMapBuilder(11).
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>>
        getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
      return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(11)
          .put(
              LauncherActivity.class,
              (Provider) DaggerMainComponent.this.launcherActivitySubcomponentFactoryProvider)
          .put(
              RegistrationActivity.class,
              (Provider) DaggerMainComponent.this.registrationActivitySubcomponentFactoryProvider)
          .put(
              AppCodeActivity.class,
              (Provider) DaggerMainComponent.this.appCodeActivitySubcomponentFactoryProvider)
          .put(
              CommonPaymentActivity.class,
              (Provider) DaggerMainComponent.this.commonPaymentActivitySubcomponentFactoryProvider)
          .put(
              PaymentActivity.class,
              (Provider) DaggerMainComponent.this.paymentActivitySubcomponentFactoryProvider)
          .put(
              HistoryActivity.class,
              (Provider) DaggerMainComponent.this.historyActivitySubcomponentFactoryProvider)
          .put(
              BatchesActivity.class,
              (Provider) DaggerMainComponent.this.batchesActivitySubcomponentFactoryProvider)
          .put(
              ServerErrorActivity.class,
              (Provider) DaggerMainComponent.this.serverErrorActivitySubcomponentFactoryProvider)
          .put(
              ExternalPaymentActivity.class,
              (Provider) DaggerMainComponent.this.externalPaymentActivitySubcomponentFactoryProvider)
          .put(EnterProviderFragment.class, (Provider) enterProviderFragmentSubcomponentFactoryProvider)
          .put(ChoiceProviderFragment.class, (Provider) choiceProviderFragmentSubcomponentFactoryProvider)
          .build();
    }

    /**
     * Builds a new map and dispatcher on every call, with an always-empty class-name map.
     */
    private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(
          getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(),
          Collections.emptyMap());
    }

    /**
     * Both fragment factory providers are set first. The getters above read those fields when
     * building the map, so they must not be null at that point.
     */
    private void initialize(RegistrationActivity activity) {
      this.enterProviderFragmentSubcomponentFactoryProvider =
          new Provider<
              RegistrationActivityModule_EnterProviderFragmentInjector.EnterProviderFragmentSubcomponent
                  .Factory>() {
            @Override
            public RegistrationActivityModule_EnterProviderFragmentInjector
                    .EnterProviderFragmentSubcomponent.Factory
                get() {
              return new EnterProviderFragmentSubcomponentFactory();
            }
          };
      this.choiceProviderFragmentSubcomponentFactoryProvider =
          new Provider<
              RegistrationActivityModule_ChoiceProviderFragmentInjector.ChoiceProviderFragmentSubcomponent
                  .Factory>() {
            @Override
            public RegistrationActivityModule_ChoiceProviderFragmentInjector
                    .ChoiceProviderFragmentSubcomponent.Factory
                get() {
              return new ChoiceProviderFragmentSubcomponentFactory();
            }
          };
      // Everything activity-typed in this graph resolves to this one RegistrationActivity
      // instance.
      this.arg0Provider = InstanceFactory.create(activity);
      this.getMvpActivityProvider = DoubleCheck.provider((Provider) arg0Provider);
      this.provideCommonDialogsProvider =
          DoubleCheck.provider(
              MvpActivityModule_ProvideCommonDialogsFactory.create(getMvpActivityProvider));
      this.provideCutoffViewProvider =
          DoubleCheck.provider(
              MvpActivityModule_ProvideCutoffViewFactory.create(
                  getMvpActivityProvider,
                  DaggerMainComponent.this.provideToPhBuilderProvider,
                  DaggerMainComponent.this.provideMvpStubProvider));
      this.provideEnterProviderFragmentProvider =
          DoubleCheck.provider(RegistrationActivityModule_ProvideEnterProviderFragmentFactory.create());
      this.provideChoiceProviderFragmentProvider =
          DoubleCheck.provider(RegistrationActivityModule_ProvideChoiceProviderFragmentFactory.create());
      // RegisterController shares the scoped EnterProviderFragment and ChoiceProviderFragment.
      // Each of these is a single instance for this activity subcomponent.
      this.registerControllerProvider =
          RegisterController_Factory.create(
              arg0Provider,
              DaggerMainComponent.this.provideMvpStubProvider,
              provideEnterProviderFragmentProvider,
              provideChoiceProviderFragmentProvider);
      // The DoubleCheck wrapper makes RegisterController a single instance per activity
      // subcomponent, exposed as a FlowController.
      this.getRegisterNewFlowInjectProvider =
          DoubleCheck.provider((Provider) registerControllerProvider);
      this.getActivityWithToolbarProvider = DoubleCheck.provider((Provider) arg0Provider);
    }

    /**
     * Delegates to the members-injection routine for RegistrationActivity. The providers it uses
     * are already set by the constructor.
     */
    @Override
    public void inject(RegistrationActivity activity) {
      injectRegistrationActivity(activity);
    }
  }
}
