package com.obmeto.toph.di.components;

import android.content.Context;

import com.google.gson.Gson;
import com.mastercard.terminalsdk.TerminalSdk;
import com.obmeto.toph.api.SignKeyContainer;
import com.obmeto.toph.api.ToPhBuilder;
import com.obmeto.toph.api.pin.ToPhPinApi;
import com.obmeto.toph.api.pin.ToPhPinBuilder;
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
import com.obmeto.toph.di.modules.activity.ExternalPaymentActivityModule_PayPinFragmentInjector;
import com.obmeto.toph.di.modules.activity.ExternalPaymentActivityModule_PayProcessFragmentInjector;
import com.obmeto.toph.di.modules.activity.ExternalPaymentActivityModule_PaySignatureFragmentInjector;
import com.obmeto.toph.di.modules.activity.ExternalPaymentActivityModule_ProvidePayPinFragmentFactory;
import com.obmeto.toph.di.modules.activity.ExternalPaymentActivityModule_ProvidePayProcessFragmentFactory;
import com.obmeto.toph.di.modules.activity.ExternalPaymentActivityModule_ProvidePaySignatureFragmentFactory;
import com.obmeto.toph.di.modules.activity.MvpActivityModule_ProvideCommonDialogsFactory;
import com.obmeto.toph.di.modules.activity.MvpActivityModule_ProvideCutoffViewFactory;
import com.obmeto.toph.di.modules.fragments.PayPinFragmentModule_ProvidePayPinPresenterInjectorFactory;
import com.obmeto.toph.di.modules.fragments.PayPinFragmentModule_ProvideSignKeyStorageToPhPinApiFactory;
import com.obmeto.toph.di.modules.fragments.PayPinFragmentModule_ProvideToPhPinApiFactory;
import com.obmeto.toph.di.modules.fragments.PayPinFragmentModule_ProvideToPhPinBuilderFactory;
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
import com.obmeto.toph.flow.externalAction.ExternalCutoffController;
import com.obmeto.toph.flow.externalAction.ExternalCutoffController_Factory;
import com.obmeto.toph.flow.externalAction.ExternalPaymentActivity;
import com.obmeto.toph.flow.externalAction.ExternalPaymentActivity_MembersInjector;
import com.obmeto.toph.flow.externalAction.ExternalPaymentController;
import com.obmeto.toph.flow.externalAction.ExternalPaymentController_Factory;
import com.obmeto.toph.flow.general.AboutFragment;
import com.obmeto.toph.flow.general.AboutFragment_MembersInjector;
import com.obmeto.toph.flow.history.HistoryActivity;
import com.obmeto.toph.flow.launcher.LauncherActivity;
import com.obmeto.toph.flow.payment.CutoffView;
import com.obmeto.toph.flow.payment.PayPinFragment;
import com.obmeto.toph.flow.payment.PayPinPresenter;
import com.obmeto.toph.flow.payment.PayProcessFragment;
import com.obmeto.toph.flow.payment.PaySignatureFragment;
import com.obmeto.toph.flow.payment.PaymentActivity;
import com.obmeto.toph.flow.registration.RegistrationActivity;
import com.obmeto.toph.fragment.MvpFragment_MembersInjector;
import com.obmeto.toph.helper.MvpStub;
import com.obmeto.toph.manager.ActivationManager;
import com.obmeto.toph.manager.LocationManager;
import com.obmeto.toph.manager.NfcManager;
import com.obmeto.toph.nav.ActivityWithNavigationPresenter;
import com.obmeto.toph.nav.ActivityWithNavigation_MembersInjector;
import com.obmeto.toph.security.AppNonce;
import com.obmeto.toph.terminals.TerminalProxy;
import com.obmeto.toph.utils.JWE;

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
 * This is the application-level graph. Providers held in its fields are shared by every activity
 * subcomponent it creates, while per-activity and per-fragment state lives in the nested
 * subcomponents.
 */
public final class DaggerMainComponent implements MainComponent {
  private Provider<Context> applicationProvider;

  private Provider<Gson> provideGsonProvider;

  private Provider<AppNonce> appNonceProvider;

  private Provider<JWE> jWEProvider;

  private Provider<MvpStub> provideMvpStubProvider;

  private Provider<ActivationManager> provideActivationManagerProvider;

  private Provider<LocationManager> provideLocationManagerProvider;

  private Provider<NfcManager> provideNfcManagerProvider;

  private Provider<ToPhBuilder> provideToPhBuilderProvider;

  private Provider<MainModule_LauncherActivityInjector.LauncherActivitySubcomponent.Factory> launcherActivitySubcomponentFactoryProvider;

  private Provider<MainModule_RegistrationActivityInjector.RegistrationActivitySubcomponent.Factory> registrationActivitySubcomponentFactoryProvider;

  private Provider<MainModule_AppCodeActivityInjector.AppCodeActivitySubcomponent.Factory> appCodeActivitySubcomponentFactoryProvider;

  private Provider<MainModule_CommonPaymentActivityInjector.CommonPaymentActivitySubcomponent.Factory> commonPaymentActivitySubcomponentFactoryProvider;

  private Provider<MainModule_PaymentActivityInjector.PaymentActivitySubcomponent.Factory> paymentActivitySubcomponentFactoryProvider;

  private Provider<MainModule_HistoryActivityInjector.HistoryActivitySubcomponent.Factory> historyActivitySubcomponentFactoryProvider;

  private Provider<MainModule_BatchesActivityInjector.BatchesActivitySubcomponent.Factory> batchesActivitySubcomponentFactoryProvider;

  private Provider<MainModule_ServerErrorActivityInjector.ServerErrorActivitySubcomponent.Factory> serverErrorActivitySubcomponentFactoryProvider;

  private Provider<MainModule_ExternalPaymentActivityInjector.ExternalPaymentActivitySubcomponent.Factory> externalPaymentActivitySubcomponentFactoryProvider;

  /**
   * One instance is created per ExternalPaymentActivity injection. The providers wrapped in
   * DoubleCheck here act as per-activity singletons and live only as long as this object.
   */
  private final class ExternalPaymentActivitySubcomponentImpl implements MainModule_ExternalPaymentActivityInjector.ExternalPaymentActivitySubcomponent {
    private Provider<ExternalPaymentController> externalPaymentControllerProvider;

    private Provider<FlowController> getExternalPaymentControllerInjectProvider;

    private Provider<ExternalCutoffController> externalCutoffControllerProvider;

    private Provider<FlowController> getExternalCutoffControllerInjectProvider;

    private Provider<ExternalPaymentActivityModule_PayProcessFragmentInjector.PayProcessFragmentSubcomponent.Factory> payProcessFragmentSubcomponentFactoryProvider;

    private Provider<ExternalPaymentActivityModule_PaySignatureFragmentInjector.PaySignatureFragmentSubcomponent.Factory> paySignatureFragmentSubcomponentFactoryProvider;

    private Provider<ExternalPaymentActivityModule_PayPinFragmentInjector.PayPinFragmentSubcomponent.Factory> payPinFragmentSubcomponentFactoryProvider;

    private Provider<ActivityWithNavigationModule_AboutFragmentInjector.AboutFragmentSubcomponent.Factory> aboutFragmentSubcomponentFactoryProvider;

    private Provider<CommonDialogs> provideCommonDialogsProvider;

    private Provider<CutoffView> provideCutoffViewProvider;

    private Provider<ActivityWithNavigationPresenter> provideActivityWithNavigationPresenterInjectorProvider;

    private Provider<ExternalPaymentActivity> arg0Provider;

    private Provider<PayProcessFragment> providePayProcessFragmentProvider;

    private Provider<PaySignatureFragment> providePaySignatureFragmentProvider;

    private Provider<PayPinFragment> providePayPinFragmentProvider;

    private Provider<CommonPaymentActivity> getCommonPaymentActivityProvider;

    /**
     * initialize must complete before inject is called, because inject reads every provider field
     * it assigns.
     */
    private ExternalPaymentActivitySubcomponentImpl(ExternalPaymentActivity externalPaymentActivity) {

      initialize(externalPaymentActivity);

      }

    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
      // Lookup is by the exact runtime class of the object being injected. A type left out of this
      // map cannot be injected through this activity's injector. The fragment entries are what let
      // fragments hosted by this activity reach their subcomponents. The 13 is only a capacity
      // hint.
      return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(13).put(LauncherActivity.class, (Provider) launcherActivitySubcomponentFactoryProvider)
        .put(RegistrationActivity.class, (Provider) registrationActivitySubcomponentFactoryProvider)
        .put(AppCodeActivity.class, (Provider) appCodeActivitySubcomponentFactoryProvider)
        .put(CommonPaymentActivity.class, (Provider) commonPaymentActivitySubcomponentFactoryProvider)
        .put(PaymentActivity.class, (Provider) paymentActivitySubcomponentFactoryProvider)
        .put(HistoryActivity.class, (Provider) historyActivitySubcomponentFactoryProvider)
        .put(BatchesActivity.class, (Provider) batchesActivitySubcomponentFactoryProvider)
        .put(ServerErrorActivity.class, (Provider) serverErrorActivitySubcomponentFactoryProvider)
        .put(ExternalPaymentActivity.class, (Provider) externalPaymentActivitySubcomponentFactoryProvider)
        .put(PayProcessFragment.class, (Provider) payProcessFragmentSubcomponentFactoryProvider)
        .put(PaySignatureFragment.class, (Provider) paySignatureFragmentSubcomponentFactoryProvider)
        .put(PayPinFragment.class, (Provider) payPinFragmentSubcomponentFactoryProvider)
        .put(AboutFragment.class, (Provider) aboutFragmentSubcomponentFactoryProvider).build();
    }

    /**
     * A fresh dispatcher and map are built on every call. injectExternalPaymentActivity calls this
     * once per injection.
     */
    private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory
          .newInstance(
              getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.emptyMap());
    }

    @SuppressWarnings("unchecked")
    private void initialize(ExternalPaymentActivity externalPaymentActivity) {
      // Each get() returns a new factory, and each create() on it a new fragment subcomponent.
      // Scoped bindings inside a fragment subcomponent therefore last for a single fragment
      // injection only.
      this.payProcessFragmentSubcomponentFactoryProvider = new Provider<ExternalPaymentActivityModule_PayProcessFragmentInjector.PayProcessFragmentSubcomponent.Factory>() {
        @Override
        public ExternalPaymentActivityModule_PayProcessFragmentInjector.PayProcessFragmentSubcomponent.Factory get() {
          return new EPAM_PPFI_PayProcessFragmentSubcomponentFactory();
        }
      };;

      this.paySignatureFragmentSubcomponentFactoryProvider = new Provider<ExternalPaymentActivityModule_PaySignatureFragmentInjector.PaySignatureFragmentSubcomponent.Factory>() {
        @Override
        public ExternalPaymentActivityModule_PaySignatureFragmentInjector.PaySignatureFragmentSubcomponent.Factory get() {
          return new EPAM_PSFI_PaySignatureFragmentSubcomponentFactory();
        }
      };;

      this.payPinFragmentSubcomponentFactoryProvider = new Provider<ExternalPaymentActivityModule_PayPinFragmentInjector.PayPinFragmentSubcomponent.Factory>() {
        @Override
        public ExternalPaymentActivityModule_PayPinFragmentInjector.PayPinFragmentSubcomponent.Factory get() {
          return new EPAM_PPFI_PayPinFragmentSubcomponentFactory();
        }
      };;

      this.aboutFragmentSubcomponentFactoryProvider = new Provider<ActivityWithNavigationModule_AboutFragmentInjector.AboutFragmentSubcomponent.Factory>() {
        @Override
        public ActivityWithNavigationModule_AboutFragmentInjector.AboutFragmentSubcomponent.Factory get() {
          return new AboutFragmentSubcomponentFactory();
        }
      };;

      // InstanceFactory rejects a null activity. Every provider below that depends on the activity
      // therefore always sees the same non-null instance.
      this.arg0Provider = InstanceFactory.<ExternalPaymentActivity>create(externalPaymentActivity);

      // The activity instance doubles as the CommonPaymentActivity for every binding below. The
      // raw cast skips generic checks, so a mismatched type surfaces only as a ClassCastException
      // where a value is used, such as the MvpActivity cast in injectAboutFragment. Wrapping an
      // InstanceFactory in DoubleCheck still always yields the one activity instance.
      this.getCommonPaymentActivityProvider = DoubleCheck
          .<CommonPaymentActivity>provider((Provider) arg0Provider);

      // The dialogs and the navigation presenter are built from the activity instance and cached,
      // so each activity gets exactly one of each.
      this.provideCommonDialogsProvider = DoubleCheck
          .<CommonDialogs>provider(MvpActivityModule_ProvideCommonDialogsFactory.create((Provider) getCommonPaymentActivityProvider));

      this.provideCutoffViewProvider = DoubleCheck.<CutoffView>provider(MvpActivityModule_ProvideCutoffViewFactory.create((Provider) getCommonPaymentActivityProvider, provideToPhBuilderProvider, provideMvpStubProvider));

      this.provideActivityWithNavigationPresenterInjectorProvider = DoubleCheck
          .<ActivityWithNavigationPresenter>provider(ActivityWithNavigationModule_ProvideActivityWithNavigationPresenterInjectorFactory.create((Provider) getCommonPaymentActivityProvider, provideMvpStubProvider, provideActivationManagerProvider));

      // The fragment providers are scoped to the activity subcomponent. The payment controller
      // therefore always gets the same PayProcess, PaySignature and PayPin fragment objects for
      // the life of this activity's graph.
      this.providePayProcessFragmentProvider = DoubleCheck
          .<PayProcessFragment>provider(ExternalPaymentActivityModule_ProvidePayProcessFragmentFactory.create());

      this.providePaySignatureFragmentProvider = DoubleCheck
          .<PaySignatureFragment>provider(ExternalPaymentActivityModule_ProvidePaySignatureFragmentFactory.create());

      this.providePayPinFragmentProvider = DoubleCheck
          .<PayPinFragment>provider(ExternalPaymentActivityModule_ProvidePayPinFragmentFactory.create());

      // This factory is unscoped and builds a new controller on each get(). The DoubleCheck
      // wrapper two steps down is what limits it to one controller per activity subcomponent.
      this.externalPaymentControllerProvider = ExternalPaymentController_Factory
          .create(arg0Provider, provideMvpStubProvider, providePayProcessFragmentProvider, providePaySignatureFragmentProvider, providePayPinFragmentProvider);

      // The raw cast exposes the concrete controller under its FlowController type. Only the
      // cached provider, never the raw factory, reaches the activity.
      this.getExternalPaymentControllerInjectProvider = DoubleCheck
          .<FlowController>provider((Provider) externalPaymentControllerProvider);

      this.externalCutoffControllerProvider = ExternalCutoffController_Factory
          .create(arg0Provider, provideMvpStubProvider);

      this.getExternalCutoffControllerInjectProvider = DoubleCheck
          .<FlowController>provider((Provider) externalCutoffControllerProvider);
    }

    @Override
    public void inject(ExternalPaymentActivity externalPaymentActivity) {
      injectExternalPaymentActivity(externalPaymentActivity);
    }

    /**
     * The shared MvpStub, ActivationManager, LocationManager and NfcManager are fetched from the
     * application graph with get() as soon as injection runs. Only the cutoff view and the two
     * controllers are deferred.
     */
    private ExternalPaymentActivity injectExternalPaymentActivity(ExternalPaymentActivity instance) {
      DaggerActivity_MembersInjector
          .injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());

      MvpActivity_MembersInjector.injectMvpStub(instance, provideMvpStubProvider.get());

      MvpActivity_MembersInjector.injectCommonDialogs(instance, provideCommonDialogsProvider.get());

      MvpActivity_MembersInjector
          .injectActivationManager(instance, provideActivationManagerProvider.get());

      // The cutoff view stays unbuilt until the activity first asks for it, so its ToPhBuilder and
      // MvpStub dependencies are not resolved at injection time.
      MvpActivity_MembersInjector
          .injectCutoffViewLazy(instance, DoubleCheck.lazy(provideCutoffViewProvider));

      MvpActivity_MembersInjector.injectLocationManager(instance, provideLocationManagerProvider.get());

      MvpActivity_MembersInjector.injectNfcManager(instance, provideNfcManagerProvider.get());

      ActivityWithNavigation_MembersInjector
          .injectActivityWithNavigationPresenter(instance, provideActivityWithNavigationPresenterInjectorProvider.get());

      // Both controllers are handed over as Lazy. Neither is constructed during injection, only on
      // the activity's first get(), and every later get() on the same Lazy returns that instance.
      ExternalPaymentActivity_MembersInjector
          .injectExternalPaymentController(instance, DoubleCheck.lazy(getExternalPaymentControllerInjectProvider));

      ExternalPaymentActivity_MembersInjector
          .injectExternalCutoffController(instance, DoubleCheck.lazy(getExternalCutoffControllerInjectProvider));

      return instance;
    }

    private final class EPAM_PSFI_PaySignatureFragmentSubcomponentFactory implements ExternalPaymentActivityModule_PaySignatureFragmentInjector.PaySignatureFragmentSubcomponent.Factory {
      @Override
      public ExternalPaymentActivityModule_PaySignatureFragmentInjector.PaySignatureFragmentSubcomponent create(
          PaySignatureFragment paySignatureFragment) {
        // A null fragment fails here with a NullPointerException before any subcomponent state is
        // built.
        Preconditions.checkNotNull(paySignatureFragment);
        return new EPAM_PSFI_PaySignatureFragmentSubcomponentImpl(paySignatureFragment);
      }
    }

    private final class EPAM_PPFI_PayPinFragmentSubcomponentFactory implements ExternalPaymentActivityModule_PayPinFragmentInjector.PayPinFragmentSubcomponent.Factory {
      @Override
      public ExternalPaymentActivityModule_PayPinFragmentInjector.PayPinFragmentSubcomponent create(
          PayPinFragment payPinFragment) {
        Preconditions.checkNotNull(payPinFragment);
        return new EPAM_PPFI_PayPinFragmentSubcomponentImpl(payPinFragment);
      }
    }

    private final class AboutFragmentSubcomponentFactory implements ActivityWithNavigationModule_AboutFragmentInjector.AboutFragmentSubcomponent.Factory {
      @Override
      public ActivityWithNavigationModule_AboutFragmentInjector.AboutFragmentSubcomponent create(
          AboutFragment aboutFragment) {
        Preconditions.checkNotNull(aboutFragment);
        return new AboutFragmentSubcomponentImpl(aboutFragment);
      }
    }

    private final class EPAM_PPFI_PayPinFragmentSubcomponentImpl implements ExternalPaymentActivityModule_PayPinFragmentInjector.PayPinFragmentSubcomponent {
      private Provider<SignKeyContainer> provideSignKeyStorageToPhPinApiProvider;

      private Provider<ToPhPinApi> provideToPhPinApiProvider;

      private Provider<ToPhPinBuilder> provideToPhPinBuilderProvider;

      private Provider<PayPinPresenter> providePayPinPresenterInjectorProvider;

      private Provider<PayPinFragment> arg0Provider;

      private EPAM_PPFI_PayPinFragmentSubcomponentImpl(PayPinFragment payPinFragment) {

        initialize(payPinFragment);

        }

      /**
       * The fragment is wrapped first because the presenter provider built last depends on it.
       */
      @SuppressWarnings("unchecked")
      private void initialize(PayPinFragment payPinFragment) {
        this.arg0Provider = InstanceFactory.<PayPinFragment>create(payPinFragment);

        // The sign-key container is scoped so that ToPhPinApi and ToPhPinBuilder, which both take
        // it, share one instance within a single fragment injection.
        this.provideSignKeyStorageToPhPinApiProvider = DoubleCheck
            .<SignKeyContainer>provider(PayPinFragmentModule_ProvideSignKeyStorageToPhPinApiFactory.create(provideKvRepositoryProvider));

        // The raw cast on the container provider bypasses generic checking, in the same way as the
        // activity provider above.
        this.provideToPhPinApiProvider = DoubleCheck
            .<ToPhPinApi>provider(PayPinFragmentModule_ProvideToPhPinApiFactory.create(provideKvRepositoryProvider, provideCryptoApiProvider, (Provider) provideSignKeyStorageToPhPinApiProvider, provideGsonProvider, appNonceProvider, jWEProvider));

        this.provideToPhPinBuilderProvider = DoubleCheck
            .<ToPhPinBuilder>provider(PayPinFragmentModule_ProvideToPhPinBuilderFactory.create(provideToPhPinApiProvider, (Provider) provideSignKeyStorageToPhPinApiProvider, provideKvRepositoryProvider, provideGsonProvider));

        // The presenter receives the very fragment being injected through arg0Provider, together
        // with the builder scoped to this subcomponent.
        this.providePayPinPresenterInjectorProvider = DoubleCheck
            .<PayPinPresenter>provider(PayPinFragmentModule_ProvidePayPinPresenterInjectorFactory.create(arg0Provider, provideToPhPinBuilderProvider, provideMvpStubProvider));
      }

      @Override
      public void inject(PayPinFragment payPinFragment) {
        injectPayPinFragment(payPinFragment);
      }
    }

    private final class AboutFragmentSubcomponentImpl implements ActivityWithNavigationModule_AboutFragmentInjector.AboutFragmentSubcomponent {
      private Provider<TerminalSdk> provideTerminalSdkProvider;

      private Provider<TerminalProxy> provideTerminalProxyProvider;

      private AboutFragmentSubcomponentImpl(AboutFragment aboutFragment) {

        initialize(aboutFragment);

        }

      @SuppressWarnings("unchecked")
      private void initialize(final AboutFragment aboutFragment) {
        // TerminalSdk and TerminalProxy are scoped to this AboutFragment subcomponent. Each
        // AboutFragment injection gets its own pair, not one shared with the activity or with
        // other fragments.
        this.provideTerminalSdkProvider = DoubleCheck
            .<TerminalSdk>provider(PayProcessFragmentModule_ProvideTerminalSdkFactory.create());

        // The proxy mixes this fragment's TerminalSdk with the activity instance from the
        // enclosing subcomponent and with application-wide Context, Gson and MvpStub.
        this.provideTerminalProxyProvider = DoubleCheck
            .<TerminalProxy>provider(PayProcessFragmentModule_ProvideTerminalProxyFactory.create(provideTerminalSdkProvider, getCommonPaymentActivityProvider, provideMvpStubProvider, applicationProvider, provideGsonProvider));
      }

      @Override
      public void inject(AboutFragment aboutFragment) {
        injectAboutFragment(aboutFragment);
      }

      private AboutFragment injectAboutFragment(AboutFragment instance) {
        // CommonDialogs comes from the activity scope, so the fragment and its host activity share
        // one instance.
        MvpFragment_MembersInjector
            .injectCommonDialogs(instance, provideCommonDialogsProvider.get());

        // This cast is checked at runtime and throws ClassCastException if the activity is not an
        // MvpActivity.
        MvpFragment_MembersInjector
            .injectMvpActivity(instance, (MvpActivity) getCommonPaymentActivityProvider.get());

        AboutFragment_MembersInjector
            .injectTerminalProxy(instance, provideTerminalProxyProvider.get());

        AboutFragment_MembersInjector
            .injectMvpStub(instance, provideMvpStubProvider.get());

        return instance;
      }
    }
  }
}
