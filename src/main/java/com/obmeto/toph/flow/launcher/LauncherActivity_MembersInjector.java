/*
 * Dagger members injector that fills LauncherActivity's injectable fields after the activity
 * object exists. injectMembers works from the superclasses down: first the androidInjector field
 * through DaggerActivity's injector, then six MvpActivity fields through MvpActivity's injector,
 * then four fields declared on LauncherActivity through the static methods here. Every field
 * receives provider.get() at injection time except the cutoff view, which receives a lazy wrapper
 * that is resolved on first use. The static inject methods assign non-private fields directly, so
 * any one field can also be set on its own.
 */
package com.obmeto.toph.flow.launcher;

import com.obmeto.toph.flow.CommonDialogs;
import com.obmeto.toph.flow.DaggerActivity_MembersInjector;
import com.obmeto.toph.flow.MvpActivity_MembersInjector;
import com.obmeto.toph.flow.payment.CutoffView;
import com.obmeto.toph.helper.MvpStub;
import com.obmeto.toph.manager.ActivationManager;
import com.obmeto.toph.manager.LocationManager;
import com.obmeto.toph.manager.NfcManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import app.onboarding.OnboardingAdapter;
import app.safety.rx.AppServices;
import launcher.LauncherPresenter;
import storage.FlowStore;

public final class LauncherActivity_MembersInjector implements MembersInjector<LauncherActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;
  private final Provider<MvpStub> mvpStubProvider;
  private final Provider<CommonDialogs> commonDialogsProvider;
  private final Provider<ActivationManager> activationManagerProvider;
  /**
   * Never called during injection; it only backs the lazy wrapper created in injectMembers.
   */
  private final Provider<CutoffView> cutoffViewLazyProvider;
  private final Provider<LocationManager> locationManagerProvider;
  private final Provider<NfcManager> nfcManagerProvider;
  private final Provider<LauncherPresenter> sessionManagerProvider;
  private final Provider<FlowStore> onboardingStateProvider;
  private final Provider<OnboardingAdapter> onboardingAdapterProvider;
  private final Provider<AppServices> securityCheckerProvider;

  public LauncherActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<MvpStub> mvpStubProvider,
      Provider<CommonDialogs> commonDialogsProvider,
      Provider<ActivationManager> activationManagerProvider,
      Provider<CutoffView> cutoffViewLazyProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<NfcManager> nfcManagerProvider,
      Provider<LauncherPresenter> sessionManagerProvider,
      Provider<FlowStore> onboardingStateProvider,
      Provider<OnboardingAdapter> onboardingAdapterProvider,
      Provider<AppServices> securityCheckerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.mvpStubProvider = mvpStubProvider;
    this.commonDialogsProvider = commonDialogsProvider;
    this.activationManagerProvider = activationManagerProvider;
    this.cutoffViewLazyProvider = cutoffViewLazyProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.nfcManagerProvider = nfcManagerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.onboardingStateProvider = onboardingStateProvider;
    this.onboardingAdapterProvider = onboardingAdapterProvider;
    this.securityCheckerProvider = securityCheckerProvider;
  }

  /**
   * Returns the interface type, so callers depend only on MembersInjector and not on this class.
   */
  public static MembersInjector<LauncherActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<MvpStub> mvpStubProvider,
      Provider<CommonDialogs> commonDialogsProvider,
      Provider<ActivationManager> activationManagerProvider,
      Provider<CutoffView> cutoffViewLazyProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<NfcManager> nfcManagerProvider,
      Provider<LauncherPresenter> sessionManagerProvider,
      Provider<FlowStore> onboardingStateProvider,
      Provider<OnboardingAdapter> onboardingAdapterProvider,
      Provider<AppServices> securityCheckerProvider) {
    return new LauncherActivity_MembersInjector(androidInjectorProvider, mvpStubProvider,
        commonDialogsProvider, activationManagerProvider, cutoffViewLazyProvider,
        locationManagerProvider, nfcManagerProvider, sessionManagerProvider,
        onboardingStateProvider, onboardingAdapterProvider, securityCheckerProvider);
  }

  @Override
  public void injectMembers(LauncherActivity instance) {
    // Superclass fields are injected before subclass fields, so anything the subclass fields rely
    // on in the base classes is already set.
    DaggerActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    MvpActivity_MembersInjector.injectMvpStub(instance, mvpStubProvider.get());
    MvpActivity_MembersInjector.injectCommonDialogs(instance, commonDialogsProvider.get());
    MvpActivity_MembersInjector.injectActivationManager(instance, activationManagerProvider.get());
    // DoubleCheck.lazy returns a Lazy that calls the provider once, on the first get(), and caches
    // the result, so building the cutoff view is deferred until it is used.
    MvpActivity_MembersInjector.injectCutoffViewLazy(instance,
        DoubleCheck.lazy(cutoffViewLazyProvider));
    MvpActivity_MembersInjector.injectLocationManager(instance, locationManagerProvider.get());
    MvpActivity_MembersInjector.injectNfcManager(instance, nfcManagerProvider.get());
    // Calling get() here constructs the presenter at injection time.
    injectSessionManager(instance, sessionManagerProvider.get());
    // Each remaining provider is called once per injectMembers call, so injecting the same
    // activity twice fetches these values again.
    injectOnboardingState(instance, onboardingStateProvider.get());
    injectOnboardingAdapter(instance, onboardingAdapterProvider.get());
    injectSecurityChecker(instance, securityCheckerProvider.get());
  }

  /**
   * Writes the field as given with no check, so passing null leaves the activity with no session
   * manager.
   */
  public static void injectSessionManager(LauncherActivity instance,
      LauncherPresenter sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectOnboardingState(LauncherActivity instance, FlowStore onboardingState) {
    instance.onboardingState = onboardingState;
  }

  public static void injectOnboardingAdapter(LauncherActivity instance,
      OnboardingAdapter onboardingAdapter) {
    instance.onboardingAdapter = onboardingAdapter;
  }

  public static void injectSecurityChecker(LauncherActivity instance,
      AppServices securityChecker) {
    instance.securityChecker = securityChecker;
  }
}
