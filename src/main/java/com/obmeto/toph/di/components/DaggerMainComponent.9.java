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
import com.obmeto.toph.di.modules.activity.ActivityWithNavigationModule_AboutFragmentInjector;
import com.obmeto.toph.di.modules.activity.ActivityWithNavigationModule_ProvideActivityWithNavigationPresenterInjectorFactory;
import com.obmeto.toph.di.modules.activity.HistoryActivityModule_HistoryListFragmentInjector;
import com.obmeto.toph.di.modules.activity.MvpActivityModule_ProvideCommonDialogsFactory;
import com.obmeto.toph.di.modules.activity.MvpActivityModule_ProvideCutoffViewFactory;
import com.obmeto.toph.di.modules.activity.PaymentActivityModule_EnterAmountFragmentInjector;
import com.obmeto.toph.di.modules.activity.PaymentActivityModule_PayDoneFragmentInjector;
import com.obmeto.toph.di.modules.activity.PaymentActivityModule_PayGetReceiptFragmentInjector;
import com.obmeto.toph.di.modules.activity.PaymentActivityModule_PayPinFragmentInjector;
import com.obmeto.toph.di.modules.activity.PaymentActivityModule_PayProcessFragmentInjector;
import com.obmeto.toph.di.modules.activity.PaymentActivityModule_PaySendReceiptFragmentInjector;
import com.obmeto.toph.di.modules.activity.PaymentActivityModule_PaySignatureFragmentInjector;
import com.obmeto.toph.di.modules.activity.PaymentActivityModule_ProvideEnterAmountFragmentFactory;
import com.obmeto.toph.di.modules.activity.PaymentActivityModule_ProvidePayDoneFragmentFactory;
import com.obmeto.toph.di.modules.activity.PaymentActivityModule_ProvidePayGetReceiptFragmentFactory;
import com.obmeto.toph.di.modules.activity.PaymentActivityModule_ProvidePayPinFragmentFactory;
import com.obmeto.toph.di.modules.activity.PaymentActivityModule_ProvidePayProcessFragmentFactory;
import com.obmeto.toph.di.modules.activity.PaymentActivityModule_ProvidePaySendReceiptFragmentFactory;
import com.obmeto.toph.di.modules.activity.PaymentActivityModule_ProvidePaySignatureFragmentFactory;
import com.obmeto.toph.flow.CommonDialogs;
import com.obmeto.toph.flow.CommonPaymentActivity;
import com.obmeto.toph.flow.FlowController;
import com.obmeto.toph.flow.ServerErrorActivity;
import com.obmeto.toph.flow.appcode.AppCodeActivity;
import com.obmeto.toph.flow.batches.BatchesActivity;
import com.obmeto.toph.flow.externalAction.ExternalPaymentActivity;
import com.obmeto.toph.flow.general.AboutFragment;
import com.obmeto.toph.flow.history.HistoryActivity;
import com.obmeto.toph.flow.history.HistoryListFragment;
import com.obmeto.toph.flow.launcher.LauncherActivity;
import com.obmeto.toph.flow.payment.CutoffController;
import com.obmeto.toph.flow.payment.CutoffController_Factory;
import com.obmeto.toph.flow.payment.CutoffView;
import com.obmeto.toph.flow.payment.EnterAmountFragment;
import com.obmeto.toph.flow.payment.PayController;
import com.obmeto.toph.flow.payment.PayController_Factory;
import com.obmeto.toph.flow.payment.PayDoneFragment;
import com.obmeto.toph.flow.payment.PayGetReceiptFragment;
import com.obmeto.toph.flow.payment.PayPinFragment;
import com.obmeto.toph.flow.payment.PayProcessFragment;
import com.obmeto.toph.flow.payment.PaySendReceiptFragment;
import com.obmeto.toph.flow.payment.PaySignatureFragment;
import com.obmeto.toph.flow.payment.PaymentActivity;
import com.obmeto.toph.flow.registration.RegistrationActivity;
import com.obmeto.toph.helper.MvpStub;
import com.obmeto.toph.manager.ActivationManager;
import com.obmeto.toph.nav.ActivityWithNavigationPresenter;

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
 * Needed for the raw Provider casts passed to the CutoffView and navigation presenter factories.
 */
@SuppressWarnings("unchecked")
public final class DaggerMainComponent implements MainComponent {
    /**
     * These root providers must be assigned before any activity subcomponent is created.
     * PaymentActivitySubcomponentImpl copies them into its map and factories at construction time.
     */
    private Provider<MainModule_AppCodeActivityInjector.AppCodeActivitySubcomponent.Factory> appCodeActivitySubcomponentFactoryProvider;
    private Provider<MainModule_BatchesActivityInjector.BatchesActivitySubcomponent.Factory> batchesActivitySubcomponentFactoryProvider;
    private Provider<MainModule_CommonPaymentActivityInjector.CommonPaymentActivitySubcomponent.Factory> commonPaymentActivitySubcomponentFactoryProvider;
    private Provider<MainModule_ExternalPaymentActivityInjector.ExternalPaymentActivitySubcomponent.Factory> externalPaymentActivitySubcomponentFactoryProvider;
    private Provider<MainModule_HistoryActivityInjector.HistoryActivitySubcomponent.Factory> historyActivitySubcomponentFactoryProvider;
    private Provider<MainModule_LauncherActivityInjector.LauncherActivitySubcomponent.Factory> launcherActivitySubcomponentFactoryProvider;
    private Provider<MainModule_PaymentActivityInjector.PaymentActivitySubcomponent.Factory> paymentActivitySubcomponentFactoryProvider;
    private Provider<ActivationManager> provideActivationManagerProvider;
    private Provider<MvpStub> provideMvpStubProvider;
    private Provider<ToPhBuilder> provideToPhBuilderProvider;
    private Provider<MainModule_RegistrationActivityInjector.RegistrationActivitySubcomponent.Factory> registrationActivitySubcomponentFactoryProvider;
    private Provider<MainModule_ServerErrorActivityInjector.ServerErrorActivitySubcomponent.Factory> serverErrorActivitySubcomponentFactoryProvider;

    /**
     * Inner class, so the history fragment subcomponents it creates can reach the root providers.
     */
    private final class HistoryActivitySubcomponentImpl implements MainModule_HistoryActivityInjector.HistoryActivitySubcomponent {

        private final class HistoryListFragmentSubcomponentFactory implements HistoryActivityModule_HistoryListFragmentInjector.HistoryListFragmentSubcomponent.Factory {
            @Override
            public HistoryActivityModule_HistoryListFragmentInjector.HistoryListFragmentSubcomponent create(HistoryListFragment fragment) {
                // A null fragment throws NullPointerException here, before any subcomponent is
                // built.
                Preconditions.checkNotNull(fragment);
                return new HistoryListFragmentSubcomponentImpl(fragment);
            }
        }
    }

    /**
     * Stateless factory. Each create call yields a new HistoryActivity subcomponent.
     */
    private final class HistoryActivitySubcomponentFactory implements MainModule_HistoryActivityInjector.HistoryActivitySubcomponent.Factory {
        @Override
        public MainModule_HistoryActivityInjector.HistoryActivitySubcomponent create(HistoryActivity activity) {
            // A null activity throws NullPointerException here, so a subcomponent never holds a
            // null activity.
            Preconditions.checkNotNull(activity);
            return new HistoryActivitySubcomponentImpl(activity);
        }
    }

    /**
     * Per-activity subcomponent. Its scoped bindings live as long as this object, and each
     * PaymentActivity gets its own through the root factory.
     */
    private final class PaymentActivitySubcomponentImpl implements MainModule_PaymentActivityInjector.PaymentActivitySubcomponent {

        /**
         * Builds the AboutFragment subcomponent inside the payment activity scope, so it shares
         * this activity's scoped bindings.
         */
        private final class AboutFragmentSubcomponentFactory implements ActivityWithNavigationModule_AboutFragmentInjector.AboutFragmentSubcomponent.Factory {
            @Override
            public ActivityWithNavigationModule_AboutFragmentInjector.AboutFragmentSubcomponent create(AboutFragment fragment) {
                // Rejects a null fragment with NullPointerException before building the
                // subcomponent.
                Preconditions.checkNotNull(fragment);
                return new AboutFragmentSubcomponentImpl(fragment);
            }
        }

        private final class PAM_PPFI_PayPinFragmentSubcomponentFactory implements PaymentActivityModule_PayPinFragmentInjector.PayPinFragmentSubcomponent.Factory {
            @Override
            public PaymentActivityModule_PayPinFragmentInjector.PayPinFragmentSubcomponent create(PayPinFragment fragment) {
                // Rejects a null fragment with NullPointerException before building the
                // subcomponent.
                Preconditions.checkNotNull(fragment);
                return new PAM_PPFI_PayPinFragmentSubcomponentImpl(fragment);
            }
        }

        private final class PAM_PSRFI_PaySendReceiptFragmentSubcomponentFactory implements PaymentActivityModule_PaySendReceiptFragmentInjector.PaySendReceiptFragmentSubcomponent.Factory {
            @Override
            public PaymentActivityModule_PaySendReceiptFragmentInjector.PaySendReceiptFragmentSubcomponent create(PaySendReceiptFragment fragment) {
                // Rejects a null fragment with NullPointerException before building the
                // subcomponent.
                Preconditions.checkNotNull(fragment);
                return new PAM_PSRFI_PaySendReceiptFragmentSubcomponentImpl(fragment);
            }
        }

        private final class PAM_PGRFI_PayGetReceiptFragmentSubcomponentFactory implements PaymentActivityModule_PayGetReceiptFragmentInjector.PayGetReceiptFragmentSubcomponent.Factory {
            @Override
            public PaymentActivityModule_PayGetReceiptFragmentInjector.PayGetReceiptFragmentSubcomponent create(PayGetReceiptFragment fragment) {
                // Rejects a null fragment with NullPointerException before building the
                // subcomponent.
                Preconditions.checkNotNull(fragment);
                return new PAM_PGRFI_PayGetReceiptFragmentSubcomponentImpl(fragment);
            }
        }

        private final class PAM_EAFI_EnterAmountFragmentSubcomponentFactory implements PaymentActivityModule_EnterAmountFragmentInjector.EnterAmountFragmentSubcomponent.Factory {
            @Override
            public PaymentActivityModule_EnterAmountFragmentInjector.EnterAmountFragmentSubcomponent create(EnterAmountFragment fragment) {
                // Rejects a null fragment with NullPointerException before building the
                // subcomponent.
                Preconditions.checkNotNull(fragment);
                return new PAM_EAFI_EnterAmountFragmentSubcomponentImpl(fragment);
            }
        }

        private final class PAM_PDFI_PayDoneFragmentSubcomponentFactory implements PaymentActivityModule_PayDoneFragmentInjector.PayDoneFragmentSubcomponent.Factory {
            @Override
            public PaymentActivityModule_PayDoneFragmentInjector.PayDoneFragmentSubcomponent create(PayDoneFragment fragment) {
                // Rejects a null fragment with NullPointerException before building the
                // subcomponent.
                Preconditions.checkNotNull(fragment);
                return new PAM_PDFI_PayDoneFragmentSubcomponentImpl(fragment);
            }
        }

        private Provider<ActivityWithNavigationModule_AboutFragmentInjector.AboutFragmentSubcomponent.Factory> aboutFragmentSubcomponentFactoryProvider;

        /**
         * Holds exactly the activity passed to the constructor. The provider cannot be null, since
         * the factory that builds this subcomponent rejects a null activity.
         */
        private Provider<PaymentActivity> arg0Provider;

        /**
         * Unscoped. Each get() builds a new CutoffController, unlike getCutoffFlowInjectProvider.
         */
        private Provider<CutoffController> cutoffControllerProvider;

        private Provider<PaymentActivityModule_EnterAmountFragmentInjector.EnterAmountFragmentSubcomponent.Factory> enterAmountFragmentSubcomponentFactoryProvider;

        /**
         * Single-instance view of arg0Provider, reused by the dialogs, cutoff view and navigation
         * presenter bindings.
         */
        private Provider<CommonPaymentActivity> getCommonPaymentActivityProvider;

        /**
         * Scoped FlowController backed by CutoffController, one per subcomponent.
         */
        private Provider<FlowController> getCutoffFlowInjectProvider;

        /**
         * Scoped FlowController backed by PayController, one per subcomponent.
         */
        private Provider<FlowController> getPayNewFlowInjectProvider;

        /**
         * Unscoped. Each get() builds a new PayController, unlike getPayNewFlowInjectProvider.
         */
        private Provider<PayController> payControllerProvider;

        private Provider<PaymentActivityModule_PayDoneFragmentInjector.PayDoneFragmentSubcomponent.Factory> payDoneFragmentSubcomponentFactoryProvider;

        private Provider<PaymentActivityModule_PayGetReceiptFragmentInjector.PayGetReceiptFragmentSubcomponent.Factory> payGetReceiptFragmentSubcomponentFactoryProvider;

        private Provider<PaymentActivityModule_PayPinFragmentInjector.PayPinFragmentSubcomponent.Factory> payPinFragmentSubcomponentFactoryProvider;

        private Provider<PaymentActivityModule_PayProcessFragmentInjector.PayProcessFragmentSubcomponent.Factory> payProcessFragmentSubcomponentFactoryProvider;

        private Provider<PaymentActivityModule_PaySendReceiptFragmentInjector.PaySendReceiptFragmentSubcomponent.Factory> paySendReceiptFragmentSubcomponentFactoryProvider;

        private Provider<PaymentActivityModule_PaySignatureFragmentInjector.PaySignatureFragmentSubcomponent.Factory> paySignatureFragmentSubcomponentFactoryProvider;

        private Provider<ActivityWithNavigationPresenter> provideActivityWithNavigationPresenterInjectorProvider;

        private Provider<CommonDialogs> provideCommonDialogsProvider;

        private Provider<CutoffView> provideCutoffViewProvider;

        private Provider<EnterAmountFragment> provideEnterAmountFragmentProvider;

        private Provider<PayDoneFragment> providePayDoneFragmentProvider;

        private Provider<PayGetReceiptFragment> providePayGetReceiptFragmentProvider;

        private Provider<PayPinFragment> providePayPinFragmentProvider;

        private Provider<PayProcessFragment> providePayProcessFragmentProvider;

        private Provider<PaySendReceiptFragment> providePaySendReceiptFragmentProvider;

        private Provider<PaySignatureFragment> providePaySignatureFragmentProvider;

        /**
         * All providers are set here, once, before inject can run on this subcomponent.
         */
        private PaymentActivitySubcomponentImpl(PaymentActivity activity) {
            initialize(activity);
        }

        // Activity injectors from the root component plus the fragment injectors of this activity
        private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
            // The size hint 17 is 9 activity entries plus 8 fragment entries. Keep it in step when
            // entries are added or removed. A class key appears once per map, so a second put for
            // the same class would take the place of the first.
            return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(17)
                    .put(LauncherActivity.class, DaggerMainComponent.this.launcherActivitySubcomponentFactoryProvider)
                    .put(RegistrationActivity.class, DaggerMainComponent.this.registrationActivitySubcomponentFactoryProvider)
                    .put(AppCodeActivity.class, DaggerMainComponent.this.appCodeActivitySubcomponentFactoryProvider)
                    .put(CommonPaymentActivity.class, DaggerMainComponent.this.commonPaymentActivitySubcomponentFactoryProvider)
                    .put(PaymentActivity.class, DaggerMainComponent.this.paymentActivitySubcomponentFactoryProvider)
                    .put(HistoryActivity.class, DaggerMainComponent.this.historyActivitySubcomponentFactoryProvider)
                    .put(BatchesActivity.class, DaggerMainComponent.this.batchesActivitySubcomponentFactoryProvider)
                    .put(ServerErrorActivity.class, DaggerMainComponent.this.serverErrorActivitySubcomponentFactoryProvider)
                    .put(ExternalPaymentActivity.class, DaggerMainComponent.this.externalPaymentActivitySubcomponentFactoryProvider)
                    .put(PayProcessFragment.class, payProcessFragmentSubcomponentFactoryProvider)
                    .put(PaySignatureFragment.class, paySignatureFragmentSubcomponentFactoryProvider)
                    .put(PayDoneFragment.class, payDoneFragmentSubcomponentFactoryProvider)
                    .put(EnterAmountFragment.class, enterAmountFragmentSubcomponentFactoryProvider)
                    .put(PayGetReceiptFragment.class, payGetReceiptFragmentSubcomponentFactoryProvider)
                    .put(PaySendReceiptFragment.class, paySendReceiptFragmentSubcomponentFactoryProvider)
                    .put(PayPinFragment.class, payPinFragmentSubcomponentFactoryProvider)
                    .put(AboutFragment.class, aboutFragmentSubcomponentFactoryProvider).build();
        }

        private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
            // A fresh map and dispatcher are built on each call. The second map, for string-keyed
            // injectors, is always empty here.
            return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(),
                    Collections.emptyMap());
        }

        private void initialize(PaymentActivity activity) {
            // Each get() returns a new factory object. Being an inner class, it builds fragment
            // subcomponents that can reach this activity's providers.
            this.payProcessFragmentSubcomponentFactoryProvider = new Provider<PaymentActivityModule_PayProcessFragmentInjector.PayProcessFragmentSubcomponent.Factory>() {
                @Override
                public PaymentActivityModule_PayProcessFragmentInjector.PayProcessFragmentSubcomponent.Factory get() {
                    return new PAM_PPFI_PayProcessFragmentSubcomponentFactory();
                }
            };
            this.paySignatureFragmentSubcomponentFactoryProvider = new Provider<PaymentActivityModule_PaySignatureFragmentInjector.PaySignatureFragmentSubcomponent.Factory>() {
                @Override
                public PaymentActivityModule_PaySignatureFragmentInjector.PaySignatureFragmentSubcomponent.Factory get() {
                    return new PAM_PSFI_PaySignatureFragmentSubcomponentFactory();
                }
            };
            this.payDoneFragmentSubcomponentFactoryProvider = new Provider<PaymentActivityModule_PayDoneFragmentInjector.PayDoneFragmentSubcomponent.Factory>() {
                @Override
                public PaymentActivityModule_PayDoneFragmentInjector.PayDoneFragmentSubcomponent.Factory get() {
                    return new PAM_PDFI_PayDoneFragmentSubcomponentFactory();
                }
            };
            this.enterAmountFragmentSubcomponentFactoryProvider = new Provider<PaymentActivityModule_EnterAmountFragmentInjector.EnterAmountFragmentSubcomponent.Factory>() {
                @Override
                public PaymentActivityModule_EnterAmountFragmentInjector.EnterAmountFragmentSubcomponent.Factory get() {
                    return new PAM_EAFI_EnterAmountFragmentSubcomponentFactory();
                }
            };
            this.payGetReceiptFragmentSubcomponentFactoryProvider = new Provider<PaymentActivityModule_PayGetReceiptFragmentInjector.PayGetReceiptFragmentSubcomponent.Factory>() {
                @Override
                public PaymentActivityModule_PayGetReceiptFragmentInjector.PayGetReceiptFragmentSubcomponent.Factory get() {
                    return new PAM_PGRFI_PayGetReceiptFragmentSubcomponentFactory();
                }
            };
            this.paySendReceiptFragmentSubcomponentFactoryProvider = new Provider<PaymentActivityModule_PaySendReceiptFragmentInjector.PaySendReceiptFragmentSubcomponent.Factory>() {
                @Override
                public PaymentActivityModule_PaySendReceiptFragmentInjector.PaySendReceiptFragmentSubcomponent.Factory get() {
                    return new PAM_PSRFI_PaySendReceiptFragmentSubcomponentFactory();
                }
            };
            this.payPinFragmentSubcomponentFactoryProvider = new Provider<PaymentActivityModule_PayPinFragmentInjector.PayPinFragmentSubcomponent.Factory>() {
                @Override
                public PaymentActivityModule_PayPinFragmentInjector.PayPinFragmentSubcomponent.Factory get() {
                    return new PAM_PPFI_PayPinFragmentSubcomponentFactory();
                }
            };
            // The AboutFragment injector is registered here, so injecting AboutFragment works
            // while hosted by PaymentActivity.
            this.aboutFragmentSubcomponentFactoryProvider = new Provider<ActivityWithNavigationModule_AboutFragmentInjector.AboutFragmentSubcomponent.Factory>() {
                @Override
                public ActivityWithNavigationModule_AboutFragmentInjector.AboutFragmentSubcomponent.Factory get() {
                    return new AboutFragmentSubcomponentFactory();
                }
            };
            // Nested assignments set arg0Provider to the given activity and
            // getCommonPaymentActivityProvider to a DoubleCheck around it. Both must be set before
            // the next two lines read them, or those factories would capture null. CommonDialogs
            // is built at most once per PaymentActivity subcomponent.
            this.provideCommonDialogsProvider = DoubleCheck.provider(MvpActivityModule_ProvideCommonDialogsFactory.create(this.getCommonPaymentActivityProvider = DoubleCheck.provider(this.arg0Provider = InstanceFactory.create(activity))));
            // The raw cast passes the CommonPaymentActivity provider where the factory declares a
            // different provider type. The class-level unchecked suppression covers it. CutoffView
            // is scoped per subcomponent and also uses the root ToPhBuilder and MvpStub providers.
            this.provideCutoffViewProvider = DoubleCheck.provider(MvpActivityModule_ProvideCutoffViewFactory.create((Provider) this.getCommonPaymentActivityProvider, DaggerMainComponent.this.provideToPhBuilderProvider, DaggerMainComponent.this.provideMvpStubProvider));
            // The same raw-cast pattern is used here. The presenter also depends on the root
            // ActivationManager provider.
            this.provideActivityWithNavigationPresenterInjectorProvider = DoubleCheck.provider(ActivityWithNavigationModule_ProvideActivityWithNavigationPresenterInjectorFactory.create((Provider) this.getCommonPaymentActivityProvider, DaggerMainComponent.this.provideMvpStubProvider, DaggerMainComponent.this.provideActivationManagerProvider));
            // Each fragment binding is wrapped in DoubleCheck. A given PaymentActivity therefore
            // sees one instance per fragment type, for example one PayPinFragment, however many
            // consumers ask for it.
            this.provideEnterAmountFragmentProvider = DoubleCheck.provider(PaymentActivityModule_ProvideEnterAmountFragmentFactory.create());
            this.providePayProcessFragmentProvider = DoubleCheck.provider(PaymentActivityModule_ProvidePayProcessFragmentFactory.create());
            this.providePaySignatureFragmentProvider = DoubleCheck.provider(PaymentActivityModule_ProvidePaySignatureFragmentFactory.create());
            this.providePayDoneFragmentProvider = DoubleCheck.provider(PaymentActivityModule_ProvidePayDoneFragmentFactory.create());
            this.providePayGetReceiptFragmentProvider = DoubleCheck.provider(PaymentActivityModule_ProvidePayGetReceiptFragmentFactory.create());
            this.providePaySendReceiptFragmentProvider = DoubleCheck.provider(PaymentActivityModule_ProvidePaySendReceiptFragmentFactory.create());
            this.providePayPinFragmentProvider = DoubleCheck.provider(PaymentActivityModule_ProvidePayPinFragmentFactory.create());
            // payControllerProvider makes a new PayController on every get(). Only the DoubleCheck
            // wrapper, exposed as the pay FlowController, keeps a single controller per
            // subcomponent. The seven fragment providers above must already be assigned, because
            // the factory captures the references it is given here.
            this.getPayNewFlowInjectProvider = DoubleCheck.provider(this.payControllerProvider = PayController_Factory.create(this.arg0Provider, DaggerMainComponent.this.provideMvpStubProvider, this.provideEnterAmountFragmentProvider, this.providePayProcessFragmentProvider, this.providePaySignatureFragmentProvider, this.providePayDoneFragmentProvider, this.providePayGetReceiptFragmentProvider, this.providePaySendReceiptFragmentProvider, this.providePayPinFragmentProvider));
            // CutoffController shares provideEnterAmountFragmentProvider with PayController, so
            // both flows get the same EnterAmountFragment instance within one activity
            // subcomponent. It is exposed as a second, separately scoped FlowController.
            this.getCutoffFlowInjectProvider = DoubleCheck.provider(this.cutoffControllerProvider = CutoffController_Factory.create(this.arg0Provider, this.provideEnterAmountFragmentProvider, DaggerMainComponent.this.provideMvpStubProvider));
        }

        @Override
        public void inject(PaymentActivity activity) {
            injectPaymentActivity(activity);
        }
    }
}
