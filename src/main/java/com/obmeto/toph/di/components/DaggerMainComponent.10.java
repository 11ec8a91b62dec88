package com.obmeto.toph.di.components;

import android.content.Context;

import com.google.gson.Gson;
import com.mastercard.terminalsdk.TerminalSdk;
import com.obmeto.toph.api.SignKeyContainer;
import com.obmeto.toph.api.ToPhBuilder;
import com.obmeto.toph.api.pin.ToPhPinApi;
import com.obmeto.toph.api.pin.ToPhPinBuilder;
import com.obmeto.toph.di.modules.MainModule_PaymentActivityInjector;
import com.obmeto.toph.di.modules.activity.ActivityWithNavigationModule_AboutFragmentInjector;
import com.obmeto.toph.di.modules.activity.PaymentActivityModule_EnterAmountFragmentInjector;
import com.obmeto.toph.di.modules.activity.PaymentActivityModule_PayDoneFragmentInjector;
import com.obmeto.toph.di.modules.activity.PaymentActivityModule_PayGetReceiptFragmentInjector;
import com.obmeto.toph.di.modules.activity.PaymentActivityModule_PayPinFragmentInjector;
import com.obmeto.toph.di.modules.activity.PaymentActivityModule_PaySendReceiptFragmentInjector;
import com.obmeto.toph.di.modules.fragments.EnterAmountFragmentModule_ProvideEnterAmountPresenterInjectorFactory;
import com.obmeto.toph.di.modules.fragments.PayDoneFragmentModule_ProvidePayDonePresenterInjectorFactory;
import com.obmeto.toph.di.modules.fragments.PayPinFragmentModule_ProvidePayPinPresenterInjectorFactory;
import com.obmeto.toph.di.modules.fragments.PayPinFragmentModule_ProvideSignKeyStorageToPhPinApiFactory;
import com.obmeto.toph.di.modules.fragments.PayPinFragmentModule_ProvideToPhPinApiFactory;
import com.obmeto.toph.di.modules.fragments.PayPinFragmentModule_ProvideToPhPinBuilderFactory;
import com.obmeto.toph.di.modules.fragments.PayProcessFragmentModule_ProvideTerminalProxyFactory;
import com.obmeto.toph.di.modules.fragments.PayProcessFragmentModule_ProvideTerminalSdkFactory;
import com.obmeto.toph.di.modules.fragments.PaySendReceiptFragmentModule_ProvidePaySendReceiptPresenterInjectorFactory;
import com.obmeto.toph.flow.CommonDialogs;
import com.obmeto.toph.flow.CommonPaymentActivity;
import com.obmeto.toph.flow.DaggerActivity_MembersInjector;
import com.obmeto.toph.flow.FlowController;
import com.obmeto.toph.flow.MvpActivity_MembersInjector;
import com.obmeto.toph.flow.general.AboutFragment;
import com.obmeto.toph.flow.general.AboutFragment_MembersInjector;
import com.obmeto.toph.flow.payment.CutoffView;
import com.obmeto.toph.flow.payment.EnterAmountFragment;
import com.obmeto.toph.flow.payment.EnterAmountFragment_MembersInjector;
import com.obmeto.toph.flow.payment.EnterAmountPresenter;
import com.obmeto.toph.flow.payment.PayDoneFragment;
import com.obmeto.toph.flow.payment.PayDoneFragment_MembersInjector;
import com.obmeto.toph.flow.payment.PayDonePresenter;
import com.obmeto.toph.flow.payment.PayGetReceiptFragment;
import com.obmeto.toph.flow.payment.PayGetReceiptFragment_MembersInjector;
import com.obmeto.toph.flow.payment.PayPinFragment;
import com.obmeto.toph.flow.payment.PayPinFragment_MembersInjector;
import com.obmeto.toph.flow.payment.PayPinPresenter;
import com.obmeto.toph.flow.payment.PaySendReceiptFragment;
import com.obmeto.toph.flow.payment.PaySendReceiptFragment_MembersInjector;
import com.obmeto.toph.flow.payment.PaySendReceiptPresenter;
import com.obmeto.toph.flow.payment.PaymentActivity;
import com.obmeto.toph.flow.payment.PaymentActivity_MembersInjector;
import com.obmeto.toph.fragment.MvpFragment_MembersInjector;
import com.obmeto.toph.helper.MvpStub;
import com.obmeto.toph.manager.ActivationManager;
import com.obmeto.toph.manager.LocationManager;
import com.obmeto.toph.manager.NfcManager;
import com.obmeto.toph.manager.storage.Repository;
import com.obmeto.toph.nav.ActivityWithNavigationPresenter;
import com.obmeto.toph.nav.ActivityWithNavigation_MembersInjector;
import com.obmeto.toph.security.AppNonce;
import com.obmeto.toph.security.CryptoApiInstance;
import com.obmeto.toph.terminals.TerminalProxy;
import com.obmeto.toph.utils.JWE;
import com.obmeto.toph.utils.PhoneNumberFormat;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Object graph for the app; nested subcomponent classes read these providers directly, so each
 * provider field must be assigned before any subcomponent calls get() on it.
 */
public final class DaggerMainComponent implements MainComponent {
  private Provider<JWE> jWEProvider;

  private Provider<Context> applicationProvider;

  private Provider<Gson> provideGsonProvider;

  private Provider<MvpStub> provideMvpStubProvider;

  private Provider<AppNonce> appNonceProvider;

  private Provider<Repository> provideKvRepositoryProvider;

  private Provider<PhoneNumberFormat> providePhoneNumberFormatProvider;

  private Provider<ActivationManager> provideActivationManagerProvider;

  private Provider<CryptoApiInstance> provideCryptoApiProvider;

  private Provider<LocationManager> provideLocationManagerProvider;

  private Provider<NfcManager> provideNfcManagerProvider;

  private Provider<ToPhBuilder> provideToPhBuilderProvider;

  /**
   * Graph for one PaymentActivity and its fragments. Fragment subcomponents reach this class's
   * providers through the enclosing instance, so fragments share whatever CommonDialogs and
   * CommonPaymentActivity this graph hands out.
   */
  private final class PaymentActivitySubcomponentImpl
      implements MainModule_PaymentActivityInjector.PaymentActivitySubcomponent {
    private Provider<PaymentActivity> paymentActivityProvider;

    private Provider<CommonPaymentActivity> getCommonPaymentActivityProvider;

    private Provider<CommonDialogs> provideCommonDialogsProvider;

    private Provider<CutoffView> provideCutoffViewProvider;

    private Provider<FlowController> getPayNewFlowInjectProvider;

    private Provider<FlowController> getCutoffFlowInjectProvider;

    private Provider<ActivityWithNavigationPresenter> provideActivityWithNavigationPresenterInjectorProvider;

    private PaymentActivitySubcomponentImpl(PaymentActivity paymentActivityParam) {
    }

    @Override
    public void inject(PaymentActivity activity) {
      injectPaymentActivity(activity);
    }

    /**
     * Fields go in from the most general injector (DaggerActivity) down to PaymentActivity's own,
     * so PaymentActivity-specific fields are set last. The returned instance is the same object
     * that was passed in.
     */
    private PaymentActivity injectPaymentActivity(PaymentActivity instance) {
      DaggerActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      MvpActivity_MembersInjector.injectMvpStub(instance, provideMvpStubProvider.get());
      MvpActivity_MembersInjector.injectCommonDialogs(instance, provideCommonDialogsProvider.get());
      MvpActivity_MembersInjector.injectActivationManager(instance, provideActivationManagerProvider.get());
      // DoubleCheck.lazy defers building CutoffView until the activity first calls get(), then
      // returns that same value on every later get() on this Lazy.
      MvpActivity_MembersInjector.injectCutoffViewLazy(instance, DoubleCheck.lazy(provideCutoffViewProvider));
      MvpActivity_MembersInjector.injectLocationManager(instance, provideLocationManagerProvider.get());
      MvpActivity_MembersInjector.injectNfcManager(instance, provideNfcManagerProvider.get());
      ActivityWithNavigation_MembersInjector.injectActivityWithNavigationPresenter(instance, provideActivityWithNavigationPresenterInjectorProvider.get());
      // Both flow controllers are lazy, so neither flow graph is built until the activity asks for
      // it. A later get() on the same Lazy returns the cached controller.
      PaymentActivity_MembersInjector.injectPayNewFlowController(instance, DoubleCheck.lazy(getPayNewFlowInjectProvider));
      PaymentActivity_MembersInjector.injectCutOffFlowController(instance, DoubleCheck.lazy(getCutoffFlowInjectProvider));
      return instance;
    }

    private final class PAM_PPFI_PayPinFragmentSubcomponentFactory
        implements PaymentActivityModule_PayPinFragmentInjector.PayPinFragmentSubcomponent.Factory {
      @Override
      public PaymentActivityModule_PayPinFragmentInjector.PayPinFragmentSubcomponent create(PayPinFragment payPinFragment) {
        // Rejects a null fragment up front with a NullPointerException, so the subcomponent is
        // never built around a null instance.
        Preconditions.checkNotNull(payPinFragment);
        return new PAM_PPFI_PayPinFragmentSubcomponentImpl(payPinFragment);
      }
    }

    /**
     * Graph for one PayPinFragment. Every DoubleCheck-wrapped provider here caches one value per
     * subcomponent instance, not per app.
     */
    private final class PAM_PPFI_PayPinFragmentSubcomponentImpl
        implements PaymentActivityModule_PayPinFragmentInjector.PayPinFragmentSubcomponent {
      private Provider<PayPinFragment> payPinFragmentProvider;

      private Provider<SignKeyContainer> provideSignKeyStorageToPhPinApiProvider;

      private Provider<ToPhPinApi> provideToPhPinApiProvider;

      private Provider<ToPhPinBuilder> provideToPhPinBuilderProvider;

      private Provider<PayPinPresenter> providePayPinPresenterInjectorProvider;

      private PAM_PPFI_PayPinFragmentSubcomponentImpl(PayPinFragment payPinFragmentParam) {

        initialize(payPinFragmentParam);
      }

      /**
       * Order matters: each factory captures the provider references it is given at create() time.
       * A provider passed before its field is assigned would be captured as null and fail on first
       * get().
       */
      private void initialize(final PayPinFragment payPinFragmentParam) {
        // Wraps the fragment itself so the presenter factory can receive it like any other
        // dependency. InstanceFactory.create rejects null.
        this.payPinFragmentProvider = InstanceFactory.create(payPinFragmentParam);
        // Memoized, so ToPhPinApi and ToPhPinBuilder below receive the same SignKeyContainer
        // instance.
        this.provideSignKeyStorageToPhPinApiProvider = DoubleCheck.provider(PayPinFragmentModule_ProvideSignKeyStorageToPhPinApiFactory.create(provideKvRepositoryProvider));
        // Must follow the SignKeyContainer provider, which it takes as an input.
        this.provideToPhPinApiProvider = DoubleCheck.provider(PayPinFragmentModule_ProvideToPhPinApiFactory.create(provideKvRepositoryProvider, provideCryptoApiProvider, provideSignKeyStorageToPhPinApiProvider, provideGsonProvider, appNonceProvider, jWEProvider));
        // Shares the single ToPhPinApi and SignKeyContainer built above, rather than creating its
        // own copies.
        this.provideToPhPinBuilderProvider = DoubleCheck.provider(PayPinFragmentModule_ProvideToPhPinBuilderFactory.create(provideToPhPinApiProvider, provideSignKeyStorageToPhPinApiProvider, provideKvRepositoryProvider, provideGsonProvider));
        // Created last because it depends on the builder, which in turn depends on everything
        // above.
        this.providePayPinPresenterInjectorProvider = DoubleCheck.provider(PayPinFragmentModule_ProvidePayPinPresenterInjectorFactory.create(payPinFragmentProvider, provideToPhPinBuilderProvider, provideMvpStubProvider));
      }

      @Override
      public void inject(PayPinFragment fragment) {
        injectPayPinFragment(fragment);
      }

      /**
       * Both the MvpActivity and the toolbar field come from the activity-level provider. They are
       * the same object only if that provider returns one cached instance.
       */
      private PayPinFragment injectPayPinFragment(PayPinFragment instance) {
        MvpFragment_MembersInjector.injectCommonDialogs(instance, PaymentActivitySubcomponentImpl.this.provideCommonDialogsProvider.get());
        MvpFragment_MembersInjector.injectMvpActivity(instance, PaymentActivitySubcomponentImpl.this.getCommonPaymentActivityProvider.get());
        PayPinFragment_MembersInjector.injectActivityWithToolbar(instance, PaymentActivitySubcomponentImpl.this.getCommonPaymentActivityProvider.get());
        PayPinFragment_MembersInjector.injectPayPinPresenter(instance, providePayPinPresenterInjectorProvider.get());
        return instance;
      }
    }

    /**
     * Same shape as the PIN graph, but the presenter is built from the app-level ToPhBuilder, not
     * a per-fragment one.
     */
    private final class PAM_PDFI_PayDoneFragmentSubcomponentImpl
        implements PaymentActivityModule_PayDoneFragmentInjector.PayDoneFragmentSubcomponent {
      private Provider<PayDoneFragment> payDoneFragmentProvider;

      private Provider<PayDonePresenter> providePayDonePresenterInjectorProvider;

      private PAM_PDFI_PayDoneFragmentSubcomponentImpl(PayDoneFragment payDoneFragmentParam) {

        initialize(payDoneFragmentParam);
      }

      /**
       * The fragment provider must be set before the presenter factory captures it.
       */
      private void initialize(final PayDoneFragment payDoneFragmentParam) {
        this.payDoneFragmentProvider = InstanceFactory.create(payDoneFragmentParam);
        this.providePayDonePresenterInjectorProvider = DoubleCheck.provider(PayDoneFragmentModule_ProvidePayDonePresenterInjectorFactory.create(payDoneFragmentProvider, provideToPhBuilderProvider, provideMvpStubProvider));
      }

      @Override
      public void inject(PayDoneFragment fragment) {
        injectPayDoneFragment(fragment);
      }

      private PayDoneFragment injectPayDoneFragment(PayDoneFragment instance) {
        MvpFragment_MembersInjector.injectCommonDialogs(instance, PaymentActivitySubcomponentImpl.this.provideCommonDialogsProvider.get());
        MvpFragment_MembersInjector.injectMvpActivity(instance, PaymentActivitySubcomponentImpl.this.getCommonPaymentActivityProvider.get());
        PayDoneFragment_MembersInjector.injectActivityWithToolbar(instance, PaymentActivitySubcomponentImpl.this.getCommonPaymentActivityProvider.get());
        PayDoneFragment_MembersInjector.injectPayDonePresenter(instance, providePayDonePresenterInjectorProvider.get());
        return instance;
      }
    }

    private final class PAM_PGRFI_PayGetReceiptFragmentSubcomponentFactory
        implements PaymentActivityModule_PayGetReceiptFragmentInjector.PayGetReceiptFragmentSubcomponent.Factory {
      @Override
      public PaymentActivityModule_PayGetReceiptFragmentInjector.PayGetReceiptFragmentSubcomponent create(PayGetReceiptFragment payGetReceiptFragment) {
        Preconditions.checkNotNull(payGetReceiptFragment);
        return new PAM_PGRFI_PayGetReceiptFragmentSubcomponentImpl(payGetReceiptFragment);
      }
    }

    /**
     * This fragment has no presenter, so there is nothing to build up front. Its constructor does
     * no initialization.
     */
    private final class PAM_PGRFI_PayGetReceiptFragmentSubcomponentImpl
        implements PaymentActivityModule_PayGetReceiptFragmentInjector.PayGetReceiptFragmentSubcomponent {
      private PAM_PGRFI_PayGetReceiptFragmentSubcomponentImpl(PayGetReceiptFragment payGetReceiptFragmentParam) {

      }

      @Override
      public void inject(PayGetReceiptFragment fragment) {
        injectPayGetReceiptFragment(fragment);
      }

      /**
       * Only activity-level dependencies are injected here.
       */
      private PayGetReceiptFragment injectPayGetReceiptFragment(PayGetReceiptFragment instance) {
        MvpFragment_MembersInjector.injectCommonDialogs(instance, PaymentActivitySubcomponentImpl.this.provideCommonDialogsProvider.get());
        MvpFragment_MembersInjector.injectMvpActivity(instance, PaymentActivitySubcomponentImpl.this.getCommonPaymentActivityProvider.get());
        PayGetReceiptFragment_MembersInjector.injectActivityWithToolbar(instance, PaymentActivitySubcomponentImpl.this.getCommonPaymentActivityProvider.get());
        return instance;
      }
    }

    private final class PAM_PSRFI_PaySendReceiptFragmentSubcomponentFactory
        implements PaymentActivityModule_PaySendReceiptFragmentInjector.PaySendReceiptFragmentSubcomponent.Factory {
      @Override
      public PaymentActivityModule_PaySendReceiptFragmentInjector.PaySendReceiptFragmentSubcomponent create(PaySendReceiptFragment paySendReceiptFragment) {
        Preconditions.checkNotNull(paySendReceiptFragment);
        return new PAM_PSRFI_PaySendReceiptFragmentSubcomponentImpl(paySendReceiptFragment);
      }
    }

    private final class PAM_PSRFI_PaySendReceiptFragmentSubcomponentImpl
        implements PaymentActivityModule_PaySendReceiptFragmentInjector.PaySendReceiptFragmentSubcomponent {
      private Provider<PaySendReceiptFragment> paySendReceiptFragmentProvider;

      private Provider<PaySendReceiptPresenter> providePaySendReceiptPresenterInjectorProvider;

      private PAM_PSRFI_PaySendReceiptFragmentSubcomponentImpl(PaySendReceiptFragment paySendReceiptFragmentParam) {

        initialize(paySendReceiptFragmentParam);
      }

      /**
       * The fragment provider must be assigned first, because the presenter factory captures it.
       */
      private void initialize(final PaySendReceiptFragment paySendReceiptFragmentParam) {
        this.paySendReceiptFragmentProvider = InstanceFactory.create(paySendReceiptFragmentParam);
        this.providePaySendReceiptPresenterInjectorProvider = DoubleCheck.provider(PaySendReceiptFragmentModule_ProvidePaySendReceiptPresenterInjectorFactory.create(paySendReceiptFragmentProvider, provideToPhBuilderProvider, provideMvpStubProvider, providePhoneNumberFormatProvider));
      }

      @Override
      public void inject(PaySendReceiptFragment fragment) {
        injectPaySendReceiptFragment(fragment);
      }

      /**
       * The presenter and the fragment each call get() on providePhoneNumberFormatProvider
       * directly. They share one PhoneNumberFormat only if that provider caches its value.
       */
      private PaySendReceiptFragment injectPaySendReceiptFragment(PaySendReceiptFragment instance) {
        MvpFragment_MembersInjector.injectCommonDialogs(instance, PaymentActivitySubcomponentImpl.this.provideCommonDialogsProvider.get());
        MvpFragment_MembersInjector.injectMvpActivity(instance, PaymentActivitySubcomponentImpl.this.getCommonPaymentActivityProvider.get());
        PaySendReceiptFragment_MembersInjector.injectPaySendReceiptPresenter(instance, providePaySendReceiptPresenterInjectorProvider.get());
        PaySendReceiptFragment_MembersInjector.injectActivityWithToolbar(instance, PaymentActivitySubcomponentImpl.this.getCommonPaymentActivityProvider.get());
        PaySendReceiptFragment_MembersInjector.injectPhoneNumberFormat(instance, providePhoneNumberFormatProvider.get());
        return instance;
      }
    }

    private final class PAM_EAFI_EnterAmountFragmentSubcomponentFactory
        implements PaymentActivityModule_EnterAmountFragmentInjector.EnterAmountFragmentSubcomponent.Factory {
      @Override
      public PaymentActivityModule_EnterAmountFragmentInjector.EnterAmountFragmentSubcomponent create(EnterAmountFragment enterAmountFragment) {
        Preconditions.checkNotNull(enterAmountFragment);
        return new PAM_EAFI_EnterAmountFragmentSubcomponentImpl(enterAmountFragment);
      }
    }

    /**
     * One presenter per subcomponent instance, cached by DoubleCheck.
     */
    private final class PAM_EAFI_EnterAmountFragmentSubcomponentImpl
        implements PaymentActivityModule_EnterAmountFragmentInjector.EnterAmountFragmentSubcomponent {
      private Provider<EnterAmountFragment> enterAmountFragmentProvider;

      private Provider<EnterAmountPresenter> provideEnterAmountPresenterInjectorProvider;

      private PAM_EAFI_EnterAmountFragmentSubcomponentImpl(EnterAmountFragment enterAmountFragmentParam) {

        initialize(enterAmountFragmentParam);
      }

      /**
       * The fragment provider must be assigned before the presenter factory captures it.
       */
      private void initialize(final EnterAmountFragment enterAmountFragmentParam) {
        this.enterAmountFragmentProvider = InstanceFactory.create(enterAmountFragmentParam);
        this.provideEnterAmountPresenterInjectorProvider = DoubleCheck.provider(EnterAmountFragmentModule_ProvideEnterAmountPresenterInjectorFactory.create(enterAmountFragmentProvider, provideToPhBuilderProvider, provideMvpStubProvider));
      }

      @Override
      public void inject(EnterAmountFragment fragment) {
        injectEnterAmountFragment(fragment);
      }

      private EnterAmountFragment injectEnterAmountFragment(EnterAmountFragment instance) {
        MvpFragment_MembersInjector.injectCommonDialogs(instance, PaymentActivitySubcomponentImpl.this.provideCommonDialogsProvider.get());
        MvpFragment_MembersInjector.injectMvpActivity(instance, PaymentActivitySubcomponentImpl.this.getCommonPaymentActivityProvider.get());
        // Takes MvpStub from the app-level provider, the same source the presenter factory uses.
        EnterAmountFragment_MembersInjector.injectMvpStub(instance, provideMvpStubProvider.get());
        EnterAmountFragment_MembersInjector.injectActivityWithNavigation(instance, PaymentActivitySubcomponentImpl.this.getCommonPaymentActivityProvider.get());
        EnterAmountFragment_MembersInjector.injectEnterAmountPresenter(instance, provideEnterAmountPresenterInjectorProvider.get());
        EnterAmountFragment_MembersInjector.injectLocationManager(instance, provideLocationManagerProvider.get());
        EnterAmountFragment_MembersInjector.injectNfcManager(instance, provideNfcManagerProvider.get());
        return instance;
      }
    }

    private final class AboutFragmentSubcomponentFactory
        implements ActivityWithNavigationModule_AboutFragmentInjector.AboutFragmentSubcomponent.Factory {
      @Override
      public ActivityWithNavigationModule_AboutFragmentInjector.AboutFragmentSubcomponent create(AboutFragment aboutFragment) {
        Preconditions.checkNotNull(aboutFragment);
        return new AboutFragmentSubcomponentImpl(aboutFragment);
      }
    }

    /**
     * Builds its own TerminalSdk and TerminalProxy, cached per subcomponent instance. Two
     * AboutFragment subcomponents therefore get two separate terminal objects.
     */
    private final class AboutFragmentSubcomponentImpl
        implements ActivityWithNavigationModule_AboutFragmentInjector.AboutFragmentSubcomponent {
      private Provider<TerminalProxy> provideTerminalProxyProvider;

      private Provider<TerminalSdk> provideTerminalSdkProvider;

      private AboutFragmentSubcomponentImpl(AboutFragment aboutFragmentParam) {

        initialize(aboutFragmentParam);
      }

      private void initialize(final AboutFragment aboutFragmentParam) {
        // Must be assigned before the proxy factory below captures this provider.
        this.provideTerminalSdkProvider = DoubleCheck.provider(PayProcessFragmentModule_ProvideTerminalSdkFactory.create());
        // Receives the activity provider itself rather than a resolved activity, so the activity
        // is looked up only when the proxy is first built.
        this.provideTerminalProxyProvider = DoubleCheck.provider(PayProcessFragmentModule_ProvideTerminalProxyFactory.create(provideTerminalSdkProvider, getCommonPaymentActivityProvider, provideMvpStubProvider, applicationProvider, provideGsonProvider));
      }

      @Override
      public void inject(AboutFragment fragment) {
        injectAboutFragment(fragment);
      }

      private AboutFragment injectAboutFragment(AboutFragment instance) {
        MvpFragment_MembersInjector.injectCommonDialogs(instance, PaymentActivitySubcomponentImpl.this.provideCommonDialogsProvider.get());
        MvpFragment_MembersInjector.injectMvpActivity(instance, PaymentActivitySubcomponentImpl.this.getCommonPaymentActivityProvider.get());
        AboutFragment_MembersInjector.injectTerminalProxy(instance, provideTerminalProxyProvider.get());
        AboutFragment_MembersInjector.injectMvpStub(instance, provideMvpStubProvider.get());
        return instance;
      }
    }
  }
}
