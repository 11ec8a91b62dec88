package com.obmeto.toph.di.components;

import android.content.Context;

import com.google.gson.Gson;
import com.mastercard.terminalsdk.TerminalSdk;
import com.obmeto.toph.api.ToPhBuilder;
import com.obmeto.toph.di.modules.MainModule_BatchesActivityInjector;
import com.obmeto.toph.di.modules.activity.ActivityWithNavigationModule_AboutFragmentInjector;
import com.obmeto.toph.di.modules.activity.BatchesActivityModule_EnterAmountFragmentInjector;
import com.obmeto.toph.di.modules.activity.BatchesActivityModule_PayDetailsFragmentInjector;
import com.obmeto.toph.di.modules.activity.BatchesActivityModule_PayDoneFragmentInjector;
import com.obmeto.toph.di.modules.activity.BatchesActivityModule_PayGetReceiptFragmentInjector;
import com.obmeto.toph.di.modules.activity.BatchesActivityModule_PayProcessFragmentInjector;
import com.obmeto.toph.di.modules.activity.BatchesActivityModule_PaySendReceiptFragmentInjector;
import com.obmeto.toph.di.modules.fragments.EnterAmountFragmentModule_ProvideEnterAmountPresenterInjectorFactory;
import com.obmeto.toph.di.modules.fragments.PayDoneFragmentModule_ProvidePayDonePresenterInjectorFactory;
import com.obmeto.toph.di.modules.fragments.PayProcessFragmentModule_ProvidePayProcessPresenterInjectorFactory;
import com.obmeto.toph.di.modules.fragments.PayProcessFragmentModule_ProvideTerminalProxyFactory;
import com.obmeto.toph.di.modules.fragments.PayProcessFragmentModule_ProvideTerminalSdkFactory;
import com.obmeto.toph.di.modules.fragments.PaySendReceiptFragmentModule_ProvidePaySendReceiptPresenterInjectorFactory;
import com.obmeto.toph.flow.CommonDialogs;
import com.obmeto.toph.flow.CommonPaymentActivity;
import com.obmeto.toph.flow.DaggerActivity_MembersInjector;
import com.obmeto.toph.flow.FlowController;
import com.obmeto.toph.flow.MvpActivity;
import com.obmeto.toph.flow.MvpActivity_MembersInjector;
import com.obmeto.toph.flow.batches.BatchesActivity;
import com.obmeto.toph.flow.batches.BatchesActivity_MembersInjector;
import com.obmeto.toph.flow.general.AboutFragment;
import com.obmeto.toph.flow.general.AboutFragment_MembersInjector;
import com.obmeto.toph.flow.history.HistoryItemFragment;
import com.obmeto.toph.flow.history.HistoryItemPresenter;
import com.obmeto.toph.flow.payment.CutoffView;
import com.obmeto.toph.flow.payment.EnterAmountFragment;
import com.obmeto.toph.flow.payment.EnterAmountFragment_MembersInjector;
import com.obmeto.toph.flow.payment.EnterAmountPresenter;
import com.obmeto.toph.flow.payment.PayDoneFragment;
import com.obmeto.toph.flow.payment.PayDoneFragment_MembersInjector;
import com.obmeto.toph.flow.payment.PayDonePresenter;
import com.obmeto.toph.flow.payment.PayGetReceiptFragment;
import com.obmeto.toph.flow.payment.PayGetReceiptFragment_MembersInjector;
import com.obmeto.toph.flow.payment.PayProcessFragment;
import com.obmeto.toph.flow.payment.PayProcessFragment_MembersInjector;
import com.obmeto.toph.flow.payment.PayProcessPresenter;
import com.obmeto.toph.flow.payment.PaySendReceiptFragment;
import com.obmeto.toph.flow.payment.PaySendReceiptFragment_MembersInjector;
import com.obmeto.toph.flow.payment.PaySendReceiptPresenter;
import com.obmeto.toph.fragment.MvpFragment_MembersInjector;
import com.obmeto.toph.helper.MvpStub;
import com.obmeto.toph.manager.ActivationManager;
import com.obmeto.toph.manager.LocationManager;
import com.obmeto.toph.manager.NfcManager;
import com.obmeto.toph.nav.ActivityWithNavigation;
import com.obmeto.toph.nav.ActivityWithNavigationPresenter;
import com.obmeto.toph.nav.ActivityWithNavigation_MembersInjector;
import com.obmeto.toph.terminals.TerminalProxy;
import com.obmeto.toph.utils.PhoneNumberFormat;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

// Dagger component wiring the batches activity and its fragment subcomponents.
public final class DaggerMainComponent implements MainComponent {
  /**
   * Component-level providers. Every nested subcomponent below is an inner class and reads these
   * fields directly, so they must be set before any subcomponent is created.
   */
  private Provider<Context> applicationProvider;

  private Provider<ActivationManager> provideActivationManagerProvider;

  private Provider<Gson> provideGsonProvider;

  private Provider<LocationManager> provideLocationManagerProvider;

  private Provider<MvpStub> provideMvpStubProvider;

  private Provider<NfcManager> provideNfcManagerProvider;

  private Provider<PhoneNumberFormat> providePhoneNumberFormatProvider;

  private Provider<ToPhBuilder> provideToPhBuilderProvider;

  /**
   * Subcomponent for one BatchesActivity. Its fragment subcomponents are inner classes, so they
   * reach both this activity's providers and the component-level ones.
   */
  private final class BatchesActivitySubcomponentImpl
      implements MainModule_BatchesActivityInjector.BatchesActivitySubcomponent {
    /**
     * The same activity provider feeds every fragment's MvpActivity and navigation or toolbar
     * reference.
     */
    private Provider<CommonPaymentActivity> getCommonPaymentActivityProvider;

    private Provider<FlowController> getBatchesControllerFlowInjectProvider;

    private Provider<CutoffView> provideCutoffViewProvider;

    private Provider<CommonDialogs> provideCommonDialogsProvider;

    private Provider<ActivityWithNavigationPresenter> provideActivityWithNavigationPresenterInjectorProvider;

    private Provider<HistoryItemFragment> providePayDetailsFragmentProvider;

    /**
     * Wraps the activity instance this subcomponent was created for.
     */
    private Provider<BatchesActivity> arg0Provider;

    private BatchesActivity injectBatchesActivity(BatchesActivity instance) {
      // Superclass members are injected first, DaggerActivity, then MvpActivity, then
      // ActivityWithNavigation, and then BatchesActivity's own fields. By the time subclass fields
      // are set, the base fields are already present.
      DaggerActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      MvpActivity_MembersInjector.injectMvpStub(instance, provideMvpStubProvider.get());
      MvpActivity_MembersInjector.injectCommonDialogs(instance, provideCommonDialogsProvider.get());
      MvpActivity_MembersInjector.injectActivationManager(instance, provideActivationManagerProvider.get());
      // The cutoff view is deferred the same way: created on first get() and cached after that.
      MvpActivity_MembersInjector.injectCutoffViewLazy(instance, DoubleCheck.lazy(provideCutoffViewProvider));
      MvpActivity_MembersInjector.injectLocationManager(instance, provideLocationManagerProvider.get());
      MvpActivity_MembersInjector.injectNfcManager(instance, provideNfcManagerProvider.get());
      ActivityWithNavigation_MembersInjector.injectActivityWithNavigationPresenter(instance, provideActivityWithNavigationPresenterInjectorProvider.get());
      // The controller and the details fragment are injected as Lazy. Nothing is built until the
      // activity first calls get(), and DoubleCheck.lazy then caches that one instance for the
      // activity's lifetime.
      BatchesActivity_MembersInjector.injectBatchesController(instance, DoubleCheck.lazy(getBatchesControllerFlowInjectProvider));
      BatchesActivity_MembersInjector.injectPayDetailsFragment(instance, DoubleCheck.lazy(providePayDetailsFragmentProvider));
      return instance;
    }

    /**
     * Subcomponent for HistoryItemFragment, which is registered under the PayDetails injector.
     */
    private final class BAM_PDFI_HistoryItemFragmentSubcomponentImpl implements BatchesActivityModule_PayDetailsFragmentInjector.HistoryItemFragmentSubcomponent {
      private Provider<HistoryItemPresenter> providePayDetailsPresenterInjectorProvider;

      private Provider<HistoryItemFragment> arg0Provider;

      private BAM_PDFI_HistoryItemFragmentSubcomponentImpl(HistoryItemFragment fragment) {

        initialize(fragment);
      }

    }

    private final class BAM_PSRFI_PaySendReceiptFragmentSubcomponentFactory implements BatchesActivityModule_PaySendReceiptFragmentInjector.PaySendReceiptFragmentSubcomponent.Factory {
      @Override
      public BatchesActivityModule_PaySendReceiptFragmentInjector.PaySendReceiptFragmentSubcomponent create(PaySendReceiptFragment fragment) {
        // A null fragment fails here with NullPointerException, before any subcomponent or
        // provider is built.
        Preconditions.checkNotNull(fragment);
        return new BAM_PSRFI_PaySendReceiptFragmentSubcomponentImpl(fragment);
      }
    }

    private final class BAM_PSRFI_PaySendReceiptFragmentSubcomponentImpl implements BatchesActivityModule_PaySendReceiptFragmentInjector.PaySendReceiptFragmentSubcomponent {
      private Provider<PaySendReceiptPresenter> providePaySendReceiptPresenterInjectorProvider;

      private Provider<PaySendReceiptFragment> arg0Provider;

      private BAM_PSRFI_PaySendReceiptFragmentSubcomponentImpl(PaySendReceiptFragment fragment) {

        initialize(fragment);
      }

      private void initialize(PaySendReceiptFragment fragment) {
        // The presenter takes the phone number formatter as well as the builder and stub. The
        // fragment also gets its own formatter, so both see whatever
        // providePhoneNumberFormatProvider yields.
        this.providePaySendReceiptPresenterInjectorProvider = DoubleCheck.provider(PaySendReceiptFragmentModule_ProvidePaySendReceiptPresenterInjectorFactory.create(arg0Provider = InstanceFactory.create(fragment), provideToPhBuilderProvider, provideMvpStubProvider, providePhoneNumberFormatProvider));
      }

      @Override
      public void inject(PaySendReceiptFragment fragment) {
        injectPaySendReceiptFragment(fragment);
      }

      private PaySendReceiptFragment injectPaySendReceiptFragment(PaySendReceiptFragment instance) {
        MvpFragment_MembersInjector.injectCommonDialogs(instance, provideCommonDialogsProvider.get());
        // The same activity provider is cast to MvpActivity here and to ActivityWithNavigation two
        // lines below. The CommonPaymentActivity it supplies must be both, or injection throws
        // ClassCastException.
        MvpFragment_MembersInjector.injectMvpActivity(instance, (MvpActivity) getCommonPaymentActivityProvider.get());
        PaySendReceiptFragment_MembersInjector.injectPaySendReceiptPresenter(instance, providePaySendReceiptPresenterInjectorProvider.get());
        PaySendReceiptFragment_MembersInjector.injectActivityWithToolbar(instance, (ActivityWithNavigation) getCommonPaymentActivityProvider.get());
        PaySendReceiptFragment_MembersInjector.injectPhoneNumberFormat(instance, providePhoneNumberFormatProvider.get());
        return instance;
      }
    }

    private final class BAM_PPFI_PayProcessFragmentSubcomponentFactory implements BatchesActivityModule_PayProcessFragmentInjector.PayProcessFragmentSubcomponent.Factory {
      @Override
      public BatchesActivityModule_PayProcessFragmentInjector.PayProcessFragmentSubcomponent create(PayProcessFragment fragment) {
        // A null fragment is rejected before the terminal SDK and proxy providers are created.
        Preconditions.checkNotNull(fragment);
        return new BAM_PPFI_PayProcessFragmentSubcomponentImpl(fragment);
      }
    }

    private final class BAM_PPFI_PayProcessFragmentSubcomponentImpl implements BatchesActivityModule_PayProcessFragmentInjector.PayProcessFragmentSubcomponent {
      private Provider<PayProcessPresenter> providePayProcessPresenterInjectorProvider;

      private Provider<PayProcessFragment> arg0Provider;

      private Provider<TerminalSdk> provideTerminalSdkProvider;

      private Provider<TerminalProxy> provideTerminalProxyProvider;

      private BAM_PPFI_PayProcessFragmentSubcomponentImpl(PayProcessFragment fragment) {

        initialize(fragment);
      }

      private void initialize(PayProcessFragment fragment) {
        // The SDK provider is assigned inside the argument list so the field is set before the
        // proxy factory captures it. Both are wrapped in DoubleCheck, so one TerminalSdk and one
        // TerminalProxy exist per PayProcess subcomponent, and repeated get() calls return the
        // same objects. Another subcomponent instance gets its own pair.
        this.provideTerminalProxyProvider = DoubleCheck.provider(PayProcessFragmentModule_ProvideTerminalProxyFactory.create(provideTerminalSdkProvider = DoubleCheck.provider(PayProcessFragmentModule_ProvideTerminalSdkFactory.create()), getCommonPaymentActivityProvider, provideMvpStubProvider, applicationProvider, provideGsonProvider));
        // The presenter is bound to the fragment passed to create(), wrapped by InstanceFactory,
        // and not to the one later passed to inject(). Both must be the same instance for the
        // presenter to drive the injected fragment. DoubleCheck keeps a single presenter per
        // subcomponent.
        this.providePayProcessPresenterInjectorProvider = DoubleCheck.provider(PayProcessFragmentModule_ProvidePayProcessPresenterInjectorFactory.create(arg0Provider = InstanceFactory.create(fragment), provideToPhBuilderProvider, provideMvpStubProvider));
      }

      @Override
      public void inject(PayProcessFragment fragment) {
        injectPayProcessFragment(fragment);
      }

      private PayProcessFragment injectPayProcessFragment(PayProcessFragment instance) {
        // Base MvpFragment members are set before the terminal proxy and presenter. Calling get()
        // on the proxy provider here creates the SDK and proxy on the first injection.
        MvpFragment_MembersInjector.injectCommonDialogs(instance, provideCommonDialogsProvider.get());
        MvpFragment_MembersInjector.injectMvpActivity(instance, (MvpActivity) getCommonPaymentActivityProvider.get());
        PayProcessFragment_MembersInjector.injectTerminalProxy(instance, provideTerminalProxyProvider.get());
        PayProcessFragment_MembersInjector.injectActivityWithNavigation(instance, (ActivityWithNavigation) getCommonPaymentActivityProvider.get());
        PayProcessFragment_MembersInjector.injectPayProcessPresenter(instance, providePayProcessPresenterInjectorProvider.get());
        return instance;
      }
    }

    private final class BAM_PGRFI_PayGetReceiptFragmentSubcomponentFactory implements BatchesActivityModule_PayGetReceiptFragmentInjector.PayGetReceiptFragmentSubcomponent.Factory {
      @Override
      public BatchesActivityModule_PayGetReceiptFragmentInjector.PayGetReceiptFragmentSubcomponent create(PayGetReceiptFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new BAM_PGRFI_PayGetReceiptFragmentSubcomponentImpl(fragment);
      }
    }

    private final class BAM_PGRFI_PayGetReceiptFragmentSubcomponentImpl implements BatchesActivityModule_PayGetReceiptFragmentInjector.PayGetReceiptFragmentSubcomponent {
      /**
       * This subcomponent ignores the fragment it is given and creates no providers. Injection
       * only sets the shared dialogs and activity references.
       */
      private BAM_PGRFI_PayGetReceiptFragmentSubcomponentImpl(PayGetReceiptFragment fragment) {
      }

      @Override
      public void inject(PayGetReceiptFragment fragment) {
        injectPayGetReceiptFragment(fragment);
      }

      private PayGetReceiptFragment injectPayGetReceiptFragment(PayGetReceiptFragment instance) {
        MvpFragment_MembersInjector.injectCommonDialogs(instance, provideCommonDialogsProvider.get());
        MvpFragment_MembersInjector.injectMvpActivity(instance, (MvpActivity) getCommonPaymentActivityProvider.get());
        PayGetReceiptFragment_MembersInjector.injectActivityWithToolbar(instance, (ActivityWithNavigation) getCommonPaymentActivityProvider.get());
        return instance;
      }
    }

    private final class BAM_EAFI_EnterAmountFragmentSubcomponentFactory implements BatchesActivityModule_EnterAmountFragmentInjector.EnterAmountFragmentSubcomponent.Factory {
      @Override
      public BatchesActivityModule_EnterAmountFragmentInjector.EnterAmountFragmentSubcomponent create(EnterAmountFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new BAM_EAFI_EnterAmountFragmentSubcomponentImpl(fragment);
      }
    }

    private final class BAM_EAFI_EnterAmountFragmentSubcomponentImpl implements BatchesActivityModule_EnterAmountFragmentInjector.EnterAmountFragmentSubcomponent {
      private Provider<EnterAmountPresenter> provideEnterAmountPresenterInjectorProvider;

      private Provider<EnterAmountFragment> arg0Provider;

      private BAM_EAFI_EnterAmountFragmentSubcomponentImpl(EnterAmountFragment fragment) {

        initialize(fragment);
      }

      private void initialize(EnterAmountFragment fragment) {
        // The presenter receives the fragment passed to create(), plus the builder and stub
        // providers. It is memoized per subcomponent.
        this.provideEnterAmountPresenterInjectorProvider = DoubleCheck.provider(EnterAmountFragmentModule_ProvideEnterAmountPresenterInjectorFactory.create(arg0Provider = InstanceFactory.create(fragment), provideToPhBuilderProvider, provideMvpStubProvider));
      }

      @Override
      public void inject(EnterAmountFragment fragment) {
        injectEnterAmountFragment(fragment);
      }

      private EnterAmountFragment injectEnterAmountFragment(EnterAmountFragment instance) {
        MvpFragment_MembersInjector.injectCommonDialogs(instance, provideCommonDialogsProvider.get());
        MvpFragment_MembersInjector.injectMvpActivity(instance, (MvpActivity) getCommonPaymentActivityProvider.get());
        EnterAmountFragment_MembersInjector.injectMvpStub(instance, provideMvpStubProvider.get());
        EnterAmountFragment_MembersInjector.injectActivityWithNavigation(instance, (ActivityWithNavigation) getCommonPaymentActivityProvider.get());
        // This get() creates the presenter on first injection only. Later injections through the
        // same subcomponent reuse it.
        EnterAmountFragment_MembersInjector.injectEnterAmountPresenter(instance, provideEnterAmountPresenterInjectorProvider.get());
        EnterAmountFragment_MembersInjector.injectLocationManager(instance, provideLocationManagerProvider.get());
        EnterAmountFragment_MembersInjector.injectNfcManager(instance, provideNfcManagerProvider.get());
        return instance;
      }
    }

    private final class BAM_PDFI_PayDoneFragmentSubcomponentFactory implements BatchesActivityModule_PayDoneFragmentInjector.PayDoneFragmentSubcomponent.Factory {
      @Override
      public BatchesActivityModule_PayDoneFragmentInjector.PayDoneFragmentSubcomponent create(PayDoneFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new BAM_PDFI_PayDoneFragmentSubcomponentImpl(fragment);
      }
    }

    private final class BAM_PDFI_PayDoneFragmentSubcomponentImpl implements BatchesActivityModule_PayDoneFragmentInjector.PayDoneFragmentSubcomponent {
      private Provider<PayDonePresenter> providePayDonePresenterInjectorProvider;

      private Provider<PayDoneFragment> arg0Provider;

      private BAM_PDFI_PayDoneFragmentSubcomponentImpl(PayDoneFragment fragment) {

        initialize(fragment);
      }

      private void initialize(PayDoneFragment fragment) {
        // The presenter is memoized per subcomponent and is bound to the fragment given at
        // creation.
        this.providePayDonePresenterInjectorProvider = DoubleCheck.provider(PayDoneFragmentModule_ProvidePayDonePresenterInjectorFactory.create(arg0Provider = InstanceFactory.create(fragment), provideToPhBuilderProvider, provideMvpStubProvider));
      }

      @Override
      public void inject(PayDoneFragment fragment) {
        injectPayDoneFragment(fragment);
      }

      private PayDoneFragment injectPayDoneFragment(PayDoneFragment instance) {
        MvpFragment_MembersInjector.injectCommonDialogs(instance, provideCommonDialogsProvider.get());
        MvpFragment_MembersInjector.injectMvpActivity(instance, (MvpActivity) getCommonPaymentActivityProvider.get());
        PayDoneFragment_MembersInjector.injectActivityWithToolbar(instance, (ActivityWithNavigation) getCommonPaymentActivityProvider.get());
        PayDoneFragment_MembersInjector.injectPayDonePresenter(instance, providePayDonePresenterInjectorProvider.get());
        return instance;
      }
    }

    private final class AboutFragmentSubcomponentFactory implements ActivityWithNavigationModule_AboutFragmentInjector.AboutFragmentSubcomponent.Factory {
      @Override
      public ActivityWithNavigationModule_AboutFragmentInjector.AboutFragmentSubcomponent create(AboutFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new AboutFragmentSubcomponentImpl(fragment);
      }
    }

    private final class AboutFragmentSubcomponentImpl implements ActivityWithNavigationModule_AboutFragmentInjector.AboutFragmentSubcomponent {
      private Provider<TerminalSdk> provideTerminalSdkProvider;

      private Provider<TerminalProxy> provideTerminalProxyProvider;

      private AboutFragmentSubcomponentImpl(AboutFragment fragment) {

        initialize(fragment);
      }

      private void initialize(AboutFragment fragment) {
        // This builds a separate TerminalSdk and TerminalProxy, using the same module factories as
        // the PayProcess subcomponent. An AboutFragment therefore never shares a proxy with a
        // PayProcessFragment, even inside the same BatchesActivity.
        this.provideTerminalProxyProvider = DoubleCheck.provider(PayProcessFragmentModule_ProvideTerminalProxyFactory.create(provideTerminalSdkProvider = DoubleCheck.provider(PayProcessFragmentModule_ProvideTerminalSdkFactory.create()), getCommonPaymentActivityProvider, provideMvpStubProvider, applicationProvider, provideGsonProvider));
      }

      @Override
      public void inject(AboutFragment fragment) {
        injectAboutFragment(fragment);
      }

      private AboutFragment injectAboutFragment(AboutFragment instance) {
        // The MvpFragment base members are set first. Then the proxy built in initialize() and the
        // stub are injected.
        MvpFragment_MembersInjector.injectCommonDialogs(instance, provideCommonDialogsProvider.get());
        MvpFragment_MembersInjector.injectMvpActivity(instance, (MvpActivity) getCommonPaymentActivityProvider.get());
        AboutFragment_MembersInjector.injectTerminalProxy(instance, provideTerminalProxyProvider.get());
        AboutFragment_MembersInjector.injectMvpStub(instance, provideMvpStubProvider.get());
        return instance;
      }
    }
  }
}
