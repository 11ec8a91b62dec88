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
import com.obmeto.toph.di.modules.activity.AppCodeActivityModule_GetAppCodeFragmentInject;
import com.obmeto.toph.di.modules.activity.MvpActivityModule_ProvideCommonDialogsFactory;
import com.obmeto.toph.di.modules.activity.MvpActivityModule_ProvideCutoffViewFactory;
import com.obmeto.toph.di.modules.activity.PaymentActivityModule_PayDoneFragmentInjector;
import com.obmeto.toph.di.modules.activity.PaymentActivityModule_PayProcessFragmentInjector;
import com.obmeto.toph.di.modules.activity.PaymentActivityModule_PaySignatureFragmentInjector;
import com.obmeto.toph.di.modules.fragments.PayProcessFragmentModule_ProvidePayProcessPresenterInjectorFactory;
import com.obmeto.toph.di.modules.fragments.PayProcessFragmentModule_ProvideTerminalProxyFactory;
import com.obmeto.toph.di.modules.fragments.PayProcessFragmentModule_ProvideTerminalSdkFactory;
import com.obmeto.toph.di.modules.fragments.PaySignatureFragmentModule_ProvidePaySignaturePresenterInjectorFactory;
import com.obmeto.toph.flow.CommonDialogs;
import com.obmeto.toph.flow.CommonPaymentActivity;
import com.obmeto.toph.flow.DaggerActivity_MembersInjector;
import com.obmeto.toph.flow.FlowControllerWithExpiration;
import com.obmeto.toph.flow.MvpActivity;
import com.obmeto.toph.flow.MvpActivity_MembersInjector;
import com.obmeto.toph.flow.ServerErrorActivity;
import com.obmeto.toph.flow.appcode.AppCodeActivity;
import com.obmeto.toph.flow.appcode.AppCodeCheck;
import com.obmeto.toph.flow.appcode.AppCodeFragment;
import com.obmeto.toph.flow.appcode.AppCodeSet;
import com.obmeto.toph.flow.batches.BatchesActivity;
import com.obmeto.toph.flow.externalAction.ExternalPaymentActivity;
import com.obmeto.toph.flow.general.AboutFragment;
import com.obmeto.toph.flow.general.AboutFragment_MembersInjector;
import com.obmeto.toph.flow.history.HistoryActivity;
import com.obmeto.toph.flow.launcher.LauncherActivity;
import com.obmeto.toph.flow.payment.CutoffView;
import com.obmeto.toph.flow.payment.PayDoneFragment;
import com.obmeto.toph.flow.payment.PayProcessFragment;
import com.obmeto.toph.flow.payment.PayProcessFragment_MembersInjector;
import com.obmeto.toph.flow.payment.PayProcessPresenter;
import com.obmeto.toph.flow.payment.PaySignatureFragment;
import com.obmeto.toph.flow.payment.PaySignatureFragment_MembersInjector;
import com.obmeto.toph.flow.payment.PaySignaturePresenter;
import com.obmeto.toph.flow.payment.PaymentActivity;
import com.obmeto.toph.flow.registration.RegistrationActivity;
import com.obmeto.toph.fragment.MvpFragment_MembersInjector;
import com.obmeto.toph.helper.MvpStub;
import com.obmeto.toph.manager.ActivationManager;
import com.obmeto.toph.manager.LocationManager;
import com.obmeto.toph.manager.NfcManager;
import com.obmeto.toph.nav.ActivityWithNavigation;
import com.obmeto.toph.nav.ActivityWithNavigationPresenter;
import com.obmeto.toph.nav.ActivityWithNavigation_MembersInjector;
import com.obmeto.toph.nav.ActivityWithToolbar;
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
 * Root component. Each subcomponent below is an inner class that reads these app-wide providers
 * directly, so they must be assigned before any subcomponent factory is used.
 */
public final class DaggerMainComponent implements MainComponent {
  private Provider<Context> applicationProvider;

  private Provider<Gson> provideGsonProvider;

  private Provider<ToPhBuilder> provideToPhBuilderProvider;

  private Provider<MvpStub> provideMvpStubProvider;

  private Provider<ActivationManager> provideActivationManagerProvider;

  private Provider<LocationManager> provideLocationManagerProvider;

  private Provider<NfcManager> provideNfcManagerProvider;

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
   * Subcomponent for one PaymentActivity. Its fragment subcomponents read its CommonDialogs and
   * CommonPaymentActivity providers, so every fragment in this activity gets the same dialogs and
   * activity.
   */
  private final class PaymentActivitySubcomponentImpl implements MainModule_PaymentActivityInjector.PaymentActivitySubcomponent {
    private Provider<CommonDialogs> provideCommonDialogsProvider;

    private Provider<CommonPaymentActivity> getCommonPaymentActivityProvider;

    private Provider<PaymentActivity> arg0Provider;

    private final class PAM_PSFI_PaySignatureFragmentSubcomponentFactory implements PaymentActivityModule_PaySignatureFragmentInjector.PaySignatureFragmentSubcomponent.Factory {
      @Override
      public PaymentActivityModule_PaySignatureFragmentInjector.PaySignatureFragmentSubcomponent create(PaySignatureFragment fragment) {
        // A null fragment fails here with a NullPointerException, before any provider is built for
        // it.
        Preconditions.checkNotNull(fragment);
        return new PAM_PSFI_PaySignatureFragmentSubcomponentImpl(fragment);
      }
    }

    private final class PAM_PPFI_PayProcessFragmentSubcomponentFactory implements PaymentActivityModule_PayProcessFragmentInjector.PayProcessFragmentSubcomponent.Factory {
      @Override
      public PaymentActivityModule_PayProcessFragmentInjector.PayProcessFragmentSubcomponent create(PayProcessFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new PAM_PPFI_PayProcessFragmentSubcomponentImpl(fragment);
      }
    }

    private final class PAM_PDFI_PayDoneFragmentSubcomponentFactory implements PaymentActivityModule_PayDoneFragmentInjector.PayDoneFragmentSubcomponent.Factory {
      @Override
      public PaymentActivityModule_PayDoneFragmentInjector.PayDoneFragmentSubcomponent create(PayDoneFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new PAM_PDFI_PayDoneFragmentSubcomponentImpl(fragment);
      }
    }

    private final class PAM_PSFI_PaySignatureFragmentSubcomponentImpl implements PaymentActivityModule_PaySignatureFragmentInjector.PaySignatureFragmentSubcomponent {
      private Provider<PaySignaturePresenter> providePaySignaturePresenterInjectorProvider;

      private Provider<PaySignatureFragment> arg0Provider;

      /**
       * initialize runs in the constructor, so every provider is set before inject can be called.
       */
      private PAM_PSFI_PaySignatureFragmentSubcomponentImpl(PaySignatureFragment fragment) {
        initialize(fragment);
      }

      private void initialize(PaySignatureFragment fragment) {
        this.arg0Provider = InstanceFactory.create(fragment);
        // The presenter is built from this fragment instance and wrapped in DoubleCheck, so it is
        // one per fragment subcomponent, not one per activity.
        this.providePaySignaturePresenterInjectorProvider = DoubleCheck.provider(PaySignatureFragmentModule_ProvidePaySignaturePresenterInjectorFactory.create(arg0Provider, provideToPhBuilderProvider, provideMvpStubProvider));
      }

      @Override
      public void inject(PaySignatureFragment fragment) {
        injectPaySignatureFragment(fragment);
      }

      /**
       * Base MvpFragment members are injected first, then the PaySignatureFragment members.
       */
      private PaySignatureFragment injectPaySignatureFragment(PaySignatureFragment fragment) {
        MvpFragment_MembersInjector.injectCommonDialogs(fragment, provideCommonDialogsProvider.get());
        MvpFragment_MembersInjector.injectMvpActivity(fragment, getCommonPaymentActivityProvider.get());
        // The payment activity is passed both as the fragment's MvpActivity and as its toolbar
        // host; both calls read the same provider.
        PaySignatureFragment_MembersInjector.injectActivityWithToolbar(fragment, getCommonPaymentActivityProvider.get());
        PaySignatureFragment_MembersInjector.injectPaySignaturePresenter(fragment, providePaySignaturePresenterInjectorProvider.get());
        return fragment;
      }
    }

    private final class PAM_PPFI_PayProcessFragmentSubcomponentImpl implements PaymentActivityModule_PayProcessFragmentInjector.PayProcessFragmentSubcomponent {
      private Provider<TerminalSdk> provideTerminalSdkProvider;

      private Provider<TerminalProxy> provideTerminalProxyProvider;

      private Provider<PayProcessPresenter> providePayProcessPresenterInjectorProvider;

      private Provider<PayProcessFragment> arg0Provider;

      private PAM_PPFI_PayProcessFragmentSubcomponentImpl(PayProcessFragment fragment) {
        initialize(fragment);
      }

      private void initialize(PayProcessFragment fragment) {
        // TerminalSdk is scoped to this fragment subcomponent. Each PayProcessFragment gets its
        // own instance, separate from the one AboutFragment builds.
        this.provideTerminalSdkProvider = DoubleCheck.provider(PayProcessFragmentModule_ProvideTerminalSdkFactory.create());
        // TerminalSdk must be assigned above, because it is passed into this factory. The raw cast
        // lets the CommonPaymentActivity provider stand where the factory's declared activity type
        // is expected.
        this.provideTerminalProxyProvider = DoubleCheck.provider(PayProcessFragmentModule_ProvideTerminalProxyFactory.create(provideTerminalSdkProvider, (Provider) getCommonPaymentActivityProvider, provideMvpStubProvider, applicationProvider, provideGsonProvider));
        this.arg0Provider = InstanceFactory.create(fragment);
        this.providePayProcessPresenterInjectorProvider = DoubleCheck.provider(PayProcessFragmentModule_ProvidePayProcessPresenterInjectorFactory.create(arg0Provider, provideToPhBuilderProvider, provideMvpStubProvider));
      }

      @Override
      public void inject(PayProcessFragment fragment) {
        injectPayProcessFragment(fragment);
      }

      /**
       * Base fragment members go in before the TerminalProxy, navigation host and presenter.
       */
      private PayProcessFragment injectPayProcessFragment(PayProcessFragment fragment) {
        MvpFragment_MembersInjector.injectCommonDialogs(fragment, provideCommonDialogsProvider.get());
        MvpFragment_MembersInjector.injectMvpActivity(fragment, getCommonPaymentActivityProvider.get());
        PayProcessFragment_MembersInjector.injectTerminalProxy(fragment, provideTerminalProxyProvider.get());
        // The same payment activity fills the ActivityWithNavigation slot, matching the
        // MvpActivity passed two lines above.
        PayProcessFragment_MembersInjector.injectActivityWithNavigation(fragment, getCommonPaymentActivityProvider.get());
        PayProcessFragment_MembersInjector.injectPayProcessPresenter(fragment, providePayProcessPresenterInjectorProvider.get());
        return fragment;
      }
    }
  }

  private final class PaymentActivitySubcomponentFactory implements MainModule_PaymentActivityInjector.PaymentActivitySubcomponent.Factory {
    @Override
    public MainModule_PaymentActivityInjector.PaymentActivitySubcomponent create(PaymentActivity activity) {
      // A null activity is rejected before the subcomponent is built.
      Preconditions.checkNotNull(activity);
      return new PaymentActivitySubcomponentImpl(activity);
    }
  }

  private final class AppCodeActivitySubcomponentImpl implements MainModule_AppCodeActivityInjector.AppCodeActivitySubcomponent {
    private Provider<CutoffView> provideCutoffViewProvider;

    private Provider<ActivityWithToolbar> getActivityWithToolbarProvider;

    private Provider<CommonDialogs> provideCommonDialogsProvider;

    private Provider<AppCodeFragment> provideAppCodeFragmentProvider;

    private Provider<MvpActivity> getMvpActivityProvider;

    private Provider<AppCodeCheck> appCodeCheckProvider;

    private Provider<AppCodeSet> appCodeSetProvider;

    private Provider<AppCodeActivity> arg0Provider;

    private Provider<AppCodeActivityModule_GetAppCodeFragmentInject.AppCodeFragmentSubcomponent.Factory> appCodeFragmentSubcomponentFactoryProvider;

    private Provider<FlowControllerWithExpiration> getAppCodeCheckFlowInjectProvider;

    private Provider<FlowControllerWithExpiration> getAppCodeSetFlowInjectProvider;

    private AppCodeActivitySubcomponentImpl(AppCodeActivity activity) {
      initialize(activity);
    }
  }

  /**
   * Subcomponent for one CommonPaymentActivity. It wraps that activity once and hands it out under
   * the MvpActivity and ActivityWithNavigation types.
   */
  private final class CommonPaymentActivitySubcomponentImpl implements MainModule_CommonPaymentActivityInjector.CommonPaymentActivitySubcomponent {
    private Provider<CutoffView> provideCutoffViewProvider;

    private Provider<CommonDialogs> provideCommonDialogsProvider;

    private Provider<MvpActivity> getMvpActivityProvider;

    private Provider<ActivityWithNavigationPresenter> provideActivityWithNavigationPresenterInjectorProvider;

    private Provider<CommonPaymentActivity> arg0Provider;

    private Provider<ActivityWithNavigation> getActivityWithNavigationProvider;

    private Provider<ActivityWithNavigationModule_AboutFragmentInjector.AboutFragmentSubcomponent.Factory> aboutFragmentSubcomponentFactoryProvider;

    private CommonPaymentActivitySubcomponentImpl(CommonPaymentActivity activity) {
      initialize(activity);
    }

    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
      // The dispatch table has 10 entries, the nine activities plus AboutFragment, and 10 is the
      // map's initial capacity. Lookup is by exact class, so a type missing here cannot be
      // injected through this dispatcher. The raw casts widen each specific factory provider to
      // the map's value type.
      return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(10).put(LauncherActivity.class, (Provider) launcherActivitySubcomponentFactoryProvider).put(RegistrationActivity.class, (Provider) registrationActivitySubcomponentFactoryProvider).put(AppCodeActivity.class, (Provider) appCodeActivitySubcomponentFactoryProvider).put(CommonPaymentActivity.class, (Provider) commonPaymentActivitySubcomponentFactoryProvider).put(PaymentActivity.class, (Provider) paymentActivitySubcomponentFactoryProvider).put(HistoryActivity.class, (Provider) historyActivitySubcomponentFactoryProvider).put(BatchesActivity.class, (Provider) batchesActivitySubcomponentFactoryProvider).put(ServerErrorActivity.class, (Provider) serverErrorActivitySubcomponentFactoryProvider).put(ExternalPaymentActivity.class, (Provider) externalPaymentActivitySubcomponentFactoryProvider).put(AboutFragment.class, (Provider) aboutFragmentSubcomponentFactoryProvider).build();
    }

    private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
      // The second map is empty, so dispatch is by class only. Both maps are rebuilt on every
      // call.
      return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.emptyMap());
    }

    private void initialize(CommonPaymentActivity activity) {
      // Each get() returns a new factory. Each factory then creates one
      // AboutFragmentSubcomponentImpl per fragment it is given.
      this.aboutFragmentSubcomponentFactoryProvider = new Provider<ActivityWithNavigationModule_AboutFragmentInjector.AboutFragmentSubcomponent.Factory>() {
        @Override
        public ActivityWithNavigationModule_AboutFragmentInjector.AboutFragmentSubcomponent.Factory get() {
          return new AboutFragmentSubcomponentFactory();
        }
      };
      // Order matters here. arg0Provider wraps the activity first, getMvpActivityProvider is built
      // from it, and then CommonDialogs is built from that. DoubleCheck over an InstanceFactory
      // always returns this same activity object.
      this.provideCommonDialogsProvider = DoubleCheck.provider(MvpActivityModule_ProvideCommonDialogsFactory.create(this.getMvpActivityProvider = DoubleCheck.provider((Provider) (this.arg0Provider = InstanceFactory.create(activity)))));
      // This must follow the previous line, because it reads getMvpActivityProvider, which is
      // assigned there.
      this.provideCutoffViewProvider = DoubleCheck.provider(MvpActivityModule_ProvideCutoffViewFactory.create(getMvpActivityProvider, DaggerMainComponent.this.provideToPhBuilderProvider, DaggerMainComponent.this.provideMvpStubProvider));
      // getActivityWithNavigationProvider reuses arg0Provider, so the navigation presenter sees
      // the same activity object as CommonDialogs and CutoffView.
      this.provideActivityWithNavigationPresenterInjectorProvider = DoubleCheck.provider(ActivityWithNavigationModule_ProvideActivityWithNavigationPresenterInjectorFactory.create(this.getActivityWithNavigationProvider = DoubleCheck.provider((Provider) arg0Provider), DaggerMainComponent.this.provideMvpStubProvider, DaggerMainComponent.this.provideActivationManagerProvider));
    }

    @Override
    public void inject(CommonPaymentActivity activity) {
      injectCommonPaymentActivity(activity);
    }

    private CommonPaymentActivity injectCommonPaymentActivity(CommonPaymentActivity activity) {
      // A new DispatchingAndroidInjector, with fresh maps, is built each time this activity is
      // injected.
      DaggerActivity_MembersInjector.injectAndroidInjector(activity, getDispatchingAndroidInjectorOfObject());
      MvpActivity_MembersInjector.injectMvpStub(activity, DaggerMainComponent.this.provideMvpStubProvider.get());
      MvpActivity_MembersInjector.injectCommonDialogs(activity, provideCommonDialogsProvider.get());
      MvpActivity_MembersInjector.injectActivationManager(activity, DaggerMainComponent.this.provideActivationManagerProvider.get());
      // CutoffView is given as a Lazy. It is built only on the first get(), and later gets return
      // that same instance.
      MvpActivity_MembersInjector.injectCutoffViewLazy(activity, DoubleCheck.lazy(provideCutoffViewProvider));
      MvpActivity_MembersInjector.injectLocationManager(activity, DaggerMainComponent.this.provideLocationManagerProvider.get());
      MvpActivity_MembersInjector.injectNfcManager(activity, DaggerMainComponent.this.provideNfcManagerProvider.get());
      // The navigation presenter is injected last, after all the MvpActivity members.
      ActivityWithNavigation_MembersInjector.injectActivityWithNavigationPresenter(activity, provideActivityWithNavigationPresenterInjectorProvider.get());
      return activity;
    }

    /**
     * Subcomponent for AboutFragment inside a CommonPaymentActivity. It has its own TerminalSdk
     * and TerminalProxy, which are not shared with PayProcessFragment.
     */
    private final class AboutFragmentSubcomponentImpl implements ActivityWithNavigationModule_AboutFragmentInjector.AboutFragmentSubcomponent {
      private Provider<TerminalSdk> provideTerminalSdkProvider;

      private Provider<TerminalProxy> provideTerminalProxyProvider;

      private AboutFragmentSubcomponentImpl(AboutFragment fragment) {
        initialize(fragment);
      }

      private void initialize(AboutFragment fragment) {
        this.provideTerminalSdkProvider = DoubleCheck.provider(PayProcessFragmentModule_ProvideTerminalSdkFactory.create());
        // The activity is taken from getMvpActivityProvider, so this proxy is bound to the
        // enclosing CommonPaymentActivity. TerminalSdk must be assigned on the previous line.
        this.provideTerminalProxyProvider = DoubleCheck.provider(PayProcessFragmentModule_ProvideTerminalProxyFactory.create(provideTerminalSdkProvider, getMvpActivityProvider, provideMvpStubProvider, applicationProvider, provideGsonProvider));
      }

      @Override
      public void inject(AboutFragment fragment) {
        injectAboutFragment(fragment);
      }

      /**
       * CommonDialogs and the MvpActivity come from the enclosing activity subcomponent. The
       * TerminalProxy is this fragment's own.
       */
      private AboutFragment injectAboutFragment(AboutFragment fragment) {
        MvpFragment_MembersInjector.injectCommonDialogs(fragment, provideCommonDialogsProvider.get());
        MvpFragment_MembersInjector.injectMvpActivity(fragment, getMvpActivityProvider.get());
        AboutFragment_MembersInjector.injectTerminalProxy(fragment, provideTerminalProxyProvider.get());
        AboutFragment_MembersInjector.injectMvpStub(fragment, provideMvpStubProvider.get());
        return fragment;
      }
    }

    private final class AboutFragmentSubcomponentFactory implements ActivityWithNavigationModule_AboutFragmentInjector.AboutFragmentSubcomponent.Factory {
      @Override
      public ActivityWithNavigationModule_AboutFragmentInjector.AboutFragmentSubcomponent create(AboutFragment fragment) {
        // A null fragment is rejected before its TerminalSdk and TerminalProxy providers are
        // created.
        Preconditions.checkNotNull(fragment);
        return new AboutFragmentSubcomponentImpl(fragment);
      }
    }
  }

  private final class CommonPaymentActivitySubcomponentFactory implements MainModule_CommonPaymentActivityInjector.CommonPaymentActivitySubcomponent.Factory {
    @Override
    public MainModule_CommonPaymentActivityInjector.CommonPaymentActivitySubcomponent create(CommonPaymentActivity activity) {
      // A null activity is rejected before the subcomponent wraps it.
      Preconditions.checkNotNull(activity);
      return new CommonPaymentActivitySubcomponentImpl(activity);
    }
  }
}
