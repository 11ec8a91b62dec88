/*
 * Wires the application's object graph: a root component seeded with the TophApp, one nested
 * subcomponent per injected activity, and inside those one per injected fragment. The Builder
 * takes the app and the constructor runs initialize(), which assigns every root provider in
 * dependency order. inject(TophApp) then gives the app a dispatcher that picks an activity
 * subcomponent factory by the activity's class. Each activity subcomponent captures root providers
 * in its own initialize() and hands its activity a second dispatcher that maps fragment classes to
 * fragment factories. DoubleCheck wrappers keep one instance for as long as the object holding
 * them lives, so root wrappers are app-wide, activity wrappers last one activity and fragment
 * wrappers one fragment.
 */
package com.obmeto.toph.di.components;

import android.content.Context;

import app.onboarding.OnboardingAdapter;
import app.safety.rx.AppServices;
import app.security.CachedTokenStoreProvider;
import app.security.NfcStateSource;
import app.security.TokenStore;

import com.google.gson.Gson;
import com.mastercard.terminalsdk.TerminalSdk;
import com.obmeto.toph.TophApp;
import com.obmeto.toph.TophApp_MembersInjector;
import com.obmeto.toph.api.PublicKeyHolder;
import com.obmeto.toph.api.SignKeyContainer;
import com.obmeto.toph.api.ToPhApi;
import com.obmeto.toph.api.ToPhBuilder;
import com.obmeto.toph.api.ToPhClient;
import com.obmeto.toph.api.pin.ToPhPinApi;
import com.obmeto.toph.api.pin.ToPhPinBuilder;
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
import com.obmeto.toph.di.modules.activity.ActivityWithNavigationModule_ProvideActivityWithNavigationPresenterInjectorFactory;
import com.obmeto.toph.di.modules.activity.AppCodeActivityModule_GetAppCodeFragmentInject;
import com.obmeto.toph.di.modules.activity.AppCodeActivityModule_ProvideAppCodeFragmentFactory;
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
import com.obmeto.toph.di.modules.activity.BatchesActivityModule_ProvideBatchListAdapterFactory;
import com.obmeto.toph.di.modules.activity.BatchesActivityModule_ProvideBatchListFragmentFactory;
import com.obmeto.toph.di.modules.activity.BatchesActivityModule_ProvideBatchPagerFragmentFactory;
import com.obmeto.toph.di.modules.activity.BatchesActivityModule_ProvideEnterAmountFragmentFactory;
import com.obmeto.toph.di.modules.activity.BatchesActivityModule_ProvideHistoryItemAdapterFactory;
import com.obmeto.toph.di.modules.activity.BatchesActivityModule_ProvidePayDetailsFragmentFactory;
import com.obmeto.toph.di.modules.activity.BatchesActivityModule_ProvidePayDoneFragmentFactory;
import com.obmeto.toph.di.modules.activity.BatchesActivityModule_ProvidePayGetReceiptFragmentFactory;
import com.obmeto.toph.di.modules.activity.BatchesActivityModule_ProvidePayProcessFragmentFactory;
import com.obmeto.toph.di.modules.activity.BatchesActivityModule_ProvidePaySendReceiptFragmentFactory;
import com.obmeto.toph.di.modules.activity.ExternalPaymentActivityModule_PayPinFragmentInjector;
import com.obmeto.toph.di.modules.activity.ExternalPaymentActivityModule_PayProcessFragmentInjector;
import com.obmeto.toph.di.modules.activity.ExternalPaymentActivityModule_PaySignatureFragmentInjector;
import com.obmeto.toph.di.modules.activity.ExternalPaymentActivityModule_ProvidePayPinFragmentFactory;
import com.obmeto.toph.di.modules.activity.ExternalPaymentActivityModule_ProvidePayProcessFragmentFactory;
import com.obmeto.toph.di.modules.activity.ExternalPaymentActivityModule_ProvidePaySignatureFragmentFactory;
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
import com.obmeto.toph.di.modules.activity.LauncherActivityModule_ProvideLauncherActivityPresenterInjectorFactory;
import com.obmeto.toph.di.modules.activity.LauncherActivityModule_ProvideOnBoardAdapterFactory;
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
import com.obmeto.toph.di.modules.activity.RegistrationActivityModule_ChoiceProviderFragmentInjector;
import com.obmeto.toph.di.modules.activity.RegistrationActivityModule_EnterProviderFragmentInjector;
import com.obmeto.toph.di.modules.activity.RegistrationActivityModule_ProvideChoiceProviderFragmentFactory;
import com.obmeto.toph.di.modules.activity.RegistrationActivityModule_ProvideEnterProviderFragmentFactory;
import com.obmeto.toph.di.modules.fragments.AppCodeFragmentModule_ProvideAppCodePresenterInjectorFactory;
import com.obmeto.toph.di.modules.fragments.BatchDetailsFragmentModule_ProvideBatchDetailsPresenterInjectorFactory;
import com.obmeto.toph.di.modules.fragments.BatchListFragmentModule_ProvideBatchListFragmentPresenterInjectorFactory;
import com.obmeto.toph.di.modules.fragments.BatchOperationsFragmentModule_ProvideBatchOperationsPresenterInjectorFactory;
import com.obmeto.toph.di.modules.fragments.BatchPagerFragmentModule_ProvideBatchDetailsFragmentFactory;
import com.obmeto.toph.di.modules.fragments.BatchPagerFragmentModule_ProvideBatchOperationsFragmentFactory;
import com.obmeto.toph.di.modules.fragments.BatchPagerFragmentModule_ProvideBatchPagerAdapterFactory;
import com.obmeto.toph.di.modules.fragments.BatchPagerFragmentModule_ProvideBatchPagerPresenterInjectorFactory;
import com.obmeto.toph.di.modules.fragments.EnterAmountFragmentModule_ProvideEnterAmountPresenterInjectorFactory;
import com.obmeto.toph.di.modules.fragments.EnterProviderFragmentModule_ProvideEnterProviderPresenterInjectorFactory;
import com.obmeto.toph.di.modules.fragments.HistoryItemFragmentModule_ProvidePayDetailsPresenterInjectorFactory;
import com.obmeto.toph.di.modules.fragments.HistoryListFragmentModule_ProvideHistoryListFragmentPresenterInjectorFactory;
import com.obmeto.toph.di.modules.fragments.PayDoneFragmentModule_ProvidePayDonePresenterInjectorFactory;
import com.obmeto.toph.di.modules.fragments.PayPinFragmentModule_ProvidePayPinPresenterInjectorFactory;
import com.obmeto.toph.di.modules.fragments.PayPinFragmentModule_ProvideSignKeyStorageToPhPinApiFactory;
import com.obmeto.toph.di.modules.fragments.PayPinFragmentModule_ProvideToPhPinApiFactory;
import com.obmeto.toph.di.modules.fragments.PayPinFragmentModule_ProvideToPhPinBuilderFactory;
import com.obmeto.toph.di.modules.fragments.PayProcessFragmentModule_ProvidePayProcessPresenterInjectorFactory;
import com.obmeto.toph.di.modules.fragments.PayProcessFragmentModule_ProvideTerminalProxyFactory;
import com.obmeto.toph.di.modules.fragments.PayProcessFragmentModule_ProvideTerminalSdkFactory;
import com.obmeto.toph.di.modules.fragments.PaySendReceiptFragmentModule_ProvidePaySendReceiptPresenterInjectorFactory;
import com.obmeto.toph.di.modules.fragments.PaySignatureFragmentModule_ProvidePaySignaturePresenterInjectorFactory;
import com.obmeto.toph.flow.CommonDialogs;
import com.obmeto.toph.flow.CommonPaymentActivity;
import com.obmeto.toph.flow.DaggerActivity_MembersInjector;
import com.obmeto.toph.flow.FlowController;
import com.obmeto.toph.flow.MvpActivity;
import com.obmeto.toph.flow.MvpActivity_MembersInjector;
import com.obmeto.toph.flow.ServerErrorActivity;
import com.obmeto.toph.flow.ServerErrorActivity_MembersInjector;
import com.obmeto.toph.flow.appcode.AppCodeActivity;
import com.obmeto.toph.flow.appcode.AppCodeActivity_MembersInjector;
import com.obmeto.toph.flow.appcode.AppCodeFragment;
import com.obmeto.toph.flow.appcode.AppCodeFragment_MembersInjector;
import com.obmeto.toph.flow.appcode.AppCodePresenter;
import com.obmeto.toph.flow.batches.BatchDetailsFragment;
import com.obmeto.toph.flow.batches.BatchDetailsFragment_MembersInjector;
import com.obmeto.toph.flow.batches.BatchDetailsPresenter;
import com.obmeto.toph.flow.batches.BatchListFragment;
import com.obmeto.toph.flow.batches.BatchListFragment_MembersInjector;
import com.obmeto.toph.flow.batches.BatchListPresenter;
import com.obmeto.toph.flow.batches.BatchOperationsFragment;
import com.obmeto.toph.flow.batches.BatchOperationsFragment_MembersInjector;
import com.obmeto.toph.flow.batches.BatchOperationsPresenter;
import com.obmeto.toph.flow.batches.BatchPagerFragment;
import com.obmeto.toph.flow.batches.BatchPagerFragment_MembersInjector;
import com.obmeto.toph.flow.batches.BatchPagerPresenter;
import com.obmeto.toph.flow.batches.BatchesActivity;
import com.obmeto.toph.flow.batches.BatchesActivity_MembersInjector;
import com.obmeto.toph.flow.batches.BatchesController;
import com.obmeto.toph.flow.batches.BatchesController_Factory;
import com.obmeto.toph.flow.batches.adapters.BatchListAdapter;
import com.obmeto.toph.flow.batches.adapters.BatchPagerAdapter;
import com.obmeto.toph.flow.externalAction.ExternalCutoffController;
import com.obmeto.toph.flow.externalAction.ExternalCutoffController_Factory;
import com.obmeto.toph.flow.externalAction.ExternalPaymentActivity;
import com.obmeto.toph.flow.externalAction.ExternalPaymentActivity_MembersInjector;
import com.obmeto.toph.flow.externalAction.ExternalPaymentController;
import com.obmeto.toph.flow.externalAction.ExternalPaymentController_Factory;
import com.obmeto.toph.flow.general.AboutFragment;
import com.obmeto.toph.flow.general.AboutFragment_MembersInjector;
import com.obmeto.toph.flow.history.HistoryActivity;
import com.obmeto.toph.flow.history.HistoryActivity_MembersInjector;
import com.obmeto.toph.flow.history.HistoryItemFragment;
import com.obmeto.toph.flow.history.HistoryItemFragment_MembersInjector;
import com.obmeto.toph.flow.history.HistoryItemPresenter;
import com.obmeto.toph.flow.history.HistoryListFragment;
import com.obmeto.toph.flow.history.HistoryListFragmentPresenter;
import com.obmeto.toph.flow.history.HistoryListFragment_MembersInjector;
import com.obmeto.toph.flow.history.adapters.HistoryItemAdapter;
import com.obmeto.toph.flow.launcher.LauncherActivity;
import com.obmeto.toph.flow.launcher.LauncherActivityPresenter;
import com.obmeto.toph.flow.launcher.LauncherActivity_MembersInjector;
import com.obmeto.toph.flow.launcher.adapters.OnBoardAdapter;
import com.obmeto.toph.flow.payment.CutoffController;
import com.obmeto.toph.flow.payment.CutoffController_Factory;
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
import com.obmeto.toph.flow.payment.PayProcessFragment;
import com.obmeto.toph.flow.payment.PayProcessFragment_MembersInjector;
import com.obmeto.toph.flow.payment.PayProcessPresenter;
import com.obmeto.toph.flow.payment.PaySendReceiptFragment;
import com.obmeto.toph.flow.payment.PaySendReceiptFragment_MembersInjector;
import com.obmeto.toph.flow.payment.PaySendReceiptPresenter;
import com.obmeto.toph.flow.payment.PaySignatureFragment;
import com.obmeto.toph.flow.payment.PaySignatureFragment_MembersInjector;
import com.obmeto.toph.flow.payment.PaySignaturePresenter;
import com.obmeto.toph.flow.payment.PaymentActivity;
import com.obmeto.toph.flow.payment.PaymentActivity_MembersInjector;
import com.obmeto.toph.flow.payment.PaymentFlowProvider;
import com.obmeto.toph.flow.registration.ChoiceProviderFragment;
import com.obmeto.toph.flow.registration.ChoiceProviderFragment_MembersInjector;
import com.obmeto.toph.flow.registration.EnterProviderFragment;
import com.obmeto.toph.flow.registration.EnterProviderFragment_MembersInjector;
import com.obmeto.toph.flow.registration.EnterProviderPresenter;
import com.obmeto.toph.flow.registration.RegistrationActivity;
import com.obmeto.toph.flow.registration.RegistrationActivity_MembersInjector;
import com.obmeto.toph.fragment.MvpFragment_MembersInjector;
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
import com.obmeto.toph.nav.ActivityWithNavigation;
import com.obmeto.toph.nav.ActivityWithNavigationPresenter;
import com.obmeto.toph.nav.ActivityWithNavigation_MembersInjector;
import com.obmeto.toph.nav.ActivityWithToolbar;
import com.obmeto.toph.security.AppCode;
import com.obmeto.toph.security.AppNonce;
import com.obmeto.toph.security.AppNonce_Factory;
import com.obmeto.toph.security.CryptoApiInstance;
import com.obmeto.toph.security.KeyStoreBootstrap;
import com.obmeto.toph.security.SequenceCounter;
import com.obmeto.toph.security.SequenceCounterFactory;
import com.obmeto.toph.terminals.TerminalProxy;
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

import app.appcode.flow.AppCodeFlow;
import app.appcode.flow.AppCodeSetFlow;
import app.flow.callbacks.ScreenFlowController;
import app.ui.BaseFragment;
import app.ui.BaseFragment_MembersInjector;

import app.batches.BatchFlowNavigatorFactory;
import app.flow.HistoryFlowFactory;

import di.providers.AppCodeFragmentProvider;
import di.providers.BatchListFragmentProvider;
import di.providers.BatchTabsFragmentProvider;
import di.providers.HistoryItemFragmentProvider;
import di.providers.HistoryListFragmentProvider;
import di.providers.ChoiceProviderFragmentProvider;
import di.providers.ConfirmPresenterProvider;
import di.providers.GetReceiptFragmentProvider;
import di.providers.PaymentProcessFragmentProvider;
import di.providers.PinFragmentProvider;
import di.providers.SignatureFragmentProvider;
import di.providers.SmsVerificationFragmentProvider;
import di.providers.MultiProvider2;
import di.providers.OnboardingAdapterProvider;

import javax.inject.Provider;

import launcher.LauncherPresenter;

import provider.ApiProvider;
import provider.ApiServiceProvider;
import provider.AppProvider;
import provider.FlowProvider;
import provider.GsonProvider;
import provider.PresenterProvider;
import provider.SecurityProvider;
import provider.StateProvider;
import provider.UtilProvider;

import registration.RegistrationFlow;

import storage.FlowStore;

import storage.SecureStorage;



/**
 * Root graph for the app, built from one TophApp. Every DoubleCheck-wrapped binding holds a single
 * instance for as long as this component lives, created lazily and at most once even if get() is
 * called from several threads.
 *
 * This is the application-level graph. Providers held in its fields are shared by every activity
 * subcomponent it creates, while per-activity and per-fragment state lives in the nested
 * subcomponents.
 *
 * Root component for the app. It holds the providers shared by every screen. Each activity gets
 * its own subcomponent from a factory, and nested classes reach these fields through
 * DaggerMainComponent.this.
 *
 * The root graph. It holds one subcomponent factory provider per activity and the app-wide
 * providers those subcomponents depend on.
 *
 * Dagger component wiring the batches activity and its fragment subcomponents.
 *
 * Root of the injection graph. The four providers below are app-wide. Each activity and fragment
 * subcomponent is an inner class, so it reaches them through DaggerMainComponent.this instead of
 * holding its own copies. Every fragment presenter built here receives the shared ToPhBuilder and
 * MvpStub providers from this level.
 *
 * Raw Provider casts bridge the generic types between modules. Their type checks are deferred to
 * where each value is used.
 *
 * Implements MainComponent. Every field here is a root-level provider that every History
 * subcomponent below reads, so these objects span the whole component rather than a single
 * activity or fragment.
 *
 * Needed for the raw Provider casts passed to the CutoffView and navigation presenter factories.
 *
 * Object graph for the app; nested subcomponent classes read these providers directly, so each
 * provider field must be assigned before any subcomponent calls get() on it.
 *
 * Root component. Each subcomponent below is an inner class that reads these app-wide providers
 * directly, so they must be assigned before any subcomponent factory is used.
 *
 * Component for the application graph. It owns the application-level providers below and builds
 * one subcomponent per injected activity, and nested ones per injected fragment. The raw Provider
 * casts used throughout turn a provider of a concrete class into a provider of one of its
 * supertypes or interfaces. They are why unchecked and rawtypes warnings are suppressed for the
 * whole class.
 *
 * Holds the providers shared by every activity and fragment subcomponent below. Subcomponent
 * initializers pass the current values of these outer fields into factories, so the fields must be
 * assigned before any subcomponent is created, or a null provider is captured.
 */
@SuppressWarnings({"unchecked", "rawtypes", "KotlinInternal", "KotlinInternalInJava"})
public final class DaggerMainComponent implements MainComponent {
  // Wraps the TophApp given to the Builder; InstanceFactory returns that same object on every
  // get(). The location manager, NFC manager, AppServices and NfcStateSource bindings read it
  // directly, while applicationProvider exposes the same object as a Context.
  private Provider<TophApp> seedInstanceProvider;

  /**
   * Component-level providers. Every nested subcomponent below is an inner class and reads these
   * fields directly, so they must be set before any subcomponent is created.
   */
  // Application-wide providers shared by every activity subcomponent. They must be assigned before
  // any activity subcomponent is created, because subcomponents read these fields in their own
  // initialize().
  private Provider<Context> applicationProvider;

  // Not cached itself. Its one reader is the cached provideKvStorageEncryptedProvider, and every
  // consumer in this class goes through that wrapper, so the encrypted store is shared.
  private Provider<KvStorageEncryptedImpl> kvStorageEncryptedImplProvider;

  // The app's single encrypted key-value store, seen through its interface by a raw cast. The
  // crypto API, the repository and MvpStub are built from it, so a change here reaches most of the
  // API stack.
  private Provider<KvStorageEncrypted> provideKvStorageEncryptedProvider;

  // Plain store over the application Context. Its only reader is the cached
  // provideKvStorageProvider.
  private Provider<KvStorageImpl> kvStorageImplProvider;

  // Cached plain store. Its only reader is the repository factory, which joins it with the
  // encrypted store.
  private Provider<KvStorage> provideKvStorageProvider;

  // Repository implementation over both stores. It is read only through the cached
  // provideKvRepositoryProvider below.
  private Provider<KvRepositoryImpl> kvRepositoryImplProvider;

  // One Repository for the whole app. The activation manager, the sign-key container, ToPhApi,
  // ToPhBuilder, MvpStub, AppCode, the launcher presenter and every PIN API stack are built on it.
  private Provider<Repository> provideKvRepositoryProvider;

  // Crypto API over the encrypted store, cached once. ToPhApi, MvpStub, the launcher presenter,
  // the enter-provider presenter and each PIN API stack share this instance.
  private Provider<CryptoApiInstance> provideCryptoApiProvider;

  // Implementation factory over the repository. Only the cached interface binding on the next
  // field reads it.
  private Provider<ActivationManagerImpl> activationManagerImplProvider;

  // Single ActivationManager. It goes into ToPhApi, ToPhBuilder, MvpStub, AppCode and several
  // presenters, and each MvpActivity also receives it directly.
  private Provider<ActivationManager> provideActivationManagerProvider;

  // Sign-key container read from the repository and cached once. ToPhApi and ToPhBuilder take this
  // same instance, while every PIN screen builds and caches its own container inside its fragment
  // subcomponent.
  private Provider<SignKeyContainer> provideSignKeyStorageToPhApiProvider;

  // Gson for the older API stack. It also feeds GoogleServicesImpl, JWE, the PIN APIs and every
  // TerminalProxy. It is a separate field from gsonProvider, and the two are filled from different
  // sources.
  private Provider<Gson> provideGsonProvider;

  // Cached nonce source. ToPhApi and each PIN API draw from this one AppNonce.
  private Provider<AppNonce> appNonceProvider;

  // ToPhApi is not wrapped in DoubleCheck here. Its only reader in this class is the cached
  // ToPhBuilder binding.
  private Provider<ToPhApi> provideToPhApiProvider;

  /**
   * Passed to every fragment presenter factory in this file, so all presenters draw their builder
   * from this one source.
   */
  // Application-level providers shared by every subcomponent through DaggerMainComponent.this. A
  // subcomponent hands them to its factories inside initialize, so a field still null at that
  // point stays null in those factories.
  private Provider<ToPhBuilder> provideToPhBuilderProvider;

  // Unwrapped factory over the Context and Gson. The cached provideGoogleServicesProvider serves
  // MvpStub, attestation and the enter-provider presenter, while the app-code and launcher
  // presenter factories receive this unwrapped factory directly.
  private Provider<GoogleServicesImpl> googleServicesImplProvider;

  // Cached GoogleServices view of the factory above, produced through a raw cast.
  private Provider<GoogleServices> provideGoogleServicesProvider;

  // App-wide LocationManager built from the TophApp. ToPhBuilder, every MvpActivity injection and
  // the history item fragments read it.
  private Provider<LocationManager> provideLocationManagerProvider;

  // One MvpStub for the app. Nearly every presenter factory, cutoff view, navigation presenter and
  // terminal proxy below takes it.
  private Provider<MvpStub> provideMvpStubProvider;

  // NfcManager built once from the TophApp. It is injected into each activity that receives the
  // older MvpActivity fields and into each history item fragment.
  private Provider<NfcManager> provideNfcManagerProvider;

  // Single PhoneNumberFormat shared by the enter-provider screen, both send-receipt screens and
  // their presenters.
  private Provider<PhoneNumberFormat> providePhoneNumberFormatProvider;

  // Implementation factory over GoogleServices and ToPhBuilder. It is read only through the cached
  // wrapper on the next field.
  private Provider<AttestationManagerImpl> attestationManagerImplProvider;

  // Cached AttestationManager. Its one consumer in this class is the app-code presenter factory.
  private Provider<AttestationManager> provideAttestationManagerProvider;

  // Each get() returns a new factory that holds no state. The factory's create() builds a fresh
  // subcomponent for each LauncherActivity instance, so two launches share only root bindings.
  private Provider<MainModule_LauncherActivityInjector.LauncherActivitySubcomponent.Factory> launcherActivitySubcomponentFactoryProvider;

  // Same pattern as the launcher entry: a new factory per get() and a new subcomponent per
  // registration activity.
  private Provider<MainModule_RegistrationActivityInjector.RegistrationActivitySubcomponent.Factory> registrationActivitySubcomponentFactoryProvider;

  /**
   * Each activity entry here is keyed into the per-activity injector map by its activity class.
   */
  // One factory provider per activity. Each is keyed by activity class in the dispatch map, so an
  // activity missing from that map cannot be injected.
  private Provider<MainModule_AppCodeActivityInjector.AppCodeActivitySubcomponent.Factory> appCodeActivitySubcomponentFactoryProvider;

  // Factory provider for CommonPaymentActivity. It is keyed by that exact class, so subclasses
  // such as the payment or batches activities use their own entries.
  private Provider<MainModule_CommonPaymentActivityInjector.CommonPaymentActivitySubcomponent.Factory> commonPaymentActivitySubcomponentFactoryProvider;

  // Factory provider for PaymentActivity; it is resolved only when a PaymentActivity is being
  // injected.
  private Provider<MainModule_PaymentActivityInjector.PaymentActivitySubcomponent.Factory> paymentActivitySubcomponentFactoryProvider;

  // Factory provider for HistoryActivity.
  private Provider<MainModule_HistoryActivityInjector.HistoryActivitySubcomponent.Factory> historyActivitySubcomponentFactoryProvider;

  // Factory provider for BatchesActivity.
  private Provider<MainModule_BatchesActivityInjector.BatchesActivitySubcomponent.Factory> batchesActivitySubcomponentFactoryProvider;

  // Factory provider for ServerErrorActivity, whose subcomponent injects no fragments.
  private Provider<MainModule_ServerErrorActivityInjector.ServerErrorActivitySubcomponent.Factory> serverErrorActivitySubcomponentFactoryProvider;

  // Factory provider for ExternalPaymentActivity.
  private Provider<MainModule_ExternalPaymentActivityInjector.ExternalPaymentActivitySubcomponent.Factory> externalPaymentActivitySubcomponentFactoryProvider;

  // AppCode cached from the activation manager and the repository. The app-code fragment receives
  // this same instance each time it is injected.
  private Provider<AppCode> provideAppCodeProvider;

  // JWE helper over the older Gson, cached once. Its only readers are the PIN API factories.
  private Provider<JWE> jWEProvider;

  // AppServices is handed out under several roles: MvpActivity's cache, the app's service
  // provider, the launcher's security checker and the enter-amount location provider all receive
  // this one object.
  private Provider<AppServices> appServicesProvider;

  // One FlowStore over the application Context. It feeds the token store, public key holder, API
  // service, API client, activation flow and the launcher's onboarding state.
  private Provider<FlowStore> flowStoreProvider;

  // SecureStorage over the Context. Only the key-store bootstrap and the activation flow take it
  // directly.
  private Provider<SecureStorage> secureStorageProvider;

  // Bootstrap built from SecureStorage and cached once. The API service, the activation flow and
  // the launcher presenter share it.
  private Provider<KeyStoreBootstrap> keyStoreBootstrapProvider;

  // TokenStore built from FlowStore and cached once. MvpActivity receives it as its event source,
  // and the API service, API client, activation flow and launcher presenter read it as well.
  private Provider<TokenStore> tokenStoreProvider;

  // Public key holder built from FlowStore by a PresenterProvider with a trailing 0.
  // PresenterProvider.create(...) is also used, with an activity provider, for each activity's
  // dialog manager.
  private Provider<PublicKeyHolder> publicKeyHolderProvider;

  // Gson for the newer stack, taken from a shared holder instance. The DoubleCheck wrapper means
  // this component keeps the first value it returns.
  private Provider<Gson> gsonProvider;

  // Sequence counter from a holder instance, cached once. Its only reader is the API service.
  private Provider<SequenceCounter> sequenceCounterProvider;

  // ToPhApi of the newer stack. The API client is its only reader here.
  private Provider<ToPhApi> toPhApiProvider;

  // Cached API client. The activation flow, every enter-amount presenter, the launcher presenter
  // and each MvpActivity's payment provider share it.
  private Provider<ToPhClient> toPhClientProvider;

  // The activation manager, NFC state and the other app-wide objects that MvpActivity and the
  // screens built on app.flow.callbacks.FlowController declare for injection.
  private Provider<app.util2.ActivationManager> tokenManagerProvider;

  // NfcStateSource from the TophApp, cached once. MvpActivity receives it as its session state and
  // enter-amount fragments receive it as their NFC checker.
  private Provider<NfcStateSource> nfcStateSourceProvider;

  /**
   * Injector for the screens built on app.ui.BaseFragment, which declare no injected fields of their
   * own: each gets the dialogs and the MvpActivity of the activity that hosts it, so it serves every
   * activity graph.
   */
  private static final class BaseFragmentInjectorFactory
      implements AndroidInjector.Factory<BaseFragment> {
    @Override
    public AndroidInjector<BaseFragment> create(BaseFragment fragment) {
      // Only the argument given to create() is checked. The returned injector ignores it and works
      // on whatever instance inject() is later called with.
      Preconditions.checkNotNull(fragment);
      // All work waits until inject() runs. The host activity is read at that moment, so the
      // fragment must be attached and its activity already injected.
      return instance -> {
        // requireActivity() throws IllegalStateException when the fragment is not attached. The
        // cast throws ClassCastException when the host is not an MvpActivity.
        MvpActivity activity = (MvpActivity) instance.requireActivity();
        // Reads the activity's dialogManager field at this moment. The value depends on the
        // activity's own injection having run first.
        BaseFragment_MembersInjector.injectPresenter(instance, activity.dialogManager);
        // The same host activity becomes the fragment's MvpActivity, so the fragment and the
        // activity share one object.
        BaseFragment_MembersInjector.injectMvpActivity(instance, activity);
      };
    }
  }

  // Initialized at its declaration, which runs before the constructor body calls initialize(). It
  // is therefore never null when a subcomponent map reads it. Each get() makes a new factory; the
  // factory keeps no state, so all copies behave alike.
  private final Provider<BaseFragmentInjectorFactory> baseFragmentInjectorFactoryProvider =
      BaseFragmentInjectorFactory::new;

  // Private, so the Builder is the only way in. Every root provider is assigned in initialize()
  // before the instance is returned.
  private DaggerMainComponent(TophApp seedInstanceParam) {

    initialize(seedInstanceParam);
  }

  // Entry point: call seedInstance(app), then build(). Calling build() without a seed fails the
  // builder requirement check.
  public static MainComponent.AndroidInjectorBuilder builder() {
    return new Builder();
  }

  // Nine entries, one per activity subcomponent factory, matching the size given to newMapBuilder.
  // A new map is built on each call, but its values are always the same root provider fields.
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>>
      getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
    // Raw casts widen each typed factory provider to the map's value type. A wrong pairing of key
    // and factory would only surface when that activity is injected.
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

  // Builds a fresh dispatcher from the root map on each call. The empty second map means there are
  // no string-keyed factories. The app, LauncherActivity and ServerErrorActivity are injected with
  // dispatchers built here.
  private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
    return DispatchingAndroidInjector_Factory.newInstance(
        getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.emptyMap());
  }

  private GoogleServicesImpl getGoogleServicesImpl() {
    return new GoogleServicesImpl(applicationProvider.get(), provideGsonProvider.get());
  }

  @SuppressWarnings("unchecked")
  private void initialize(final TophApp seedInstanceParam) {
    // The nine activity factory providers come first because they capture no fields. Their get()
    // runs later, when an activity is being injected.
    this.launcherActivitySubcomponentFactoryProvider =
        new Provider<MainModule_LauncherActivityInjector.LauncherActivitySubcomponent.Factory>() {
          @Override
          public MainModule_LauncherActivityInjector.LauncherActivitySubcomponent.Factory get() {
            // A new factory per get(). It holds no state and reaches root fields through
            // DaggerMainComponent.this.
            return new LauncherActivitySubcomponentFactory();
          }
        };
    this.registrationActivitySubcomponentFactoryProvider =
        new Provider<
            MainModule_RegistrationActivityInjector.RegistrationActivitySubcomponent.Factory>() {
          @Override
          public MainModule_RegistrationActivityInjector.RegistrationActivitySubcomponent.Factory
              get() {
            // Same pattern for the registration activity.
            return new RegistrationActivitySubcomponentFactory();
          }
        };
    this.appCodeActivitySubcomponentFactoryProvider =
        new Provider<MainModule_AppCodeActivityInjector.AppCodeActivitySubcomponent.Factory>() {
          @Override
          public MainModule_AppCodeActivityInjector.AppCodeActivitySubcomponent.Factory get() {
            // Same pattern for the app-code activity.
            return new AppCodeActivitySubcomponentFactory();
          }
        };
    this.commonPaymentActivitySubcomponentFactoryProvider =
        new Provider<
            MainModule_CommonPaymentActivityInjector.CommonPaymentActivitySubcomponent.Factory>() {
          @Override
          public MainModule_CommonPaymentActivityInjector.CommonPaymentActivitySubcomponent.Factory
              get() {
            // Same pattern for the common payment activity.
            return new CommonPaymentActivitySubcomponentFactory();
          }
        };
    this.paymentActivitySubcomponentFactoryProvider =
        new Provider<MainModule_PaymentActivityInjector.PaymentActivitySubcomponent.Factory>() {
          @Override
          public MainModule_PaymentActivityInjector.PaymentActivitySubcomponent.Factory get() {
            // Same pattern for the payment activity.
            return new PaymentActivitySubcomponentFactory();
          }
        };
    this.historyActivitySubcomponentFactoryProvider =
        new Provider<MainModule_HistoryActivityInjector.HistoryActivitySubcomponent.Factory>() {
          @Override
          public MainModule_HistoryActivityInjector.HistoryActivitySubcomponent.Factory get() {
            // Same pattern for the history activity.
            return new HistoryActivitySubcomponentFactory();
          }
        };
    this.batchesActivitySubcomponentFactoryProvider =
        new Provider<MainModule_BatchesActivityInjector.BatchesActivitySubcomponent.Factory>() {
          @Override
          public MainModule_BatchesActivityInjector.BatchesActivitySubcomponent.Factory get() {
            // Same pattern for the batches activity.
            return new BatchesActivitySubcomponentFactory();
          }
        };
    this.serverErrorActivitySubcomponentFactoryProvider =
        new Provider<
            MainModule_ServerErrorActivityInjector.ServerErrorActivitySubcomponent.Factory>() {
          @Override
          public MainModule_ServerErrorActivityInjector.ServerErrorActivitySubcomponent.Factory
              get() {
            // Same pattern for the server error activity.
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
            // Same pattern for external payments: no caching, a fresh factory on each get() and a
            // fresh subcomponent per activity.
            return new ExternalPaymentActivitySubcomponentFactory();
          }
        };
    // The seed is registered before any binding that needs the TophApp or the Context.
    this.seedInstanceProvider = InstanceFactory.create(seedInstanceParam);
    // Cached, so ToPhBuilder and the activities receive the same LocationManager.
    this.provideLocationManagerProvider =
        DoubleCheck.provider(
            UtilsModule_ProvideLocationManagerFactory.create(seedInstanceProvider));
    // A raw cast exposes the TophApp as a Context, and DoubleCheck caches that same object. Every
    // Context-based binding below depends on this line running first.
    this.applicationProvider = DoubleCheck.provider((Provider) seedInstanceProvider);
    // The encrypted store factory captures applicationProvider, which is assigned on the line
    // above.
    this.kvStorageEncryptedImplProvider =
        KvStorageEncryptedImpl_Factory.create(applicationProvider);
    // A raw cast exposes the implementation as its interface, and DoubleCheck makes it one shared
    // store.
    this.provideKvStorageEncryptedProvider =
        DoubleCheck.provider((Provider) kvStorageEncryptedImplProvider);
    // The crypto API depends only on the encrypted store, so it can be built before the
    // repository.
    this.provideCryptoApiProvider =
        DoubleCheck.provider(
            UtilsModule_ProvideCryptoApiFactory.create(provideKvStorageEncryptedProvider));
    // The plain store needs only the Context.
    this.kvStorageImplProvider = KvStorageImpl_Factory.create(applicationProvider);
    // Cached under the KvStorage interface through a raw cast.
    this.provideKvStorageProvider = DoubleCheck.provider((Provider) kvStorageImplProvider);
    // The repository needs both stores, so it must follow them.
    this.kvRepositoryImplProvider =
        KvRepositoryImpl_Factory.create(provideKvStorageEncryptedProvider, provideKvStorageProvider);
    // Cached under the Repository interface. Most of the API stack below reads this wrapper.
    this.provideKvRepositoryProvider = DoubleCheck.provider((Provider) kvRepositoryImplProvider);
    // The activation manager needs the repository, so it comes after it.
    this.activationManagerImplProvider =
        ActivationManagerImpl_Factory.create(provideKvRepositoryProvider);
    this.provideActivationManagerProvider =
        DoubleCheck.provider((Provider) activationManagerImplProvider);
    // The sign-key container also reads the repository and is cached once.
    this.provideSignKeyStorageToPhApiProvider =
        DoubleCheck.provider(
            UtilsModule_ProvideSignKeyStorageToPhApiFactory.create(provideKvRepositoryProvider));
    // Gson and the nonce take no inputs. They only need to precede ToPhApi, their first reader.
    this.provideGsonProvider = DoubleCheck.provider(UtilsModule_ProvideGsonFactory.create());
    this.appNonceProvider = DoubleCheck.provider(AppNonce_Factory.create());
    // ToPhApi takes six inputs, all assigned above: repository, crypto API, activation manager,
    // sign-key container, Gson and nonce. It is not cached.
    this.provideToPhApiProvider =
        UtilsModule_ProvideToPhApiFactory.create(
            provideKvRepositoryProvider,
            provideCryptoApiProvider,
            provideActivationManagerProvider,
            provideSignKeyStorageToPhApiProvider,
            provideGsonProvider,
            appNonceProvider);
    // ToPhBuilder adds the location manager to the API inputs. It is cached, so every presenter
    // that takes it shares one builder.
    this.provideToPhBuilderProvider =
        DoubleCheck.provider(
            MainModule_ProvideToPhBuilderFactory.create(
                provideToPhApiProvider,
                provideGsonProvider,
                provideActivationManagerProvider,
                provideSignKeyStorageToPhApiProvider,
                provideLocationManagerProvider,
                provideKvRepositoryProvider));
    // GoogleServicesImpl needs the Context and Gson. Its cached wrapper must exist before MvpStub
    // and attestation, which follow.
    this.googleServicesImplProvider =
        GoogleServicesImpl_Factory.create(applicationProvider, provideGsonProvider);
    // Raw cast to the GoogleServices interface, then cached.
    this.provideGoogleServicesProvider = DoubleCheck.provider((Provider) googleServicesImplProvider);
    // MvpStub comes after ToPhBuilder and GoogleServices because it takes both, along with the
    // crypto API, repository, activation manager and encrypted store.
    this.provideMvpStubProvider =
        DoubleCheck.provider(
            MainModule_ProvideMvpStubFactory.create(
                provideCryptoApiProvider,
                provideKvRepositoryProvider,
                provideActivationManagerProvider,
                provideToPhBuilderProvider,
                provideGoogleServicesProvider,
                provideKvStorageEncryptedProvider));
    // The NFC manager reads the TophApp directly rather than the Context binding.
    this.provideNfcManagerProvider =
        DoubleCheck.provider(UtilsModule_ProvideNfcManagerFactory.create(seedInstanceProvider));
    // PhoneNumberFormat takes no inputs and is cached once.
    this.providePhoneNumberFormatProvider =
        DoubleCheck.provider(UtilsModule_ProvidePhoneNumberFormatFactory.create());
    // Attestation needs the cached GoogleServices and ToPhBuilder, both assigned above.
    this.attestationManagerImplProvider =
        AttestationManagerImpl_Factory.create(
            provideGoogleServicesProvider, provideToPhBuilderProvider);
    // Raw cast to the AttestationManager interface, then cached.
    this.provideAttestationManagerProvider =
        DoubleCheck.provider((Provider) attestationManagerImplProvider);
    // AppCode is built from the activation manager and the repository, both assigned above.
    this.provideAppCodeProvider =
        DoubleCheck.provider(
            UtilsModule_ProvideAppCodeFactory.create(
                provideActivationManagerProvider, provideKvRepositoryProvider));
    // JWE needs only the older Gson.
    this.jWEProvider = DoubleCheck.provider(JWE_Factory.create(provideGsonProvider));
    // Cached: AppServices registers lifecycle callbacks on the app when built, so it is built once.
    this.appServicesProvider = DoubleCheck.provider(new StateProvider(seedInstanceProvider, 0));
    // Stores, keys and API client of the launcher flow, one instance each for the whole app.
    this.flowStoreProvider =
        DoubleCheck.provider(
            new Provider<FlowStore>() {
              @Override
              public FlowStore get() {
                // Reads the cached Context on the first get() of the wrapper, so FlowStore is
                // built once and only when first needed.
                return new FlowStore(applicationProvider.get());
              }
            });
    this.secureStorageProvider =
        DoubleCheck.provider(
            new Provider<SecureStorage>() {
              @Override
              public SecureStorage get() {
                // Built lazily on first get(), from the same Context as FlowStore.
                return new SecureStorage(applicationProvider.get());
              }
            });
    // The bootstrap depends only on SecureStorage, so it must follow it.
    this.keyStoreBootstrapProvider =
        DoubleCheck.provider(new UtilProvider(secureStorageProvider, 0));
    // CachedTokenStoreProvider is itself wrapped in DoubleCheck here, so this component caches
    // whatever it first returns.
    this.tokenStoreProvider =
        DoubleCheck.provider((Provider) new CachedTokenStoreProvider(flowStoreProvider));
    // The public key holder needs only FlowStore.
    this.publicKeyHolderProvider = DoubleCheck.provider(new PresenterProvider(flowStoreProvider, 0));
    // The holder instance is wrapped, and this wrapper's cache is what the component relies on for
    // a single Gson of the newer stack.
    this.gsonProvider = DoubleCheck.provider(GsonProvider.InstanceHolder.INSTANCE);
    // A raw cast matches the holder to Provider<SequenceCounter> before caching.
    this.sequenceCounterProvider =
        DoubleCheck.provider((Provider) SequenceCounterFactory.Holder.INSTANCE);
    // Not cached: ToPhClient takes it as a Lazy and builds the API on first use.
    this.toPhApiProvider =
        new ApiServiceProvider(
            flowStoreProvider,
            keyStoreBootstrapProvider,
            tokenStoreProvider,
            appServicesProvider,
            publicKeyHolderProvider,
            gsonProvider,
            sequenceCounterProvider);
    // The client takes the uncached API provider, Gson, the token store, key holder, AppServices
    // and FlowStore. All of them are assigned above, and the client itself is cached.
    this.toPhClientProvider =
        DoubleCheck.provider(
            new ApiProvider(
                toPhApiProvider,
                gsonProvider,
                tokenStoreProvider,
                publicKeyHolderProvider,
                appServicesProvider,
                flowStoreProvider,
                0));
    // The activation flow needs the client, so it is built after it. It draws on the bootstrap,
    // FlowStore, token store, AppServices and SecureStorage too.
    this.tokenManagerProvider =
        DoubleCheck.provider(
            new FlowProvider(
                keyStoreBootstrapProvider,
                flowStoreProvider,
                tokenStoreProvider,
                toPhClientProvider,
                appServicesProvider,
                secureStorageProvider,
                0));
    // The last binding assigned. Nothing in initialize() reads it; only injection methods do.
    this.nfcStateSourceProvider = DoubleCheck.provider(new AppProvider(seedInstanceProvider, 0));
  }

  /**
   * Sets the fields MvpActivity declares for injection. dialogsProvider is the activity's own
   * dialogs binding; presenter is left to each activity, which assigns it in onCreate.
   */
  private void injectMvpActivityMembers(
      MvpActivity instance,
      Provider<? extends MvpActivity> activityProvider,
      Provider<app.flow.callbacks.CommonDialogs> dialogsProvider) {
    // The first four values come from root fields, so every activity shares the same NFC state,
    // token store, activation flow and AppServices.
    MvpActivity_MembersInjector.injectSessionState(instance, nfcStateSourceProvider.get());
    MvpActivity_MembersInjector.injectEventSource(instance, tokenStoreProvider.get());
    MvpActivity_MembersInjector.injectTokenManager(instance, tokenManagerProvider.get());
    MvpActivity_MembersInjector.injectCache(instance, appServicesProvider.get());
    // dialogsProvider belongs to the calling subcomponent. Most callers pass their cached field,
    // while CommonPayment and ExternalPayment pass a wrapper made for that one call. get() runs
    // here once either way.
    MvpActivity_MembersInjector.injectDialogManager(instance, dialogsProvider.get());
    // Lazy over three providers: nothing is combined until the activity first calls get(), and
    // that Lazy keeps the result. A new Lazy is made on every injection, so an activity injected
    // twice receives a fresh one.
    MvpActivity_MembersInjector.injectPaymentProvider(
        instance,
        DoubleCheck.lazy(MultiProvider2.of(activityProvider, toPhClientProvider, tokenManagerProvider)));
  }

  @Override
  public void inject(TophApp app) {
    // Injects the app's dispatching injector first, then its AppServices.
    injectTophApp(app);
  }

  private TophApp injectTophApp(TophApp instance) {
    // The app's dispatcher holds the nine activity entries. Each activity is later injected
    // through it, by its concrete class.
    DaggerApplication_MembersInjector.injectAndroidInjector(
        instance, getDispatchingAndroidInjectorOfObject());
    // This get() is where AppServices is first built, so its construction happens during app
    // injection rather than on later first use.
    TophApp_MembersInjector.injectServiceProvider(instance, appServicesProvider.get());
    return instance;
  }

  // Holds the seed until build(). seedInstance rejects null immediately, and build() can be called
  // more than once.
  private static final class Builder extends MainComponent.AndroidInjectorBuilder {
    private TophApp seedInstance;

    @Override
    public void seedInstance(TophApp app) {
      // A null app fails here with NullPointerException rather than later inside initialize().
      this.seedInstance = Preconditions.checkNotNull(app);
    }

    @Override
    public MainComponent build() {
      // Throws IllegalStateException if seedInstance was never called.
      Preconditions.checkBuilderRequirement(seedInstance, TophApp.class);
      // Each build() creates a separate component with its own cached instances; nothing is shared
      // between two built components.
      return new DaggerMainComponent(seedInstance);
    }
  }

  private final class ExternalPaymentActivitySubcomponentFactory

      implements MainModule_ExternalPaymentActivityInjector.ExternalPaymentActivitySubcomponent
          .Factory {
    @Override
    public MainModule_ExternalPaymentActivityInjector.ExternalPaymentActivitySubcomponent create(

        ExternalPaymentActivity activity) {
      // A null activity fails here with NullPointerException, before any provider is created.
      Preconditions.checkNotNull(activity);
      // The subcomponent's constructor runs its initialize() at once, so all its providers exist
      // before inject() can be called.
      return new ExternalPaymentActivitySubcomponentImpl(activity);
    }
  }

  private final class LauncherActivitySubcomponentFactory

      implements MainModule_LauncherActivityInjector.LauncherActivitySubcomponent.Factory {
    @Override
    public MainModule_LauncherActivityInjector.LauncherActivitySubcomponent create(

        LauncherActivity activity) {
      // Rejects a null launcher activity before building its subcomponent.
      Preconditions.checkNotNull(activity);
      // One subcomponent per create() call; its cached providers last as long as this subcomponent
      // object.
      return new LauncherActivitySubcomponentImpl(activity);
    }
  }

  private final class RegistrationActivitySubcomponentFactory

      implements MainModule_RegistrationActivityInjector.RegistrationActivitySubcomponent.Factory {
    @Override
    public MainModule_RegistrationActivityInjector.RegistrationActivitySubcomponent create(

        RegistrationActivity activity) {
      Preconditions.checkNotNull(activity);
      // Inner class, so the new subcomponent can read root fields without holding copies.
      return new RegistrationActivitySubcomponentImpl(activity);
    }
  }

  private final class AppCodeActivitySubcomponentFactory

      implements MainModule_AppCodeActivityInjector.AppCodeActivitySubcomponent.Factory {
    @Override
    public MainModule_AppCodeActivityInjector.AppCodeActivitySubcomponent create(

        AppCodeActivity activity) {
      Preconditions.checkNotNull(activity);
      // The new subcomponent captures root providers in its initialize(), so the root must be
      // fully built, which build() guarantees.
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
      // The common payment subcomponent has its own navigation presenter and AboutFragment graph.
      return new CommonPaymentActivitySubcomponentImpl(activity);
    }
  }

  private final class PaymentActivitySubcomponentFactory

      implements MainModule_PaymentActivityInjector.PaymentActivitySubcomponent.Factory {
    @Override
    public MainModule_PaymentActivityInjector.PaymentActivitySubcomponent create(

        PaymentActivity activity) {
      Preconditions.checkNotNull(activity);
      // Builds the payment subcomponent, which assigns all its fragment and flow providers in its
      // constructor.
      return new PaymentActivitySubcomponentImpl(activity);
    }
  }

  // Per-activity graph for AppCodeActivity. Its cached providers live as long as this subcomponent
  // object, which the factory creates once per create() call.
  private final class AppCodeActivitySubcomponentImpl implements MainModule_AppCodeActivityInjector.AppCodeActivitySubcomponent {
    /**
     * Cutoff view over the activity, ToPhBuilder and MvpStub. The activity receives it only as a
     * Lazy, so it is built on first use.
     */
    private Provider<CutoffView> provideCutoffViewProvider;

    /**
     * The same activity object under ActivityWithToolbar. Only the app-code fragment injector
     * reads it.
     */
    private Provider<ActivityWithToolbar> getActivityWithToolbarProvider;

    /**
     * Dialogs built over this activity and cached. The activity and its older AppCodeFragment
     * receive the same object.
     */
    private Provider<CommonDialogs> provideCommonDialogsProvider;

    private Provider<AppCodeFragment> provideAppCodeFragmentProvider;

    /**
     * The activity presented as MvpActivity. The dialogs, cutoff view and dialog manager are all
     * built from this one wrapper.
     */
    private Provider<MvpActivity> getMvpActivityProvider;

    /**
     * The injected activity itself. The two flows read it to learn their host.
     */
    private Provider<AppCodeActivity> arg0Provider;

    /**
     * Factory provider for the older AppCodeFragment. A new stateless factory is made on each
     * get().
     */
    private Provider<AppCodeActivityModule_GetAppCodeFragmentInject.AppCodeFragmentSubcomponent.Factory> appCodeFragmentSubcomponentFactoryProvider;

    /**
     * Check flow, cached per activity and exposed to the activity as a Lazy.
     */
    private Provider<ScreenFlowController> getAppCodeCheckFlowInjectProvider;

    /**
     * Set flow, cached per activity and exposed to the activity as a Lazy.
     */
    private Provider<ScreenFlowController> getAppCodeSetFlowInjectProvider;

    /**
     * Dialog manager of the newer flow type, built from the activity and cached. It is passed to
     * injectMvpActivityMembers.
     */
    private Provider<app.flow.callbacks.CommonDialogs> dialogManagerProvider;

    /**
     * Cached newer-style AppCodeFragment. The check flow and the set flow both read this provider.
     */
    private Provider<app.appcode.flow.AppCodeFragment> appCodeFragmentProvider;

    private AppCodeActivitySubcomponentImpl(AppCodeActivity activity) {
      // All providers are assigned here, before the factory returns this subcomponent.
      initialize(activity);
    }

    /**
     * Entries for all nine activity types plus both AppCodeFragment classes, which makes 11
     * entries, matching the size given to newMapBuilder. Adding an entry means raising that number too.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>>
        getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
      // The app.appcode.flow fragment goes through the shared BaseFragment injector, not through a
      // subcomponent of its own.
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
          .put(AppCodeFragment.class, (Provider) appCodeFragmentSubcomponentFactoryProvider)
          .put(app.appcode.flow.AppCodeFragment.class, (Provider) DaggerMainComponent.this.baseFragmentInjectorFactoryProvider).build();
    }

    /**
     * Rebuilt on each call. The activity keeps the dispatcher it received at injection, and
     * fragments of this activity are looked up through it.
     */
    private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(
          getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(),
          Collections.emptyMap());
    }

    /**
     * The fragment factory provider comes first, then the activity chain. arg0Provider must
     * precede every provider that wraps it.
     */
    private void initialize(AppCodeActivity activity) {
      this.appCodeFragmentSubcomponentFactoryProvider =
          new Provider<
              AppCodeActivityModule_GetAppCodeFragmentInject.AppCodeFragmentSubcomponent.Factory>() {
            @Override
            public AppCodeActivityModule_GetAppCodeFragmentInject.AppCodeFragmentSubcomponent.Factory
                get() {
              // New factory on each get(); it holds no state and reaches the activity
              // subcomponent's fields through its enclosing instance.
              return new AppCodeFragmentSubcomponentFactory();
            }
          };
      // Registers the activity. Every provider below that needs the host reads it through this
      // field.
      this.arg0Provider = InstanceFactory.create(activity);
      // A raw cast presents the AppCodeActivity as MvpActivity. DoubleCheck over an instance
      // factory still yields that one activity.
      this.getMvpActivityProvider = DoubleCheck.provider((Provider) arg0Provider);
      // The dialogs factory captures getMvpActivityProvider, assigned on the line above.
      this.provideCommonDialogsProvider =
          DoubleCheck.provider(
              MvpActivityModule_ProvideCommonDialogsFactory.create(getMvpActivityProvider));
      // Reads two root fields, which the root initialize() has already assigned, since
      // subcomponents exist only after build().
      this.provideCutoffViewProvider =
          DoubleCheck.provider(
              MvpActivityModule_ProvideCutoffViewFactory.create(
                  getMvpActivityProvider,
                  DaggerMainComponent.this.provideToPhBuilderProvider,
                  DaggerMainComponent.this.provideMvpStubProvider));
      this.provideAppCodeFragmentProvider =
          DoubleCheck.provider(AppCodeActivityModule_ProvideAppCodeFragmentFactory.create());
      // Dialog manager for the newer MvpActivity field, built over the same MvpActivity wrapper.
      this.dialogManagerProvider =
          DoubleCheck.provider(PresenterProvider.create(getMvpActivityProvider));
      // The holder provider is raw-cast to the fragment type and cached for this activity.
      this.appCodeFragmentProvider =
          DoubleCheck.provider((Provider) AppCodeFragmentProvider.Holder.INSTANCE);
      // The check flow and the set flow are separate instances, one each per activity
      // subcomponent, and both share the single scoped AppCodeFragment.
      this.getAppCodeCheckFlowInjectProvider =
          DoubleCheck.provider(
              new Provider<ScreenFlowController>() {
                @Override
                public ScreenFlowController get() {
                  // Built on first get() from the activity, the app-wide activation flow and a
                  // Lazy over the shared fragment. The fragment is created only when the flow
                  // first asks for it.
                  return new AppCodeFlow(
                      arg0Provider.get(),
                      tokenManagerProvider.get(),
                      DoubleCheck.lazy(appCodeFragmentProvider));
                }
              });
      this.getAppCodeSetFlowInjectProvider =
          DoubleCheck.provider(
              new Provider<ScreenFlowController>() {
                @Override
                public ScreenFlowController get() {
                  // Same inputs as the check flow; a separate DoubleCheck makes this a separate
                  // instance.
                  return new AppCodeSetFlow(
                      arg0Provider.get(),
                      tokenManagerProvider.get(),
                      DoubleCheck.lazy(appCodeFragmentProvider));
                }
              });
      // Assigned last. Only the fragment subcomponent reads it, and that is created after this
      // initialize() has finished.
      this.getActivityWithToolbarProvider = DoubleCheck.provider((Provider) arg0Provider);
    }

    @Override
    public void inject(AppCodeActivity activity) {
      injectAppCodeActivity(activity);
    }

    private AppCodeActivity injectAppCodeActivity(AppCodeActivity instance) {
      // The dispatcher with the eleven-entry map is set first, so fragments this activity later
      // creates can find their factories.
      DaggerActivity_MembersInjector.injectAndroidInjector(
          instance, getDispatchingAndroidInjectorOfObject());
      // The next six calls fill MvpActivity's older fields from root bindings and from this
      // subcomponent's dialogs and cutoff view.
      MvpActivity_MembersInjector.injectMvpStub(
          instance, DaggerMainComponent.this.provideMvpStubProvider.get());
      MvpActivity_MembersInjector.injectCommonDialogs(instance, provideCommonDialogsProvider.get());
      MvpActivity_MembersInjector.injectActivationManager(
          instance, DaggerMainComponent.this.provideActivationManagerProvider.get());
      // Lazy: the cutoff view is built on first get() and then reused, because the wrapped
      // provider is cached.
      MvpActivity_MembersInjector.injectCutoffViewLazy(
          instance, DoubleCheck.lazy(provideCutoffViewProvider));
      // Root LocationManager and NfcManager, the same objects every other activity receives.
      MvpActivity_MembersInjector.injectLocationManager(
          instance, DaggerMainComponent.this.provideLocationManagerProvider.get());
      MvpActivity_MembersInjector.injectNfcManager(
          instance, DaggerMainComponent.this.provideNfcManagerProvider.get());
      // The newer MvpActivity fields come after the older ones. The dialog manager comes from this
      // subcomponent's cached provider.
      injectMvpActivityMembers(instance, getMvpActivityProvider, dialogManagerProvider);
      // Both flow controllers are lazy too. Neither flow is constructed unless the activity calls
      // get() on it.
      AppCodeActivity_MembersInjector.injectAppCodeCheckFlowController(
          instance, DoubleCheck.lazy(getAppCodeCheckFlowInjectProvider));
      AppCodeActivity_MembersInjector.injectAppCodeSetFlowController(
          instance, DoubleCheck.lazy(getAppCodeSetFlowInjectProvider));
      return instance;
    }

    /**
     * Per-fragment graph for the older AppCodeFragment. It reaches the activity subcomponent and
     * the root through qualified outer references.
     */
    private final class AppCodeFragmentSubcomponentImpl
        implements AppCodeActivityModule_GetAppCodeFragmentInject.AppCodeFragmentSubcomponent {
      /**
       * The injected fragment; the presenter factory captures it.
       */
      private Provider<AppCodeFragment> arg0Provider;

      /**
       * Presenter cached for this fragment subcomponent, so repeated inject() calls on one
       * subcomponent reuse it.
       */
      private Provider<AppCodePresenter> provideAppCodePresenterInjectorProvider;

      private AppCodeFragmentSubcomponentImpl(AppCodeFragment fragment) {
        initialize(fragment);
      }

      private void initialize(AppCodeFragment fragment) {
        this.arg0Provider = InstanceFactory.create(fragment);
        // The presenter factory takes the fragment, ToPhBuilder, the unwrapped GoogleServicesImpl
        // factory, attestation, activation, MvpStub and the repository.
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
        // Dialogs and the MvpActivity come from the enclosing activity subcomponent, so this
        // fragment shares them with its activity.
        MvpFragment_MembersInjector.injectCommonDialogs(
            instance,
            AppCodeActivitySubcomponentImpl.this
                .provideCommonDialogsProvider
                .get());
        MvpFragment_MembersInjector.injectMvpActivity(
            instance,
            AppCodeActivitySubcomponentImpl.this
                .getMvpActivityProvider
                .get());
        // The presenter is built on first get() here, during injection.
        AppCodeFragment_MembersInjector.injectPresenter(
            instance, provideAppCodePresenterInjectorProvider.get());
        // The toolbar host is the same activity, cached in the activity subcomponent.
        AppCodeFragment_MembersInjector.injectActivityWithToolbar(
            instance,
            AppCodeActivitySubcomponentImpl.this
                .getActivityWithToolbarProvider
                .get());
        // The root AppCode, so every app-code fragment sees the same object.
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
        // A null fragment fails here before a subcomponent is built.
        Preconditions.checkNotNull(instance);
        // One subcomponent per fragment instance; its presenter is not shared with other
        // fragments.
        return new AppCodeFragmentSubcomponentImpl(instance);
      }
    }
  }

  // Per-activity graph for RegistrationActivity. Its fragment classes use names such as
  // provideCommonDialogsProvider without qualification; Java resolves them to the nearest
  // enclosing class that declares them, this subcomponent first, then the root.
  private final class RegistrationActivitySubcomponentImpl
      implements MainModule_RegistrationActivityInjector.RegistrationActivitySubcomponent {

    /**
     * The injected registration activity. The registration flow reads it as its host.
     */
    private Provider<RegistrationActivity> arg0Provider;

    /**
     * Factory provider for the older ChoiceProviderFragment.
     */
    private Provider<
            RegistrationActivityModule_ChoiceProviderFragmentInjector.ChoiceProviderFragmentSubcomponent
                .Factory>
        choiceProviderFragmentSubcomponentFactoryProvider;

    /**
     * Factory provider for EnterProviderFragment.
     */
    private Provider<
            RegistrationActivityModule_EnterProviderFragmentInjector.EnterProviderFragmentSubcomponent
                .Factory>
        enterProviderFragmentSubcomponentFactoryProvider;

    /**
     * The activity under ActivityWithToolbar, read by both fragment injectors.
     */
    private Provider<ActivityWithToolbar> getActivityWithToolbarProvider;

    /**
     * The activity presented as MvpActivity; the dialogs, cutoff view and dialog manager are built
     * over it.
     */
    private Provider<MvpActivity> getMvpActivityProvider;

    /**
     * Registration flow cached per activity and handed to the activity as a Lazy.
     */
    private Provider<app.flow.callbacks.FlowController> getRegisterNewFlowInjectProvider;

    /**
     * Dialog manager for the newer MvpActivity field.
     */
    private Provider<app.flow.callbacks.CommonDialogs> dialogManagerProvider;

    private Provider<ChoiceProviderFragment> provideChoiceProviderFragmentProvider;

    /**
     * Dialogs shared by the activity and both of its fragments.
     */
    private Provider<CommonDialogs> provideCommonDialogsProvider;

    /**
     * Cutoff view over the activity, ToPhBuilder and MvpStub, handed over as a Lazy.
     */
    private Provider<CutoffView> provideCutoffViewProvider;

    private Provider<EnterProviderFragment> provideEnterProviderFragmentProvider;

    private Provider<RegistrationActivity> registrationActivityProvider;

    private final class ChoiceProviderFragmentSubcomponentFactory
        implements RegistrationActivityModule_ChoiceProviderFragmentInjector
            .ChoiceProviderFragmentSubcomponent.Factory {
      @Override
      public RegistrationActivityModule_ChoiceProviderFragmentInjector.ChoiceProviderFragmentSubcomponent
          create(ChoiceProviderFragment instance) {
        Preconditions.checkNotNull(instance);
        // A new stateless subcomponent per choice fragment.
        return new ChoiceProviderFragmentSubcomponentImpl(instance);
      }
    }

    /**
     * Per-fragment graph for EnterProviderFragment. Its only cached binding is the presenter.
     */
    private final class EnterProviderFragmentSubcomponentImpl
        implements
            RegistrationActivityModule_EnterProviderFragmentInjector.EnterProviderFragmentSubcomponent {
      /**
       * The injected fragment; the presenter factory captures it.
       */
      private Provider<EnterProviderFragment> enterProviderFragmentProvider;

      private Provider<EnterProviderPresenter> provideEnterProviderPresenterInjectorProvider;

      private EnterProviderFragmentSubcomponentImpl(EnterProviderFragment fragment) {
        initialize(fragment);
      }

      @SuppressWarnings("unchecked")
      private void initialize(EnterProviderFragment fragment) {
        // The fragment is registered before the presenter factory that captures it.
        this.enterProviderFragmentProvider = InstanceFactory.create(fragment);
        // The presenter's other inputs are root bindings: ToPhBuilder, the activation manager,
        // cached GoogleServices, phone format and crypto API.
        this.provideEnterProviderPresenterInjectorProvider =
            DoubleCheck.provider(
                EnterProviderFragmentModule_ProvideEnterProviderPresenterInjectorFactory.create(
                    enterProviderFragmentProvider,
                    provideToPhBuilderProvider,
                    provideActivationManagerProvider,
                    provideGoogleServicesProvider,
                    providePhoneNumberFormatProvider,
                    provideCryptoApiProvider));
      }

      @Override
      public void inject(EnterProviderFragment fragment) {
        injectEnterProviderFragment(fragment);
      }

      private EnterProviderFragment injectEnterProviderFragment(EnterProviderFragment instance) {
        // Dialogs and MvpActivity are the activity subcomponent's cached values.
        MvpFragment_MembersInjector.injectCommonDialogs(
            instance, provideCommonDialogsProvider.get());
        MvpFragment_MembersInjector.injectMvpActivity(instance, getMvpActivityProvider.get());
        // Presenter built on first get() and kept for this fragment subcomponent.
        EnterProviderFragment_MembersInjector.injectEnterProviderPresenter(
            instance, provideEnterProviderPresenterInjectorProvider.get());
        EnterProviderFragment_MembersInjector.injectActivityWithToolbar(
            instance, getActivityWithToolbarProvider.get());
        // The same root PhoneNumberFormat that the presenter received.
        EnterProviderFragment_MembersInjector.injectPhoneNumberFormat(
            instance, providePhoneNumberFormatProvider.get());
        return instance;
      }
    }

    /**
     * No state: the constructor drops the fragment, and inject() only copies values from the
     * enclosing subcomponent.
     */
    private final class ChoiceProviderFragmentSubcomponentImpl
        implements
            RegistrationActivityModule_ChoiceProviderFragmentInjector.ChoiceProviderFragmentSubcomponent {
      private ChoiceProviderFragmentSubcomponentImpl(ChoiceProviderFragment fragment) {}

      @Override
      public void inject(ChoiceProviderFragment fragment) {
        injectChoiceProviderFragment(fragment);
      }

      private ChoiceProviderFragment injectChoiceProviderFragment(ChoiceProviderFragment instance) {
        MvpFragment_MembersInjector.injectCommonDialogs(
            instance, provideCommonDialogsProvider.get());
        MvpFragment_MembersInjector.injectMvpActivity(instance, getMvpActivityProvider.get());
        // The only field specific to this fragment is its toolbar host.
        ChoiceProviderFragment_MembersInjector.injectActivityWithToolbar(
            instance, getActivityWithToolbarProvider.get());
        return instance;
      }
    }

    private final class EnterProviderFragmentSubcomponentFactory
        implements RegistrationActivityModule_EnterProviderFragmentInjector
            .EnterProviderFragmentSubcomponent.Factory {
      @Override
      public RegistrationActivityModule_EnterProviderFragmentInjector.EnterProviderFragmentSubcomponent
          create(EnterProviderFragment instance) {
        // A null fragment fails here with NullPointerException, before any subcomponent is built.
        // Rejects a null fragment with a NullPointerException before a subcomponent is built.
        Preconditions.checkNotNull(instance);
        return new EnterProviderFragmentSubcomponentImpl(instance);
      }
    }

    private RegistrationActivitySubcomponentImpl(RegistrationActivity activity) {
      // All providers are assigned here, before the factory returns.
      initialize(activity);
    }

    /**
     * Nine activity entries plus EnterProviderFragment, both ChoiceProviderFragment classes and
     * SmsVerificationFragment, which makes 13, matching newMapBuilder(13).
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>>
        getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
      // Two registration fragments from the newer package share the stateless BaseFragment
      // injector from the root.
      return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(13)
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
          .put(registration.ChoiceProviderFragment.class, (Provider) DaggerMainComponent.this.baseFragmentInjectorFactoryProvider).put(registration.SmsVerificationFragment.class, (Provider) DaggerMainComponent.this.baseFragmentInjectorFactoryProvider).build();
    }

    /**
     * Rebuilt on each call from the thirteen-entry map.
     */
    private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(
          getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(),
          Collections.emptyMap());
    }

    /**
     * Both fragment factory providers come first. They capture no fields and build factories only
     * on get().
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
      // Registers the activity before any provider that wraps it.
      this.arg0Provider = InstanceFactory.create(activity);
      // A raw cast presents the activity as MvpActivity, cached so the same object is returned.
      this.getMvpActivityProvider = DoubleCheck.provider((Provider) arg0Provider);
      // The dialogs factory captures the wrapper assigned on the line above.
      this.provideCommonDialogsProvider =
          DoubleCheck.provider(
              MvpActivityModule_ProvideCommonDialogsFactory.create(getMvpActivityProvider));
      // The cutoff view reads two root fields that are already assigned.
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
      // Dialog manager over the same MvpActivity wrapper.
      this.dialogManagerProvider =
          DoubleCheck.provider(PresenterProvider.create(getMvpActivityProvider));
      // The registration flow of this version, one per activity; its fragments are created on
      // first use.
      this.getRegisterNewFlowInjectProvider =
          DoubleCheck.provider(
              new Provider<app.flow.callbacks.FlowController>() {
                @Override
                public app.flow.callbacks.FlowController get() {
                  // Runs at most once, inside the outer DoubleCheck, so the flow receives one Lazy
                  // per fragment.
                  return new RegistrationFlow(
                      arg0Provider.get(),
                      tokenManagerProvider.get(),
                      DoubleCheck.lazy((Provider) SmsVerificationFragmentProvider.Holder.INSTANCE),
                      DoubleCheck.lazy((Provider) ChoiceProviderFragmentProvider.Holder.INSTANCE));
                }
              });
      // Assigned last; only the fragment injectors read it, and they run after this initialize().
      this.getActivityWithToolbarProvider = DoubleCheck.provider((Provider) arg0Provider);
    }

    @Override
    public void inject(RegistrationActivity activity) {
      injectRegistrationActivity(activity);
    }

    private RegistrationActivity injectRegistrationActivity(RegistrationActivity instance) {
      // The dispatcher with thirteen entries is set first, so this activity's fragments can find
      // their factories.
      DaggerActivity_MembersInjector.injectAndroidInjector(
          instance, getDispatchingAndroidInjectorOfObject());
      // Unqualified names here resolve to root fields wherever this subcomponent declares no field
      // of the same name.
      MvpActivity_MembersInjector.injectMvpStub(instance, provideMvpStubProvider.get());
      MvpActivity_MembersInjector.injectCommonDialogs(instance, provideCommonDialogsProvider.get());
      MvpActivity_MembersInjector.injectActivationManager(
          instance, provideActivationManagerProvider.get());
      // The cutoff view is handed over as a Lazy, built on first use.
      MvpActivity_MembersInjector.injectCutoffViewLazy(
          instance, DoubleCheck.lazy(provideCutoffViewProvider));
      MvpActivity_MembersInjector.injectLocationManager(
          instance, provideLocationManagerProvider.get());
      MvpActivity_MembersInjector.injectNfcManager(instance, provideNfcManagerProvider.get());
      // Newer MvpActivity fields, after the older ones, with this subcomponent's cached dialog
      // manager.
      injectMvpActivityMembers(instance, getMvpActivityProvider, dialogManagerProvider);
      // The registration flow is also a Lazy, so it and its fragment Lazies are built only when
      // the activity first calls get().
      RegistrationActivity_MembersInjector.injectRegisterNewFlowController(
          instance, DoubleCheck.lazy(getRegisterNewFlowInjectProvider));
      return instance;
    }
  }

  // Per-activity graph for LauncherActivity. It declares no dispatcher method of its own, so
  // injection uses the root's nine-activity dispatcher.
  private final class LauncherActivitySubcomponentImpl
      implements MainModule_LauncherActivityInjector.LauncherActivitySubcomponent {
    /**
     * The injected launcher activity; the launcher presenter reads it as its host.
     */
    private Provider<LauncherActivity> launcherActivityProvider;

    private Provider<CutoffView> provideCutoffViewProvider;

    private Provider<CommonDialogs> provideCommonDialogsProvider;

    /**
     * The activity presented as MvpActivity; the dialog manager is built over it.
     */
    private Provider<MvpActivity> getMvpActivityProvider;

    private Provider<LauncherActivityPresenter> provideLauncherActivityPresenterInjectorProvider;

    private Provider<OnBoardAdapter> provideOnBoardAdapterProvider;

    /**
     * LauncherPresenter made by FlowProvider, the class the root also uses for its activation
     * flow, here with a different provider list and a trailing 1.
     */
    private Provider<LauncherPresenter> launcherPresenterProvider;

    /**
     * Cached onboarding adapter from a holder instance, one per activity subcomponent.
     */
    private Provider<OnboardingAdapter> onboardingAdapterProvider;

    /**
     * Dialog manager for the newer MvpActivity field.
     */
    private Provider<app.flow.callbacks.CommonDialogs> dialogManagerProvider;

    private LauncherActivitySubcomponentImpl(LauncherActivity activity) {
      initialize(activity);
    }

    @SuppressWarnings("unchecked")
    private void initialize(LauncherActivity activity) {
      // Registers the activity before the wrappers that read it.
      this.launcherActivityProvider = InstanceFactory.create(activity);
      // A raw cast presents the launcher as MvpActivity, cached so the same object is returned.
      this.getMvpActivityProvider = DoubleCheck.provider((Provider) launcherActivityProvider);
      this.provideCommonDialogsProvider =
          DoubleCheck.provider(
              MvpActivityModule_ProvideCommonDialogsFactory.create(getMvpActivityProvider));
      this.provideCutoffViewProvider =
          DoubleCheck.provider(
              MvpActivityModule_ProvideCutoffViewFactory.create(
                  getMvpActivityProvider, provideToPhBuilderProvider, provideMvpStubProvider));
      this.provideLauncherActivityPresenterInjectorProvider =
          DoubleCheck.provider(
              LauncherActivityModule_ProvideLauncherActivityPresenterInjectorFactory.create(
                  launcherActivityProvider,
                  googleServicesImplProvider,
                  provideActivationManagerProvider,
                  provideToPhBuilderProvider,
                  provideKvRepositoryProvider,
                  provideCryptoApiProvider));
      this.provideOnBoardAdapterProvider =
          DoubleCheck.provider(LauncherActivityModule_ProvideOnBoardAdapterFactory.create());
      // The launcher presenter of this version, one per activity, over the app-wide stores.
      this.launcherPresenterProvider =
          DoubleCheck.provider(
              new FlowProvider(
                  launcherActivityProvider,
                  appServicesProvider,
                  tokenStoreProvider,
                  toPhClientProvider,
                  flowStoreProvider,
                  keyStoreBootstrapProvider,
                  1));
      // The holder provider is wrapped in DoubleCheck, so this activity keeps the first adapter it
      // receives.
      this.onboardingAdapterProvider =
          DoubleCheck.provider(OnboardingAdapterProvider.Holder.INSTANCE);
      // Dialog manager over the MvpActivity wrapper.
      this.dialogManagerProvider =
          DoubleCheck.provider(PresenterProvider.create(getMvpActivityProvider));
    }

    @Override
    public void inject(LauncherActivity activity) {
      injectLauncherActivity(activity);
    }

    private LauncherActivity injectLauncherActivity(LauncherActivity instance) {
      // Resolves to the root method because this class has none, so this dispatcher holds only the
      // nine activity entries and no fragment entries.
      DaggerActivity_MembersInjector.injectAndroidInjector(
          instance, getDispatchingAndroidInjectorOfObject());
      // Only the newer MvpActivity fields are set for the launcher; none of the
      // MvpActivity_MembersInjector calls for the older fields run here.
      injectMvpActivityMembers(instance, getMvpActivityProvider, dialogManagerProvider);
      // The session manager is the launcher presenter cached for this activity.
      LauncherActivity_MembersInjector.injectSessionManager(
          instance, launcherPresenterProvider.get());
      // The onboarding state is the app-wide FlowStore.
      LauncherActivity_MembersInjector.injectOnboardingState(instance, flowStoreProvider.get());
      // The onboarding adapter is cached per activity.
      LauncherActivity_MembersInjector.injectOnboardingAdapter(
          instance, onboardingAdapterProvider.get());
      // The security checker is the app-wide AppServices.
      LauncherActivity_MembersInjector.injectSecurityChecker(
          instance, appServicesProvider.get());
      return instance;
    }
  }

  // Per-activity graph for CommonPaymentActivity, with a navigation presenter and its own
  // AboutFragment graph.
  private final class CommonPaymentActivitySubcomponentImpl implements MainModule_CommonPaymentActivityInjector.CommonPaymentActivitySubcomponent {
    /**
     * Cutoff view handed to the activity as a Lazy.
     */
    private Provider<CutoffView> provideCutoffViewProvider;

    /**
     * Dialogs shared by the activity and its AboutFragment.
     */
    private Provider<CommonDialogs> provideCommonDialogsProvider;

    /**
     * The activity presented as MvpActivity, read by the dialogs, the cutoff view and the About
     * graph.
     */
    private Provider<MvpActivity> getMvpActivityProvider;

    /**
     * Navigation presenter cached per activity.
     */
    private Provider<ActivityWithNavigationPresenter> provideActivityWithNavigationPresenterInjectorProvider;

    /**
     * The injected activity itself.
     */
    private Provider<CommonPaymentActivity> arg0Provider;

    /**
     * The activity presented as ActivityWithNavigation; only the navigation presenter factory
     * reads it.
     */
    private Provider<ActivityWithNavigation> getActivityWithNavigationProvider;

    /**
     * Factory provider for the older AboutFragment.
     */
    private Provider<ActivityWithNavigationModule_AboutFragmentInjector.AboutFragmentSubcomponent.Factory> aboutFragmentSubcomponentFactoryProvider;

    private CommonPaymentActivitySubcomponentImpl(CommonPaymentActivity activity) {
      initialize(activity);
    }

    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
      // The dispatch table has 11 entries, the nine activities plus both AboutFragments, and 11 is the
      // map's initial capacity. Lookup is by exact class, so a type missing here cannot be
      // injected through this dispatcher. The raw casts widen each specific factory provider to
      // the map's value type.
      return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(11).put(LauncherActivity.class, (Provider) launcherActivitySubcomponentFactoryProvider).put(RegistrationActivity.class, (Provider) registrationActivitySubcomponentFactoryProvider).put(AppCodeActivity.class, (Provider) appCodeActivitySubcomponentFactoryProvider).put(CommonPaymentActivity.class, (Provider) commonPaymentActivitySubcomponentFactoryProvider).put(PaymentActivity.class, (Provider) paymentActivitySubcomponentFactoryProvider).put(HistoryActivity.class, (Provider) historyActivitySubcomponentFactoryProvider).put(BatchesActivity.class, (Provider) batchesActivitySubcomponentFactoryProvider).put(ServerErrorActivity.class, (Provider) serverErrorActivitySubcomponentFactoryProvider).put(ExternalPaymentActivity.class, (Provider) externalPaymentActivitySubcomponentFactoryProvider).put(AboutFragment.class, (Provider) aboutFragmentSubcomponentFactoryProvider).put(app.screens.AboutFragment.class, (Provider) DaggerMainComponent.this.baseFragmentInjectorFactoryProvider).build();
    }

    /**
     * Rebuilt on each call from the eleven-entry map.
     */
    private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.emptyMap());
    }

    /**
     * Assignments are nested inside expressions here, so their order is the evaluation order of
     * each statement.
     */
    private void initialize(CommonPaymentActivity activity) {
      this.aboutFragmentSubcomponentFactoryProvider = new Provider<ActivityWithNavigationModule_AboutFragmentInjector.AboutFragmentSubcomponent.Factory>() {
        @Override
        public ActivityWithNavigationModule_AboutFragmentInjector.AboutFragmentSubcomponent.Factory get() {
          // A new stateless factory per get().
          return new AboutFragmentSubcomponentFactory();
        }
      };
      // Nested assignments run from the inside out: arg0Provider is set first, then
      // getMvpActivityProvider wraps it, and that wrapper is what the dialogs factory receives.
      this.provideCommonDialogsProvider = DoubleCheck.provider(MvpActivityModule_ProvideCommonDialogsFactory.create(this.getMvpActivityProvider = DoubleCheck.provider((Provider) (this.arg0Provider = InstanceFactory.create(activity)))));
      // The cutoff view reads getMvpActivityProvider, assigned in the statement above.
      this.provideCutoffViewProvider = DoubleCheck.provider(MvpActivityModule_ProvideCutoffViewFactory.create(getMvpActivityProvider, DaggerMainComponent.this.provideToPhBuilderProvider, DaggerMainComponent.this.provideMvpStubProvider));
      // getActivityWithNavigationProvider is assigned inside this call, from the same activity
      // instance, and the navigation presenter takes it with MvpStub and the activation manager.
      this.provideActivityWithNavigationPresenterInjectorProvider = DoubleCheck.provider(ActivityWithNavigationModule_ProvideActivityWithNavigationPresenterInjectorFactory.create(this.getActivityWithNavigationProvider = DoubleCheck.provider((Provider) arg0Provider), DaggerMainComponent.this.provideMvpStubProvider, DaggerMainComponent.this.provideActivationManagerProvider));
    }

    @Override
    public void inject(CommonPaymentActivity activity) {
      injectCommonPaymentActivity(activity);
    }

    private CommonPaymentActivity injectCommonPaymentActivity(CommonPaymentActivity activity) {
      // The dispatcher holds the nine activities and both AboutFragment classes.
      DaggerActivity_MembersInjector.injectAndroidInjector(activity, getDispatchingAndroidInjectorOfObject());
      // The next six calls fill the older MvpActivity fields, as in every activity subcomponent
      // that sets them.
      MvpActivity_MembersInjector.injectMvpStub(activity, DaggerMainComponent.this.provideMvpStubProvider.get());
      MvpActivity_MembersInjector.injectCommonDialogs(activity, provideCommonDialogsProvider.get());
      MvpActivity_MembersInjector.injectActivationManager(activity, DaggerMainComponent.this.provideActivationManagerProvider.get());
      MvpActivity_MembersInjector.injectCutoffViewLazy(activity, DoubleCheck.lazy(provideCutoffViewProvider));
      MvpActivity_MembersInjector.injectLocationManager(activity, DaggerMainComponent.this.provideLocationManagerProvider.get());
      MvpActivity_MembersInjector.injectNfcManager(activity, DaggerMainComponent.this.provideNfcManagerProvider.get());
      // A new cached dialog-manager provider is made inline for this injection.
      // injectMvpActivityMembers calls get() on it once, so the activity holds that one value.
      injectMvpActivityMembers(activity, getMvpActivityProvider, DoubleCheck.provider(PresenterProvider.create(getMvpActivityProvider)));
      // The navigation presenter is set after the MvpActivity fields here.
      ActivityWithNavigation_MembersInjector.injectActivityWithNavigationPresenter(activity, provideActivityWithNavigationPresenterInjectorProvider.get());
      return activity;
    }

    /**
     * Per-fragment graph for AboutFragment. Each one builds its own TerminalSdk and TerminalProxy,
     * so two About fragments do not share them.
     */
    private final class AboutFragmentSubcomponentImpl implements ActivityWithNavigationModule_AboutFragmentInjector.AboutFragmentSubcomponent {
      /**
       * TerminalSdk cached for this fragment subcomponent.
       */
      private Provider<TerminalSdk> provideTerminalSdkProvider;

      /**
       * TerminalProxy cached for this fragment subcomponent.
       */
      private Provider<TerminalProxy> provideTerminalProxyProvider;

      private AboutFragmentSubcomponentImpl(AboutFragment fragment) {
        initialize(fragment);
      }

      private void initialize(AboutFragment fragment) {
        // The SDK factory takes no inputs; it must be assigned before the proxy that captures it.
        this.provideTerminalSdkProvider = DoubleCheck.provider(PayProcessFragmentModule_ProvideTerminalSdkFactory.create());
        // The proxy takes the SDK, the enclosing activity as MvpActivity, MvpStub, the Context and
        // the older Gson.
        this.provideTerminalProxyProvider = DoubleCheck.provider(PayProcessFragmentModule_ProvideTerminalProxyFactory.create(provideTerminalSdkProvider, getMvpActivityProvider, provideMvpStubProvider, applicationProvider, provideGsonProvider));
      }

      @Override
      public void inject(AboutFragment fragment) {
        injectAboutFragment(fragment);
      }

      private AboutFragment injectAboutFragment(AboutFragment fragment) {
        // Dialogs and MvpActivity come from the enclosing activity subcomponent.
        MvpFragment_MembersInjector.injectCommonDialogs(fragment, provideCommonDialogsProvider.get());
        MvpFragment_MembersInjector.injectMvpActivity(fragment, getMvpActivityProvider.get());
        // The proxy is built on first get() during injection.
        AboutFragment_MembersInjector.injectTerminalProxy(fragment, provideTerminalProxyProvider.get());
        // The root MvpStub, the same object the proxy received.
        AboutFragment_MembersInjector.injectMvpStub(fragment, provideMvpStubProvider.get());
        return fragment;
      }
    }

    private final class AboutFragmentSubcomponentFactory implements ActivityWithNavigationModule_AboutFragmentInjector.AboutFragmentSubcomponent.Factory {
      @Override
      public ActivityWithNavigationModule_AboutFragmentInjector.AboutFragmentSubcomponent create(AboutFragment fragment) {
        // A null fragment fails here before a subcomponent is built.
        Preconditions.checkNotNull(fragment);
        // A new subcomponent, and so a new terminal stack, per AboutFragment instance.
        return new AboutFragmentSubcomponentImpl(fragment);
      }
    }
  }

  private final class HistoryActivitySubcomponentFactory

      implements MainModule_HistoryActivityInjector.HistoryActivitySubcomponent.Factory {
    @Override
    public MainModule_HistoryActivityInjector.HistoryActivitySubcomponent create(

        HistoryActivity activity) {
      // Rejects a null history activity before building its subcomponent.
      Preconditions.checkNotNull(activity);
      // The history subcomponent creates its flow and fragment providers in its constructor.
      return new HistoryActivitySubcomponentImpl(activity);
    }
  }

    // Per-activity graph for PaymentActivity. It holds eight fragment subcomponent factories, six
    // shared BaseFragment entries and two flow controllers that share some fragment providers.
    private final class PaymentActivitySubcomponentImpl implements MainModule_PaymentActivityInjector.PaymentActivitySubcomponent {

        /**
         * Factory provider for the older AboutFragment inside the payment activity.
         */
        private Provider<ActivityWithNavigationModule_AboutFragmentInjector.AboutFragmentSubcomponent.Factory> aboutFragmentSubcomponentFactoryProvider;

        /**
         * The PaymentActivity itself. The pay flow and the cutoff controller take it in this exact
         * type, while fragments see it through getCommonPaymentActivityProvider.
         */
        private Provider<PaymentActivity> arg0Provider;

        /**
         * Unwrapped controller factory. Its only reader is the cached getCutoffFlowInjectProvider,
         * which fixes one controller per activity.
         */
        private Provider<CutoffController> cutoffControllerProvider;

        /**
         * Factory provider for the older EnterAmountFragment.
         */
        private Provider<PaymentActivityModule_EnterAmountFragmentInjector.EnterAmountFragmentSubcomponent.Factory> enterAmountFragmentSubcomponentFactoryProvider;

        /**
         * The same activity presented as CommonPaymentActivity by a raw cast. Every fragment here
         * reads it as MvpActivity and as its toolbar or navigation host.
         */
        private Provider<CommonPaymentActivity> getCommonPaymentActivityProvider;

        /**
         * Cutoff controller exposed as a FlowController and handed to the activity as a Lazy.
         */
        private Provider<app.flow.callbacks.FlowController> getCutoffFlowInjectProvider;

        /**
         * Scoped FlowController backed by PaymentFlowController, one per subcomponent.
         */
        private Provider<app.flow.callbacks.FlowController> getPayNewFlowInjectProvider;

        /**
         * Dialog manager for the newer MvpActivity field.
         */
        private Provider<app.flow.callbacks.CommonDialogs> dialogManagerProvider;

        /**
         * Each fragment factory provider from here on makes a new stateless factory on get(). The
         * factory then builds one subcomponent per fragment instance.
         */
        private Provider<PaymentActivityModule_PayDoneFragmentInjector.PayDoneFragmentSubcomponent.Factory> payDoneFragmentSubcomponentFactoryProvider;

        private Provider<PaymentActivityModule_PayGetReceiptFragmentInjector.PayGetReceiptFragmentSubcomponent.Factory> payGetReceiptFragmentSubcomponentFactoryProvider;

        private Provider<PaymentActivityModule_PayPinFragmentInjector.PayPinFragmentSubcomponent.Factory> payPinFragmentSubcomponentFactoryProvider;

        private Provider<PaymentActivityModule_PayProcessFragmentInjector.PayProcessFragmentSubcomponent.Factory> payProcessFragmentSubcomponentFactoryProvider;

        private Provider<PaymentActivityModule_PaySendReceiptFragmentInjector.PaySendReceiptFragmentSubcomponent.Factory> paySendReceiptFragmentSubcomponentFactoryProvider;

        private Provider<PaymentActivityModule_PaySignatureFragmentInjector.PaySignatureFragmentSubcomponent.Factory> paySignatureFragmentSubcomponentFactoryProvider;

        /**
         * Navigation presenter cached per activity.
         */
        private Provider<ActivityWithNavigationPresenter> provideActivityWithNavigationPresenterInjectorProvider;

        /**
         * Dialogs shared by the activity and its older fragments.
         */
        private Provider<CommonDialogs> provideCommonDialogsProvider;

        /**
         * Cutoff view handed to the activity as a Lazy.
         */
        private Provider<CutoffView> provideCutoffViewProvider;

        /**
         * Cached EnterAmountFragment. The pay flow and the cutoff controller both read this
         * provider, so they share one fragment.
         */
        private Provider<EnterAmountFragment> provideEnterAmountFragmentProvider;

        /**
         * Cached PayDoneFragment passed to the pay flow.
         */
        private Provider<PayDoneFragment> providePayDoneFragmentProvider;

        private Provider<PayGetReceiptFragment> providePayGetReceiptFragmentProvider;

        private Provider<PayPinFragment> providePayPinFragmentProvider;

        private Provider<PayProcessFragment> providePayProcessFragmentProvider;

        private Provider<PaySendReceiptFragment> providePaySendReceiptFragmentProvider;

        private Provider<PaySignatureFragment> providePaySignatureFragmentProvider;
    private Provider<PaymentActivity> paymentActivityProvider;

        private final class AboutFragmentSubcomponentFactory implements ActivityWithNavigationModule_AboutFragmentInjector.AboutFragmentSubcomponent.Factory {
            @Override
            public ActivityWithNavigationModule_AboutFragmentInjector.AboutFragmentSubcomponent create(AboutFragment fragment) {
                Preconditions.checkNotNull(fragment);
                // A new subcomponent per AboutFragment instance.
                return new AboutFragmentSubcomponentImpl(fragment);
            }
        }

    /**
     * Same graph as the common-payment About fragment, except that the proxy reads the activity
     * through getCommonPaymentActivityProvider with a raw cast.
     */
    private final class AboutFragmentSubcomponentImpl
        implements ActivityWithNavigationModule_AboutFragmentInjector.AboutFragmentSubcomponent {
      private Provider<TerminalProxy> provideTerminalProxyProvider;

      private Provider<TerminalSdk> provideTerminalSdkProvider;

      private AboutFragmentSubcomponentImpl(AboutFragment aboutFragmentParam) {

        // Builds the terminal stack at once, before inject() can run.
        initialize(aboutFragmentParam);
      }

      private void initialize(final AboutFragment aboutFragmentParam) {
        // The SDK must be assigned before the proxy factory that captures it.
        this.provideTerminalSdkProvider = DoubleCheck.provider(PayProcessFragmentModule_ProvideTerminalSdkFactory.create());
        // Unqualified names resolve to the payment subcomponent's fields first, then to the root.
        this.provideTerminalProxyProvider = DoubleCheck.provider(PayProcessFragmentModule_ProvideTerminalProxyFactory.create(provideTerminalSdkProvider, (Provider) getCommonPaymentActivityProvider, provideMvpStubProvider, applicationProvider, provideGsonProvider));
      }

      @Override
      public void inject(AboutFragment fragment) {
        injectAboutFragment(fragment);
      }

      private AboutFragment injectAboutFragment(AboutFragment instance) {
        // Qualified with PaymentActivitySubcomponentImpl.this; the unqualified names would resolve
        // to the same fields.
        MvpFragment_MembersInjector.injectCommonDialogs(instance, PaymentActivitySubcomponentImpl.this.provideCommonDialogsProvider.get());
        MvpFragment_MembersInjector.injectMvpActivity(instance, PaymentActivitySubcomponentImpl.this.getCommonPaymentActivityProvider.get());
        // The proxy is built on first get().
        AboutFragment_MembersInjector.injectTerminalProxy(instance, provideTerminalProxyProvider.get());
        // The root MvpStub.
        AboutFragment_MembersInjector.injectMvpStub(instance, provideMvpStubProvider.get());
        return instance;
      }
    }

        private final class PAM_PPFI_PayPinFragmentSubcomponentFactory implements PaymentActivityModule_PayPinFragmentInjector.PayPinFragmentSubcomponent.Factory {
            @Override
            public PaymentActivityModule_PayPinFragmentInjector.PayPinFragmentSubcomponent create(PayPinFragment fragment) {
                // Rejects a null fragment up front with a NullPointerException, so the subcomponent is
                // never built around a null instance.
                // Rejects a null fragment with NullPointerException before building the
                // subcomponent.
                Preconditions.checkNotNull(fragment);
                return new PAM_PPFI_PayPinFragmentSubcomponentImpl(fragment);
            }
        }

    /**
     * Per-fragment PIN stack. The sign-key container, PIN API, PIN builder and presenter are all
     * cached here, so they last as long as this fragment subcomponent and are not shared with
     * other PIN screens or with the root ToPhApi.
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

      private void initialize(final PayPinFragment payPinFragmentParam) {
        // The fragment is registered first; only the presenter factory reads it.
        this.payPinFragmentProvider = InstanceFactory.create(payPinFragmentParam);
        // Built from the repository like the root container, but cached separately for this
        // fragment.
        this.provideSignKeyStorageToPhPinApiProvider = DoubleCheck.provider(PayPinFragmentModule_ProvideSignKeyStorageToPhPinApiFactory.create(provideKvRepositoryProvider));
        // The PIN API takes the repository, crypto API, this fragment's sign-key container, the
        // older Gson, the nonce and JWE. All but the container are root-wide.
        this.provideToPhPinApiProvider = DoubleCheck.provider(PayPinFragmentModule_ProvideToPhPinApiFactory.create(provideKvRepositoryProvider, provideCryptoApiProvider, provideSignKeyStorageToPhPinApiProvider, provideGsonProvider, appNonceProvider, jWEProvider));
        // The PIN builder uses this fragment's API and container, with the root repository and
        // Gson.
        this.provideToPhPinBuilderProvider = DoubleCheck.provider(PayPinFragmentModule_ProvideToPhPinBuilderFactory.create(provideToPhPinApiProvider, provideSignKeyStorageToPhPinApiProvider, provideKvRepositoryProvider, provideGsonProvider));
        // The presenter receives the fragment, the PIN builder and MvpStub.
        this.providePayPinPresenterInjectorProvider = DoubleCheck.provider(PayPinFragmentModule_ProvidePayPinPresenterInjectorFactory.create(payPinFragmentProvider, provideToPhPinBuilderProvider, provideMvpStubProvider));
      }

      @Override
      public void inject(PayPinFragment fragment) {
        injectPayPinFragment(fragment);
      }

      private PayPinFragment injectPayPinFragment(PayPinFragment instance) {
        // Dialogs and the activity come from the payment subcomponent.
        MvpFragment_MembersInjector.injectCommonDialogs(instance, PaymentActivitySubcomponentImpl.this.provideCommonDialogsProvider.get());
        MvpFragment_MembersInjector.injectMvpActivity(instance, PaymentActivitySubcomponentImpl.this.getCommonPaymentActivityProvider.get());
        // The same activity also serves as the toolbar host.
        PayPinFragment_MembersInjector.injectActivityWithToolbar(instance, PaymentActivitySubcomponentImpl.this.getCommonPaymentActivityProvider.get());
        // The presenter is built on first get(), which builds the whole PIN stack above it.
        PayPinFragment_MembersInjector.injectPayPinPresenter(instance, providePayPinPresenterInjectorProvider.get());
        return instance;
      }
    }

    /**
     * PayDone fragments are filled through BaseFragment_MembersInjector, with the presenter and
     * the MvpActivity taken from the host activity.
     */
    private final class PAM_PDFI_PayDoneFragmentSubcomponentImpl
        implements PaymentActivityModule_PayDoneFragmentInjector.PayDoneFragmentSubcomponent {
      private Provider<PayDoneFragment> payDoneFragmentProvider;

      private Provider<PayDonePresenter> providePayDonePresenterInjectorProvider;

      private PAM_PDFI_PayDoneFragmentSubcomponentImpl(PayDoneFragment payDoneFragmentParam) {

        initialize(payDoneFragmentParam);
      }

      private void initialize(final PayDoneFragment payDoneFragmentParam) {
        // The fragment is registered as a provider for the presenter factory on the next line.
        this.payDoneFragmentProvider = InstanceFactory.create(payDoneFragmentParam);
        this.providePayDonePresenterInjectorProvider = DoubleCheck.provider(PayDoneFragmentModule_ProvidePayDonePresenterInjectorFactory.create(payDoneFragmentProvider, provideToPhBuilderProvider, provideMvpStubProvider));
      }

      @Override
      public void inject(PayDoneFragment fragment) {
        injectPayDoneFragment(fragment);
      }

      private PayDoneFragment injectPayDoneFragment(PayDoneFragment instance) {
        // Casts the activity to MvpActivity and reads its dialogManager field as the fragment's
        // presenter, so the activity must already be injected.
        BaseFragment_MembersInjector.injectPresenter(instance, ((MvpActivity) PaymentActivitySubcomponentImpl.this.getCommonPaymentActivityProvider.get()).dialogManager);
        // The same activity becomes the fragment's MvpActivity.
        BaseFragment_MembersInjector.injectMvpActivity(instance, PaymentActivitySubcomponentImpl.this.getCommonPaymentActivityProvider.get());
        // And its toolbar host.
        PayDoneFragment_MembersInjector.injectActivityWithToolbar(instance, PaymentActivitySubcomponentImpl.this.getCommonPaymentActivityProvider.get());
        return instance;
      }
    }

        private final class PAM_PSRFI_PaySendReceiptFragmentSubcomponentFactory implements PaymentActivityModule_PaySendReceiptFragmentInjector.PaySendReceiptFragmentSubcomponent.Factory {
            @Override
            public PaymentActivityModule_PaySendReceiptFragmentInjector.PaySendReceiptFragmentSubcomponent create(PaySendReceiptFragment fragment) {
                // A null fragment fails before a subcomponent is built.
                Preconditions.checkNotNull(fragment);
                return new PAM_PSRFI_PaySendReceiptFragmentSubcomponentImpl(fragment);
            }
        }

    /**
     * Per-fragment graph for PaySendReceiptFragment; only its presenter is cached here.
     */
    private final class PAM_PSRFI_PaySendReceiptFragmentSubcomponentImpl
        implements PaymentActivityModule_PaySendReceiptFragmentInjector.PaySendReceiptFragmentSubcomponent {
      private Provider<PaySendReceiptFragment> paySendReceiptFragmentProvider;

      private Provider<PaySendReceiptPresenter> providePaySendReceiptPresenterInjectorProvider;

      private PAM_PSRFI_PaySendReceiptFragmentSubcomponentImpl(PaySendReceiptFragment paySendReceiptFragmentParam) {

        initialize(paySendReceiptFragmentParam);
      }

      private void initialize(final PaySendReceiptFragment paySendReceiptFragmentParam) {
        // The fragment is registered before the presenter factory captures it.
        this.paySendReceiptFragmentProvider = InstanceFactory.create(paySendReceiptFragmentParam);
        // The presenter takes the fragment, ToPhBuilder, MvpStub and the root phone format.
        this.providePaySendReceiptPresenterInjectorProvider = DoubleCheck.provider(PaySendReceiptFragmentModule_ProvidePaySendReceiptPresenterInjectorFactory.create(paySendReceiptFragmentProvider, provideToPhBuilderProvider, provideMvpStubProvider, providePhoneNumberFormatProvider));
      }

      @Override
      public void inject(PaySendReceiptFragment fragment) {
        injectPaySendReceiptFragment(fragment);
      }

      private PaySendReceiptFragment injectPaySendReceiptFragment(PaySendReceiptFragment instance) {
        // Dialogs and the activity come from the payment subcomponent.
        MvpFragment_MembersInjector.injectCommonDialogs(instance, PaymentActivitySubcomponentImpl.this.provideCommonDialogsProvider.get());
        MvpFragment_MembersInjector.injectMvpActivity(instance, PaymentActivitySubcomponentImpl.this.getCommonPaymentActivityProvider.get());
        // The presenter is built on first get().
        PaySendReceiptFragment_MembersInjector.injectPaySendReceiptPresenter(instance, providePaySendReceiptPresenterInjectorProvider.get());
        PaySendReceiptFragment_MembersInjector.injectActivityWithToolbar(instance, PaymentActivitySubcomponentImpl.this.getCommonPaymentActivityProvider.get());
        // The same root PhoneNumberFormat the presenter received.
        PaySendReceiptFragment_MembersInjector.injectPhoneNumberFormat(instance, providePhoneNumberFormatProvider.get());
        return instance;
      }
    }

        private final class PAM_PGRFI_PayGetReceiptFragmentSubcomponentFactory implements PaymentActivityModule_PayGetReceiptFragmentInjector.PayGetReceiptFragmentSubcomponent.Factory {
            @Override
            public PaymentActivityModule_PayGetReceiptFragmentInjector.PayGetReceiptFragmentSubcomponent create(PayGetReceiptFragment fragment) {
                // Rejects a null fragment.
                Preconditions.checkNotNull(fragment);
                return new PAM_PGRFI_PayGetReceiptFragmentSubcomponentImpl(fragment);
            }
        }

    /**
     * No state: the constructor ignores the fragment and inject() only copies values from the
     * payment subcomponent.
     */
    private final class PAM_PGRFI_PayGetReceiptFragmentSubcomponentImpl
        implements PaymentActivityModule_PayGetReceiptFragmentInjector.PayGetReceiptFragmentSubcomponent {
      private PAM_PGRFI_PayGetReceiptFragmentSubcomponentImpl(PayGetReceiptFragment payGetReceiptFragmentParam) {

      }

      @Override
      public void inject(PayGetReceiptFragment fragment) {
        injectPayGetReceiptFragment(fragment);
      }

      private PayGetReceiptFragment injectPayGetReceiptFragment(PayGetReceiptFragment instance) {
        // Dialogs, activity and toolbar host are the payment subcomponent's cached values.
        MvpFragment_MembersInjector.injectCommonDialogs(instance, PaymentActivitySubcomponentImpl.this.provideCommonDialogsProvider.get());
        MvpFragment_MembersInjector.injectMvpActivity(instance, PaymentActivitySubcomponentImpl.this.getCommonPaymentActivityProvider.get());
        PayGetReceiptFragment_MembersInjector.injectActivityWithToolbar(instance, PaymentActivitySubcomponentImpl.this.getCommonPaymentActivityProvider.get());
        return instance;
      }
    }

        private final class PAM_EAFI_EnterAmountFragmentSubcomponentFactory implements PaymentActivityModule_EnterAmountFragmentInjector.EnterAmountFragmentSubcomponent.Factory {
            @Override
            public PaymentActivityModule_EnterAmountFragmentInjector.EnterAmountFragmentSubcomponent create(EnterAmountFragment fragment) {
                // Rejects a null fragment.
                Preconditions.checkNotNull(fragment);
                return new PAM_EAFI_EnterAmountFragmentSubcomponentImpl(fragment);
            }
        }

    /**
     * Per-fragment graph for the payment activity's EnterAmountFragment.
     */
    private final class PAM_EAFI_EnterAmountFragmentSubcomponentImpl
        implements PaymentActivityModule_EnterAmountFragmentInjector.EnterAmountFragmentSubcomponent {
      private Provider<EnterAmountFragment> enterAmountFragmentProvider;

      private Provider<EnterAmountPresenter> provideEnterAmountPresenterInjectorProvider;

      private PAM_EAFI_EnterAmountFragmentSubcomponentImpl(EnterAmountFragment enterAmountFragmentParam) {

        initialize(enterAmountFragmentParam);
      }

      private void initialize(final EnterAmountFragment enterAmountFragmentParam) {
        // The fragment is registered first; the presenter factory captures it.
        this.enterAmountFragmentProvider = InstanceFactory.create(enterAmountFragmentParam);
        // The presenter takes the fragment, the shared API client and the app-wide activation
        // flow.
        this.provideEnterAmountPresenterInjectorProvider = DoubleCheck.provider(EnterAmountFragmentModule_ProvideEnterAmountPresenterInjectorFactory.create(enterAmountFragmentProvider, toPhClientProvider, tokenManagerProvider));
      }

      @Override
      public void inject(EnterAmountFragment fragment) {
        injectEnterAmountFragment(fragment);
      }

      private EnterAmountFragment injectEnterAmountFragment(EnterAmountFragment instance) {
        // Reads the activity's dialogManager field at injection time, so the activity must already
        // be injected.
        BaseFragment_MembersInjector.injectPresenter(instance, ((MvpActivity) PaymentActivitySubcomponentImpl.this.getCommonPaymentActivityProvider.get()).dialogManager);
        BaseFragment_MembersInjector.injectMvpActivity(instance, PaymentActivitySubcomponentImpl.this.getCommonPaymentActivityProvider.get());
        // Terminal data, location provider and NFC checker are all root singletons, so every
        // enter-amount fragment in the app sees the same objects.
        EnterAmountFragment_MembersInjector.injectTerminalData(instance, tokenManagerProvider.get());
        // The navigation host is the same activity.
        EnterAmountFragment_MembersInjector.injectActivityWithNavigation(instance, PaymentActivitySubcomponentImpl.this.getCommonPaymentActivityProvider.get());
        // The presenter is built on first get() and kept for this fragment subcomponent.
        EnterAmountFragment_MembersInjector.injectEnterAmountPresenter(instance, provideEnterAmountPresenterInjectorProvider.get());
        EnterAmountFragment_MembersInjector.injectLocationProvider(instance, appServicesProvider.get());
        EnterAmountFragment_MembersInjector.injectNfcChecker(instance, nfcStateSourceProvider.get());
        return instance;
      }
    }

        private final class PAM_PDFI_PayDoneFragmentSubcomponentFactory implements PaymentActivityModule_PayDoneFragmentInjector.PayDoneFragmentSubcomponent.Factory {
            @Override
            public PaymentActivityModule_PayDoneFragmentInjector.PayDoneFragmentSubcomponent create(PayDoneFragment fragment) {
                // Rejects a null fragment.
                Preconditions.checkNotNull(fragment);
                return new PAM_PDFI_PayDoneFragmentSubcomponentImpl(fragment);
            }
        }

    /**
     * Per-fragment graph for PaySignatureFragment; only its presenter is cached.
     */
    private final class PAM_PSFI_PaySignatureFragmentSubcomponentImpl implements PaymentActivityModule_PaySignatureFragmentInjector.PaySignatureFragmentSubcomponent {
      private Provider<PaySignaturePresenter> providePaySignaturePresenterInjectorProvider;

      private Provider<PaySignatureFragment> arg0Provider;

      private PAM_PSFI_PaySignatureFragmentSubcomponentImpl(PaySignatureFragment fragment) {
        initialize(fragment);
      }

      private void initialize(PaySignatureFragment fragment) {
        // The fragment is registered before the presenter factory captures it.
        this.arg0Provider = InstanceFactory.create(fragment);
        // The presenter takes the fragment, ToPhBuilder and MvpStub.
        this.providePaySignaturePresenterInjectorProvider = DoubleCheck.provider(PaySignatureFragmentModule_ProvidePaySignaturePresenterInjectorFactory.create(arg0Provider, provideToPhBuilderProvider, provideMvpStubProvider));
      }

      @Override
      public void inject(PaySignatureFragment fragment) {
        injectPaySignatureFragment(fragment);
      }

      private PaySignatureFragment injectPaySignatureFragment(PaySignatureFragment fragment) {
        // Unqualified names resolve to the enclosing payment subcomponent's fields.
        MvpFragment_MembersInjector.injectCommonDialogs(fragment, provideCommonDialogsProvider.get());
        MvpFragment_MembersInjector.injectMvpActivity(fragment, getCommonPaymentActivityProvider.get());
        // The toolbar host is the same activity.
        PaySignatureFragment_MembersInjector.injectActivityWithToolbar(fragment, getCommonPaymentActivityProvider.get());
        // The presenter is built on first get().
        PaySignatureFragment_MembersInjector.injectPaySignaturePresenter(fragment, providePaySignaturePresenterInjectorProvider.get());
        return fragment;
      }
    }

    /**
     * Per-fragment graph for the payment activity's PayProcessFragment, with its own terminal
     * stack and presenter.
     */
    private final class PAM_PPFI_PayProcessFragmentSubcomponentImpl implements PaymentActivityModule_PayProcessFragmentInjector.PayProcessFragmentSubcomponent {
      private Provider<TerminalSdk> provideTerminalSdkProvider;

      private Provider<TerminalProxy> provideTerminalProxyProvider;

      private Provider<PayProcessPresenter> providePayProcessPresenterInjectorProvider;

      private Provider<PayProcessFragment> arg0Provider;

      private PAM_PPFI_PayProcessFragmentSubcomponentImpl(PayProcessFragment fragment) {
        initialize(fragment);
      }

      private void initialize(PayProcessFragment fragment) {
        // The SDK is assigned first because the proxy factory on the next line captures it.
        this.provideTerminalSdkProvider = DoubleCheck.provider(PayProcessFragmentModule_ProvideTerminalSdkFactory.create());
        // The proxy takes the SDK, the activity through a raw cast, MvpStub, the Context and the
        // older Gson.
        this.provideTerminalProxyProvider = DoubleCheck.provider(PayProcessFragmentModule_ProvideTerminalProxyFactory.create(provideTerminalSdkProvider, (Provider) getCommonPaymentActivityProvider, provideMvpStubProvider, applicationProvider, provideGsonProvider));
        // arg0Provider is assigned after the proxy but before the presenter, its only reader.
        this.arg0Provider = InstanceFactory.create(fragment);
        // The presenter takes the fragment, ToPhBuilder and MvpStub.
        this.providePayProcessPresenterInjectorProvider = DoubleCheck.provider(PayProcessFragmentModule_ProvidePayProcessPresenterInjectorFactory.create(arg0Provider, provideToPhBuilderProvider, provideMvpStubProvider));
      }

      @Override
      public void inject(PayProcessFragment fragment) {
        injectPayProcessFragment(fragment);
      }

      private PayProcessFragment injectPayProcessFragment(PayProcessFragment fragment) {
        // Dialogs and the activity come from the payment subcomponent.
        MvpFragment_MembersInjector.injectCommonDialogs(fragment, provideCommonDialogsProvider.get());
        MvpFragment_MembersInjector.injectMvpActivity(fragment, getCommonPaymentActivityProvider.get());
        // Building the proxy on first get() also builds the SDK.
        PayProcessFragment_MembersInjector.injectTerminalProxy(fragment, provideTerminalProxyProvider.get());
        // The navigation host is the same activity.
        PayProcessFragment_MembersInjector.injectActivityWithNavigation(fragment, getCommonPaymentActivityProvider.get());
        // The presenter is built on first get().
        PayProcessFragment_MembersInjector.injectPayProcessPresenter(fragment, providePayProcessPresenterInjectorProvider.get());
        return fragment;
      }
    }

        private PaymentActivitySubcomponentImpl(PaymentActivity activity) {
            // All fragment and flow providers are assigned here, before the factory returns.
            initialize(activity);
        }

        // Activity injectors from the root component plus the fragment injectors of this activity
        private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
            // 23 entries: nine activities, eight fragment subcomponent factories and six classes
            // served by the shared BaseFragment injector. The raw MapBuilder cast lets these puts
            // skip the per-entry casts used elsewhere.
            return ((MapBuilder) MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(23))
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
                    .put(AboutFragment.class, aboutFragmentSubcomponentFactoryProvider).put(com.obmeto.toph.flow.payment.PaymentProcessFragment.class, (Provider) DaggerMainComponent.this.baseFragmentInjectorFactoryProvider).put(com.obmeto.toph.flow.payment.SignatureFragment.class, (Provider) DaggerMainComponent.this.baseFragmentInjectorFactoryProvider).put(com.obmeto.toph.flow.payment.GetReceiptFragment.class, (Provider) DaggerMainComponent.this.baseFragmentInjectorFactoryProvider).put(com.obmeto.toph.flow.payment.ConfirmPresenter.class, (Provider) DaggerMainComponent.this.baseFragmentInjectorFactoryProvider).put(com.obmeto.toph.flow.payment.PinFragment.class, (Provider) DaggerMainComponent.this.baseFragmentInjectorFactoryProvider).put(app.screens.AboutFragment.class, (Provider) DaggerMainComponent.this.baseFragmentInjectorFactoryProvider).build();
        }

        /**
         * Rebuilt on each call from the 23-entry map.
         */
        private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
            return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(),
                    Collections.emptyMap());
        }

        /**
         * Factory providers first, then the activity chain, the fragment providers and, last, the
         * two flows that capture them.
         */
        private void initialize(PaymentActivity activity) {
            this.payProcessFragmentSubcomponentFactoryProvider = new Provider<PaymentActivityModule_PayProcessFragmentInjector.PayProcessFragmentSubcomponent.Factory>() {
                @Override
                public PaymentActivityModule_PayProcessFragmentInjector.PayProcessFragmentSubcomponent.Factory get() {
                    // A new stateless factory per get().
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
            this.aboutFragmentSubcomponentFactoryProvider = new Provider<ActivityWithNavigationModule_AboutFragmentInjector.AboutFragmentSubcomponent.Factory>() {
                @Override
                public ActivityWithNavigationModule_AboutFragmentInjector.AboutFragmentSubcomponent.Factory get() {
                    return new AboutFragmentSubcomponentFactory();
                }
            };
            // Innermost assignment first: arg0Provider, then getCommonPaymentActivityProvider over
            // it, then the dialogs factory over that. The raw casts move the PaymentActivity
            // between its supertypes.
            this.provideCommonDialogsProvider = DoubleCheck.provider(MvpActivityModule_ProvideCommonDialogsFactory.create((Provider) (this.getCommonPaymentActivityProvider = DoubleCheck.provider((Provider) (this.arg0Provider = InstanceFactory.create(activity))))));
            // The cutoff view captures the wrapper assigned in the statement above.
            this.provideCutoffViewProvider = DoubleCheck.provider(MvpActivityModule_ProvideCutoffViewFactory.create((Provider) this.getCommonPaymentActivityProvider, DaggerMainComponent.this.provideToPhBuilderProvider, DaggerMainComponent.this.provideMvpStubProvider));
            // The navigation presenter reads the same wrapper as ActivityWithNavigation.
            this.provideActivityWithNavigationPresenterInjectorProvider = DoubleCheck.provider(ActivityWithNavigationModule_ProvideActivityWithNavigationPresenterInjectorFactory.create((Provider) this.getCommonPaymentActivityProvider, DaggerMainComponent.this.provideMvpStubProvider, DaggerMainComponent.this.provideActivationManagerProvider));
            // Each fragment provider from here on is cached for this activity. They must be
            // assigned before the flow lines that capture them.
            this.provideEnterAmountFragmentProvider = DoubleCheck.provider(PaymentActivityModule_ProvideEnterAmountFragmentFactory.create());
            this.providePayProcessFragmentProvider = DoubleCheck.provider(PaymentActivityModule_ProvidePayProcessFragmentFactory.create());
            this.providePaySignatureFragmentProvider = DoubleCheck.provider(PaymentActivityModule_ProvidePaySignatureFragmentFactory.create());
            this.providePayDoneFragmentProvider = DoubleCheck.provider(PaymentActivityModule_ProvidePayDoneFragmentFactory.create());
            this.providePayGetReceiptFragmentProvider = DoubleCheck.provider(PaymentActivityModule_ProvidePayGetReceiptFragmentFactory.create());
            this.providePaySendReceiptFragmentProvider = DoubleCheck.provider(PaymentActivityModule_ProvidePaySendReceiptFragmentFactory.create());
            this.providePayPinFragmentProvider = DoubleCheck.provider(PaymentActivityModule_ProvidePayPinFragmentFactory.create());
            // Dialog manager over the same activity wrapper.
            this.dialogManagerProvider = DoubleCheck.provider(PresenterProvider.create((Provider) this.getCommonPaymentActivityProvider));
            // PaymentFlowProvider makes a new PaymentFlowController on every get(). Only the
            // DoubleCheck wrapper, exposed as the pay FlowController, keeps a single controller per
            // subcomponent. The fragment providers must already be assigned, because the factory
            // captures the references it is given here.
            this.getPayNewFlowInjectProvider = DoubleCheck.provider(new PaymentFlowProvider(this.arg0Provider, DaggerMainComponent.this.tokenManagerProvider, this.provideEnterAmountFragmentProvider, DoubleCheck.provider((Provider) PaymentProcessFragmentProvider.Holder.INSTANCE), DoubleCheck.provider((Provider) SignatureFragmentProvider.Holder.INSTANCE), this.providePayDoneFragmentProvider, DoubleCheck.provider((Provider) GetReceiptFragmentProvider.Holder.INSTANCE), DoubleCheck.provider((Provider) ConfirmPresenterProvider.Holder.INSTANCE), DoubleCheck.provider((Provider) PinFragmentProvider.Holder.INSTANCE)));
            // CutoffController shares provideEnterAmountFragmentProvider with the pay flow, so
            // both flows get the same EnterAmountFragment instance within one activity
            // subcomponent. It is exposed as a second, separately scoped FlowController.
            this.getCutoffFlowInjectProvider = DoubleCheck.provider((Provider) (this.cutoffControllerProvider = CutoffController_Factory.create(this.arg0Provider, this.provideEnterAmountFragmentProvider, DaggerMainComponent.this.tokenManagerProvider)));
        }

        @Override
        public void inject(PaymentActivity activity) {
            // Delegates to the method that fills every field.
            injectPaymentActivity(activity);
        }

    private PaymentActivity injectPaymentActivity(PaymentActivity instance) {
      // The dispatcher holding the 23 entries is set first.
      DaggerActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      MvpActivity_MembersInjector.injectMvpStub(instance, provideMvpStubProvider.get());
      MvpActivity_MembersInjector.injectCommonDialogs(instance, provideCommonDialogsProvider.get());
      MvpActivity_MembersInjector.injectActivationManager(instance, provideActivationManagerProvider.get());
      // The cutoff view is handed over as a Lazy.
      MvpActivity_MembersInjector.injectCutoffViewLazy(instance, DoubleCheck.lazy(provideCutoffViewProvider));
      MvpActivity_MembersInjector.injectLocationManager(instance, provideLocationManagerProvider.get());
      MvpActivity_MembersInjector.injectNfcManager(instance, provideNfcManagerProvider.get());
      // Here the navigation presenter is set before the newer MvpActivity fields.
      ActivityWithNavigation_MembersInjector.injectActivityWithNavigationPresenter(instance, provideActivityWithNavigationPresenterInjectorProvider.get());
      // A raw cast passes the CommonPaymentActivity wrapper where an MvpActivity provider is
      // expected.
      injectMvpActivityMembers(instance, (Provider) getCommonPaymentActivityProvider, dialogManagerProvider);
      // Both controllers are Lazy over cached providers, so each is built on first get() and kept.
      PaymentActivity_MembersInjector.injectPayNewFlowController(instance, DoubleCheck.lazy(getPayNewFlowInjectProvider));
      PaymentActivity_MembersInjector.injectCutOffFlowController(instance, DoubleCheck.lazy(getCutoffFlowInjectProvider));
      return instance;
    }

    private final class PAM_PSFI_PaySignatureFragmentSubcomponentFactory implements PaymentActivityModule_PaySignatureFragmentInjector.PaySignatureFragmentSubcomponent.Factory {
      @Override
      public PaymentActivityModule_PaySignatureFragmentInjector.PaySignatureFragmentSubcomponent create(PaySignatureFragment fragment) {
        // Rejects a null fragment.
        Preconditions.checkNotNull(fragment);
        return new PAM_PSFI_PaySignatureFragmentSubcomponentImpl(fragment);
      }
    }

    private final class PAM_PPFI_PayProcessFragmentSubcomponentFactory implements PaymentActivityModule_PayProcessFragmentInjector.PayProcessFragmentSubcomponent.Factory {
      @Override
      public PaymentActivityModule_PayProcessFragmentInjector.PayProcessFragmentSubcomponent create(PayProcessFragment fragment) {
        // Rejects a null fragment.
        Preconditions.checkNotNull(fragment);
        return new PAM_PPFI_PayProcessFragmentSubcomponentImpl(fragment);
      }
    }
    }

  private final class BatchesActivitySubcomponentFactory

      implements MainModule_BatchesActivityInjector.BatchesActivitySubcomponent.Factory {
    @Override
    public MainModule_BatchesActivityInjector.BatchesActivitySubcomponent create(

        BatchesActivity activity) {
      // Rejects a null batches activity.
      Preconditions.checkNotNull(activity);
      // The batches subcomponent stores the activity in a field before running its initialize().
      return new BatchesActivitySubcomponentImpl(activity);
    }
  }

  private final class ServerErrorActivitySubcomponentFactory

      implements MainModule_ServerErrorActivityInjector.ServerErrorActivitySubcomponent.Factory {
    @Override
    public MainModule_ServerErrorActivityInjector.ServerErrorActivitySubcomponent create(

        ServerErrorActivity activity) {
      // Rejects a null server error activity.
      Preconditions.checkNotNull(activity);
      return new ServerErrorActivitySubcomponentImpl(activity);
    }
  }

    // Per-activity graph for ServerErrorActivity, with no fragment factories of its own.
    private final class ServerErrorActivitySubcomponentImpl implements MainModule_ServerErrorActivityInjector.ServerErrorActivitySubcomponent {

        /**
         * The injected activity; the flow provider reads it.
         */
        private Provider<ServerErrorActivity> arg0Provider;
        /**
         * The activity presented as MvpActivity.
         */
        private Provider<MvpActivity> getMvpActivityProvider;
        private Provider<CutoffView> provideCutoffViewProvider;
        private Provider<CommonDialogs> provideCommonDialogsProvider;
        /**
         * The server error flow, cached per activity and handed over as a Lazy.
         */
        private Provider<app.flow.callbacks.FlowController> getServerErrorControllerFlowInjectProvider;
        /**
         * Dialog manager for the newer MvpActivity field.
         */
        private Provider<app.flow.callbacks.CommonDialogs> dialogManagerProvider;

        private ServerErrorActivitySubcomponentImpl(ServerErrorActivity activity) {
            initialize(activity);
        }

        // The activity and its controller are also provided under their base types, hence the raw casts.
        @SuppressWarnings("unchecked")
        private void initialize(final ServerErrorActivity activity) {
            // Registers the activity before the wrappers that read it.
            this.arg0Provider = InstanceFactory.create(activity);
            this.getMvpActivityProvider = DoubleCheck.provider((Provider) this.arg0Provider);
            // The dialogs factory captures the MvpActivity wrapper assigned above.
            this.provideCommonDialogsProvider = DoubleCheck.provider(MvpActivityModule_ProvideCommonDialogsFactory.create(this.getMvpActivityProvider));
            // The cutoff view reads two root fields that are already assigned.
            this.provideCutoffViewProvider = DoubleCheck.provider(MvpActivityModule_ProvideCutoffViewFactory.create(this.getMvpActivityProvider, DaggerMainComponent.this.provideToPhBuilderProvider, DaggerMainComponent.this.provideMvpStubProvider));
            // Dialog manager over the same wrapper.
            this.dialogManagerProvider = DoubleCheck.provider(PresenterProvider.create(this.getMvpActivityProvider));
            // SecurityProvider selector 1 builds the BackNavigationHandler flow. Caching happens
            // here, under the FlowController type, so all lookups share one controller per activity.
            this.getServerErrorControllerFlowInjectProvider = DoubleCheck.provider(new SecurityProvider(this.arg0Provider, DaggerMainComponent.this.tokenManagerProvider, 1));
        }

        @Override
        public void inject(ServerErrorActivity activity) {
            injectServerErrorActivity(activity);
        }

        private ServerErrorActivity injectServerErrorActivity(ServerErrorActivity instance) {
            // Uses the root dispatcher explicitly, so only the nine activity entries are available
            // to this activity.
            DaggerActivity_MembersInjector.injectAndroidInjector(instance, DaggerMainComponent.this.getDispatchingAndroidInjectorOfObject());
            MvpActivity_MembersInjector.injectMvpStub(instance, DaggerMainComponent.this.provideMvpStubProvider.get());
            // Dialogs cached for this activity.
            MvpActivity_MembersInjector.injectCommonDialogs(instance, this.provideCommonDialogsProvider.get());
            MvpActivity_MembersInjector.injectActivationManager(instance, DaggerMainComponent.this.provideActivationManagerProvider.get());
            MvpActivity_MembersInjector.injectCutoffViewLazy(instance, DoubleCheck.lazy(this.provideCutoffViewProvider));
            MvpActivity_MembersInjector.injectLocationManager(instance, provideLocationManagerProvider.get());
            MvpActivity_MembersInjector.injectNfcManager(instance, provideNfcManagerProvider.get());
            // Newer MvpActivity fields, after the older ones.
            injectMvpActivityMembers(instance, this.getMvpActivityProvider, this.dialogManagerProvider);
            // The flow is built on the first get() of this Lazy.
            ServerErrorActivity_MembersInjector.injectServerErrorFlowController(instance, DoubleCheck.lazy(this.getServerErrorControllerFlowInjectProvider));
            return instance;
        }
    }

    // Per-activity graph for BatchesActivity. It holds two controllers: BatchesController, read by
    // the batch pager's fragment providers, and the batch flow navigator, which the activity
    // itself receives.
    private final class BatchesActivitySubcomponentImpl implements MainModule_BatchesActivityInjector.BatchesActivitySubcomponent {

        /**
         * Factory provider for the older AboutFragment.
         */
        private Provider<ActivityWithNavigationModule_AboutFragmentInjector.AboutFragmentSubcomponent.Factory> aboutFragmentSubcomponentFactoryProvider;
    /**
     * Provider of the activity itself. The batch list, details and pager presenters take it
     * directly.
     */
    private Provider<BatchesActivity> arg0Provider;
        private Provider<BatchesActivityModule_BatchDetailsFragmentInjector.BatchDetailsFragmentSubcomponent.Factory> batchDetailsFragmentSubcomponentFactoryProvider;
        private Provider<BatchesActivityModule_BatchListFragmentInjector.BatchListFragmentSubcomponent.Factory> batchListFragmentSubcomponentFactoryProvider;
        private Provider<BatchesActivityModule_BatchOperationsFragmentInjector.BatchOperationsFragmentSubcomponent.Factory> batchOperationsFragmentSubcomponentFactoryProvider;
        private Provider<BatchesActivityModule_BatchPagerFragmentInjector.BatchPagerFragmentSubcomponent.Factory> batchPagerFragmentSubcomponentFactoryProvider;
        /**
         * Unwrapped controller factory. Its only reader is the cached wrapper below.
         */
        private Provider<BatchesController> batchesControllerProvider;
        private Provider<BatchesActivityModule_EnterAmountFragmentInjector.EnterAmountFragmentSubcomponent.Factory> enterAmountFragmentSubcomponentFactoryProvider;

    /**
     * Cached BatchesController exposed as FlowController. The pager fragment subcomponent hands it
     * to its details and operations fragment providers.
     */
    private Provider<FlowController> getBatchesControllerFlowInjectProvider;

    // The batches flow of this version and its shared details fragment, and the activity's
    // dialogs.
    private Provider<app.flow.callbacks.FlowController> batchFlowNavigatorProvider;

    /**
     * Cached newer history item fragment. The navigator and the activity's payDetailsFragment Lazy
     * read this same provider, so both get one instance.
     */
    private Provider<app.flow.HistoryItemFragment> historyItemFragmentProvider;

    /**
     * Dialog manager for the newer MvpActivity field.
     */
    private Provider<app.flow.callbacks.CommonDialogs> dialogManagerProvider;
    /**
     * The activity presented as CommonPaymentActivity; every fragment here reads it.
     */
    private Provider<CommonPaymentActivity> getCommonPaymentActivityProvider;
        private Provider<BatchesActivityModule_PayDetailsFragmentInjector.HistoryItemFragmentSubcomponent.Factory> historyItemFragmentSubcomponentFactoryProvider;
        private Provider<BatchesActivityModule_PayDoneFragmentInjector.PayDoneFragmentSubcomponent.Factory> payDoneFragmentSubcomponentFactoryProvider;
        private Provider<BatchesActivityModule_PayGetReceiptFragmentInjector.PayGetReceiptFragmentSubcomponent.Factory> payGetReceiptFragmentSubcomponentFactoryProvider;
        private Provider<BatchesActivityModule_PayProcessFragmentInjector.PayProcessFragmentSubcomponent.Factory> payProcessFragmentSubcomponentFactoryProvider;
        private Provider<BatchesActivityModule_PaySendReceiptFragmentInjector.PaySendReceiptFragmentSubcomponent.Factory> paySendReceiptFragmentSubcomponentFactoryProvider;
        private Provider<ActivityWithNavigationPresenter> provideActivityWithNavigationPresenterInjectorProvider;
        /**
         * Cached per activity, so every batch list fragment in this activity gets the same
         * adapter.
         */
        private Provider<BatchListAdapter> provideBatchListAdapterProvider;
        private Provider<BatchListFragment> provideBatchListFragmentProvider;
        private Provider<BatchPagerFragment> provideBatchPagerFragmentProvider;
        private Provider<CommonDialogs> provideCommonDialogsProvider;
        private Provider<CutoffView> provideCutoffViewProvider;
        /**
         * Cached EnterAmountFragment shared by BatchesController and the navigator.
         */
        private Provider<EnterAmountFragment> provideEnterAmountFragmentProvider;
        /**
         * Cached history item adapter, given to batch operations fragments.
         */
        private Provider<HistoryItemAdapter> provideHistoryItemAdapterProvider;
        private Provider<HistoryItemFragment> providePayDetailsFragmentProvider;
        /**
         * Cached PayDoneFragment shared by BatchesController and the navigator.
         */
        private Provider<PayDoneFragment> providePayDoneFragmentProvider;
        private Provider<PayGetReceiptFragment> providePayGetReceiptFragmentProvider;
        private Provider<PayProcessFragment> providePayProcessFragmentProvider;
        private Provider<PaySendReceiptFragment> providePaySendReceiptFragmentProvider;

    /**
     * The activity kept as a plain field. Batch operations injection reads it directly instead of
     * through a provider.
     */
    private final BatchesActivity arg0;

        private BatchesActivitySubcomponentImpl(BatchesActivity activity) {
            // Stored before initialize(), so it is never null once the subcomponent exists.
            this.arg0 = activity;
            initialize(activity);
        }

    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
      // 29 entries: nine activities, eleven fragment subcomponent factories and nine classes
      // served by the shared BaseFragment injector, matching the size given to newMapBuilder.
      return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(29).put(LauncherActivity.class, (Provider) DaggerMainComponent.this.launcherActivitySubcomponentFactoryProvider).put(RegistrationActivity.class, (Provider) DaggerMainComponent.this.registrationActivitySubcomponentFactoryProvider).put(AppCodeActivity.class, (Provider) DaggerMainComponent.this.appCodeActivitySubcomponentFactoryProvider).put(CommonPaymentActivity.class, (Provider) DaggerMainComponent.this.commonPaymentActivitySubcomponentFactoryProvider).put(PaymentActivity.class, (Provider) DaggerMainComponent.this.paymentActivitySubcomponentFactoryProvider).put(HistoryActivity.class, (Provider) DaggerMainComponent.this.historyActivitySubcomponentFactoryProvider).put(BatchesActivity.class, (Provider) DaggerMainComponent.this.batchesActivitySubcomponentFactoryProvider).put(ServerErrorActivity.class, (Provider) DaggerMainComponent.this.serverErrorActivitySubcomponentFactoryProvider).put(ExternalPaymentActivity.class, (Provider) DaggerMainComponent.this.externalPaymentActivitySubcomponentFactoryProvider).put(BatchListFragment.class, (Provider) batchListFragmentSubcomponentFactoryProvider).put(BatchDetailsFragment.class, (Provider) batchDetailsFragmentSubcomponentFactoryProvider).put(BatchOperationsFragment.class, (Provider) batchOperationsFragmentSubcomponentFactoryProvider).put(BatchPagerFragment.class, (Provider) batchPagerFragmentSubcomponentFactoryProvider).put(HistoryItemFragment.class, (Provider) historyItemFragmentSubcomponentFactoryProvider).put(PayGetReceiptFragment.class, (Provider) payGetReceiptFragmentSubcomponentFactoryProvider).put(PaySendReceiptFragment.class, (Provider) paySendReceiptFragmentSubcomponentFactoryProvider).put(PayProcessFragment.class, (Provider) payProcessFragmentSubcomponentFactoryProvider).put(PayDoneFragment.class, (Provider) payDoneFragmentSubcomponentFactoryProvider).put(EnterAmountFragment.class, (Provider) enterAmountFragmentSubcomponentFactoryProvider).put(AboutFragment.class, (Provider) aboutFragmentSubcomponentFactoryProvider).put(app.batches.BatchListFragment.class, (Provider) DaggerMainComponent.this.baseFragmentInjectorFactoryProvider).put(app.batches.BatchTabsFragment.class, (Provider) DaggerMainComponent.this.baseFragmentInjectorFactoryProvider).put(app.batches.BatchDetailsFragment.class, (Provider) DaggerMainComponent.this.baseFragmentInjectorFactoryProvider).put(app.batches.BatchHistoryFragment.class, (Provider) DaggerMainComponent.this.baseFragmentInjectorFactoryProvider).put(app.flow.HistoryItemFragment.class, (Provider) DaggerMainComponent.this.baseFragmentInjectorFactoryProvider).put(com.obmeto.toph.flow.payment.PaymentProcessFragment.class, (Provider) DaggerMainComponent.this.baseFragmentInjectorFactoryProvider).put(com.obmeto.toph.flow.payment.GetReceiptFragment.class, (Provider) DaggerMainComponent.this.baseFragmentInjectorFactoryProvider).put(com.obmeto.toph.flow.payment.ConfirmPresenter.class, (Provider) DaggerMainComponent.this.baseFragmentInjectorFactoryProvider).put(app.screens.AboutFragment.class, (Provider) DaggerMainComponent.this.baseFragmentInjectorFactoryProvider).build();
    }

    private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
      // Rebuilt on each call from the 29-entry map.
      return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.emptyMap());
    }

    @Override
    public void inject(BatchesActivity arg0) {
      // Delegates to the method that fills every field.
      injectBatchesActivity(arg0);
    }

    /**
     * The parameter shadows the arg0 field; both hold the same activity.
     */
    private void initialize(final BatchesActivity arg0) {
      // Eleven fragment factory providers come first. They capture no fields, so their order among
      // themselves does not matter.
      this.batchListFragmentSubcomponentFactoryProvider = new Provider<BatchesActivityModule_BatchListFragmentInjector.BatchListFragmentSubcomponent.Factory>() {
        @Override
        public BatchesActivityModule_BatchListFragmentInjector.BatchListFragmentSubcomponent.Factory get() {
          // A new stateless factory per get().
          return new BatchListFragmentSubcomponentFactory();
        }
      };
      this.batchDetailsFragmentSubcomponentFactoryProvider = new Provider<BatchesActivityModule_BatchDetailsFragmentInjector.BatchDetailsFragmentSubcomponent.Factory>() {
        @Override
        public BatchesActivityModule_BatchDetailsFragmentInjector.BatchDetailsFragmentSubcomponent.Factory get() {
          return new BatchDetailsFragmentSubcomponentFactory();
        }
      };
      this.batchOperationsFragmentSubcomponentFactoryProvider = new Provider<BatchesActivityModule_BatchOperationsFragmentInjector.BatchOperationsFragmentSubcomponent.Factory>() {
        @Override
        public BatchesActivityModule_BatchOperationsFragmentInjector.BatchOperationsFragmentSubcomponent.Factory get() {
          return new BatchOperationsFragmentSubcomponentFactory();
        }
      };
      this.batchPagerFragmentSubcomponentFactoryProvider = new Provider<BatchesActivityModule_BatchPagerFragmentInjector.BatchPagerFragmentSubcomponent.Factory>() {
        @Override
        public BatchesActivityModule_BatchPagerFragmentInjector.BatchPagerFragmentSubcomponent.Factory get() {
          return new BatchPagerFragmentSubcomponentFactory();
        }
      };
      this.historyItemFragmentSubcomponentFactoryProvider = new Provider<BatchesActivityModule_PayDetailsFragmentInjector.HistoryItemFragmentSubcomponent.Factory>() {
        @Override
        public BatchesActivityModule_PayDetailsFragmentInjector.HistoryItemFragmentSubcomponent.Factory get() {
          // Factory for the older HistoryItemFragment, used here for pay details.
          return new BAM_PDFI_HistoryItemFragmentSubcomponentFactory();
        }
      };
      this.payGetReceiptFragmentSubcomponentFactoryProvider = new Provider<BatchesActivityModule_PayGetReceiptFragmentInjector.PayGetReceiptFragmentSubcomponent.Factory>() {
        @Override
        public BatchesActivityModule_PayGetReceiptFragmentInjector.PayGetReceiptFragmentSubcomponent.Factory get() {
          return new BAM_PGRFI_PayGetReceiptFragmentSubcomponentFactory();
        }
      };
      this.paySendReceiptFragmentSubcomponentFactoryProvider = new Provider<BatchesActivityModule_PaySendReceiptFragmentInjector.PaySendReceiptFragmentSubcomponent.Factory>() {
        @Override
        public BatchesActivityModule_PaySendReceiptFragmentInjector.PaySendReceiptFragmentSubcomponent.Factory get() {
          return new BAM_PSRFI_PaySendReceiptFragmentSubcomponentFactory();
        }
      };
      this.payProcessFragmentSubcomponentFactoryProvider = new Provider<BatchesActivityModule_PayProcessFragmentInjector.PayProcessFragmentSubcomponent.Factory>() {
        @Override
        public BatchesActivityModule_PayProcessFragmentInjector.PayProcessFragmentSubcomponent.Factory get() {
          return new BAM_PPFI_PayProcessFragmentSubcomponentFactory();
        }
      };
      this.payDoneFragmentSubcomponentFactoryProvider = new Provider<BatchesActivityModule_PayDoneFragmentInjector.PayDoneFragmentSubcomponent.Factory>() {
        @Override
        public BatchesActivityModule_PayDoneFragmentInjector.PayDoneFragmentSubcomponent.Factory get() {
          return new BAM_PDFI_PayDoneFragmentSubcomponentFactory();
        }
      };
      this.enterAmountFragmentSubcomponentFactoryProvider = new Provider<BatchesActivityModule_EnterAmountFragmentInjector.EnterAmountFragmentSubcomponent.Factory>() {
        @Override
        public BatchesActivityModule_EnterAmountFragmentInjector.EnterAmountFragmentSubcomponent.Factory get() {
          return new BAM_EAFI_EnterAmountFragmentSubcomponentFactory();
        }
      };
      this.aboutFragmentSubcomponentFactoryProvider = new Provider<ActivityWithNavigationModule_AboutFragmentInjector.AboutFragmentSubcomponent.Factory>() {
        @Override
        public ActivityWithNavigationModule_AboutFragmentInjector.AboutFragmentSubcomponent.Factory get() {
          // Factory for the older AboutFragment.
          return new AboutFragmentSubcomponentFactory();
        }
      };
      // Registers the activity before the wrappers that read it.
      this.arg0Provider = InstanceFactory.create(arg0);
      // A raw cast presents the BatchesActivity as CommonPaymentActivity, and DoubleCheck keeps
      // that one instance.
      this.getCommonPaymentActivityProvider = DoubleCheck.provider((Provider) this.arg0Provider);
      // The dialogs factory captures the wrapper assigned above.
      this.provideCommonDialogsProvider = DoubleCheck.provider(MvpActivityModule_ProvideCommonDialogsFactory.create((Provider) getCommonPaymentActivityProvider));
      // The cutoff view reads the same wrapper and two root fields.
      this.provideCutoffViewProvider = DoubleCheck.provider(MvpActivityModule_ProvideCutoffViewFactory.create((Provider) getCommonPaymentActivityProvider, DaggerMainComponent.this.provideToPhBuilderProvider, DaggerMainComponent.this.provideMvpStubProvider));
      // The navigation presenter reads the same wrapper as ActivityWithNavigation.
      this.provideActivityWithNavigationPresenterInjectorProvider = DoubleCheck.provider(ActivityWithNavigationModule_ProvideActivityWithNavigationPresenterInjectorFactory.create((Provider) getCommonPaymentActivityProvider, DaggerMainComponent.this.provideMvpStubProvider, DaggerMainComponent.this.provideActivationManagerProvider));
      // The fragment providers from here on are cached per activity and must precede the
      // controller and navigator that capture them.
      this.provideEnterAmountFragmentProvider = DoubleCheck.provider(BatchesActivityModule_ProvideEnterAmountFragmentFactory.create());
      this.provideBatchListFragmentProvider = DoubleCheck.provider(BatchesActivityModule_ProvideBatchListFragmentFactory.create());
      this.provideBatchPagerFragmentProvider = DoubleCheck.provider(BatchesActivityModule_ProvideBatchPagerFragmentFactory.create());
      this.providePayDetailsFragmentProvider = DoubleCheck.provider(BatchesActivityModule_ProvidePayDetailsFragmentFactory.create());
      this.providePayProcessFragmentProvider = DoubleCheck.provider(BatchesActivityModule_ProvidePayProcessFragmentFactory.create());
      this.providePayGetReceiptFragmentProvider = DoubleCheck.provider(BatchesActivityModule_ProvidePayGetReceiptFragmentFactory.create());
      this.providePayDoneFragmentProvider = DoubleCheck.provider(BatchesActivityModule_ProvidePayDoneFragmentFactory.create());
      this.providePaySendReceiptFragmentProvider = DoubleCheck.provider(BatchesActivityModule_ProvidePaySendReceiptFragmentFactory.create());
      // BatchesController needs the activity, MvpStub and all eight fragment providers above. Its
      // unwrapped factory is kept in batchesControllerProvider and the cached wrapper in
      // getBatchesControllerFlowInjectProvider.
      this.getBatchesControllerFlowInjectProvider = DoubleCheck.provider((Provider) (this.batchesControllerProvider = BatchesController_Factory.create((Provider) this.getCommonPaymentActivityProvider, DaggerMainComponent.this.provideMvpStubProvider, provideEnterAmountFragmentProvider, provideBatchListFragmentProvider, provideBatchPagerFragmentProvider, providePayDetailsFragmentProvider, providePayProcessFragmentProvider, providePayGetReceiptFragmentProvider, providePayDoneFragmentProvider, providePaySendReceiptFragmentProvider)));
      // Dialog manager over the same activity wrapper.
      this.dialogManagerProvider = DoubleCheck.provider(PresenterProvider.create((Provider) this.getCommonPaymentActivityProvider));
      // The holder provider is raw-cast and cached, so this activity keeps one newer history item
      // fragment.
      this.historyItemFragmentProvider = DoubleCheck.provider((Provider) HistoryItemFragmentProvider.Holder.INSTANCE);
      // The navigator shares the enter-amount and pay-done fragment providers with
      // BatchesController and the history item provider with the activity. The other holders get
      // fresh wrappers that belong to this activity.
      this.batchFlowNavigatorProvider = DoubleCheck.provider((Provider) new BatchFlowNavigatorFactory((Provider) this.getCommonPaymentActivityProvider, DaggerMainComponent.this.tokenManagerProvider, provideEnterAmountFragmentProvider, DoubleCheck.provider((Provider) BatchListFragmentProvider.Holder.INSTANCE), DoubleCheck.provider((Provider) BatchTabsFragmentProvider.Holder.INSTANCE), historyItemFragmentProvider, DoubleCheck.provider((Provider) PaymentProcessFragmentProvider.Holder.INSTANCE), DoubleCheck.provider((Provider) GetReceiptFragmentProvider.Holder.INSTANCE), providePayDoneFragmentProvider, DoubleCheck.provider((Provider) ConfirmPresenterProvider.Holder.INSTANCE)));
      // The batch list adapter needs MvpStub.
      this.provideBatchListAdapterProvider = DoubleCheck.provider(BatchesActivityModule_ProvideBatchListAdapterFactory.create(DaggerMainComponent.this.provideMvpStubProvider));
      // The history item adapter takes no inputs.
      this.provideHistoryItemAdapterProvider = DoubleCheck.provider(BatchesActivityModule_ProvideHistoryItemAdapterFactory.create());
    }

    private BatchesActivity injectBatchesActivity(BatchesActivity instance) {
      // The dispatcher holding the 29 entries is set first.
      DaggerActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      MvpActivity_MembersInjector.injectMvpStub(instance, provideMvpStubProvider.get());
      MvpActivity_MembersInjector.injectCommonDialogs(instance, provideCommonDialogsProvider.get());
      MvpActivity_MembersInjector.injectActivationManager(instance, provideActivationManagerProvider.get());
      // The cutoff view is handed over as a Lazy.
      MvpActivity_MembersInjector.injectCutoffViewLazy(instance, DoubleCheck.lazy(provideCutoffViewProvider));
      MvpActivity_MembersInjector.injectLocationManager(instance, provideLocationManagerProvider.get());
      MvpActivity_MembersInjector.injectNfcManager(instance, provideNfcManagerProvider.get());
      // The navigation presenter comes before the newer MvpActivity fields.
      ActivityWithNavigation_MembersInjector.injectActivityWithNavigationPresenter(instance, provideActivityWithNavigationPresenterInjectorProvider.get());
      // A raw cast passes the CommonPaymentActivity wrapper as an MvpActivity provider.
      injectMvpActivityMembers(instance, (Provider) getCommonPaymentActivityProvider, dialogManagerProvider);
      // The field named batchesController receives the navigator, not BatchesController.
      BatchesActivity_MembersInjector.injectBatchesController(instance, DoubleCheck.lazy(batchFlowNavigatorProvider));
      // Same cached provider the navigator holds, so the activity and the navigator see one
      // fragment.
      BatchesActivity_MembersInjector.injectPayDetailsFragment(instance, DoubleCheck.lazy(historyItemFragmentProvider));
      return instance;
    }

    /**
     * Per-fragment graph for the older HistoryItemFragment inside the batches activity.
     */
    private final class BAM_PDFI_HistoryItemFragmentSubcomponentImpl implements BatchesActivityModule_PayDetailsFragmentInjector.HistoryItemFragmentSubcomponent {
      private Provider<HistoryItemPresenter> providePayDetailsPresenterInjectorProvider;

      private Provider<HistoryItemFragment> arg0Provider;

      private BAM_PDFI_HistoryItemFragmentSubcomponentImpl(HistoryItemFragment fragment) {

        initialize(fragment);
      }

      private void initialize(final HistoryItemFragment fragment) {
        // The fragment is registered before the presenter factory captures it.
        this.arg0Provider = InstanceFactory.create(fragment);
        // The presenter takes the fragment, ToPhBuilder and MvpStub.
        this.providePayDetailsPresenterInjectorProvider =
            DoubleCheck.provider(
                HistoryItemFragmentModule_ProvidePayDetailsPresenterInjectorFactory.create(
                    arg0Provider,
                    DaggerMainComponent.this.provideToPhBuilderProvider,
                    DaggerMainComponent.this.provideMvpStubProvider));
      }

      @Override
      public void inject(HistoryItemFragment fragment) {
        injectHistoryItemFragment(fragment);
      }

      private HistoryItemFragment injectHistoryItemFragment(HistoryItemFragment instance) {
        // Dialogs and the activity come from the batches subcomponent.
        MvpFragment_MembersInjector.injectCommonDialogs(
            instance, BatchesActivitySubcomponentImpl.this.provideCommonDialogsProvider.get());
        MvpFragment_MembersInjector.injectMvpActivity(
            instance, BatchesActivitySubcomponentImpl.this.getCommonPaymentActivityProvider.get());
        // The root MvpStub.
        HistoryItemFragment_MembersInjector.injectMvpStub(
            instance, DaggerMainComponent.this.provideMvpStubProvider.get());
        // The toolbar host is the same activity.
        HistoryItemFragment_MembersInjector.injectActivityWithToolbar(
            instance, BatchesActivitySubcomponentImpl.this.getCommonPaymentActivityProvider.get());
        // The presenter is built on first get().
        HistoryItemFragment_MembersInjector.injectPayDetailsPresenter(
            instance, providePayDetailsPresenterInjectorProvider.get());
        // Root location and NFC managers, the same ones each activity receives.
        HistoryItemFragment_MembersInjector.injectLocationManager(
            instance, DaggerMainComponent.this.provideLocationManagerProvider.get());
        HistoryItemFragment_MembersInjector.injectNfcManager(
            instance, DaggerMainComponent.this.provideNfcManagerProvider.get());
        return instance;
      }

    }

    private final class BAM_PSRFI_PaySendReceiptFragmentSubcomponentFactory implements BatchesActivityModule_PaySendReceiptFragmentInjector.PaySendReceiptFragmentSubcomponent.Factory {
      @Override
      public BatchesActivityModule_PaySendReceiptFragmentInjector.PaySendReceiptFragmentSubcomponent create(PaySendReceiptFragment fragment) {
        // Rejects a null fragment.
        Preconditions.checkNotNull(fragment);
        return new BAM_PSRFI_PaySendReceiptFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Per-fragment graph for the batches activity's PaySendReceiptFragment.
     */
    private final class BAM_PSRFI_PaySendReceiptFragmentSubcomponentImpl implements BatchesActivityModule_PaySendReceiptFragmentInjector.PaySendReceiptFragmentSubcomponent {
      private Provider<PaySendReceiptPresenter> providePaySendReceiptPresenterInjectorProvider;

      private Provider<PaySendReceiptFragment> arg0Provider;

      private BAM_PSRFI_PaySendReceiptFragmentSubcomponentImpl(PaySendReceiptFragment fragment) {

        initialize(fragment);
      }

      private void initialize(PaySendReceiptFragment fragment) {
        // arg0Provider is assigned inside the argument list, just before the factory captures it.
        this.providePaySendReceiptPresenterInjectorProvider = DoubleCheck.provider(PaySendReceiptFragmentModule_ProvidePaySendReceiptPresenterInjectorFactory.create(arg0Provider = InstanceFactory.create(fragment), provideToPhBuilderProvider, provideMvpStubProvider, providePhoneNumberFormatProvider));
      }

      @Override
      public void inject(PaySendReceiptFragment fragment) {
        injectPaySendReceiptFragment(fragment);
      }

      private PaySendReceiptFragment injectPaySendReceiptFragment(PaySendReceiptFragment instance) {
        // Unqualified names resolve to the batches subcomponent's fields, then to the root.
        MvpFragment_MembersInjector.injectCommonDialogs(instance, provideCommonDialogsProvider.get());
        // The cast narrows the cached CommonPaymentActivity to MvpActivity.
        MvpFragment_MembersInjector.injectMvpActivity(instance, (MvpActivity) getCommonPaymentActivityProvider.get());
        // The presenter is built on first get().
        PaySendReceiptFragment_MembersInjector.injectPaySendReceiptPresenter(instance, providePaySendReceiptPresenterInjectorProvider.get());
        // The cast narrows the same activity to ActivityWithNavigation for the toolbar field.
        PaySendReceiptFragment_MembersInjector.injectActivityWithToolbar(instance, (ActivityWithNavigation) getCommonPaymentActivityProvider.get());
        // The root phone format.
        PaySendReceiptFragment_MembersInjector.injectPhoneNumberFormat(instance, providePhoneNumberFormatProvider.get());
        return instance;
      }
    }

    private final class BAM_PPFI_PayProcessFragmentSubcomponentFactory implements BatchesActivityModule_PayProcessFragmentInjector.PayProcessFragmentSubcomponent.Factory {
      @Override
      public BatchesActivityModule_PayProcessFragmentInjector.PayProcessFragmentSubcomponent create(PayProcessFragment fragment) {
        // Rejects a null fragment.
        Preconditions.checkNotNull(fragment);
        return new BAM_PPFI_PayProcessFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Per-fragment graph for the batches activity's PayProcessFragment.
     */
    private final class BAM_PPFI_PayProcessFragmentSubcomponentImpl implements BatchesActivityModule_PayProcessFragmentInjector.PayProcessFragmentSubcomponent {
      private Provider<PayProcessPresenter> providePayProcessPresenterInjectorProvider;

      private Provider<PayProcessFragment> arg0Provider;

      private Provider<TerminalSdk> provideTerminalSdkProvider;

      private Provider<TerminalProxy> provideTerminalProxyProvider;

      private BAM_PPFI_PayProcessFragmentSubcomponentImpl(PayProcessFragment fragment) {

        initialize(fragment);
      }

      private void initialize(PayProcessFragment fragment) {
        // Innermost first: the SDK provider is assigned, then the proxy factory captures it.
        this.provideTerminalProxyProvider = DoubleCheck.provider(PayProcessFragmentModule_ProvideTerminalProxyFactory.create(provideTerminalSdkProvider = DoubleCheck.provider(PayProcessFragmentModule_ProvideTerminalSdkFactory.create()), (Provider) getCommonPaymentActivityProvider, provideMvpStubProvider, applicationProvider, provideGsonProvider));
        // arg0Provider is assigned inside the argument list before the presenter factory captures
        // it.
        this.providePayProcessPresenterInjectorProvider = DoubleCheck.provider(PayProcessFragmentModule_ProvidePayProcessPresenterInjectorFactory.create(arg0Provider = InstanceFactory.create(fragment), provideToPhBuilderProvider, provideMvpStubProvider));
      }

      @Override
      public void inject(PayProcessFragment fragment) {
        injectPayProcessFragment(fragment);
      }

      private PayProcessFragment injectPayProcessFragment(PayProcessFragment instance) {
        // Dialogs and the activity come from the batches subcomponent.
        MvpFragment_MembersInjector.injectCommonDialogs(instance, provideCommonDialogsProvider.get());
        MvpFragment_MembersInjector.injectMvpActivity(instance, (MvpActivity) getCommonPaymentActivityProvider.get());
        // Building the proxy on first get() also builds the SDK.
        PayProcessFragment_MembersInjector.injectTerminalProxy(instance, provideTerminalProxyProvider.get());
        PayProcessFragment_MembersInjector.injectActivityWithNavigation(instance, (ActivityWithNavigation) getCommonPaymentActivityProvider.get());
        // The presenter is built on first get().
        PayProcessFragment_MembersInjector.injectPayProcessPresenter(instance, providePayProcessPresenterInjectorProvider.get());
        return instance;
      }
    }

    private final class BAM_PGRFI_PayGetReceiptFragmentSubcomponentFactory implements BatchesActivityModule_PayGetReceiptFragmentInjector.PayGetReceiptFragmentSubcomponent.Factory {
      @Override
      public BatchesActivityModule_PayGetReceiptFragmentInjector.PayGetReceiptFragmentSubcomponent create(PayGetReceiptFragment fragment) {
        // Rejects a null fragment.
        Preconditions.checkNotNull(fragment);
        return new BAM_PGRFI_PayGetReceiptFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * No state: the constructor ignores the fragment.
     */
    private final class BAM_PGRFI_PayGetReceiptFragmentSubcomponentImpl implements BatchesActivityModule_PayGetReceiptFragmentInjector.PayGetReceiptFragmentSubcomponent {
      private BAM_PGRFI_PayGetReceiptFragmentSubcomponentImpl(PayGetReceiptFragment fragment) {
      }

      @Override
      public void inject(PayGetReceiptFragment fragment) {
        injectPayGetReceiptFragment(fragment);
      }

      private PayGetReceiptFragment injectPayGetReceiptFragment(PayGetReceiptFragment instance) {
        // Dialogs, activity and toolbar host are the batches subcomponent's cached values.
        MvpFragment_MembersInjector.injectCommonDialogs(instance, provideCommonDialogsProvider.get());
        MvpFragment_MembersInjector.injectMvpActivity(instance, (MvpActivity) getCommonPaymentActivityProvider.get());
        PayGetReceiptFragment_MembersInjector.injectActivityWithToolbar(instance, (ActivityWithNavigation) getCommonPaymentActivityProvider.get());
        return instance;
      }
    }

    private final class BAM_EAFI_EnterAmountFragmentSubcomponentFactory implements BatchesActivityModule_EnterAmountFragmentInjector.EnterAmountFragmentSubcomponent.Factory {
      @Override
      public BatchesActivityModule_EnterAmountFragmentInjector.EnterAmountFragmentSubcomponent create(EnterAmountFragment fragment) {
        // Rejects a null fragment.
        Preconditions.checkNotNull(fragment);
        return new BAM_EAFI_EnterAmountFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Per-fragment graph for the batches activity's EnterAmountFragment.
     */
    private final class BAM_EAFI_EnterAmountFragmentSubcomponentImpl implements BatchesActivityModule_EnterAmountFragmentInjector.EnterAmountFragmentSubcomponent {
      private Provider<EnterAmountPresenter> provideEnterAmountPresenterInjectorProvider;

      private Provider<EnterAmountFragment> arg0Provider;

      private BAM_EAFI_EnterAmountFragmentSubcomponentImpl(EnterAmountFragment fragment) {

        initialize(fragment);
      }

      private void initialize(EnterAmountFragment fragment) {
        // The presenter takes the fragment, the shared API client and the app-wide activation
        // flow.
        this.provideEnterAmountPresenterInjectorProvider = DoubleCheck.provider(EnterAmountFragmentModule_ProvideEnterAmountPresenterInjectorFactory.create(arg0Provider = InstanceFactory.create(fragment), toPhClientProvider, tokenManagerProvider));
      }

      @Override
      public void inject(EnterAmountFragment fragment) {
        injectEnterAmountFragment(fragment);
      }

      private EnterAmountFragment injectEnterAmountFragment(EnterAmountFragment instance) {
        // Reads the activity's dialogManager field at injection time.
        BaseFragment_MembersInjector.injectPresenter(instance, ((MvpActivity) getCommonPaymentActivityProvider.get()).dialogManager);
        BaseFragment_MembersInjector.injectMvpActivity(instance, (MvpActivity) getCommonPaymentActivityProvider.get());
        // Terminal data, location provider and NFC checker are root singletons.
        EnterAmountFragment_MembersInjector.injectTerminalData(instance, tokenManagerProvider.get());
        EnterAmountFragment_MembersInjector.injectActivityWithNavigation(instance, (ActivityWithNavigation) getCommonPaymentActivityProvider.get());
        // The presenter is built on first get().
        EnterAmountFragment_MembersInjector.injectEnterAmountPresenter(instance, provideEnterAmountPresenterInjectorProvider.get());
        EnterAmountFragment_MembersInjector.injectLocationProvider(instance, appServicesProvider.get());
        EnterAmountFragment_MembersInjector.injectNfcChecker(instance, nfcStateSourceProvider.get());
        return instance;
      }
    }

    private final class BAM_PDFI_PayDoneFragmentSubcomponentFactory implements BatchesActivityModule_PayDoneFragmentInjector.PayDoneFragmentSubcomponent.Factory {
      @Override
      public BatchesActivityModule_PayDoneFragmentInjector.PayDoneFragmentSubcomponent create(PayDoneFragment fragment) {
        // Rejects a null fragment.
        Preconditions.checkNotNull(fragment);
        return new BAM_PDFI_PayDoneFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * The batches activity's PayDoneFragment graph; the fragment is filled through
     * BaseFragment_MembersInjector.
     */
    private final class BAM_PDFI_PayDoneFragmentSubcomponentImpl implements BatchesActivityModule_PayDoneFragmentInjector.PayDoneFragmentSubcomponent {
      private Provider<PayDonePresenter> providePayDonePresenterInjectorProvider;

      private Provider<PayDoneFragment> arg0Provider;

      private BAM_PDFI_PayDoneFragmentSubcomponentImpl(PayDoneFragment fragment) {

        initialize(fragment);
      }

      private void initialize(PayDoneFragment fragment) {
        this.providePayDonePresenterInjectorProvider = DoubleCheck.provider(PayDoneFragmentModule_ProvidePayDonePresenterInjectorFactory.create(arg0Provider = InstanceFactory.create(fragment), provideToPhBuilderProvider, provideMvpStubProvider));
      }

      @Override
      public void inject(PayDoneFragment fragment) {
        injectPayDoneFragment(fragment);
      }

      private PayDoneFragment injectPayDoneFragment(PayDoneFragment instance) {
        // Reads the activity's dialogManager field as the presenter, so the activity must already
        // be injected.
        BaseFragment_MembersInjector.injectPresenter(instance, ((MvpActivity) getCommonPaymentActivityProvider.get()).dialogManager);
        BaseFragment_MembersInjector.injectMvpActivity(instance, (MvpActivity) getCommonPaymentActivityProvider.get());
        // The toolbar host is the same activity, cast to ActivityWithNavigation.
        PayDoneFragment_MembersInjector.injectActivityWithToolbar(instance, (ActivityWithNavigation) getCommonPaymentActivityProvider.get());
        return instance;
      }
    }

    private final class AboutFragmentSubcomponentFactory implements ActivityWithNavigationModule_AboutFragmentInjector.AboutFragmentSubcomponent.Factory {
      @Override
      public ActivityWithNavigationModule_AboutFragmentInjector.AboutFragmentSubcomponent create(AboutFragment fragment) {
        // Rejects a null fragment.
        Preconditions.checkNotNull(fragment);
        return new AboutFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Per-fragment graph for the batches activity's AboutFragment, with its own terminal stack.
     */
    private final class AboutFragmentSubcomponentImpl implements ActivityWithNavigationModule_AboutFragmentInjector.AboutFragmentSubcomponent {
      private Provider<TerminalSdk> provideTerminalSdkProvider;

      private Provider<TerminalProxy> provideTerminalProxyProvider;

      private AboutFragmentSubcomponentImpl(AboutFragment fragment) {

        initialize(fragment);
      }

      private void initialize(AboutFragment fragment) {
        // Innermost first: the SDK provider is assigned, then the proxy captures it with the
        // activity, MvpStub, the Context and the older Gson.
        this.provideTerminalProxyProvider = DoubleCheck.provider(PayProcessFragmentModule_ProvideTerminalProxyFactory.create(provideTerminalSdkProvider = DoubleCheck.provider(PayProcessFragmentModule_ProvideTerminalSdkFactory.create()), (Provider) getCommonPaymentActivityProvider, provideMvpStubProvider, applicationProvider, provideGsonProvider));
      }

      @Override
      public void inject(AboutFragment fragment) {
        injectAboutFragment(fragment);
      }

      private AboutFragment injectAboutFragment(AboutFragment instance) {
        // Dialogs and the activity come from the batches subcomponent.
        MvpFragment_MembersInjector.injectCommonDialogs(instance, provideCommonDialogsProvider.get());
        MvpFragment_MembersInjector.injectMvpActivity(instance, (MvpActivity) getCommonPaymentActivityProvider.get());
        // Building the proxy on first get() also builds the SDK.
        AboutFragment_MembersInjector.injectTerminalProxy(instance, provideTerminalProxyProvider.get());
        AboutFragment_MembersInjector.injectMvpStub(instance, provideMvpStubProvider.get());
        return instance;
      }
    }

    private final class BatchDetailsFragmentSubcomponentFactory
        implements BatchesActivityModule_BatchDetailsFragmentInjector.BatchDetailsFragmentSubcomponent.Factory {
      @Override
      public BatchesActivityModule_BatchDetailsFragmentInjector.BatchDetailsFragmentSubcomponent create(
          BatchDetailsFragment fragment) {
        // Rejects a null fragment.
        Preconditions.checkNotNull(fragment);
        return new BatchDetailsFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Per-fragment graph for BatchDetailsFragment.
     */
    private final class BatchDetailsFragmentSubcomponentImpl
        implements BatchesActivityModule_BatchDetailsFragmentInjector.BatchDetailsFragmentSubcomponent {
      /**
       * The fragment itself. This field shadows the activity subcomponent's arg0Provider inside
       * this class.
       */
      private Provider<BatchDetailsFragment> arg0Provider;

      private Provider<BatchDetailsPresenter> provideBatchDetailsPresenterInjectorProvider;

      private BatchDetailsFragmentSubcomponentImpl(BatchDetailsFragment fragment) {
        initialize(fragment);
      }

      private void initialize(final BatchDetailsFragment fragment) {
        // The fragment is registered before the presenter factory captures it.
        this.arg0Provider = InstanceFactory.create(fragment);
        // The presenter also takes the activity's provider, reached as
        // BatchesActivitySubcomponentImpl.this.arg0Provider because this class declares its own
        // arg0Provider.
        this.provideBatchDetailsPresenterInjectorProvider =
            DoubleCheck.provider(
                BatchDetailsFragmentModule_ProvideBatchDetailsPresenterInjectorFactory.create(
                    arg0Provider,
                    DaggerMainComponent.this.provideToPhBuilderProvider,
                    DaggerMainComponent.this.provideMvpStubProvider,
                    BatchesActivitySubcomponentImpl.this.arg0Provider));
      }

      @Override
      public void inject(BatchDetailsFragment fragment) {
        injectBatchDetailsFragment(fragment);
      }

      private BatchDetailsFragment injectBatchDetailsFragment(BatchDetailsFragment instance) {
        // Dialogs and the activity come from the batches subcomponent.
        MvpFragment_MembersInjector.injectCommonDialogs(
            instance, BatchesActivitySubcomponentImpl.this.provideCommonDialogsProvider.get());
        MvpFragment_MembersInjector.injectMvpActivity(
            instance, BatchesActivitySubcomponentImpl.this.getCommonPaymentActivityProvider.get());
        // The navigation host is the same activity.
        BatchDetailsFragment_MembersInjector.injectActivityWithNavigation(
            instance, BatchesActivitySubcomponentImpl.this.getCommonPaymentActivityProvider.get());
        // The presenter is built on first get().
        BatchDetailsFragment_MembersInjector.injectBatchDetailsPresenter(
            instance, provideBatchDetailsPresenterInjectorProvider.get());
        return instance;
      }
    }

    private final class BatchListFragmentSubcomponentFactory
        implements BatchesActivityModule_BatchListFragmentInjector.BatchListFragmentSubcomponent.Factory {
      @Override
      public BatchesActivityModule_BatchListFragmentInjector.BatchListFragmentSubcomponent create(
          BatchListFragment fragment) {
        // Rejects a null fragment.
        Preconditions.checkNotNull(fragment);
        return new BatchListFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Per-fragment graph for BatchListFragment.
     */
    private final class BatchListFragmentSubcomponentImpl
        implements BatchesActivityModule_BatchListFragmentInjector.BatchListFragmentSubcomponent {
      /**
       * The fragment itself; it shadows the activity subcomponent's field of the same name.
       */
      private Provider<BatchListFragment> arg0Provider;

      private Provider<BatchListPresenter> provideBatchListFragmentPresenterInjectorProvider;

      private BatchListFragmentSubcomponentImpl(BatchListFragment fragment) {
        initialize(fragment);
      }

      private void initialize(final BatchListFragment fragment) {
        this.arg0Provider = InstanceFactory.create(fragment);
        // Same shape as the details presenter: fragment, ToPhBuilder, MvpStub and the activity's
        // provider.
        this.provideBatchListFragmentPresenterInjectorProvider =
            DoubleCheck.provider(
                BatchListFragmentModule_ProvideBatchListFragmentPresenterInjectorFactory.create(
                    arg0Provider,
                    DaggerMainComponent.this.provideToPhBuilderProvider,
                    DaggerMainComponent.this.provideMvpStubProvider,
                    BatchesActivitySubcomponentImpl.this.arg0Provider));
      }

      @Override
      public void inject(BatchListFragment fragment) {
        injectBatchListFragment(fragment);
      }

      private BatchListFragment injectBatchListFragment(BatchListFragment instance) {
        // Dialogs and the activity come from the batches subcomponent.
        MvpFragment_MembersInjector.injectCommonDialogs(
            instance, BatchesActivitySubcomponentImpl.this.provideCommonDialogsProvider.get());
        MvpFragment_MembersInjector.injectMvpActivity(
            instance, BatchesActivitySubcomponentImpl.this.getCommonPaymentActivityProvider.get());
        // The activity's cached adapter, shared by every batch list fragment in this activity.
        BatchListFragment_MembersInjector.injectAdapter(
            instance, BatchesActivitySubcomponentImpl.this.provideBatchListAdapterProvider.get());
        // The presenter is built on first get().
        BatchListFragment_MembersInjector.injectBatchListPresenter(
            instance, provideBatchListFragmentPresenterInjectorProvider.get());
        BatchListFragment_MembersInjector.injectActivityWithNavigation(
            instance, BatchesActivitySubcomponentImpl.this.getCommonPaymentActivityProvider.get());
        return instance;
      }
    }

    private final class BatchOperationsFragmentSubcomponentFactory
        implements BatchesActivityModule_BatchOperationsFragmentInjector.BatchOperationsFragmentSubcomponent.Factory {
      @Override
      public BatchesActivityModule_BatchOperationsFragmentInjector.BatchOperationsFragmentSubcomponent create(
          BatchOperationsFragment fragment) {
        // Rejects a null fragment.
        Preconditions.checkNotNull(fragment);
        return new BatchOperationsFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Per-fragment graph for BatchOperationsFragment.
     */
    private final class BatchOperationsFragmentSubcomponentImpl
        implements BatchesActivityModule_BatchOperationsFragmentInjector.BatchOperationsFragmentSubcomponent {
      private Provider<BatchOperationsFragment> arg0Provider;

      private Provider<BatchOperationsPresenter> provideBatchOperationsPresenterInjectorProvider;

      private BatchOperationsFragmentSubcomponentImpl(BatchOperationsFragment fragment) {
        initialize(fragment);
      }

      private void initialize(final BatchOperationsFragment fragment) {
        // The fragment is registered before the presenter factory captures it.
        this.arg0Provider = InstanceFactory.create(fragment);
        // The presenter takes only the fragment, ToPhBuilder and MvpStub; unlike the list and
        // details presenters, it does not take the activity.
        this.provideBatchOperationsPresenterInjectorProvider =
            DoubleCheck.provider(
                BatchOperationsFragmentModule_ProvideBatchOperationsPresenterInjectorFactory.create(
                    arg0Provider,
                    DaggerMainComponent.this.provideToPhBuilderProvider,
                    DaggerMainComponent.this.provideMvpStubProvider));
      }

      @Override
      public void inject(BatchOperationsFragment fragment) {
        injectBatchOperationsFragment(fragment);
      }

      private BatchOperationsFragment injectBatchOperationsFragment(BatchOperationsFragment instance) {
        MvpFragment_MembersInjector.injectCommonDialogs(
            instance, BatchesActivitySubcomponentImpl.this.provideCommonDialogsProvider.get());
        MvpFragment_MembersInjector.injectMvpActivity(
            instance, BatchesActivitySubcomponentImpl.this.getCommonPaymentActivityProvider.get());
        // The presenter is built on first get().
        BatchOperationsFragment_MembersInjector.injectPresenter(
            instance, provideBatchOperationsPresenterInjectorProvider.get());
        // Passes the activity field directly; it is the same object the navigation wrapper would
        // return.
        BatchOperationsFragment_MembersInjector.injectActivityWithNavigation(
            instance, BatchesActivitySubcomponentImpl.this.arg0);
        // The activity's cached history item adapter.
        BatchOperationsFragment_MembersInjector.injectAdapter(
            instance, BatchesActivitySubcomponentImpl.this.provideHistoryItemAdapterProvider.get());
        return instance;
      }
    }

    private final class BatchPagerFragmentSubcomponentFactory
        implements BatchesActivityModule_BatchPagerFragmentInjector.BatchPagerFragmentSubcomponent.Factory {
      @Override
      public BatchesActivityModule_BatchPagerFragmentInjector.BatchPagerFragmentSubcomponent create(
          BatchPagerFragment fragment) {
        // Rejects a null fragment.
        Preconditions.checkNotNull(fragment);
        return new BatchPagerFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Per-fragment graph for BatchPagerFragment. It builds the two tab fragments and the pager
     * adapter that holds them.
     */
    private final class BatchPagerFragmentSubcomponentImpl
        implements BatchesActivityModule_BatchPagerFragmentInjector.BatchPagerFragmentSubcomponent {
      private Provider<BatchPagerFragment> arg0Provider;

      private Provider<BatchPagerPresenter> provideBatchPagerPresenterInjectorProvider;

      private Provider<BatchDetailsFragment> provideBatchDetailsFragmentProvider;

      private Provider<BatchOperationsFragment> provideBatchOperationsFragmentProvider;

      private Provider<BatchPagerAdapter> provideBatchPagerAdapterProvider;

      private BatchPagerFragmentSubcomponentImpl(BatchPagerFragment fragment) {
        initialize(fragment);
      }

      private void initialize(final BatchPagerFragment fragment) {
        // The fragment is registered first; both the presenter and the adapter capture it.
        this.arg0Provider = InstanceFactory.create(fragment);
        // The presenter takes the fragment, ToPhBuilder, MvpStub and the activity's provider.
        this.provideBatchPagerPresenterInjectorProvider =
            DoubleCheck.provider(
                BatchPagerFragmentModule_ProvideBatchPagerPresenterInjectorFactory.create(
                    arg0Provider,
                    DaggerMainComponent.this.provideToPhBuilderProvider,
                    DaggerMainComponent.this.provideMvpStubProvider,
                    BatchesActivitySubcomponentImpl.this.arg0Provider));
        // The details tab provider is built from the activity's BatchesController and cached per
        // pager subcomponent.
        this.provideBatchDetailsFragmentProvider =
            DoubleCheck.provider(
                BatchPagerFragmentModule_ProvideBatchDetailsFragmentFactory.create(
                    BatchesActivitySubcomponentImpl.this.getBatchesControllerFlowInjectProvider));
        // The operations tab provider also reads the BatchesController.
        this.provideBatchOperationsFragmentProvider =
            DoubleCheck.provider(
                BatchPagerFragmentModule_ProvideBatchOperationsFragmentFactory.create(
                    BatchesActivitySubcomponentImpl.this.getBatchesControllerFlowInjectProvider));
        // The adapter captures the pager fragment and both tab providers, so it must follow them.
        this.provideBatchPagerAdapterProvider =
            DoubleCheck.provider(
                BatchPagerFragmentModule_ProvideBatchPagerAdapterFactory.create(
                    arg0Provider,
                    provideBatchDetailsFragmentProvider,
                    provideBatchOperationsFragmentProvider));
      }

      @Override
      public void inject(BatchPagerFragment fragment) {
        injectBatchPagerFragment(fragment);
      }

      private BatchPagerFragment injectBatchPagerFragment(BatchPagerFragment instance) {
        // Dialogs and the activity come from the batches subcomponent.
        MvpFragment_MembersInjector.injectCommonDialogs(
            instance, BatchesActivitySubcomponentImpl.this.provideCommonDialogsProvider.get());
        MvpFragment_MembersInjector.injectMvpActivity(
            instance, BatchesActivitySubcomponentImpl.this.getCommonPaymentActivityProvider.get());
        // The presenter is built on first get().
        BatchPagerFragment_MembersInjector.injectBatchPagerPresenter(
            instance, provideBatchPagerPresenterInjectorProvider.get());
        BatchPagerFragment_MembersInjector.injectActivityWithNavigation(
            instance, BatchesActivitySubcomponentImpl.this.getCommonPaymentActivityProvider.get());
        // Building the adapter on first get() may also build the tab fragments it captures.
        BatchPagerFragment_MembersInjector.injectPagerAdapter(
            instance, provideBatchPagerAdapterProvider.get());
        return instance;
      }
    }

    private final class BAM_PDFI_HistoryItemFragmentSubcomponentFactory
        implements BatchesActivityModule_PayDetailsFragmentInjector.HistoryItemFragmentSubcomponent.Factory {
      @Override
      public BatchesActivityModule_PayDetailsFragmentInjector.HistoryItemFragmentSubcomponent create(
          HistoryItemFragment fragment) {
        // Rejects a null fragment.
        Preconditions.checkNotNull(fragment);
        // A new subcomponent, and so a new presenter, per history item fragment.
        return new BAM_PDFI_HistoryItemFragmentSubcomponentImpl(fragment);
      }
    }
    }

  /**
   * One instance exists per ExternalPaymentActivity being injected. Its DoubleCheck providers
   * cache their first result, so the activity and all of its fragments share one
   * CommonPaymentActivity and one CommonDialogs.
   */
  // Per-activity graph for one ExternalPaymentActivity. As an inner class it can draw on the
  // parent's cached bindings, while the providers declared here belong to this activity instance
  // only.
  private final class ExternalPaymentActivitySubcomponentImpl

      implements MainModule_ExternalPaymentActivityInjector.ExternalPaymentActivitySubcomponent {
    /**
     * The injected activity. Both controllers take it in this exact type.
     */
    private Provider<ExternalPaymentActivity> arg0Provider;

    /**
     * Cached process fragment passed to the payment controller.
     */
    private Provider<PayProcessFragment> providePayProcessFragmentProvider;

    /**
     * Cached signature fragment passed to the payment controller.
     */
    private Provider<PaySignatureFragment> providePaySignatureFragmentProvider;

    /**
     * The activity presented as CommonPaymentActivity by a raw cast; every fragment here reads it.
     */
    private Provider<CommonPaymentActivity> getCommonPaymentActivityProvider;

    /**
     * Dialogs shared by the activity and its fragments.
     */
    private Provider<CommonDialogs> provideCommonDialogsProvider;

    /**
     * Navigation presenter cached per activity.
     */
    private Provider<ActivityWithNavigationPresenter>
        provideActivityWithNavigationPresenterInjectorProvider;

    /**
     * Cutoff view handed to the activity as a Lazy.
     */
    private Provider<CutoffView> provideCutoffViewProvider;

    /**
     * Payment controller exposed as FlowController and handed over as a Lazy.
     */
    private Provider<FlowController> getExternalPaymentControllerInjectProvider;

    /**
     * Cutoff controller exposed as FlowController and handed over as a Lazy.
     */
    private Provider<FlowController> getExternalCutoffControllerInjectProvider;

    /**
     * Unwrapped factory; only the cached wrapper reads it.
     */
    private Provider<ExternalPaymentController> externalPaymentControllerProvider;

    /**
     * Unwrapped factory; only the cached wrapper reads it.
     */
    private Provider<ExternalCutoffController> externalCutoffControllerProvider;

    private Provider<ActivityWithNavigationModule_AboutFragmentInjector.AboutFragmentSubcomponent
                .Factory>
        aboutFragmentSubcomponentFactoryProvider;

    private Provider<ExternalPaymentActivityModule_PayPinFragmentInjector.PayPinFragmentSubcomponent
                .Factory>
        payPinFragmentSubcomponentFactoryProvider;

    /**
     * Cached PIN fragment passed to the payment controller.
     */
    private Provider<PayPinFragment> providePayPinFragmentProvider;

    private Provider<
            ExternalPaymentActivityModule_PayProcessFragmentInjector.PayProcessFragmentSubcomponent
                .Factory>
        payProcessFragmentSubcomponentFactoryProvider;

    private Provider<
            ExternalPaymentActivityModule_PaySignatureFragmentInjector
                .PaySignatureFragmentSubcomponent.Factory>
        paySignatureFragmentSubcomponentFactoryProvider;

    private ExternalPaymentActivitySubcomponentImpl(ExternalPaymentActivity externalPaymentActivity) {

      // All providers are assigned here, before the factory returns.
      initialize(externalPaymentActivity);

      }

    /**
     * 14 entries: nine activities, four fragment factories and the shared injector for
     * app.screens.AboutFragment.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
      return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(14).put(LauncherActivity.class, (Provider) launcherActivitySubcomponentFactoryProvider)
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
        .put(AboutFragment.class, (Provider) aboutFragmentSubcomponentFactoryProvider).put(app.screens.AboutFragment.class, (Provider) DaggerMainComponent.this.baseFragmentInjectorFactoryProvider).build();
    }

    /**
     * Rebuilt on each call from the 14-entry map.
     */
    private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory
          .newInstance(
              getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.emptyMap());
    }

    // The activity instance is also provided under its base types, hence the raw casts.
    @SuppressWarnings("unchecked")
    private void initialize(ExternalPaymentActivity externalPaymentActivity) {
      // Fragment factory providers first. They capture no fields and build factories only when the
      // dispatcher asks.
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

      // Registers the activity before any wrapper reads it.
      this.arg0Provider = InstanceFactory.<ExternalPaymentActivity>create(externalPaymentActivity);

      // A raw cast presents the activity as CommonPaymentActivity, cached so the same object is
      // returned.
      this.getCommonPaymentActivityProvider = DoubleCheck
          .provider((Provider) arg0Provider);

      // The dialogs factory captures the wrapper assigned above.
      this.provideCommonDialogsProvider = DoubleCheck
          .provider(MvpActivityModule_ProvideCommonDialogsFactory.create((Provider) getCommonPaymentActivityProvider));

      // The cutoff view reads the same wrapper and two root fields.
      this.provideCutoffViewProvider = DoubleCheck.provider(MvpActivityModule_ProvideCutoffViewFactory.create((Provider) getCommonPaymentActivityProvider, provideToPhBuilderProvider, provideMvpStubProvider));

      // The navigation presenter reads the same wrapper with MvpStub and the activation manager.
      this.provideActivityWithNavigationPresenterInjectorProvider = DoubleCheck
          .provider(ActivityWithNavigationModule_ProvideActivityWithNavigationPresenterInjectorFactory.create((Provider) getCommonPaymentActivityProvider, provideMvpStubProvider, provideActivationManagerProvider));

      // The three fragment providers must be assigned before the payment controller captures them.
      this.providePayProcessFragmentProvider = DoubleCheck
          .provider(ExternalPaymentActivityModule_ProvidePayProcessFragmentFactory.create());

      this.providePaySignatureFragmentProvider = DoubleCheck
          .provider(ExternalPaymentActivityModule_ProvidePaySignatureFragmentFactory.create());

      this.providePayPinFragmentProvider = DoubleCheck
          .provider(ExternalPaymentActivityModule_ProvidePayPinFragmentFactory.create());

      // The payment controller takes the activity in its own type, MvpStub and the three cached
      // fragment providers.
      this.externalPaymentControllerProvider = ExternalPaymentController_Factory
          .create(arg0Provider, provideMvpStubProvider, providePayProcessFragmentProvider, providePaySignatureFragmentProvider, providePayPinFragmentProvider);

      // A raw cast exposes the controller as FlowController, cached per activity.
      this.getExternalPaymentControllerInjectProvider = DoubleCheck
          .provider((Provider) externalPaymentControllerProvider);

      // The cutoff controller needs only the activity and MvpStub.
      this.externalCutoffControllerProvider = ExternalCutoffController_Factory
          .create(arg0Provider, provideMvpStubProvider);

      // A raw cast exposes it as FlowController, cached per activity.
      this.getExternalCutoffControllerInjectProvider = DoubleCheck
          .provider((Provider) externalCutoffControllerProvider);
    }

    @Override
    public void inject(ExternalPaymentActivity externalPaymentActivity) {
      // Delegates to the method that fills every field.
      injectExternalPaymentActivity(externalPaymentActivity);
    }

        /**
         * Per-fragment graph for the external activity's PaySignatureFragment.
         */
        private final class EPAM_PSFI_PaySignatureFragmentSubcomponentImpl implements ExternalPaymentActivityModule_PaySignatureFragmentInjector.PaySignatureFragmentSubcomponent {

            private Provider<PaySignatureFragment> arg0Provider;
            private Provider<PaySignaturePresenter> providePaySignaturePresenterInjectorProvider;

            private EPAM_PSFI_PaySignatureFragmentSubcomponentImpl(PaySignatureFragment fragment) {
                initialize(fragment);
            }

            private void initialize(final PaySignatureFragment fragment) {
                // The fragment is registered before the presenter factory captures it.
                this.arg0Provider = InstanceFactory.create(fragment);
                // The presenter takes the fragment, ToPhBuilder and MvpStub.
                this.providePaySignaturePresenterInjectorProvider = DoubleCheck.provider(PaySignatureFragmentModule_ProvidePaySignaturePresenterInjectorFactory.create(this.arg0Provider, DaggerMainComponent.this.provideToPhBuilderProvider, DaggerMainComponent.this.provideMvpStubProvider));
            }

            @Override
            public void inject(PaySignatureFragment fragment) {
                injectPaySignatureFragment(fragment);
            }

            private PaySignatureFragment injectPaySignatureFragment(PaySignatureFragment instance) {
                // Dialogs and the activity come from the external payment subcomponent.
                MvpFragment_MembersInjector.injectCommonDialogs(instance, ExternalPaymentActivitySubcomponentImpl.this.provideCommonDialogsProvider.get());
                MvpFragment_MembersInjector.injectMvpActivity(instance, ExternalPaymentActivitySubcomponentImpl.this.getCommonPaymentActivityProvider.get());
                // The toolbar host is the same activity.
                PaySignatureFragment_MembersInjector.injectActivityWithToolbar(instance, ExternalPaymentActivitySubcomponentImpl.this.getCommonPaymentActivityProvider.get());
                // The presenter is built on first get().
                PaySignatureFragment_MembersInjector.injectPaySignaturePresenter(instance, providePaySignaturePresenterInjectorProvider.get());
                return instance;
            }
        }

    private ExternalPaymentActivity injectExternalPaymentActivity(ExternalPaymentActivity instance) {
      // The dispatcher holding the 14 entries is set first.
      DaggerActivity_MembersInjector
          .injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());

      // The next six calls fill the older MvpActivity fields.
      MvpActivity_MembersInjector.injectMvpStub(instance, provideMvpStubProvider.get());

      MvpActivity_MembersInjector.injectCommonDialogs(instance, provideCommonDialogsProvider.get());

      MvpActivity_MembersInjector
          .injectActivationManager(instance, provideActivationManagerProvider.get());

      // The cutoff view is handed over as a Lazy.
      MvpActivity_MembersInjector
          .injectCutoffViewLazy(instance, DoubleCheck.lazy(provideCutoffViewProvider));

      MvpActivity_MembersInjector.injectLocationManager(instance, provideLocationManagerProvider.get());

      MvpActivity_MembersInjector.injectNfcManager(instance, provideNfcManagerProvider.get());

      // A new cached dialog-manager provider is made inline for this injection, and get() is
      // called on it once inside injectMvpActivityMembers.
      injectMvpActivityMembers(instance, (Provider) getCommonPaymentActivityProvider, DoubleCheck.provider(PresenterProvider.create((Provider) getCommonPaymentActivityProvider)));

      // Here the navigation presenter is set after the MvpActivity fields.
      ActivityWithNavigation_MembersInjector
          .injectActivityWithNavigationPresenter(instance, provideActivityWithNavigationPresenterInjectorProvider.get());

      // Both controllers are Lazy over cached providers, so each is built on first get() and kept.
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
        // A null fragment throws NullPointerException here, before any subcomponent is
        // built.
        // A null fragment fails here with a NullPointerException before any subcomponent state is
        // built.
        Preconditions.checkNotNull(paySignatureFragment);
        return new EPAM_PSFI_PaySignatureFragmentSubcomponentImpl(paySignatureFragment);
      }
    }

        private final class EPAM_PPFI_PayProcessFragmentSubcomponentFactory implements ExternalPaymentActivityModule_PayProcessFragmentInjector.PayProcessFragmentSubcomponent.Factory {

            @Override
            public ExternalPaymentActivityModule_PayProcessFragmentInjector.PayProcessFragmentSubcomponent create(PayProcessFragment fragment) {
                // Rejects a null fragment.
                Preconditions.checkNotNull(fragment);
                return new EPAM_PPFI_PayProcessFragmentSubcomponentImpl(fragment);
            }
        }

    private final class EPAM_PPFI_PayPinFragmentSubcomponentFactory implements ExternalPaymentActivityModule_PayPinFragmentInjector.PayPinFragmentSubcomponent.Factory {
      @Override
      public ExternalPaymentActivityModule_PayPinFragmentInjector.PayPinFragmentSubcomponent create(
          PayPinFragment payPinFragment) {
        // Rejects a null fragment.
        Preconditions.checkNotNull(payPinFragment);
        // A new subcomponent, and so a new PIN stack, per PIN fragment.
        return new EPAM_PPFI_PayPinFragmentSubcomponentImpl(payPinFragment);
      }
    }

        /**
         * Per-fragment graph for the external activity's PayProcessFragment.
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
                // The SDK is assigned first because the proxy factory on the next line captures
                // it.
                this.provideTerminalSdkProvider = DoubleCheck.provider(PayProcessFragmentModule_ProvideTerminalSdkFactory.create());
                // The proxy takes the SDK, the activity through a raw cast, MvpStub, the Context
                // and the older Gson, all qualified to their owners.
                this.provideTerminalProxyProvider = DoubleCheck.provider(PayProcessFragmentModule_ProvideTerminalProxyFactory.create(this.provideTerminalSdkProvider, (Provider) ExternalPaymentActivitySubcomponentImpl.this.getCommonPaymentActivityProvider, DaggerMainComponent.this.provideMvpStubProvider, DaggerMainComponent.this.applicationProvider, DaggerMainComponent.this.provideGsonProvider));
                // arg0Provider is assigned before the presenter, its only reader.
                this.arg0Provider = InstanceFactory.create(fragment);
                // The presenter takes the fragment, ToPhBuilder and MvpStub.
                this.providePayProcessPresenterInjectorProvider = DoubleCheck.provider(PayProcessFragmentModule_ProvidePayProcessPresenterInjectorFactory.create(arg0Provider, DaggerMainComponent.this.provideToPhBuilderProvider, DaggerMainComponent.this.provideMvpStubProvider));
            }

            @Override
            public void inject(PayProcessFragment fragment) {
                injectPayProcessFragment(fragment);
            }

            private PayProcessFragment injectPayProcessFragment(PayProcessFragment instance) {
                // Dialogs and the activity come from the external payment subcomponent.
                MvpFragment_MembersInjector.injectCommonDialogs(instance, ExternalPaymentActivitySubcomponentImpl.this.provideCommonDialogsProvider.get());
                MvpFragment_MembersInjector.injectMvpActivity(instance, ExternalPaymentActivitySubcomponentImpl.this.getCommonPaymentActivityProvider.get());
                // Building the proxy on first get() also builds the SDK.
                PayProcessFragment_MembersInjector.injectTerminalProxy(instance, provideTerminalProxyProvider.get());
                PayProcessFragment_MembersInjector.injectActivityWithNavigation(instance, ExternalPaymentActivitySubcomponentImpl.this.getCommonPaymentActivityProvider.get());
                // The presenter is built on first get().
                PayProcessFragment_MembersInjector.injectPayProcessPresenter(instance, providePayProcessPresenterInjectorProvider.get());
                return instance;
            }
        }

    private final class AboutFragmentSubcomponentFactory implements ActivityWithNavigationModule_AboutFragmentInjector.AboutFragmentSubcomponent.Factory {
      @Override
      public ActivityWithNavigationModule_AboutFragmentInjector.AboutFragmentSubcomponent create(
          AboutFragment aboutFragment) {
        // Rejects a null fragment.
        Preconditions.checkNotNull(aboutFragment);
        return new AboutFragmentSubcomponentImpl(aboutFragment);
      }
    }

    /**
     * Per-fragment PIN stack for the external activity. Like the payment activity's, every part is
     * cached only for this fragment subcomponent.
     */
    private final class EPAM_PPFI_PayPinFragmentSubcomponentImpl implements ExternalPaymentActivityModule_PayPinFragmentInjector.PayPinFragmentSubcomponent {
      private Provider<SignKeyContainer> provideSignKeyStorageToPhPinApiProvider;

      private Provider<ToPhPinApi> provideToPhPinApiProvider;

      private Provider<ToPhPinBuilder> provideToPhPinBuilderProvider;

      private Provider<PayPinPresenter> providePayPinPresenterInjectorProvider;

      private Provider<PayPinFragment> arg0Provider;

      private EPAM_PPFI_PayPinFragmentSubcomponentImpl(PayPinFragment payPinFragment) {

        initialize(payPinFragment);

        }

      @SuppressWarnings("unchecked")
      private void initialize(PayPinFragment payPinFragment) {
        // The fragment is registered first; only the presenter factory reads it.
        this.arg0Provider = InstanceFactory.<PayPinFragment>create(payPinFragment);

        // Sign-key container from the repository, separate from the root container.
        this.provideSignKeyStorageToPhPinApiProvider = DoubleCheck
            .provider(PayPinFragmentModule_ProvideSignKeyStorageToPhPinApiFactory.create(provideKvRepositoryProvider));

        // The PIN API takes the repository, crypto API, this container, the older Gson, the nonce
        // and JWE.
        this.provideToPhPinApiProvider = DoubleCheck
            .provider(PayPinFragmentModule_ProvideToPhPinApiFactory.create(provideKvRepositoryProvider, provideCryptoApiProvider, (Provider) provideSignKeyStorageToPhPinApiProvider, provideGsonProvider, appNonceProvider, jWEProvider));

        // The PIN builder uses this fragment's API and container with the root repository and
        // Gson.
        this.provideToPhPinBuilderProvider = DoubleCheck
            .provider(PayPinFragmentModule_ProvideToPhPinBuilderFactory.create(provideToPhPinApiProvider, (Provider) provideSignKeyStorageToPhPinApiProvider, provideKvRepositoryProvider, provideGsonProvider));

        // The presenter receives the fragment, the PIN builder and MvpStub.
        this.providePayPinPresenterInjectorProvider = DoubleCheck
            .provider(PayPinFragmentModule_ProvidePayPinPresenterInjectorFactory.create(arg0Provider, provideToPhPinBuilderProvider, provideMvpStubProvider));
      }

      @Override
      public void inject(PayPinFragment payPinFragment) {
        injectPayPinFragment(payPinFragment);
      }

            private PayPinFragment injectPayPinFragment(PayPinFragment instance) {
                // Dialogs and the activity come from the external payment subcomponent.
                MvpFragment_MembersInjector.injectCommonDialogs(instance, ExternalPaymentActivitySubcomponentImpl.this.provideCommonDialogsProvider.get());
                MvpFragment_MembersInjector.injectMvpActivity(instance, ExternalPaymentActivitySubcomponentImpl.this.getCommonPaymentActivityProvider.get());
                // The toolbar host is the same activity.
                PayPinFragment_MembersInjector.injectActivityWithToolbar(instance, ExternalPaymentActivitySubcomponentImpl.this.getCommonPaymentActivityProvider.get());
                // The presenter is built on first get(), which builds the PIN stack above it.
                PayPinFragment_MembersInjector.injectPayPinPresenter(instance, providePayPinPresenterInjectorProvider.get());
                return instance;
            }
    }

    /**
     * Per-fragment graph for the external activity's AboutFragment, with its own terminal stack.
     */
    private final class AboutFragmentSubcomponentImpl implements ActivityWithNavigationModule_AboutFragmentInjector.AboutFragmentSubcomponent {
      private Provider<TerminalSdk> provideTerminalSdkProvider;

      private Provider<TerminalProxy> provideTerminalProxyProvider;

      private AboutFragmentSubcomponentImpl(AboutFragment aboutFragment) {

        initialize(aboutFragment);

        }

      @SuppressWarnings("unchecked")
      private void initialize(final AboutFragment aboutFragment) {
        // The SDK must be assigned before the proxy captures it.
        this.provideTerminalSdkProvider = DoubleCheck
            .provider(PayProcessFragmentModule_ProvideTerminalSdkFactory.create());

        // The proxy takes the SDK, the activity through a raw cast, MvpStub, the Context and the
        // older Gson.
        this.provideTerminalProxyProvider = DoubleCheck
            .provider(PayProcessFragmentModule_ProvideTerminalProxyFactory.create(provideTerminalSdkProvider, (Provider) getCommonPaymentActivityProvider, provideMvpStubProvider, applicationProvider, provideGsonProvider));
      }

      @Override
      public void inject(AboutFragment aboutFragment) {
        injectAboutFragment(aboutFragment);
      }

      private AboutFragment injectAboutFragment(AboutFragment instance) {
        // Dialogs come from the external payment subcomponent.
        MvpFragment_MembersInjector
            .injectCommonDialogs(instance, provideCommonDialogsProvider.get());

        // The cast narrows the cached CommonPaymentActivity to MvpActivity.
        MvpFragment_MembersInjector
            .injectMvpActivity(instance, (MvpActivity) getCommonPaymentActivityProvider.get());

        // Building the proxy on first get() also builds the SDK.
        AboutFragment_MembersInjector
            .injectTerminalProxy(instance, provideTerminalProxyProvider.get());

        // The root MvpStub.
        AboutFragment_MembersInjector
            .injectMvpStub(instance, provideMvpStubProvider.get());

        return instance;
      }
    }
  }

  // Per-activity graph for HistoryActivity, with eight fragment subcomponent factories and a
  // history flow built over cached fragment providers.
  private final class HistoryActivitySubcomponentImpl
      implements MainModule_HistoryActivityInjector.HistoryActivitySubcomponent {
    /**
     * Factory provider for the older AboutFragment.
     */
    private Provider<ActivityWithNavigationModule_AboutFragmentInjector.AboutFragmentSubcomponent.Factory>
        aboutFragmentSubcomponentFactoryProvider;

    /**
     * Factory provider for the older HistoryListFragment.
     */
    private Provider<HistoryActivityModule_HistoryListFragmentInjector.HistoryListFragmentSubcomponent.Factory>
        historyListFragmentSubcomponentFactoryProvider;

    private Provider<HistoryActivityModule_EnterAmountFragmentInjector.EnterAmountFragmentSubcomponent.Factory>
        enterAmountFragmentSubcomponentFactoryProvider;

    private Provider<HistoryActivityModule_PayProcessFragmentInjector.PayProcessFragmentSubcomponent.Factory>
        payProcessFragmentSubcomponentFactoryProvider;

    private Provider<HistoryActivityModule_PayGetReceiptFragmentInjector.PayGetReceiptFragmentSubcomponent.Factory>
        payGetReceiptFragmentSubcomponentFactoryProvider;

    private Provider<HistoryActivityModule_PaySendReceiptFragmentInjector.PaySendReceiptFragmentSubcomponent.Factory>
        paySendReceiptFragmentSubcomponentFactoryProvider;

    private Provider<HistoryActivityModule_PayDoneFragmentInjector.PayDoneFragmentSubcomponent.Factory>
        payDoneFragmentSubcomponentFactoryProvider;

    private Provider<HistoryActivityModule_PayDetailsFragmentInjector.HistoryItemFragmentSubcomponent.Factory>
        historyItemFragmentSubcomponentFactoryProvider;

    /**
     * The activity presented as CommonPaymentActivity by a raw cast; every fragment here reads it.
     */
    private Provider<CommonPaymentActivity> getCommonPaymentActivityProvider;

    /**
     * Dialogs shared by the activity and its older fragments.
     */
    private Provider<CommonDialogs> provideCommonDialogsProvider;

    /**
     * Navigation presenter cached per activity.
     */
    private Provider<ActivityWithNavigationPresenter>
        provideActivityWithNavigationPresenterInjectorProvider;

    /**
     * History flow cached per activity and handed to the activity as a Lazy.
     */
    private Provider<app.flow.callbacks.FlowController> getHistoryControllerFlowInjectProvider;

    /**
     * Dialog manager for the newer MvpActivity field.
     */
    private Provider<app.flow.callbacks.CommonDialogs> dialogManagerProvider;

    /**
     * Cutoff view handed to the activity as a Lazy.
     */
    private Provider<CutoffView> provideCutoffViewProvider;

    /**
     * Cached EnterAmountFragment passed to the history flow.
     */
    private Provider<EnterAmountFragment> provideEnterAmountFragmentProvider;

    private Provider<PayProcessFragment> providePayProcessFragmentProvider;

    private Provider<PayGetReceiptFragment> providePayGetReceiptFragmentProvider;

    /**
     * Cached PayDoneFragment passed to the history flow.
     */
    private Provider<PayDoneFragment> providePayDoneFragmentProvider;

    private Provider<PaySendReceiptFragment> providePaySendReceiptFragmentProvider;

    private Provider<HistoryItemFragment> providePayDetailsFragmentProvider;

    private Provider<HistoryListFragment> provideHistoryListFragmentProvider;

    /**
     * Cached adapter shared by every history list fragment in this activity.
     */
    private Provider<HistoryItemAdapter> provideHistoryItemAdapterProvider;

    /**
     * Provider of the injected activity; the history flow takes it.
     */
    private Provider<HistoryActivity> arg0Provider;
    /**
     * The activity kept as a plain field; history list injection reads it directly.
     */
    private final HistoryActivity arg0;

    private HistoryActivitySubcomponentImpl(HistoryActivity arg0) {
      // Stored before initialize(), so it is never null once the subcomponent exists.
      this.arg0 = arg0;
      initialize(arg0);
    }

    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>>
        getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
      // The HistoryActivity key is written fully qualified, but it is the same class as the
      // imported one.
      return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(23)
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
          .put(app.flow.HistoryListFragment.class, (Provider) DaggerMainComponent.this.baseFragmentInjectorFactoryProvider).put(app.flow.HistoryItemFragment.class, (Provider) DaggerMainComponent.this.baseFragmentInjectorFactoryProvider).put(com.obmeto.toph.flow.payment.PaymentProcessFragment.class, (Provider) DaggerMainComponent.this.baseFragmentInjectorFactoryProvider).put(com.obmeto.toph.flow.payment.GetReceiptFragment.class, (Provider) DaggerMainComponent.this.baseFragmentInjectorFactoryProvider).put(com.obmeto.toph.flow.payment.ConfirmPresenter.class, (Provider) DaggerMainComponent.this.baseFragmentInjectorFactoryProvider).put(app.screens.AboutFragment.class, (Provider) DaggerMainComponent.this.baseFragmentInjectorFactoryProvider).build();
    }

    /**
     * The typed emptyMap only fixes the generic type; the map is still empty.
     */
    private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(
          getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(),
          Collections
              .<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final HistoryActivity arg0) {
      // Fragment factory providers first. They capture no fields, so their order does not matter.
      this.historyListFragmentSubcomponentFactoryProvider =
          new Provider<HistoryActivityModule_HistoryListFragmentInjector.HistoryListFragmentSubcomponent.Factory>() {
            @Override
            public HistoryActivityModule_HistoryListFragmentInjector.HistoryListFragmentSubcomponent.Factory get() {
              // A new stateless factory per get().
              return new HistoryListFragmentSubcomponentFactory();
            }
          };
      this.historyItemFragmentSubcomponentFactoryProvider =
          new Provider<HistoryActivityModule_PayDetailsFragmentInjector.HistoryItemFragmentSubcomponent.Factory>() {
            @Override
            public HistoryActivityModule_PayDetailsFragmentInjector.HistoryItemFragmentSubcomponent.Factory get() {
              // Factory for the older HistoryItemFragment, used here for pay details.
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
      // Registers the activity before the wrappers that read it.
      this.arg0Provider = InstanceFactory.create(arg0);
      // A raw cast presents the HistoryActivity as CommonPaymentActivity, and DoubleCheck keeps
      // that one instance.
      this.getCommonPaymentActivityProvider = DoubleCheck.provider((Provider) arg0Provider);
      // The dialogs factory captures the wrapper assigned above.
      this.provideCommonDialogsProvider = DoubleCheck.provider(
          MvpActivityModule_ProvideCommonDialogsFactory.create((Provider) getCommonPaymentActivityProvider));
      // The casts on root providers only satisfy the generic signature; the same cached instances
      // are passed.
      this.provideCutoffViewProvider = DoubleCheck.provider(
          MvpActivityModule_ProvideCutoffViewFactory.create(
              (Provider) getCommonPaymentActivityProvider,
              (Provider) provideToPhBuilderProvider,
              (Provider) provideMvpStubProvider));
      // The navigation presenter reads the same activity wrapper.
      this.provideActivityWithNavigationPresenterInjectorProvider = DoubleCheck.provider(
          ActivityWithNavigationModule_ProvideActivityWithNavigationPresenterInjectorFactory
              .create(
                  (Provider) getCommonPaymentActivityProvider,
                  (Provider) provideMvpStubProvider,
                  (Provider) provideActivationManagerProvider));
      // The fragment providers are memoized, so the history flow reuses one instance of each
      // fragment for the lifetime of this activity.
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
      // Dialog manager over the same activity wrapper.
      this.dialogManagerProvider =
          DoubleCheck.provider(PresenterProvider.create((Provider) getCommonPaymentActivityProvider));
      // HistoryFlowFactory builds a new HistoryFlow on every get(); the DoubleCheck wrapper keeps
      // one shared flow per activity.
      this.getHistoryControllerFlowInjectProvider =
          DoubleCheck.provider((Provider)
              new HistoryFlowFactory(
                  arg0Provider,
                  tokenManagerProvider,
                  provideEnterAmountFragmentProvider,
                  DoubleCheck.provider((Provider) HistoryListFragmentProvider.Holder.INSTANCE),
                  DoubleCheck.provider((Provider) HistoryItemFragmentProvider.Holder.INSTANCE),
                  DoubleCheck.provider((Provider) PaymentProcessFragmentProvider.Holder.INSTANCE),
                  DoubleCheck.provider((Provider) GetReceiptFragmentProvider.Holder.INSTANCE),
                  providePayDoneFragmentProvider,
                  DoubleCheck.provider((Provider) ConfirmPresenterProvider.Holder.INSTANCE)));
      // The history item adapter takes no inputs.
      this.provideHistoryItemAdapterProvider =
          DoubleCheck.provider(HistoryActivityModule_ProvideHistoryItemAdapterFactory.create());
    }

    @Override
    public void inject(HistoryActivity arg0) {
      // Delegates to the method that fills every field.
      injectHistoryActivity(arg0);
    }

    private HistoryActivity injectHistoryActivity(HistoryActivity instance) {
      // The dispatcher lets fragments of this activity ask the activity for their injector. It
      // covers the 23 classes in the map above.
      DaggerActivity_MembersInjector.injectAndroidInjector(
          instance, getDispatchingAndroidInjectorOfObject());
      // The next six calls fill the older MvpActivity fields.
      MvpActivity_MembersInjector.injectMvpStub(instance, provideMvpStubProvider.get());
      MvpActivity_MembersInjector.injectCommonDialogs(
          instance, (CommonDialogs) provideCommonDialogsProvider.get());
      MvpActivity_MembersInjector.injectActivationManager(
          instance, provideActivationManagerProvider.get());
      // The cutoff view is handed over as a Lazy.
      MvpActivity_MembersInjector.injectCutoffViewLazy(
          instance, DoubleCheck.lazy((Provider) provideCutoffViewProvider));
      MvpActivity_MembersInjector.injectLocationManager(
          instance, provideLocationManagerProvider.get());
      MvpActivity_MembersInjector.injectNfcManager(instance, provideNfcManagerProvider.get());
      // The navigation presenter comes before the newer MvpActivity fields.
      ActivityWithNavigation_MembersInjector.injectActivityWithNavigationPresenter(
          instance, (ActivityWithNavigationPresenter) provideActivityWithNavigationPresenterInjectorProvider.get());
      // A raw cast passes the CommonPaymentActivity wrapper as an MvpActivity provider.
      injectMvpActivityMembers(instance, (Provider) getCommonPaymentActivityProvider, dialogManagerProvider);
      // Lazy, so the flow and its fragment providers are not touched until the activity first
      // calls get(). Every get() on this Lazy returns the same instance.
      HistoryActivity_MembersInjector.injectHistoryController(
          instance,
          DoubleCheck.lazy(getHistoryControllerFlowInjectProvider));
      return instance;
    }

    private final class AboutFragmentSubcomponentFactory
        implements ActivityWithNavigationModule_AboutFragmentInjector.AboutFragmentSubcomponent
            .Factory {
      @Override
      public ActivityWithNavigationModule_AboutFragmentInjector.AboutFragmentSubcomponent create(
          AboutFragment arg0) {
        // Rejects a null fragment.
        Preconditions.checkNotNull(arg0);
        return new AboutFragmentSubcomponentImpl(arg0);
      }
    }

    /**
     * Per-fragment graph for the history activity's AboutFragment, with its own terminal stack.
     */
    private final class AboutFragmentSubcomponentImpl
        implements ActivityWithNavigationModule_AboutFragmentInjector.AboutFragmentSubcomponent {
      private Provider<TerminalSdk> provideTerminalSdkProvider;

      private Provider<TerminalProxy> provideTerminalProxyProvider;

      private AboutFragmentSubcomponentImpl(AboutFragment arg0) {
        initialize(arg0);
      }

      @SuppressWarnings("unchecked")
      private void initialize(final AboutFragment arg0) {
        // The SDK must be assigned before the proxy captures it.
        this.provideTerminalSdkProvider =
            DoubleCheck.provider(PayProcessFragmentModule_ProvideTerminalSdkFactory.create());
        // The proxy takes the SDK, the activity through a raw cast, MvpStub, the Context and the
        // older Gson.
        this.provideTerminalProxyProvider =
            DoubleCheck.provider(
                PayProcessFragmentModule_ProvideTerminalProxyFactory.create(
                    provideTerminalSdkProvider,
                    (Provider) getCommonPaymentActivityProvider,
                    provideMvpStubProvider,
                    applicationProvider,
                    provideGsonProvider));
      }

      @Override
      public void inject(AboutFragment arg0) {
        injectAboutFragment(arg0);
      }

      private AboutFragment injectAboutFragment(AboutFragment instance) {
        // The casts only restore the declared types of the cached values.
        MvpFragment_MembersInjector.injectCommonDialogs(
            instance, (CommonDialogs) provideCommonDialogsProvider.get());
        MvpFragment_MembersInjector.injectMvpActivity(
            instance, (MvpActivity) getCommonPaymentActivityProvider.get());
        // Building the proxy on first get() also builds the SDK.
        AboutFragment_MembersInjector.injectTerminalProxy(
            instance, provideTerminalProxyProvider.get());
        AboutFragment_MembersInjector.injectMvpStub(instance, provideMvpStubProvider.get());
        return instance;
      }
    }

        /**
         * Per-fragment graph for the older HistoryListFragment.
         */
        private final class HistoryListFragmentSubcomponentImpl
                implements HistoryActivityModule_HistoryListFragmentInjector.HistoryListFragmentSubcomponent {
            private Provider<HistoryListFragment> arg0Provider;
            private Provider<HistoryListFragmentPresenter> provideHistoryListFragmentPresenterInjectorProvider;

            private HistoryListFragmentSubcomponentImpl(HistoryListFragment fragment) {
                initialize(fragment);
            }

            private void initialize(HistoryListFragment fragment) {
                // arg0Provider is assigned inside the argument list before the presenter factory
                // captures it.
                provideHistoryListFragmentPresenterInjectorProvider = DoubleCheck.provider(HistoryListFragmentModule_ProvideHistoryListFragmentPresenterInjectorFactory.create(arg0Provider = InstanceFactory.create(fragment), provideToPhBuilderProvider, provideMvpStubProvider));
            }

            @Override
            public void inject(HistoryListFragment fragment) {
                injectHistoryListFragment(fragment);
            }

            private HistoryListFragment injectHistoryListFragment(HistoryListFragment instance) {
                // Dialogs and the activity come from the history subcomponent.
                MvpFragment_MembersInjector.injectCommonDialogs(instance, provideCommonDialogsProvider.get());
                MvpFragment_MembersInjector.injectMvpActivity(instance, (MvpActivity) getCommonPaymentActivityProvider.get());
                // The presenter is built on first get().
                HistoryListFragment_MembersInjector.injectPresenter(instance, provideHistoryListFragmentPresenterInjectorProvider.get());
                // Passes the activity field directly; it is the same object the activity wrapper
                // returns.
                HistoryListFragment_MembersInjector.injectActivityWithNavigation(instance, HistoryActivitySubcomponentImpl.this.arg0);
                // The activity's cached adapter, shared by every history list fragment here.
                HistoryListFragment_MembersInjector.injectAdapter(instance, provideHistoryItemAdapterProvider.get());
                return instance;
            }
        }

        /**
         * Per-fragment graph for the history activity's PayProcessFragment.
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
                // Innermost first: the SDK provider is assigned, then the proxy factory captures
                // it.
                provideTerminalProxyProvider = DoubleCheck.provider(PayProcessFragmentModule_ProvideTerminalProxyFactory.create(provideTerminalSdkProvider = DoubleCheck.provider(PayProcessFragmentModule_ProvideTerminalSdkFactory.create()), (Provider) getCommonPaymentActivityProvider, provideMvpStubProvider, applicationProvider, provideGsonProvider));
                // arg0Provider is assigned inside the argument list before the presenter factory
                // captures it.
                providePayProcessPresenterInjectorProvider = DoubleCheck.provider(PayProcessFragmentModule_ProvidePayProcessPresenterInjectorFactory.create(arg0Provider = InstanceFactory.create(fragment), provideToPhBuilderProvider, provideMvpStubProvider));
            }

            @Override
            public void inject(PayProcessFragment fragment) {
                injectPayProcessFragment(fragment);
            }

            private PayProcessFragment injectPayProcessFragment(PayProcessFragment instance) {
                // Dialogs and the activity come from the history subcomponent.
                MvpFragment_MembersInjector.injectCommonDialogs(instance, provideCommonDialogsProvider.get());
                MvpFragment_MembersInjector.injectMvpActivity(instance, (MvpActivity) getCommonPaymentActivityProvider.get());
                // Building the proxy on first get() also builds the SDK.
                PayProcessFragment_MembersInjector.injectTerminalProxy(instance, provideTerminalProxyProvider.get());
                PayProcessFragment_MembersInjector.injectActivityWithNavigation(instance, (ActivityWithNavigation) getCommonPaymentActivityProvider.get());
                // The presenter is built on first get().
                PayProcessFragment_MembersInjector.injectPayProcessPresenter(instance, providePayProcessPresenterInjectorProvider.get());
                return instance;
            }
        }

        private final class HAM_PPFI_PayProcessFragmentSubcomponentFactory
                implements HistoryActivityModule_PayProcessFragmentInjector.PayProcessFragmentSubcomponent.Factory {
            @Override
            public HistoryActivityModule_PayProcessFragmentInjector.PayProcessFragmentSubcomponent create(PayProcessFragment fragment) {
                // Rejects a null fragment.
                Preconditions.checkNotNull(fragment);
                return new HAM_PPFI_PayProcessFragmentSubcomponentImpl(fragment);
            }
        }

        /**
         * Per-fragment graph for the older HistoryItemFragment inside the history activity.
         */
        private final class HAM_PDFI_HistoryItemFragmentSubcomponentImpl
                implements HistoryActivityModule_PayDetailsFragmentInjector.HistoryItemFragmentSubcomponent {
            private Provider<HistoryItemFragment> arg0Provider;
            private Provider<HistoryItemPresenter> providePayDetailsPresenterInjectorProvider;

            private HAM_PDFI_HistoryItemFragmentSubcomponentImpl(HistoryItemFragment fragment) {
                initialize(fragment);
            }

            private void initialize(HistoryItemFragment fragment) {
                // The presenter takes the fragment, ToPhBuilder and MvpStub.
                providePayDetailsPresenterInjectorProvider = DoubleCheck.provider(HistoryItemFragmentModule_ProvidePayDetailsPresenterInjectorFactory.create(arg0Provider = InstanceFactory.create(fragment), provideToPhBuilderProvider, provideMvpStubProvider));
            }

            @Override
            public void inject(HistoryItemFragment fragment) {
                injectHistoryItemFragment(fragment);
            }

            private HistoryItemFragment injectHistoryItemFragment(HistoryItemFragment instance) {
                // Dialogs and the activity come from the history subcomponent.
                MvpFragment_MembersInjector.injectCommonDialogs(instance, provideCommonDialogsProvider.get());
                MvpFragment_MembersInjector.injectMvpActivity(instance, (MvpActivity) getCommonPaymentActivityProvider.get());
                // The root MvpStub.
                HistoryItemFragment_MembersInjector.injectMvpStub(instance, provideMvpStubProvider.get());
                HistoryItemFragment_MembersInjector.injectActivityWithToolbar(instance, (ActivityWithNavigation) getCommonPaymentActivityProvider.get());
                // The presenter is built on first get().
                HistoryItemFragment_MembersInjector.injectPayDetailsPresenter(instance, providePayDetailsPresenterInjectorProvider.get());
                // Root location and NFC managers.
                HistoryItemFragment_MembersInjector.injectLocationManager(instance, provideLocationManagerProvider.get());
                HistoryItemFragment_MembersInjector.injectNfcManager(instance, provideNfcManagerProvider.get());
                return instance;
            }
        }

        private final class HAM_PDFI_HistoryItemFragmentSubcomponentFactory
                implements HistoryActivityModule_PayDetailsFragmentInjector.HistoryItemFragmentSubcomponent.Factory {
            @Override
            public HistoryActivityModule_PayDetailsFragmentInjector.HistoryItemFragmentSubcomponent create(HistoryItemFragment fragment) {
                // Rejects a null fragment.
                Preconditions.checkNotNull(fragment);
                return new HAM_PDFI_HistoryItemFragmentSubcomponentImpl(fragment);
            }
        }

        /**
         * Per-fragment graph for the history activity's PaySendReceiptFragment.
         */
        private final class HAM_PSRFI_PaySendReceiptFragmentSubcomponentImpl
                implements HistoryActivityModule_PaySendReceiptFragmentInjector.PaySendReceiptFragmentSubcomponent {
            private Provider<PaySendReceiptFragment> arg0Provider;
            private Provider<PaySendReceiptPresenter> providePaySendReceiptPresenterInjectorProvider;

            private HAM_PSRFI_PaySendReceiptFragmentSubcomponentImpl(PaySendReceiptFragment fragment) {
                initialize(fragment);
            }

            private void initialize(PaySendReceiptFragment fragment) {
                // The presenter takes the fragment, ToPhBuilder, MvpStub and the root phone
                // format.
                providePaySendReceiptPresenterInjectorProvider = DoubleCheck.provider(PaySendReceiptFragmentModule_ProvidePaySendReceiptPresenterInjectorFactory.create(arg0Provider = InstanceFactory.create(fragment), provideToPhBuilderProvider, provideMvpStubProvider, providePhoneNumberFormatProvider));
            }

            @Override
            public void inject(PaySendReceiptFragment fragment) {
                injectPaySendReceiptFragment(fragment);
            }

            private PaySendReceiptFragment injectPaySendReceiptFragment(PaySendReceiptFragment instance) {
                // Dialogs and the activity come from the history subcomponent.
                MvpFragment_MembersInjector.injectCommonDialogs(instance, provideCommonDialogsProvider.get());
                MvpFragment_MembersInjector.injectMvpActivity(instance, (MvpActivity) getCommonPaymentActivityProvider.get());
                // The presenter is built on first get().
                PaySendReceiptFragment_MembersInjector.injectPaySendReceiptPresenter(instance, providePaySendReceiptPresenterInjectorProvider.get());
                PaySendReceiptFragment_MembersInjector.injectActivityWithToolbar(instance, (ActivityWithNavigation) getCommonPaymentActivityProvider.get());
                // The same root phone format the presenter received.
                PaySendReceiptFragment_MembersInjector.injectPhoneNumberFormat(instance, providePhoneNumberFormatProvider.get());
                return instance;
            }
        }

        private final class HAM_PSRFI_PaySendReceiptFragmentSubcomponentFactory
                implements HistoryActivityModule_PaySendReceiptFragmentInjector.PaySendReceiptFragmentSubcomponent.Factory {
            @Override
            public HistoryActivityModule_PaySendReceiptFragmentInjector.PaySendReceiptFragmentSubcomponent create(PaySendReceiptFragment fragment) {
                // Rejects a null fragment.
                Preconditions.checkNotNull(fragment);
                return new HAM_PSRFI_PaySendReceiptFragmentSubcomponentImpl(fragment);
            }
        }

        /**
         * Per-fragment graph for the history activity's EnterAmountFragment.
         */
        private final class HAM_EAFI_EnterAmountFragmentSubcomponentImpl
                implements HistoryActivityModule_EnterAmountFragmentInjector.EnterAmountFragmentSubcomponent {
            private Provider<EnterAmountFragment> arg0Provider;
            private Provider<EnterAmountPresenter> provideEnterAmountPresenterInjectorProvider;

            private HAM_EAFI_EnterAmountFragmentSubcomponentImpl(EnterAmountFragment fragment) {
                initialize(fragment);
            }

            private void initialize(EnterAmountFragment fragment) {
                // The presenter takes the fragment, the shared API client and the app-wide
                // activation flow.
                provideEnterAmountPresenterInjectorProvider = DoubleCheck.provider(EnterAmountFragmentModule_ProvideEnterAmountPresenterInjectorFactory.create(arg0Provider = InstanceFactory.create(fragment), toPhClientProvider, tokenManagerProvider));
            }

            @Override
            public void inject(EnterAmountFragment fragment) {
                injectEnterAmountFragment(fragment);
            }

            private EnterAmountFragment injectEnterAmountFragment(EnterAmountFragment instance) {
                // Reads the activity's dialogManager field at injection time, so the activity must
                // already be injected.
                BaseFragment_MembersInjector.injectPresenter(instance, ((MvpActivity) getCommonPaymentActivityProvider.get()).dialogManager);
                BaseFragment_MembersInjector.injectMvpActivity(instance, (MvpActivity) getCommonPaymentActivityProvider.get());
                // Terminal data, location provider and NFC checker are root singletons.
                EnterAmountFragment_MembersInjector.injectTerminalData(instance, tokenManagerProvider.get());
                EnterAmountFragment_MembersInjector.injectActivityWithNavigation(instance, (ActivityWithNavigation) getCommonPaymentActivityProvider.get());
                // The presenter is built on first get().
                EnterAmountFragment_MembersInjector.injectEnterAmountPresenter(instance, provideEnterAmountPresenterInjectorProvider.get());
                EnterAmountFragment_MembersInjector.injectLocationProvider(instance, appServicesProvider.get());
                EnterAmountFragment_MembersInjector.injectNfcChecker(instance, nfcStateSourceProvider.get());
                return instance;
            }
        }

        private final class HAM_EAFI_EnterAmountFragmentSubcomponentFactory
                implements HistoryActivityModule_EnterAmountFragmentInjector.EnterAmountFragmentSubcomponent.Factory {
            @Override
            public HistoryActivityModule_EnterAmountFragmentInjector.EnterAmountFragmentSubcomponent create(EnterAmountFragment fragment) {
                // Rejects a null fragment.
                Preconditions.checkNotNull(fragment);
                return new HAM_EAFI_EnterAmountFragmentSubcomponentImpl(fragment);
            }
        }

        /**
         * The history activity's PayDoneFragment graph; the fragment is filled through
         * BaseFragment_MembersInjector.
         */
        private final class HAM_PDFI_PayDoneFragmentSubcomponentImpl
                implements HistoryActivityModule_PayDoneFragmentInjector.PayDoneFragmentSubcomponent {
            private Provider<PayDoneFragment> arg0Provider;
            private Provider<PayDonePresenter> providePayDonePresenterInjectorProvider;

            private HAM_PDFI_PayDoneFragmentSubcomponentImpl(PayDoneFragment fragment) {
                initialize(fragment);
            }

            private void initialize(PayDoneFragment fragment) {
                providePayDonePresenterInjectorProvider = DoubleCheck.provider(PayDoneFragmentModule_ProvidePayDonePresenterInjectorFactory.create(arg0Provider = InstanceFactory.create(fragment), provideToPhBuilderProvider, provideMvpStubProvider));
            }

            @Override
            public void inject(PayDoneFragment fragment) {
                injectPayDoneFragment(fragment);
            }

            private PayDoneFragment injectPayDoneFragment(PayDoneFragment instance) {
                // Reads the activity's dialogManager field as the presenter.
                BaseFragment_MembersInjector.injectPresenter(instance, ((MvpActivity) getCommonPaymentActivityProvider.get()).dialogManager);
                BaseFragment_MembersInjector.injectMvpActivity(instance, (MvpActivity) getCommonPaymentActivityProvider.get());
                // The toolbar host is the same activity, cast to ActivityWithNavigation.
                PayDoneFragment_MembersInjector.injectActivityWithToolbar(instance, (ActivityWithNavigation) getCommonPaymentActivityProvider.get());
                return instance;
            }
        }

        private final class HAM_PDFI_PayDoneFragmentSubcomponentFactory
                implements HistoryActivityModule_PayDoneFragmentInjector.PayDoneFragmentSubcomponent.Factory {
            @Override
            public HistoryActivityModule_PayDoneFragmentInjector.PayDoneFragmentSubcomponent create(PayDoneFragment fragment) {
                // Rejects a null fragment.
                Preconditions.checkNotNull(fragment);
                return new HAM_PDFI_PayDoneFragmentSubcomponentImpl(fragment);
            }
        }

        private final class HAM_PGRFI_PayGetReceiptFragmentSubcomponentImpl
                implements HistoryActivityModule_PayGetReceiptFragmentInjector.PayGetReceiptFragmentSubcomponent {
            /**
             * No state: the constructor ignores the fragment.
             */
            private HAM_PGRFI_PayGetReceiptFragmentSubcomponentImpl(PayGetReceiptFragment fragment) {}

            @Override
            public void inject(PayGetReceiptFragment fragment) {
                injectPayGetReceiptFragment(fragment);
            }

            private PayGetReceiptFragment injectPayGetReceiptFragment(PayGetReceiptFragment instance) {
                // Dialogs, activity and toolbar host are the history subcomponent's cached values.
                MvpFragment_MembersInjector.injectCommonDialogs(instance, provideCommonDialogsProvider.get());
                MvpFragment_MembersInjector.injectMvpActivity(instance, (MvpActivity) getCommonPaymentActivityProvider.get());
                PayGetReceiptFragment_MembersInjector.injectActivityWithToolbar(instance, (ActivityWithNavigation) getCommonPaymentActivityProvider.get());
                return instance;
            }
        }

        private final class HAM_PGRFI_PayGetReceiptFragmentSubcomponentFactory
                implements HistoryActivityModule_PayGetReceiptFragmentInjector.PayGetReceiptFragmentSubcomponent.Factory {
            @Override
            public HistoryActivityModule_PayGetReceiptFragmentInjector.PayGetReceiptFragmentSubcomponent create(PayGetReceiptFragment fragment) {
                // Rejects a null fragment.
                Preconditions.checkNotNull(fragment);
                return new HAM_PGRFI_PayGetReceiptFragmentSubcomponentImpl(fragment);
            }
        }

        /**
         * Factory for the older HistoryListFragment subcomponent.
         */
        private final class HistoryListFragmentSubcomponentFactory implements HistoryActivityModule_HistoryListFragmentInjector.HistoryListFragmentSubcomponent.Factory {
            @Override
            public HistoryActivityModule_HistoryListFragmentInjector.HistoryListFragmentSubcomponent create(HistoryListFragment fragment) {
                // Rejects a null fragment.
                Preconditions.checkNotNull(fragment);
                // A new subcomponent, and so a new presenter, per history list fragment.
                return new HistoryListFragmentSubcomponentImpl(fragment);
            }
        }
  }
}
