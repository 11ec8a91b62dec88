package com.obmeto.toph.di.components;

import android.content.Context;

import com.google.gson.Gson;
import com.mastercard.terminalsdk.TerminalSdk;
import com.obmeto.toph.api.ToPhBuilder;
import com.obmeto.toph.di.modules.MainModule_HistoryActivityInjector;
import com.obmeto.toph.di.modules.activity.HistoryActivityModule_EnterAmountFragmentInjector;
import com.obmeto.toph.di.modules.activity.HistoryActivityModule_HistoryListFragmentInjector;
import com.obmeto.toph.di.modules.activity.HistoryActivityModule_PayDetailsFragmentInjector;
import com.obmeto.toph.di.modules.activity.HistoryActivityModule_PayDoneFragmentInjector;
import com.obmeto.toph.di.modules.activity.HistoryActivityModule_PayGetReceiptFragmentInjector;
import com.obmeto.toph.di.modules.activity.HistoryActivityModule_PayProcessFragmentInjector;
import com.obmeto.toph.di.modules.activity.HistoryActivityModule_PaySendReceiptFragmentInjector;
import com.obmeto.toph.di.modules.fragments.EnterAmountFragmentModule_ProvideEnterAmountPresenterInjectorFactory;
import com.obmeto.toph.di.modules.fragments.HistoryItemFragmentModule_ProvidePayDetailsPresenterInjectorFactory;
import com.obmeto.toph.di.modules.fragments.HistoryListFragmentModule_ProvideHistoryListFragmentPresenterInjectorFactory;
import com.obmeto.toph.di.modules.fragments.PayDoneFragmentModule_ProvidePayDonePresenterInjectorFactory;
import com.obmeto.toph.di.modules.fragments.PayProcessFragmentModule_ProvidePayProcessPresenterInjectorFactory;
import com.obmeto.toph.di.modules.fragments.PayProcessFragmentModule_ProvideTerminalProxyFactory;
import com.obmeto.toph.di.modules.fragments.PayProcessFragmentModule_ProvideTerminalSdkFactory;
import com.obmeto.toph.di.modules.fragments.PaySendReceiptFragmentModule_ProvidePaySendReceiptPresenterInjectorFactory;
import com.obmeto.toph.flow.CommonDialogs;
import com.obmeto.toph.flow.CommonPaymentActivity;
import com.obmeto.toph.flow.MvpActivity;
import com.obmeto.toph.flow.history.HistoryActivity;
import com.obmeto.toph.flow.history.HistoryItemFragment;
import com.obmeto.toph.flow.history.HistoryItemFragment_MembersInjector;
import com.obmeto.toph.flow.history.HistoryItemPresenter;
import com.obmeto.toph.flow.history.HistoryListFragment;
import com.obmeto.toph.flow.history.HistoryListFragmentPresenter;
import com.obmeto.toph.flow.history.HistoryListFragment_MembersInjector;
import com.obmeto.toph.flow.history.adapters.HistoryItemAdapter;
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
import com.obmeto.toph.manager.LocationManager;
import com.obmeto.toph.manager.NfcManager;
import com.obmeto.toph.nav.ActivityWithNavigation;
import com.obmeto.toph.terminals.TerminalProxy;
import com.obmeto.toph.utils.PhoneNumberFormat;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements MainComponent. Every field here is a root-level provider that every History
 * subcomponent below reads, so these objects span the whole component rather than a single
 * activity or fragment.
 */
public final class DaggerMainComponent implements MainComponent {
    private Provider<Context> applicationProvider;
    private Provider<Gson> provideGsonProvider;
    private Provider<LocationManager> provideLocationManagerProvider;
    private Provider<MvpStub> provideMvpStubProvider;
    private Provider<NfcManager> provideNfcManagerProvider;
    private Provider<PhoneNumberFormat> providePhoneNumberFormatProvider;
    private Provider<ToPhBuilder> provideToPhBuilderProvider;

    /**
     * Object graph for one HistoryActivity instance (arg0). Every fragment subcomponent nested
     * here reads this activity's providers, so fragments hosted by the same activity draw on the
     * same activity-level bindings.
     */
    private final class HistoryActivitySubcomponentImpl
            implements MainModule_HistoryActivityInjector.HistoryActivitySubcomponent {
        private Provider<HistoryActivity> arg0Provider;
        private Provider<CommonPaymentActivity> getCommonPaymentActivityProvider;
        private Provider<CommonDialogs> provideCommonDialogsProvider;
        private Provider<HistoryItemAdapter> provideHistoryItemAdapterProvider;
        private final HistoryActivity arg0;

        private final class HistoryListFragmentSubcomponentImpl
                implements HistoryActivityModule_HistoryListFragmentInjector.HistoryListFragmentSubcomponent {
            private Provider<HistoryListFragment> arg0Provider;
            private Provider<HistoryListFragmentPresenter> provideHistoryListFragmentPresenterInjectorProvider;

            /**
             * Builds this fragment's bindings once, when the subcomponent is created. Calling
             * inject later only reads from them.
             */
            private HistoryListFragmentSubcomponentImpl(HistoryListFragment fragment) {
                initialize(fragment);
            }

            private void initialize(HistoryListFragment fragment) {
                // DoubleCheck memoizes the presenter, so this subcomponent hands out one presenter
                // however often inject is called. A new fragment gets a new subcomponent and a new
                // presenter. The fragment itself is bound as an instance, so the presenter factory
                // receives this exact fragment.
                provideHistoryListFragmentPresenterInjectorProvider = DoubleCheck.provider(HistoryListFragmentModule_ProvideHistoryListFragmentPresenterInjectorFactory.create(arg0Provider = InstanceFactory.create(fragment), provideToPhBuilderProvider, provideMvpStubProvider));
            }

            @Override
            public void inject(HistoryListFragment fragment) {
                injectHistoryListFragment(fragment);
            }

            private HistoryListFragment injectHistoryListFragment(HistoryListFragment instance) {
                // The MvpFragment base fields are set before the subclass fields, following the
                // supertype-first order of member injection. New fields should go after these two
                // calls.
                MvpFragment_MembersInjector.injectCommonDialogs(instance, provideCommonDialogsProvider.get());
                // The activity provider is declared as CommonPaymentActivity. The cast throws
                // ClassCastException unless the object it returns also implements MvpActivity.
                MvpFragment_MembersInjector.injectMvpActivity(instance, (MvpActivity) getCommonPaymentActivityProvider.get());
                HistoryListFragment_MembersInjector.injectPresenter(instance, provideHistoryListFragmentPresenterInjectorProvider.get());
                // The HistoryActivity is passed straight through without a cast, unlike the
                // sibling fragments. This relies on HistoryActivity implementing the navigation
                // type itself.
                HistoryListFragment_MembersInjector.injectActivityWithNavigation(instance, HistoryActivitySubcomponentImpl.this.arg0);
                HistoryListFragment_MembersInjector.injectAdapter(instance, provideHistoryItemAdapterProvider.get());
                return instance;
            }
        }

        /**
         * Scope for one PayProcessFragment. It is the only fragment scope that owns a terminal SDK
         * and terminal proxy.
         */
        private final class HAM_PPFI_PayProcessFragmentSubcomponentImpl
                implements HistoryActivityModule_PayProcessFragmentInjector.PayProcessFragmentSubcomponent {
            private Provider<PayProcessFragment> arg0Provider;
            private Provider<PayProcessPresenter> providePayProcessPresenterInjectorProvider;
            private Provider<TerminalProxy> provideTerminalProxyProvider;
            private Provider<TerminalSdk> provideTerminalSdkProvider;

            private HAM_PPFI_PayProcessFragmentSubcomponentImpl(PayProcessFragment fragment) {
                initialize(fragment);
            }

            private void initialize(PayProcessFragment fragment) {
                // The TerminalSdk provider is assigned inside the argument list. Java evaluates
                // arguments before create is called, so the field is set before the proxy factory
                // captures it. Both providers are memoized here, so each PayProcessFragment
                // subcomponent gets its own TerminalSdk and its own TerminalProxy. No other
                // subcomponent ever sees them.
                provideTerminalProxyProvider = DoubleCheck.provider(PayProcessFragmentModule_ProvideTerminalProxyFactory.create(provideTerminalSdkProvider = DoubleCheck.provider(PayProcessFragmentModule_ProvideTerminalSdkFactory.create()), getCommonPaymentActivityProvider, provideMvpStubProvider, applicationProvider, provideGsonProvider));
                // Built after the terminal providers, although this presenter factory takes none
                // of them. Nothing is resolved until get() is called during injection.
                providePayProcessPresenterInjectorProvider = DoubleCheck.provider(PayProcessFragmentModule_ProvidePayProcessPresenterInjectorFactory.create(arg0Provider = InstanceFactory.create(fragment), provideToPhBuilderProvider, provideMvpStubProvider));
            }

            @Override
            public void inject(PayProcessFragment fragment) {
                injectPayProcessFragment(fragment);
            }

            private PayProcessFragment injectPayProcessFragment(PayProcessFragment instance) {
                MvpFragment_MembersInjector.injectCommonDialogs(instance, provideCommonDialogsProvider.get());
                MvpFragment_MembersInjector.injectMvpActivity(instance, (MvpActivity) getCommonPaymentActivityProvider.get());
                // First get() on the memoized proxy provider. This is where the TerminalSdk and
                // the TerminalProxy are actually constructed.
                PayProcessFragment_MembersInjector.injectTerminalProxy(instance, provideTerminalProxyProvider.get());
                // Same provider as two lines up, cast to a different type. Whatever it returns
                // must implement both MvpActivity and ActivityWithNavigation, or injection stops
                // with ClassCastException partway through and leaves earlier fields already set.
                PayProcessFragment_MembersInjector.injectActivityWithNavigation(instance, (ActivityWithNavigation) getCommonPaymentActivityProvider.get());
                PayProcessFragment_MembersInjector.injectPayProcessPresenter(instance, providePayProcessPresenterInjectorProvider.get());
                return instance;
            }
        }

        private final class HAM_PPFI_PayProcessFragmentSubcomponentFactory
                implements HistoryActivityModule_PayProcessFragmentInjector.PayProcessFragmentSubcomponent.Factory {
            @Override
            public HistoryActivityModule_PayProcessFragmentInjector.PayProcessFragmentSubcomponent create(PayProcessFragment fragment) {
                // A null fragment fails here with NullPointerException, before any subcomponent or
                // provider is created.
                Preconditions.checkNotNull(fragment);
                return new HAM_PPFI_PayProcessFragmentSubcomponentImpl(fragment);
            }
        }

        private final class HAM_PDFI_HistoryItemFragmentSubcomponentImpl
                implements HistoryActivityModule_PayDetailsFragmentInjector.HistoryItemFragmentSubcomponent {
            private Provider<HistoryItemFragment> arg0Provider;
            private Provider<HistoryItemPresenter> providePayDetailsPresenterInjectorProvider;

            private HAM_PDFI_HistoryItemFragmentSubcomponentImpl(HistoryItemFragment fragment) {
                initialize(fragment);
            }

            private void initialize(HistoryItemFragment fragment) {
                // The presenter is memoized per subcomponent, as with the other fragments. Its
                // factory receives this fragment, the builder and the stub.
                providePayDetailsPresenterInjectorProvider = DoubleCheck.provider(HistoryItemFragmentModule_ProvidePayDetailsPresenterInjectorFactory.create(arg0Provider = InstanceFactory.create(fragment), provideToPhBuilderProvider, provideMvpStubProvider));
            }

            @Override
            public void inject(HistoryItemFragment fragment) {
                injectHistoryItemFragment(fragment);
            }

            private HistoryItemFragment injectHistoryItemFragment(HistoryItemFragment instance) {
                MvpFragment_MembersInjector.injectCommonDialogs(instance, provideCommonDialogsProvider.get());
                MvpFragment_MembersInjector.injectMvpActivity(instance, (MvpActivity) getCommonPaymentActivityProvider.get());
                HistoryItemFragment_MembersInjector.injectMvpStub(instance, provideMvpStubProvider.get());
                // The setter is named for a toolbar, but it receives the activity cast to
                // ActivityWithNavigation. The activity must implement that type.
                HistoryItemFragment_MembersInjector.injectActivityWithToolbar(instance, (ActivityWithNavigation) getCommonPaymentActivityProvider.get());
                HistoryItemFragment_MembersInjector.injectPayDetailsPresenter(instance, providePayDetailsPresenterInjectorProvider.get());
                // The location and NFC managers come from the root component. Their scoping is
                // decided there, not per fragment.
                HistoryItemFragment_MembersInjector.injectLocationManager(instance, provideLocationManagerProvider.get());
                HistoryItemFragment_MembersInjector.injectNfcManager(instance, provideNfcManagerProvider.get());
                return instance;
            }
        }

        private final class HAM_PDFI_HistoryItemFragmentSubcomponentFactory
                implements HistoryActivityModule_PayDetailsFragmentInjector.HistoryItemFragmentSubcomponent.Factory {
            @Override
            public HistoryActivityModule_PayDetailsFragmentInjector.HistoryItemFragmentSubcomponent create(HistoryItemFragment fragment) {
                Preconditions.checkNotNull(fragment);
                return new HAM_PDFI_HistoryItemFragmentSubcomponentImpl(fragment);
            }
        }

        private final class HAM_PSRFI_PaySendReceiptFragmentSubcomponentImpl
                implements HistoryActivityModule_PaySendReceiptFragmentInjector.PaySendReceiptFragmentSubcomponent {
            private Provider<PaySendReceiptFragment> arg0Provider;
            private Provider<PaySendReceiptPresenter> providePaySendReceiptPresenterInjectorProvider;

            private HAM_PSRFI_PaySendReceiptFragmentSubcomponentImpl(PaySendReceiptFragment fragment) {
                initialize(fragment);
            }

            private void initialize(PaySendReceiptFragment fragment) {
                providePaySendReceiptPresenterInjectorProvider = DoubleCheck.provider(PaySendReceiptFragmentModule_ProvidePaySendReceiptPresenterInjectorFactory.create(arg0Provider = InstanceFactory.create(fragment), provideToPhBuilderProvider, provideMvpStubProvider, providePhoneNumberFormatProvider));
            }

            @Override
            public void inject(PaySendReceiptFragment fragment) {
                injectPaySendReceiptFragment(fragment);
            }

            private PaySendReceiptFragment injectPaySendReceiptFragment(PaySendReceiptFragment instance) {
                MvpFragment_MembersInjector.injectCommonDialogs(instance, provideCommonDialogsProvider.get());
                MvpFragment_MembersInjector.injectMvpActivity(instance, (MvpActivity) getCommonPaymentActivityProvider.get());
                PaySendReceiptFragment_MembersInjector.injectPaySendReceiptPresenter(instance, providePaySendReceiptPresenterInjectorProvider.get());
                PaySendReceiptFragment_MembersInjector.injectActivityWithToolbar(instance, (ActivityWithNavigation) getCommonPaymentActivityProvider.get());
                PaySendReceiptFragment_MembersInjector.injectPhoneNumberFormat(instance, providePhoneNumberFormatProvider.get());
                return instance;
            }
        }

        private final class HAM_PSRFI_PaySendReceiptFragmentSubcomponentFactory
                implements HistoryActivityModule_PaySendReceiptFragmentInjector.PaySendReceiptFragmentSubcomponent.Factory {
            @Override
            public HistoryActivityModule_PaySendReceiptFragmentInjector.PaySendReceiptFragmentSubcomponent create(PaySendReceiptFragment fragment) {
                Preconditions.checkNotNull(fragment);
                return new HAM_PSRFI_PaySendReceiptFragmentSubcomponentImpl(fragment);
            }
        }

        private final class HAM_EAFI_EnterAmountFragmentSubcomponentImpl
                implements HistoryActivityModule_EnterAmountFragmentInjector.EnterAmountFragmentSubcomponent {
            private Provider<EnterAmountFragment> arg0Provider;
            private Provider<EnterAmountPresenter> provideEnterAmountPresenterInjectorProvider;

            private HAM_EAFI_EnterAmountFragmentSubcomponentImpl(EnterAmountFragment fragment) {
                initialize(fragment);
            }

            private void initialize(EnterAmountFragment fragment) {
                // Same per-fragment memoized presenter pattern. The fragment is bound as an
                // instance so the presenter can refer back to it.
                provideEnterAmountPresenterInjectorProvider = DoubleCheck.provider(EnterAmountFragmentModule_ProvideEnterAmountPresenterInjectorFactory.create(arg0Provider = InstanceFactory.create(fragment), provideToPhBuilderProvider, provideMvpStubProvider));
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
                EnterAmountFragment_MembersInjector.injectEnterAmountPresenter(instance, provideEnterAmountPresenterInjectorProvider.get());
                EnterAmountFragment_MembersInjector.injectLocationManager(instance, provideLocationManagerProvider.get());
                EnterAmountFragment_MembersInjector.injectNfcManager(instance, provideNfcManagerProvider.get());
                return instance;
            }
        }

        private final class HAM_EAFI_EnterAmountFragmentSubcomponentFactory
                implements HistoryActivityModule_EnterAmountFragmentInjector.EnterAmountFragmentSubcomponent.Factory {
            @Override
            public HistoryActivityModule_EnterAmountFragmentInjector.EnterAmountFragmentSubcomponent create(EnterAmountFragment fragment) {
                Preconditions.checkNotNull(fragment);
                return new HAM_EAFI_EnterAmountFragmentSubcomponentImpl(fragment);
            }
        }

        /**
         * The class name reuses the PDFI prefix that the history item subcomponent uses. The two
         * are separate types, told apart by the fragment they bind.
         */
        private final class HAM_PDFI_PayDoneFragmentSubcomponentImpl
                implements HistoryActivityModule_PayDoneFragmentInjector.PayDoneFragmentSubcomponent {
            private Provider<PayDoneFragment> arg0Provider;
            private Provider<PayDonePresenter> providePayDonePresenterInjectorProvider;

            private HAM_PDFI_PayDoneFragmentSubcomponentImpl(PayDoneFragment fragment) {
                initialize(fragment);
            }

            private void initialize(PayDoneFragment fragment) {
                // Memoized per PayDoneFragment subcomponent, so one fragment always receives the
                // same PayDonePresenter.
                providePayDonePresenterInjectorProvider = DoubleCheck.provider(PayDoneFragmentModule_ProvidePayDonePresenterInjectorFactory.create(arg0Provider = InstanceFactory.create(fragment), provideToPhBuilderProvider, provideMvpStubProvider));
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

        private final class HAM_PDFI_PayDoneFragmentSubcomponentFactory
                implements HistoryActivityModule_PayDoneFragmentInjector.PayDoneFragmentSubcomponent.Factory {
            @Override
            public HistoryActivityModule_PayDoneFragmentInjector.PayDoneFragmentSubcomponent create(PayDoneFragment fragment) {
                Preconditions.checkNotNull(fragment);
                return new HAM_PDFI_PayDoneFragmentSubcomponentImpl(fragment);
            }
        }

        /**
         * This fragment has no presenter and no per-fragment bindings, so there is nothing to
         * initialize.
         */
        private final class HAM_PGRFI_PayGetReceiptFragmentSubcomponentImpl
                implements HistoryActivityModule_PayGetReceiptFragmentInjector.PayGetReceiptFragmentSubcomponent {
            /**
             * The fragment argument is ignored. Everything this scope injects comes from the
             * activity subcomponent, so nothing needs to be bound for the fragment itself.
             */
            private HAM_PGRFI_PayGetReceiptFragmentSubcomponentImpl(PayGetReceiptFragment fragment) {}

            @Override
            public void inject(PayGetReceiptFragment fragment) {
                injectPayGetReceiptFragment(fragment);
            }

            private PayGetReceiptFragment injectPayGetReceiptFragment(PayGetReceiptFragment instance) {
                MvpFragment_MembersInjector.injectCommonDialogs(instance, provideCommonDialogsProvider.get());
                MvpFragment_MembersInjector.injectMvpActivity(instance, (MvpActivity) getCommonPaymentActivityProvider.get());
                // This is the only subclass field here. It gets the same activity cast to
                // ActivityWithNavigation, which has the same ClassCastException risk as the other
                // fragments.
                PayGetReceiptFragment_MembersInjector.injectActivityWithToolbar(instance, (ActivityWithNavigation) getCommonPaymentActivityProvider.get());
                return instance;
            }
        }

        private final class HAM_PGRFI_PayGetReceiptFragmentSubcomponentFactory
                implements HistoryActivityModule_PayGetReceiptFragmentInjector.PayGetReceiptFragmentSubcomponent.Factory {
            @Override
            public HistoryActivityModule_PayGetReceiptFragmentInjector.PayGetReceiptFragmentSubcomponent create(PayGetReceiptFragment fragment) {
                // Rejects a null fragment before construction, matching the other factories, even
                // though this subcomponent's constructor never uses the fragment.
                Preconditions.checkNotNull(fragment);
                return new HAM_PGRFI_PayGetReceiptFragmentSubcomponentImpl(fragment);
            }
        }
    }
}
