/*
 * Writes dependencies into an EnterAmountFragment, one value per field, each taken from a stored
 * Provider. The constructor and the static create factory only keep the seven providers. Nothing
 * is resolved until injectMembers runs. That call reads each provider once and assigns the result,
 * starting with the base-class slots. The static inject methods each set one fragment field from a
 * value the caller already has, so no providers are needed.
 */
package com.obmeto.toph.flow.payment;

import app.flow.callbacks.CommonDialogs;
import app.safety.rx.AppServices;
import app.security.NfcStateSource;
import app.ui.BaseFragment_MembersInjector;
import app.util2.ActivationManager;

import com.obmeto.toph.flow.MvpActivity;
import com.obmeto.toph.nav.ActivityWithNavigation;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for EnterAmountFragment. It fills the fields inherited from BaseFragment
 * through BaseFragment_MembersInjector, then the fragment's own fields.
 */
public final class EnterAmountFragment_MembersInjector implements MembersInjector<EnterAmountFragment> {
  /**
   * Each provider is read once per injectMembers call. Whether two calls get the same object or a
   * new one depends on how the provider was bound.
   */
  private final Provider<CommonDialogs> commonDialogsProvider;

  private final Provider<MvpActivity> mvpActivityProvider;

  private final Provider<ActivationManager> terminalDataProvider;

  private final Provider<ActivityWithNavigation> activityWithNavigationProvider;

  private final Provider<EnterAmountPresenter> enterAmountPresenterProvider;

  private final Provider<AppServices> locationProviderProvider;

  private final Provider<NfcStateSource> nfcCheckerProvider;

  /**
   * Stores the providers without null checks. A missing provider only shows up later, when
   * injectMembers calls get on it.
   */
  public EnterAmountFragment_MembersInjector(Provider<CommonDialogs> commonDialogsProvider,
      Provider<MvpActivity> mvpActivityProvider, Provider<ActivationManager> terminalDataProvider,
      Provider<ActivityWithNavigation> activityWithNavigationProvider,
      Provider<EnterAmountPresenter> enterAmountPresenterProvider,
      Provider<AppServices> locationProviderProvider, Provider<NfcStateSource> nfcCheckerProvider) {
    this.commonDialogsProvider = commonDialogsProvider;
    this.mvpActivityProvider = mvpActivityProvider;
    this.terminalDataProvider = terminalDataProvider;
    this.activityWithNavigationProvider = activityWithNavigationProvider;
    this.enterAmountPresenterProvider = enterAmountPresenterProvider;
    this.locationProviderProvider = locationProviderProvider;
    this.nfcCheckerProvider = nfcCheckerProvider;
  }

  /**
   * Builds an injector from the same seven providers. They are passed to the constructor in the
   * same order, so the constructor parameters and this argument list must be kept in step.
   */
  public static MembersInjector<EnterAmountFragment> create(
      Provider<CommonDialogs> commonDialogsProvider, Provider<MvpActivity> mvpActivityProvider,
      Provider<ActivationManager> terminalDataProvider,
      Provider<ActivityWithNavigation> activityWithNavigationProvider,
      Provider<EnterAmountPresenter> enterAmountPresenterProvider,
      Provider<AppServices> locationProviderProvider, Provider<NfcStateSource> nfcCheckerProvider) {
    return new EnterAmountFragment_MembersInjector(
        commonDialogsProvider,
        mvpActivityProvider,
        terminalDataProvider,
        activityWithNavigationProvider,
        enterAmountPresenterProvider,
        locationProviderProvider,
        nfcCheckerProvider);
  }

  @Override
  public void injectMembers(EnterAmountFragment instance) {
    // The CommonDialogs value goes into the base class's presenter slot through injectPresenter.
    // The base-class slots are filled before any of the fragment's own fields.
    BaseFragment_MembersInjector.injectPresenter(instance, commonDialogsProvider.get());
    BaseFragment_MembersInjector.injectMvpActivity(instance, mvpActivityProvider.get());
    // The fragment's fields are assigned directly. They must therefore be visible from this
    // package, not private.
    instance.terminalData = terminalDataProvider.get();
    instance.activity = activityWithNavigationProvider.get();
    instance.presenter2 = enterAmountPresenterProvider.get();
    instance.locationProvider = locationProviderProvider.get();
    instance.nfcChecker = nfcCheckerProvider.get();
  }

  /**
   * Assigns the given value exactly as passed, including null. It needs no injector instance.
   */
  public static void injectTerminalData(EnterAmountFragment instance, ActivationManager terminalData) {
    instance.terminalData = terminalData;
  }

  public static void injectActivityWithNavigation(
      EnterAmountFragment instance, ActivityWithNavigation activityWithNavigation) {
    instance.activity = activityWithNavigation;
  }

  public static void injectEnterAmountPresenter(
      EnterAmountFragment instance, EnterAmountPresenter enterAmountPresenter) {
    instance.presenter2 = enterAmountPresenter;
  }

  public static void injectLocationProvider(
      EnterAmountFragment instance, AppServices locationProvider) {
    instance.locationProvider = locationProvider;
  }

  /**
   * Like the other static setters, this replaces any value already in the field.
   */
  public static void injectNfcChecker(EnterAmountFragment instance, NfcStateSource nfcChecker) {
    instance.nfcChecker = nfcChecker;
  }
}
