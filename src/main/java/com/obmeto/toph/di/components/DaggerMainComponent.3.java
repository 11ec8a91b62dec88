package com.obmeto.toph.di.components;

import android.content.Context;

import com.google.gson.Gson;
import com.mastercard.terminalsdk.TerminalSdk;
import com.obmeto.toph.api.ToPhBuilder;
import com.obmeto.toph.di.modules.MainModule_BatchesActivityInjector;
import com.obmeto.toph.di.modules.MainModule_ExternalPaymentActivityInjector;
import com.obmeto.toph.di.modules.MainModule_ServerErrorActivityInjector;
import com.obmeto.toph.di.modules.activity.ActivityWithNavigationModule_AboutFragmentInjector;
import com.obmeto.toph.di.modules.activity.BatchesActivityModule_BatchDetailsFragmentInjector;
import com.obmeto.toph.di.modules.activity.BatchesActivityModule_BatchListFragmentInjector;
import com.obmeto.toph.di.modules.activity.BatchesActivityModule_BatchOperationsFragmentInjector;
import com.obmeto.toph.di.modules.activity.BatchesActivityModule_BatchPagerFragmentInjector;
import com.obmeto.toph.di.modules.activity.BatchesActivityModule_EnterAmountFragmentInjector;
import com.obmeto.toph.di.modules.activity.BatchesActivityModule_PayDetailsFragmentInjector;
import com.obmeto.toph.di.modules.activity.BatchesActivityModule_PayDoneFragmentInjector;
import com.obmeto.toph.di.modules.activity.BatchesActivityModule_PayGetReceiptFragmentInjector;
import com.obmeto.toph.di.modules.activity.BatchesActivityModule_PayProcessFragmentInjector;
import com.obmeto.toph.di.modules.activity.BatchesActivityModule_PaySendReceiptFragmentInjector;
import com.obmeto.toph.di.modules.activity.ExternalPaymentActivityModule_PayPinFragmentInjector;
import com.obmeto.toph.di.modules.activity.ExternalPaymentActivityModule_PayProcessFragmentInjector;
import com.obmeto.toph.di.modules.activity.ExternalPaymentActivityModule_PaySignatureFragmentInjector;
import com.obmeto.toph.di.modules.activity.MvpActivityModule_ProvideCommonDialogsFactory;
import com.obmeto.toph.di.modules.activity.MvpActivityModule_ProvideCutoffViewFactory;
import com.obmeto.toph.di.modules.fragments.PayProcessFragmentModule_ProvidePayProcessPresenterInjectorFactory;
import com.obmeto.toph.di.modules.fragments.PayProcessFragmentModule_ProvideTerminalProxyFactory;
import com.obmeto.toph.di.modules.fragments.PayProcessFragmentModule_ProvideTerminalSdkFactory;
import com.obmeto.toph.di.modules.fragments.PaySignatureFragmentModule_ProvidePaySignaturePresenterInjectorFactory;
import com.obmeto.toph.flow.CommonDialogs;
import com.obmeto.toph.flow.CommonPaymentActivity;
import com.obmeto.toph.flow.DaggerActivity_MembersInjector;
import com.obmeto.toph.flow.FlowController;
import com.obmeto.toph.flow.MvpActivity;
import com.obmeto.toph.flow.MvpActivity_MembersInjector;
import com.obmeto.toph.flow.ServerErrorActivity;
import com.obmeto.toph.flow.ServerErrorActivity_MembersInjector;
import com.obmeto.toph.flow.ServerErrorController;
import com.obmeto.toph.flow.ServerErrorController_Factory;
import com.obmeto.toph.flow.batches.BatchListFragment;
import com.obmeto.toph.flow.batches.BatchPagerFragment;
import com.obmeto.toph.flow.batches.BatchesActivity;
import com.obmeto.toph.flow.batches.BatchesController;
import com.obmeto.toph.flow.batches.adapters.BatchListAdapter;
import com.obmeto.toph.flow.externalAction.ExternalPaymentActivity;
import com.obmeto.toph.flow.history.HistoryItemFragment;
import com.obmeto.toph.flow.history.adapters.HistoryItemAdapter;
import com.obmeto.toph.flow.payment.CutoffView;
import com.obmeto.toph.flow.payment.EnterAmountFragment;
import com.obmeto.toph.flow.payment.PayDoneFragment;
import com.obmeto.toph.flow.payment.PayGetReceiptFragment;
import com.obmeto.toph.flow.payment.PayPinFragment;
import com.obmeto.toph.flow.payment.PayPinFragment_MembersInjector;
import com.obmeto.toph.flow.payment.PayPinPresenter;
import com.obmeto.toph.flow.payment.PayProcessFragment;
import com.obmeto.toph.flow.payment.PayProcessFragment_MembersInjector;
import com.obmeto.toph.flow.payment.PayProcessPresenter;
import com.obmeto.toph.flow.payment.PaySendReceiptFragment;
import com.obmeto.toph.flow.payment.PaySignatureFragment;
import com.obmeto.toph.flow.payment.PaySignatureFragment_MembersInjector;
import com.obmeto.toph.flow.payment.PaySignaturePresenter;
import com.obmeto.toph.fragment.MvpFragment_MembersInjector;
import com.obmeto.toph.helper.MvpStub;
import com.obmeto.toph.manager.ActivationManager;
import com.obmeto.toph.manager.LocationManager;
import com.obmeto.toph.manager.NfcManager;
import com.obmeto.toph.nav.ActivityWithNavigationPresenter;
import com.obmeto.toph.terminals.TerminalProxy;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Root component for the app. It holds the providers shared by every screen. Each activity gets
 * its own subcomponent from a factory, and nested classes reach these fields through
 * DaggerMainComponent.this.
 */
public final class DaggerMainComponent implements MainComponent {
    /**
     * Component-wide providers. Every subcomponent reads the same instances, so objects such as
     * MvpStub or NfcManager are shared by all activities and fragments that ask for them.
     */
    private Provider<Context> applicationProvider;
    private Provider<ActivationManager> provideActivationManagerProvider;
    private Provider<Gson> provideGsonProvider;
    private Provider<LocationManager> provideLocationManagerProvider;
    private Provider<MvpStub> provideMvpStubProvider;
    private Provider<NfcManager> provideNfcManagerProvider;
    private Provider<ToPhBuilder> provideToPhBuilderProvider;

    /**
     * One instance exists per ExternalPaymentActivity being injected. Its DoubleCheck providers
     * cache their first result, so the activity and all of its fragments share one
     * CommonPaymentActivity and one CommonDialogs.
     */
    private final class ExternalPaymentActivitySubcomponentImpl implements MainModule_ExternalPaymentActivityInjector.ExternalPaymentActivitySubcomponent {

        private Provider<ExternalPaymentActivity> arg0Provider;
        private Provider<CommonDialogs> provideCommonDialogsProvider;
        private Provider<CommonPaymentActivity> getCommonPaymentActivityProvider;

        private ExternalPaymentActivitySubcomponentImpl(ExternalPaymentActivity activity) {
            initialize(activity);
        }

        // The activity instance is also provided under its base types, hence the raw casts.
        @SuppressWarnings("unchecked")
        private void initialize(ExternalPaymentActivity activity) {
            // This must be set first, because the next two providers wrap it. InstanceFactory
            // always hands back this exact activity object.
            this.arg0Provider = InstanceFactory.create(activity);
            // The same activity is exposed as CommonPaymentActivity. DoubleCheck keeps the first
            // value, so every later get returns that one object.
            this.getCommonPaymentActivityProvider = DoubleCheck.provider((Provider) this.arg0Provider);
            // The dialogs are built from the base-typed activity, not from arg0Provider directly.
            // This gives them the same CommonPaymentActivity instance that the fragments receive.
            this.provideCommonDialogsProvider = DoubleCheck.provider(MvpActivityModule_ProvideCommonDialogsFactory.create((Provider) this.getCommonPaymentActivityProvider));
        }

        @Override
        public void inject(ExternalPaymentActivity activity) {
            // The activity's AndroidInjector comes from the root component, which is how its
            // fragments later find their subcomponent factories.
            DaggerActivity_MembersInjector.injectAndroidInjector(activity, DaggerMainComponent.this.getDispatchingAndroidInjectorOfObject());
            MvpActivity_MembersInjector.injectMvpStub(activity, DaggerMainComponent.this.provideMvpStubProvider.get());
            // Dialogs come from this subcomponent, unlike the other members. Activity and
            // fragments therefore hold the same CommonDialogs.
            MvpActivity_MembersInjector.injectCommonDialogs(activity, this.provideCommonDialogsProvider.get());
            MvpActivity_MembersInjector.injectActivationManager(activity, DaggerMainComponent.this.provideActivationManagerProvider.get());
            MvpActivity_MembersInjector.injectLocationManager(activity, DaggerMainComponent.this.provideLocationManagerProvider.get());
            MvpActivity_MembersInjector.injectNfcManager(activity, DaggerMainComponent.this.provideNfcManagerProvider.get());
        }

        /**
         * Nested in the activity subcomponent so it can read the activity's cached providers
         * through ExternalPaymentActivitySubcomponentImpl.this.
         */
        private final class EPAM_PSFI_PaySignatureFragmentSubcomponentImpl implements ExternalPaymentActivityModule_PaySignatureFragmentInjector.PaySignatureFragmentSubcomponent {

            private Provider<PaySignatureFragment> arg0Provider;
            private Provider<PaySignaturePresenter> providePaySignaturePresenterInjectorProvider;

            private EPAM_PSFI_PaySignatureFragmentSubcomponentImpl(PaySignatureFragment fragment) {
                initialize(fragment);
            }

            private void initialize(final PaySignatureFragment fragment) {
                this.arg0Provider = InstanceFactory.create(fragment);
                // The presenter is cached per fragment subcomponent. Each fragment instance gets
                // one presenter, built from that fragment plus the shared ToPhBuilder and MvpStub.
                this.providePaySignaturePresenterInjectorProvider = DoubleCheck.provider(PaySignatureFragmentModule_ProvidePaySignaturePresenterInjectorFactory.create(this.arg0Provider, DaggerMainComponent.this.provideToPhBuilderProvider, DaggerMainComponent.this.provideMvpStubProvider));
            }

            @Override
            public void inject(PaySignatureFragment fragment) {
                injectPaySignatureFragment(fragment);
            }

            /**
             * Base MvpFragment members are filled first, then the fragment's own fields. The
             * instance is returned for chaining.
             */
            private PaySignatureFragment injectPaySignatureFragment(PaySignatureFragment instance) {
                MvpFragment_MembersInjector.injectCommonDialogs(instance, ExternalPaymentActivitySubcomponentImpl.this.provideCommonDialogsProvider.get());
                // Both calls pass the same activity object, once in its MvpActivity role and once
                // as the toolbar host.
                MvpFragment_MembersInjector.injectMvpActivity(instance, ExternalPaymentActivitySubcomponentImpl.this.getCommonPaymentActivityProvider.get());
                PaySignatureFragment_MembersInjector.injectActivityWithToolbar(instance, ExternalPaymentActivitySubcomponentImpl.this.getCommonPaymentActivityProvider.get());
                PaySignatureFragment_MembersInjector.injectPaySignaturePresenter(instance, providePaySignaturePresenterInjectorProvider.get());
                return instance;
            }
        }

        private final class EPAM_PSFI_PaySignatureFragmentSubcomponentFactory implements ExternalPaymentActivityModule_PaySignatureFragmentInjector.PaySignatureFragmentSubcomponent.Factory {

            @Override
            public ExternalPaymentActivityModule_PaySignatureFragmentInjector.PaySignatureFragmentSubcomponent create(PaySignatureFragment fragment) {
                // A null fragment throws NullPointerException here, before any subcomponent is
                // built.
                Preconditions.checkNotNull(fragment);
                return new EPAM_PSFI_PaySignatureFragmentSubcomponentImpl(fragment);
            }
        }

        /**
         * Each call creates a fresh subcomponent, so cached objects inside it live only as long as
         * that one fragment.
         */
        private final class EPAM_PPFI_PayProcessFragmentSubcomponentFactory implements ExternalPaymentActivityModule_PayProcessFragmentInjector.PayProcessFragmentSubcomponent.Factory {

            @Override
            public ExternalPaymentActivityModule_PayProcessFragmentInjector.PayProcessFragmentSubcomponent create(PayProcessFragment fragment) {
                Preconditions.checkNotNull(fragment);
                return new EPAM_PPFI_PayProcessFragmentSubcomponentImpl(fragment);
            }
        }

        private final class EPAM_PPFI_PayPinFragmentSubcomponentFactory implements ExternalPaymentActivityModule_PayPinFragmentInjector.PayPinFragmentSubcomponent.Factory {

            @Override
            public ExternalPaymentActivityModule_PayPinFragmentInjector.PayPinFragmentSubcomponent create(PayPinFragment fragment) {
                Preconditions.checkNotNull(fragment);
                return new EPAM_PPFI_PayPinFragmentSubcomponentImpl(fragment);
            }
        }

        /**
         * Everything this subcomponent caches, including the TerminalSdk and TerminalProxy, is
         * created anew for each PayProcessFragment it injects.
         */
        private final class EPAM_PPFI_PayProcessFragmentSubcomponentImpl implements ExternalPaymentActivityModule_PayProcessFragmentInjector.PayProcessFragmentSubcomponent {

            private Provider<TerminalSdk> provideTerminalSdkProvider;
            private Provider<TerminalProxy> provideTerminalProxyProvider;
            private Provider<PayProcessFragment> arg0Provider;
            private Provider<PayProcessPresenter> providePayProcessPresenterInjectorProvider;

            private EPAM_PPFI_PayProcessFragmentSubcomponentImpl(PayProcessFragment fragment) {
                initialize(fragment);
            }

            private void initialize(final PayProcessFragment fragment) {
                // The SDK provider must exist before the proxy provider, which takes it as its
                // first input. Its factory needs no inputs.
                this.provideTerminalSdkProvider = DoubleCheck.provider(PayProcessFragmentModule_ProvideTerminalSdkFactory.create());
                // The proxy depends on the SDK, the activity as CommonPaymentActivity, MvpStub,
                // the application Context and Gson. Only the SDK is local; the rest come from
                // enclosing components.
                this.provideTerminalProxyProvider = DoubleCheck.provider(PayProcessFragmentModule_ProvideTerminalProxyFactory.create(this.provideTerminalSdkProvider, ExternalPaymentActivitySubcomponentImpl.this.getCommonPaymentActivityProvider, DaggerMainComponent.this.provideMvpStubProvider, DaggerMainComponent.this.applicationProvider, DaggerMainComponent.this.provideGsonProvider));
                // The fragment provider is needed only by the presenter below, so it can come
                // after the proxy.
                this.arg0Provider = InstanceFactory.create(fragment);
                this.providePayProcessPresenterInjectorProvider = DoubleCheck.provider(PayProcessFragmentModule_ProvidePayProcessPresenterInjectorFactory.create(arg0Provider, DaggerMainComponent.this.provideToPhBuilderProvider, DaggerMainComponent.this.provideMvpStubProvider));
            }

            @Override
            public void inject(PayProcessFragment fragment) {
                injectPayProcessFragment(fragment);
            }

            /**
             * The proxy is injected into the fragment before the presenter. Both are cached, so
             * repeated injects through this subcomponent reuse them.
             */
            private PayProcessFragment injectPayProcessFragment(PayProcessFragment instance) {
                MvpFragment_MembersInjector.injectCommonDialogs(instance, ExternalPaymentActivitySubcomponentImpl.this.provideCommonDialogsProvider.get());
                MvpFragment_MembersInjector.injectMvpActivity(instance, ExternalPaymentActivitySubcomponentImpl.this.getCommonPaymentActivityProvider.get());
                PayProcessFragment_MembersInjector.injectTerminalProxy(instance, provideTerminalProxyProvider.get());
                // The same activity object fills the navigation role too.
                PayProcessFragment_MembersInjector.injectActivityWithNavigation(instance, ExternalPaymentActivitySubcomponentImpl.this.getCommonPaymentActivityProvider.get());
                PayProcessFragment_MembersInjector.injectPayProcessPresenter(instance, providePayProcessPresenterInjectorProvider.get());
                return instance;
            }
        }

        private final class EPAM_PPFI_PayPinFragmentSubcomponentImpl implements ExternalPaymentActivityModule_PayPinFragmentInjector.PayPinFragmentSubcomponent {

            private Provider<PayPinPresenter> providePayPinPresenterInjectorProvider;

            private EPAM_PPFI_PayPinFragmentSubcomponentImpl(PayPinFragment fragment) {
            }

            @Override
            public void inject(PayPinFragment fragment) {
                injectPayPinFragment(fragment);
            }

            /**
             * Same pattern as the other fragments. Base members come first, and the activity is
             * passed in two roles.
             */
            private PayPinFragment injectPayPinFragment(PayPinFragment instance) {
                MvpFragment_MembersInjector.injectCommonDialogs(instance, ExternalPaymentActivitySubcomponentImpl.this.provideCommonDialogsProvider.get());
                MvpFragment_MembersInjector.injectMvpActivity(instance, ExternalPaymentActivitySubcomponentImpl.this.getCommonPaymentActivityProvider.get());
                PayPinFragment_MembersInjector.injectActivityWithToolbar(instance, ExternalPaymentActivitySubcomponentImpl.this.getCommonPaymentActivityProvider.get());
                PayPinFragment_MembersInjector.injectPayPinPresenter(instance, providePayPinPresenterInjectorProvider.get());
                return instance;
            }
        }
    }

    /**
     * Called once per ExternalPaymentActivity. A null activity throws NullPointerException before
     * any providers are wired.
     */
    private final class ExternalPaymentActivitySubcomponentFactory implements MainModule_ExternalPaymentActivityInjector.ExternalPaymentActivitySubcomponent.Factory {

        @Override
        public MainModule_ExternalPaymentActivityInjector.ExternalPaymentActivitySubcomponent create(ExternalPaymentActivity activity) {
            Preconditions.checkNotNull(activity);
            return new ExternalPaymentActivitySubcomponentImpl(activity);
        }
    }

    private final class ServerErrorActivitySubcomponentFactory implements MainModule_ServerErrorActivityInjector.ServerErrorActivitySubcomponent.Factory {

        @Override
        public MainModule_ServerErrorActivityInjector.ServerErrorActivitySubcomponent create(ServerErrorActivity activity) {
            Preconditions.checkNotNull(activity);
            return new ServerErrorActivitySubcomponentImpl(activity);
        }
    }

    /**
     * One instance exists per ServerErrorActivity. The activity is also provided as MvpActivity,
     * and its controller is also provided as FlowController.
     */
    private final class ServerErrorActivitySubcomponentImpl implements MainModule_ServerErrorActivityInjector.ServerErrorActivitySubcomponent {

        private Provider<ServerErrorActivity> arg0Provider;
        private Provider<MvpActivity> getMvpActivityProvider;
        private Provider<CutoffView> provideCutoffViewProvider;
        private Provider<CommonDialogs> provideCommonDialogsProvider;
        private Provider<ServerErrorController> serverErrorControllerProvider;
        private Provider<FlowController> getServerErrorControllerFlowInjectProvider;

        private ServerErrorActivitySubcomponentImpl(ServerErrorActivity activity) {
            initialize(activity);
        }

        // The activity and its controller are also provided under their base types, hence the raw casts.
        @SuppressWarnings("unchecked")
        private void initialize(final ServerErrorActivity activity) {
            this.arg0Provider = InstanceFactory.create(activity);
            // Cached so that the dialogs and the cutoff view below are built from the same
            // MvpActivity object.
            this.getMvpActivityProvider = DoubleCheck.provider((Provider) this.arg0Provider);
            this.provideCommonDialogsProvider = DoubleCheck.provider(MvpActivityModule_ProvideCommonDialogsFactory.create(this.getMvpActivityProvider));
            this.provideCutoffViewProvider = DoubleCheck.provider(MvpActivityModule_ProvideCutoffViewFactory.create(this.getMvpActivityProvider, DaggerMainComponent.this.provideToPhBuilderProvider, DaggerMainComponent.this.provideMvpStubProvider));
            // This provider is not cached by itself, so each direct get would build a new
            // ServerErrorController.
            this.serverErrorControllerProvider = ServerErrorController_Factory.create(this.arg0Provider, DaggerMainComponent.this.provideMvpStubProvider);
            // Caching happens here, under the FlowController type. All lookups through this
            // provider therefore share one controller per activity.
            this.getServerErrorControllerFlowInjectProvider = DoubleCheck.provider((Provider) this.serverErrorControllerProvider);
        }

        @Override
        public void inject(ServerErrorActivity activity) {
            injectServerErrorActivity(activity);
        }

        private ServerErrorActivity injectServerErrorActivity(ServerErrorActivity instance) {
            // Base-class members are injected before ServerErrorActivity's own flow controller.
            DaggerActivity_MembersInjector.injectAndroidInjector(instance, DaggerMainComponent.this.getDispatchingAndroidInjectorOfObject());
            MvpActivity_MembersInjector.injectMvpStub(instance, DaggerMainComponent.this.provideMvpStubProvider.get());
            MvpActivity_MembersInjector.injectCommonDialogs(instance, this.provideCommonDialogsProvider.get());
            MvpActivity_MembersInjector.injectActivationManager(instance, DaggerMainComponent.this.provideActivationManagerProvider.get());
            // The cutoff view is not built until the activity first calls get on the Lazy. Because
            // the wrapped provider is already cached, every get returns the same view.
            MvpActivity_MembersInjector.injectCutoffViewLazy(instance, DoubleCheck.lazy(this.provideCutoffViewProvider));
            // No field of that name exists in this class, so these resolve to the root component's
            // providers.
            MvpActivity_MembersInjector.injectLocationManager(instance, provideLocationManagerProvider.get());
            MvpActivity_MembersInjector.injectNfcManager(instance, provideNfcManagerProvider.get());
            // The controller is created on first use, from the cached FlowController provider.
            // Repeated gets return that one controller.
            ServerErrorActivity_MembersInjector.injectServerErrorFlowController(instance, DoubleCheck.lazy(this.getServerErrorControllerFlowInjectProvider));
            return instance;
        }
    }

    /**
     * One instance exists per BatchesActivity. It holds a factory provider for each fragment
     * screen plus per-activity objects such as adapters, dialogs and the cutoff view.
     */
    private final class BatchesActivitySubcomponentImpl implements MainModule_BatchesActivityInjector.BatchesActivitySubcomponent {

        private Provider<ActivityWithNavigationModule_AboutFragmentInjector.AboutFragmentSubcomponent.Factory> aboutFragmentSubcomponentFactoryProvider;
        private Provider<BatchesActivity> arg0Provider;
        private Provider<BatchesActivityModule_BatchDetailsFragmentInjector.BatchDetailsFragmentSubcomponent.Factory> batchDetailsFragmentSubcomponentFactoryProvider;
        private Provider<BatchesActivityModule_BatchListFragmentInjector.BatchListFragmentSubcomponent.Factory> batchListFragmentSubcomponentFactoryProvider;
        private Provider<BatchesActivityModule_BatchOperationsFragmentInjector.BatchOperationsFragmentSubcomponent.Factory> batchOperationsFragmentSubcomponentFactoryProvider;
        private Provider<BatchesActivityModule_BatchPagerFragmentInjector.BatchPagerFragmentSubcomponent.Factory> batchPagerFragmentSubcomponentFactoryProvider;
        private Provider<BatchesController> batchesControllerProvider;
        private Provider<BatchesActivityModule_EnterAmountFragmentInjector.EnterAmountFragmentSubcomponent.Factory> enterAmountFragmentSubcomponentFactoryProvider;
        private Provider<FlowController> getBatchesControllerFlowInjectProvider;
        private Provider<CommonPaymentActivity> getCommonPaymentActivityProvider;
        /**
         * The PayDetails injector yields the subcomponent for HistoryItemFragment.
         */
        private Provider<BatchesActivityModule_PayDetailsFragmentInjector.HistoryItemFragmentSubcomponent.Factory> historyItemFragmentSubcomponentFactoryProvider;
        private Provider<BatchesActivityModule_PayDoneFragmentInjector.PayDoneFragmentSubcomponent.Factory> payDoneFragmentSubcomponentFactoryProvider;
        private Provider<BatchesActivityModule_PayGetReceiptFragmentInjector.PayGetReceiptFragmentSubcomponent.Factory> payGetReceiptFragmentSubcomponentFactoryProvider;
        private Provider<BatchesActivityModule_PayProcessFragmentInjector.PayProcessFragmentSubcomponent.Factory> payProcessFragmentSubcomponentFactoryProvider;
        private Provider<BatchesActivityModule_PaySendReceiptFragmentInjector.PaySendReceiptFragmentSubcomponent.Factory> paySendReceiptFragmentSubcomponentFactoryProvider;
        private Provider<ActivityWithNavigationPresenter> provideActivityWithNavigationPresenterInjectorProvider;
        private Provider<BatchListAdapter> provideBatchListAdapterProvider;
        private Provider<BatchListFragment> provideBatchListFragmentProvider;
        private Provider<BatchPagerFragment> provideBatchPagerFragmentProvider;
        private Provider<CommonDialogs> provideCommonDialogsProvider;
        private Provider<CutoffView> provideCutoffViewProvider;
        private Provider<EnterAmountFragment> provideEnterAmountFragmentProvider;
        private Provider<HistoryItemAdapter> provideHistoryItemAdapterProvider;
        /**
         * Despite the provider's name, it supplies a HistoryItemFragment.
         */
        private Provider<HistoryItemFragment> providePayDetailsFragmentProvider;
        private Provider<PayDoneFragment> providePayDoneFragmentProvider;
        private Provider<PayGetReceiptFragment> providePayGetReceiptFragmentProvider;
        private Provider<PayProcessFragment> providePayProcessFragmentProvider;
        private Provider<PaySendReceiptFragment> providePaySendReceiptFragmentProvider;
        /**
         * Kept alongside the providers so the activity itself is reachable after construction.
         */
        private final BatchesActivity arg0;

        private BatchesActivitySubcomponentImpl(BatchesActivity activity) {
            // Set before initialize runs, so the field is already filled while the providers are
            // wired.
            this.arg0 = activity;
            initialize(activity);
        }
    }
}
