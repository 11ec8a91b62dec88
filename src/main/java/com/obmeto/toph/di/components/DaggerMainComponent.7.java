package com.obmeto.toph.di.components;

import android.content.Context;

import com.google.gson.Gson;
import com.mastercard.terminalsdk.TerminalSdk;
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
import com.obmeto.toph.di.modules.activity.ActivityWithNavigationModule_AboutFragmentInjector;
import com.obmeto.toph.di.modules.activity.ActivityWithNavigationModule_ProvideActivityWithNavigationPresenterInjectorFactory;
import com.obmeto.toph.di.modules.activity.HistoryActivityModule_EnterAmountFragmentInjector;
import com.obmeto.toph.di.modules.activity.HistoryActivityModule_HistoryListFragmentInjector;
import com.obmeto.toph.di.modules.activity.HistoryActivityModule_PayDetailsFragmentInjector;
import com.obmeto.toph.di.modules.activity.HistoryActivityModule_PayDoneFragmentInjector;
import com.obmeto.toph.di.modules.activity.HistoryActivityModule_PayGetReceiptFragmentInjector;
import com.obmeto.toph.di.modules.activity.HistoryActivityModule_PayProcessFragmentInjector;
import com.obmeto.toph.di.modules.activity.HistoryActivityModule_PaySendReceiptFragmentInjector;
import com.obmeto.toph.di.modules.activity.HistoryActivityModule_ProvideEnterAmountFragmentFactory;
import com.obmeto.toph.di.modules.activity.HistoryActivityModule_ProvideHistoryItemAdapterFactory;
import com.obmeto.toph.di.modules.activity.HistoryActivityModule_ProvideHistoryListFragmentFactory;
import com.obmeto.toph.di.modules.activity.HistoryActivityModule_ProvidePayDetailsFragmentFactory;
import com.obmeto.toph.di.modules.activity.HistoryActivityModule_ProvidePayDoneFragmentFactory;
import com.obmeto.toph.di.modules.activity.HistoryActivityModule_ProvidePayGetReceiptFragmentFactory;
import com.obmeto.toph.di.modules.activity.HistoryActivityModule_ProvidePayProcessFragmentFactory;
import com.obmeto.toph.di.modules.activity.HistoryActivityModule_ProvidePaySendReceiptFragmentFactory;
import com.obmeto.toph.di.modules.activity.MvpActivityModule_ProvideCommonDialogsFactory;
import com.obmeto.toph.di.modules.activity.MvpActivityModule_ProvideCutoffViewFactory;
import com.obmeto.toph.di.modules.fragments.PayProcessFragmentModule_ProvideTerminalProxyFactory;
import com.obmeto.toph.di.modules.fragments.PayProcessFragmentModule_ProvideTerminalSdkFactory;
import com.obmeto.toph.flow.CommonDialogs;
import com.obmeto.toph.flow.CommonPaymentActivity;
import com.obmeto.toph.flow.DaggerActivity_MembersInjector;
import com.obmeto.toph.flow.FlowController;
import com.obmeto.toph.flow.MvpActivity;
import com.obmeto.toph.flow.MvpActivity_MembersInjector;
import com.obmeto.toph.flow.ServerErrorActivity;
import com.obmeto.toph.flow.appcode.AppCodeActivity;
import com.obmeto.toph.flow.batches.BatchesActivity;
import com.obmeto.toph.flow.externalAction.ExternalPaymentActivity;
import com.obmeto.toph.flow.general.AboutFragment;
import com.obmeto.toph.flow.general.AboutFragment_MembersInjector;
import com.obmeto.toph.flow.history.HistoryActivity;
import com.obmeto.toph.flow.history.HistoryActivity_MembersInjector;
import com.obmeto.toph.flow.history.HistoryController;
import com.obmeto.toph.flow.history.HistoryController_Factory;
import com.obmeto.toph.flow.history.HistoryItemFragment;
import com.obmeto.toph.flow.history.HistoryListFragment;
import com.obmeto.toph.flow.history.adapters.HistoryItemAdapter;
import com.obmeto.toph.flow.launcher.LauncherActivity;
import com.obmeto.toph.flow.payment.CutoffView;
import com.obmeto.toph.flow.payment.EnterAmountFragment;
import com.obmeto.toph.flow.payment.PayDoneFragment;
import com.obmeto.toph.flow.payment.PayGetReceiptFragment;
import com.obmeto.toph.flow.payment.PayProcessFragment;
import com.obmeto.toph.flow.payment.PaySendReceiptFragment;
import com.obmeto.toph.flow.payment.PaymentActivity;
import com.obmeto.toph.flow.registration.RegistrationActivity;
import com.obmeto.toph.fragment.MvpFragment_MembersInjector;
import com.obmeto.toph.helper.MvpStub;
import com.obmeto.toph.manager.ActivationManager;
import com.obmeto.toph.manager.LocationManager;
import com.obmeto.toph.manager.NfcManager;
import com.obmeto.toph.nav.ActivityWithNavigationPresenter;
import com.obmeto.toph.nav.ActivityWithNavigation_MembersInjector;
import com.obmeto.toph.terminals.TerminalProxy;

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
 * Raw Provider casts bridge the generic types between modules. Their type checks are deferred to
 * where each value is used.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerMainComponent implements MainComponent {
  // Application-wide providers shared by every activity subcomponent. They must be assigned before
  // any activity subcomponent is created, because subcomponents read these fields in their own
  // initialize().
  private Provider<Context> applicationProvider;

  private Provider<Gson> provideGsonProvider;

  private Provider<MvpStub> provideMvpStubProvider;

  private Provider<ToPhBuilder> provideToPhBuilderProvider;

  private Provider<ActivationManager> provideActivationManagerProvider;

  private Provider<LocationManager> provideLocationManagerProvider;

  private Provider<NfcManager> provideNfcManagerProvider;

  // One factory provider per activity. Each is keyed by activity class in the dispatch map, so an
  // activity missing from that map cannot be injected.
  private Provider<MainModule_AppCodeActivityInjector.AppCodeActivitySubcomponent.Factory>
      appCodeActivitySubcomponentFactoryProvider;

  private Provider<MainModule_BatchesActivityInjector.BatchesActivitySubcomponent.Factory>
      batchesActivitySubcomponentFactoryProvider;

  private Provider<MainModule_CommonPaymentActivityInjector.CommonPaymentActivitySubcomponent.Factory>
      commonPaymentActivitySubcomponentFactoryProvider;

  private Provider<MainModule_ExternalPaymentActivityInjector.ExternalPaymentActivitySubcomponent.Factory>
      externalPaymentActivitySubcomponentFactoryProvider;

  private Provider<MainModule_HistoryActivityInjector.HistoryActivitySubcomponent.Factory>
      historyActivitySubcomponentFactoryProvider;

  private Provider<MainModule_LauncherActivityInjector.LauncherActivitySubcomponent.Factory>
      launcherActivitySubcomponentFactoryProvider;

  private Provider<MainModule_PaymentActivityInjector.PaymentActivitySubcomponent.Factory>
      paymentActivitySubcomponentFactoryProvider;

  private Provider<MainModule_RegistrationActivityInjector.RegistrationActivitySubcomponent.Factory>
      registrationActivitySubcomponentFactoryProvider;

  private Provider<MainModule_ServerErrorActivityInjector.ServerErrorActivitySubcomponent.Factory>
      serverErrorActivitySubcomponentFactoryProvider;

  // Object graph for one HistoryActivity. Every DoubleCheck provider set up in initialize() is
  // created per instance of this class, so each value it holds is built once per injected activity
  // and shared by that activity and its fragments. Values from the enclosing component are shared
  // across all activities.
  private final class HistoryActivitySubcomponentImpl
      implements MainModule_HistoryActivityInjector.HistoryActivitySubcomponent {
    private final HistoryActivity arg0;

    private Provider<HistoryActivityModule_HistoryListFragmentInjector.HistoryListFragmentSubcomponent.Factory>
        historyListFragmentSubcomponentFactoryProvider;

    private Provider<HistoryActivityModule_PayDetailsFragmentInjector.HistoryItemFragmentSubcomponent.Factory>
        historyItemFragmentSubcomponentFactoryProvider;

    private Provider<HistoryActivityModule_PayGetReceiptFragmentInjector.PayGetReceiptFragmentSubcomponent.Factory>
        payGetReceiptFragmentSubcomponentFactoryProvider;

    private Provider<HistoryActivityModule_PaySendReceiptFragmentInjector.PaySendReceiptFragmentSubcomponent.Factory>
        paySendReceiptFragmentSubcomponentFactoryProvider;

    private Provider<HistoryActivityModule_PayProcessFragmentInjector.PayProcessFragmentSubcomponent.Factory>
        payProcessFragmentSubcomponentFactoryProvider;

    private Provider<HistoryActivityModule_PayDoneFragmentInjector.PayDoneFragmentSubcomponent.Factory>
        payDoneFragmentSubcomponentFactoryProvider;

    private Provider<HistoryActivityModule_EnterAmountFragmentInjector.EnterAmountFragmentSubcomponent.Factory>
        enterAmountFragmentSubcomponentFactoryProvider;

    private Provider<ActivityWithNavigationModule_AboutFragmentInjector.AboutFragmentSubcomponent.Factory>
        aboutFragmentSubcomponentFactoryProvider;

    private Provider<CommonDialogs> provideCommonDialogsProvider;

    private Provider<HistoryActivity> arg0Provider;

    private Provider<CommonPaymentActivity> getCommonPaymentActivityProvider;

    private Provider<CutoffView> provideCutoffViewProvider;

    private Provider<ActivityWithNavigationPresenter> provideActivityWithNavigationPresenterInjectorProvider;

    private Provider<EnterAmountFragment> provideEnterAmountFragmentProvider;

    private Provider<HistoryListFragment> provideHistoryListFragmentProvider;

    private Provider<HistoryItemFragment> providePayDetailsFragmentProvider;

    private Provider<PayProcessFragment> providePayProcessFragmentProvider;

    private Provider<PayGetReceiptFragment> providePayGetReceiptFragmentProvider;

    private Provider<PayDoneFragment> providePayDoneFragmentProvider;

    private Provider<PaySendReceiptFragment> providePaySendReceiptFragmentProvider;

    private Provider<HistoryController> historyControllerProvider;

    private Provider<FlowController> getHistoryControllerFlowInjectProvider;

    private Provider<HistoryItemAdapter> provideHistoryItemAdapterProvider;

    /**
     * Stores the activity before initialize(), whose providers wrap this same instance.
     */
    private HistoryActivitySubcomponentImpl(HistoryActivity arg0) {
      this.arg0 = arg0;
      initialize(arg0);
    }

    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>>
        getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
      // The capacity 17 matches the entries below: 9 activities from the enclosing component plus
      // the 8 fragments of this activity. Keep the count in step when adding or removing an entry.
      // A class missing from this map cannot be injected through the dispatcher handed to the
      // activity.
      return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(17)
          .put(LauncherActivity.class, (Provider) launcherActivitySubcomponentFactoryProvider)
          .put(RegistrationActivity.class, (Provider) registrationActivitySubcomponentFactoryProvider)
          .put(AppCodeActivity.class, (Provider) appCodeActivitySubcomponentFactoryProvider)
          .put(
              CommonPaymentActivity.class,
              (Provider) commonPaymentActivitySubcomponentFactoryProvider)
          .put(PaymentActivity.class, (Provider) paymentActivitySubcomponentFactoryProvider)
          .put(com.obmeto.toph.flow.history.HistoryActivity.class, (Provider) historyActivitySubcomponentFactoryProvider)
          .put(BatchesActivity.class, (Provider) batchesActivitySubcomponentFactoryProvider)
          .put(ServerErrorActivity.class, (Provider) serverErrorActivitySubcomponentFactoryProvider)
          .put(
              ExternalPaymentActivity.class,
              (Provider) externalPaymentActivitySubcomponentFactoryProvider)
          .put(
              HistoryListFragment.class, (Provider) historyListFragmentSubcomponentFactoryProvider)
          .put(
              HistoryItemFragment.class, (Provider) historyItemFragmentSubcomponentFactoryProvider)
          .put(
              PayGetReceiptFragment.class,
              (Provider) payGetReceiptFragmentSubcomponentFactoryProvider)
          .put(
              PaySendReceiptFragment.class,
              (Provider) paySendReceiptFragmentSubcomponentFactoryProvider)
          .put(
              PayProcessFragment.class, (Provider) payProcessFragmentSubcomponentFactoryProvider)
          .put(PayDoneFragment.class, (Provider) payDoneFragmentSubcomponentFactoryProvider)
          .put(EnterAmountFragment.class, (Provider) enterAmountFragmentSubcomponentFactoryProvider)
          .put(AboutFragment.class, (Provider) aboutFragmentSubcomponentFactoryProvider)
          .build();
    }

    /**
     * Builds a fresh map and dispatcher on every call. injectHistoryActivity calls it once per
     * injection.
     */
    private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
      // The second map is for injectors keyed by class name. None are bound here, so only the
      // class-keyed map above is used.
      return DispatchingAndroidInjector_Factory.newInstance(
          getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(),
          Collections
              .<Class<?>, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    /**
     * Fields are assigned in dependency order. A provider must be set before it is passed to a
     * later create() call, or the later factory captures null and fails on first get().
     */
    @SuppressWarnings("unchecked")
    private void initialize(final HistoryActivity arg0) {
      // Each get() returns a new, stateless factory. Fragment subcomponents are built only when a
      // fragment is injected, never during activity injection.
      this.historyListFragmentSubcomponentFactoryProvider =
          new Provider<HistoryActivityModule_HistoryListFragmentInjector.HistoryListFragmentSubcomponent.Factory>() {
            @Override
            public HistoryActivityModule_HistoryListFragmentInjector.HistoryListFragmentSubcomponent.Factory get() {
              return new HistoryListFragmentSubcomponentFactory();
            }
          };
      this.historyItemFragmentSubcomponentFactoryProvider =
          new Provider<HistoryActivityModule_PayDetailsFragmentInjector.HistoryItemFragmentSubcomponent.Factory>() {
            @Override
            public HistoryActivityModule_PayDetailsFragmentInjector.HistoryItemFragmentSubcomponent.Factory get() {
              return new HAM_PDFI_HistoryItemFragmentSubcomponentFactory();
            }
          };
      this.payGetReceiptFragmentSubcomponentFactoryProvider =
          new Provider<HistoryActivityModule_PayGetReceiptFragmentInjector.PayGetReceiptFragmentSubcomponent.Factory>() {
            @Override
            public HistoryActivityModule_PayGetReceiptFragmentInjector.PayGetReceiptFragmentSubcomponent.Factory get() {
              return new HAM_PGRFI_PayGetReceiptFragmentSubcomponentFactory();
            }
          };
      this.paySendReceiptFragmentSubcomponentFactoryProvider =
          new Provider<HistoryActivityModule_PaySendReceiptFragmentInjector.PaySendReceiptFragmentSubcomponent.Factory>() {
            @Override
            public HistoryActivityModule_PaySendReceiptFragmentInjector.PaySendReceiptFragmentSubcomponent.Factory get() {
              return new HAM_PSRFI_PaySendReceiptFragmentSubcomponentFactory();
            }
          };
      this.payProcessFragmentSubcomponentFactoryProvider =
          new Provider<HistoryActivityModule_PayProcessFragmentInjector.PayProcessFragmentSubcomponent.Factory>() {
            @Override
            public HistoryActivityModule_PayProcessFragmentInjector.PayProcessFragmentSubcomponent.Factory get() {
              return new HAM_PPFI_PayProcessFragmentSubcomponentFactory();
            }
          };
      this.payDoneFragmentSubcomponentFactoryProvider =
          new Provider<HistoryActivityModule_PayDoneFragmentInjector.PayDoneFragmentSubcomponent.Factory>() {
            @Override
            public HistoryActivityModule_PayDoneFragmentInjector.PayDoneFragmentSubcomponent.Factory get() {
              return new HAM_PDFI_PayDoneFragmentSubcomponentFactory();
            }
          };
      this.enterAmountFragmentSubcomponentFactoryProvider =
          new Provider<HistoryActivityModule_EnterAmountFragmentInjector.EnterAmountFragmentSubcomponent.Factory>() {
            @Override
            public HistoryActivityModule_EnterAmountFragmentInjector.EnterAmountFragmentSubcomponent.Factory get() {
              return new HAM_EAFI_EnterAmountFragmentSubcomponentFactory();
            }
          };
      this.aboutFragmentSubcomponentFactoryProvider =
          new Provider<ActivityWithNavigationModule_AboutFragmentInjector.AboutFragmentSubcomponent.Factory>() {
            @Override
            public ActivityWithNavigationModule_AboutFragmentInjector.AboutFragmentSubcomponent.Factory get() {
              return new AboutFragmentSubcomponentFactory();
            }
          };
      // Wraps the activity passed in, so every provider built on it returns this exact object, not
      // a copy or a new activity.
      this.arg0Provider = InstanceFactory.create(arg0);
      // The injected activity is served wherever a CommonPaymentActivity is asked for. The raw
      // cast skips the generic type check, so a type mismatch only surfaces as a
      // ClassCastException when a consumer uses the value, not here.
      this.getCommonPaymentActivityProvider = DoubleCheck.provider((Provider) arg0Provider);
      this.provideCommonDialogsProvider = DoubleCheck.provider(
          MvpActivityModule_ProvideCommonDialogsFactory.create((Provider) getCommonPaymentActivityProvider));
      // Combines the activity with application-wide ToPhBuilder and MvpStub providers from the
      // enclosing component. Those fields must already be set when this subcomponent is created.
      this.provideCutoffViewProvider = DoubleCheck.provider(
          MvpActivityModule_ProvideCutoffViewFactory.create(
              (Provider) getCommonPaymentActivityProvider,
              (Provider) provideToPhBuilderProvider,
              (Provider) provideMvpStubProvider));
      this.provideActivityWithNavigationPresenterInjectorProvider = DoubleCheck.provider(
          ActivityWithNavigationModule_ProvideActivityWithNavigationPresenterInjectorFactory
              .create(
                  (Provider) getCommonPaymentActivityProvider,
                  (Provider) provideMvpStubProvider,
                  (Provider) provideActivationManagerProvider));
      // The seven fragment providers are memoized, so HistoryController reuses one instance of
      // each fragment for the lifetime of this activity.
      this.provideEnterAmountFragmentProvider =
          DoubleCheck.provider(HistoryActivityModule_ProvideEnterAmountFragmentFactory.create());
      this.provideHistoryListFragmentProvider =
          DoubleCheck.provider(HistoryActivityModule_ProvideHistoryListFragmentFactory.create());
      this.providePayDetailsFragmentProvider =
          DoubleCheck.provider(HistoryActivityModule_ProvidePayDetailsFragmentFactory.create());
      this.providePayProcessFragmentProvider =
          DoubleCheck.provider(HistoryActivityModule_ProvidePayProcessFragmentFactory.create());
      this.providePayGetReceiptFragmentProvider =
          DoubleCheck.provider(HistoryActivityModule_ProvidePayGetReceiptFragmentFactory.create());
      this.providePayDoneFragmentProvider =
          DoubleCheck.provider(HistoryActivityModule_ProvidePayDoneFragmentFactory.create());
      this.providePaySendReceiptFragmentProvider =
          DoubleCheck.provider(HistoryActivityModule_ProvidePaySendReceiptFragmentFactory.create());
      // Not memoized on its own: each get() builds a new HistoryController. One shared controller
      // per activity comes only through the DoubleCheck wrapper below.
      this.historyControllerProvider =
          HistoryController_Factory.create(
              (Provider) arg0Provider,
              (Provider) provideMvpStubProvider,
              (Provider) provideEnterAmountFragmentProvider,
              (Provider) provideHistoryListFragmentProvider,
              (Provider) providePayDetailsFragmentProvider,
              (Provider) providePayProcessFragmentProvider,
              (Provider) providePayGetReceiptFragmentProvider,
              (Provider) providePayDoneFragmentProvider,
              (Provider) providePaySendReceiptFragmentProvider);
      // Memoizes the controller for this activity. Injecting historyControllerProvider directly
      // would give each caller a separate HistoryController.
      this.getHistoryControllerFlowInjectProvider =
          DoubleCheck.<FlowController>provider((Provider) historyControllerProvider);
      this.provideHistoryItemAdapterProvider =
          DoubleCheck.provider(HistoryActivityModule_ProvideHistoryItemAdapterFactory.create());
    }

    /**
     * The only entry point; it delegates so the injected instance can also be returned.
     */
    @Override
    public void inject(HistoryActivity arg0) {
      injectHistoryActivity(arg0);
    }

    /**
     * Injectors run from the most general one (DaggerActivity, MvpActivity) through
     * ActivityWithNavigation to HistoryActivity's own field, in that order. Every eager get() here
     * builds its value now, unlike the two Lazy fields.
     */
    private HistoryActivity injectHistoryActivity(HistoryActivity instance) {
      // The dispatcher lets fragments of this activity ask the activity for their injector. It
      // covers the 17 classes in the map above.
      DaggerActivity_MembersInjector.injectAndroidInjector(
          instance, getDispatchingAndroidInjectorOfObject());
      MvpActivity_MembersInjector.injectMvpStub(instance, provideMvpStubProvider.get());
      MvpActivity_MembersInjector.injectCommonDialogs(
          instance, (CommonDialogs) provideCommonDialogsProvider.get());
      MvpActivity_MembersInjector.injectActivationManager(
          instance, provideActivationManagerProvider.get());
      // Lazy over an already memoized provider. CutoffView is built on the first get(), not during
      // injection, and the activity and any later consumer see the same instance.
      MvpActivity_MembersInjector.injectCutoffViewLazy(
          instance, DoubleCheck.<CutoffView>lazy((Provider) provideCutoffViewProvider));
      MvpActivity_MembersInjector.injectLocationManager(
          instance, provideLocationManagerProvider.get());
      MvpActivity_MembersInjector.injectNfcManager(instance, provideNfcManagerProvider.get());
      ActivityWithNavigation_MembersInjector.injectActivityWithNavigationPresenter(
          instance, (ActivityWithNavigationPresenter) provideActivityWithNavigationPresenterInjectorProvider.get());
      // Lazy, so the controller and its seven fragment providers are not touched until the
      // activity first calls get(). Every get() on this Lazy returns the same instance.
      HistoryActivity_MembersInjector.injectHistoryController(
          instance,
          DoubleCheck.<FlowController>lazy(
              (Provider) getHistoryControllerFlowInjectProvider));
      return instance;
    }

    private final class AboutFragmentSubcomponentFactory
        implements ActivityWithNavigationModule_AboutFragmentInjector.AboutFragmentSubcomponent
            .Factory {
      @Override
      public ActivityWithNavigationModule_AboutFragmentInjector.AboutFragmentSubcomponent create(
          AboutFragment arg0) {
        // A null fragment fails here with a NullPointerException, before any subcomponent is
        // built.
        Preconditions.checkNotNull(arg0);
        return new AboutFragmentSubcomponentImpl(arg0);
      }
    }

    /**
     * Per-fragment graph. Each call to the factory's create() makes a new instance, so every
     * injected AboutFragment gets its own TerminalSdk and TerminalProxy. The activity-level
     * objects are reused from the enclosing HistoryActivitySubcomponentImpl.
     */
    private final class AboutFragmentSubcomponentImpl
        implements ActivityWithNavigationModule_AboutFragmentInjector.AboutFragmentSubcomponent {
      private Provider<TerminalSdk> provideTerminalSdkProvider;

      private Provider<TerminalProxy> provideTerminalProxyProvider;

      /**
       * The fragment argument is not stored; only its providers are set up.
       */
      private AboutFragmentSubcomponentImpl(AboutFragment arg0) {
        initialize(arg0);
      }

      @SuppressWarnings("unchecked")
      private void initialize(final AboutFragment arg0) {
        // Scoped to this fragment subcomponent, not to the activity. Two AboutFragment injections
        // yield two separate SDK instances.
        this.provideTerminalSdkProvider =
            DoubleCheck.provider(PayProcessFragmentModule_ProvideTerminalSdkFactory.create());
        // Mixes the per-fragment TerminalSdk with the activity instance and application-wide
        // providers. The SDK provider must be assigned first, because it is passed in here.
        this.provideTerminalProxyProvider =
            DoubleCheck.provider(
                PayProcessFragmentModule_ProvideTerminalProxyFactory.create(
                    provideTerminalSdkProvider,
                    getCommonPaymentActivityProvider,
                    provideMvpStubProvider,
                    applicationProvider,
                    provideGsonProvider));
      }

      @Override
      public void inject(AboutFragment arg0) {
        injectAboutFragment(arg0);
      }

      /**
       * Activity-level and application-level providers are read through the enclosing instance, so
       * they are the same objects the activity received.
       */
      private AboutFragment injectAboutFragment(AboutFragment instance) {
        // Same CommonDialogs instance the activity received, because the provider is memoized per
        // activity.
        MvpFragment_MembersInjector.injectCommonDialogs(
            instance, (CommonDialogs) provideCommonDialogsProvider.get());
        // The same activity object held by arg0Provider is handed to the fragment, cast to
        // MvpActivity.
        MvpFragment_MembersInjector.injectMvpActivity(
            instance, (MvpActivity) getCommonPaymentActivityProvider.get());
        AboutFragment_MembersInjector.injectTerminalProxy(
            instance, provideTerminalProxyProvider.get());
        AboutFragment_MembersInjector.injectMvpStub(instance, provideMvpStubProvider.get());
        return instance;
      }
    }
  }
}
