/*
 * Fills an EnterAmountFragment's dependency fields for Dagger from seven stored providers. A
 * caller builds the injector once through create or the constructor, then calls injectMembers on
 * each fragment instance. That call asks every provider for a value and writes it into the
 * fragment. The first two values go through MvpFragment_MembersInjector helpers; the other five
 * are assigned to the fragment's fields directly. The static inject methods set one field from a
 * value the caller already holds, with no provider involved.
 */
package com.obmeto.toph.flow.payment;

import com.obmeto.toph.flow.CommonDialogs;
import com.obmeto.toph.flow.MvpActivity;
import com.obmeto.toph.fragment.MvpFragment_MembersInjector;
import com.obmeto.toph.helper.MvpStub;
import com.obmeto.toph.manager.LocationManager;
import com.obmeto.toph.manager.NfcManager;
import com.obmeto.toph.nav.ActivityWithNavigation;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds no state besides the providers, so one injector can fill any number of fragments.
 */
public final class EnterAmountFragment_MembersInjector implements MembersInjector<EnterAmountFragment> {
  private final Provider<CommonDialogs> commonDialogsProvider;

  private final Provider<MvpActivity> mvpActivityProvider;

  private final Provider<MvpStub> mvpStubProvider;

  private final Provider<ActivityWithNavigation> activityWithNavigationProvider;

  private final Provider<EnterAmountPresenter> enterAmountPresenterProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<NfcManager> nfcManagerProvider;

  /**
   * Stores each provider without calling it, so nothing is resolved until injectMembers runs.
   */
  public EnterAmountFragment_MembersInjector(Provider<CommonDialogs> commonDialogsProvider,
      Provider<MvpActivity> mvpActivityProvider, Provider<MvpStub> mvpStubProvider,
      Provider<ActivityWithNavigation> activityWithNavigationProvider,
      Provider<EnterAmountPresenter> enterAmountPresenterProvider,
      Provider<LocationManager> locationManagerProvider, Provider<NfcManager> nfcManagerProvider) {
    this.commonDialogsProvider = commonDialogsProvider;
    this.mvpActivityProvider = mvpActivityProvider;
    this.mvpStubProvider = mvpStubProvider;
    this.activityWithNavigationProvider = activityWithNavigationProvider;
    this.enterAmountPresenterProvider = enterAmountPresenterProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.nfcManagerProvider = nfcManagerProvider;
  }

  /**
   * Same as the constructor; the argument order must match the constructor's, since every
   * parameter is passed through by position.
   */
  public static MembersInjector<EnterAmountFragment> create(
      Provider<CommonDialogs> commonDialogsProvider, Provider<MvpActivity> mvpActivityProvider,
      Provider<MvpStub> mvpStubProvider,
      Provider<ActivityWithNavigation> activityWithNavigationProvider,
      Provider<EnterAmountPresenter> enterAmountPresenterProvider,
      Provider<LocationManager> locationManagerProvider, Provider<NfcManager> nfcManagerProvider) {
    return new EnterAmountFragment_MembersInjector(
        commonDialogsProvider,
        mvpActivityProvider,
        mvpStubProvider,
        activityWithNavigationProvider,
        enterAmountPresenterProvider,
        locationManagerProvider,
        nfcManagerProvider);
  }

  @Override
  public void injectMembers(EnterAmountFragment instance) {
    // Each injectMembers call calls get once on every provider, so whether two fragments share an
    // object depends on how that binding is scoped, not on this class.
    MvpFragment_MembersInjector.injectCommonDialogs(instance, commonDialogsProvider.get());
    MvpFragment_MembersInjector.injectMvpActivity(instance, mvpActivityProvider.get());
    // These fields are written directly, which needs them to be visible from this package.
    instance.mvpStub = mvpStubProvider.get();
    instance.activityWithNavigation = activityWithNavigationProvider.get();
    instance.enterAmountPresenter = enterAmountPresenterProvider.get();
    instance.locationManager = locationManagerProvider.get();
    instance.nfcManager = nfcManagerProvider.get();
  }

  /**
   * Sets only this field, leaving every other field as it was.
   */
  public static void injectMvpStub(EnterAmountFragment instance, MvpStub mvpStub) {
    instance.mvpStub = mvpStub;
  }

  public static void injectActivityWithNavigation(
      EnterAmountFragment instance, ActivityWithNavigation activityWithNavigation) {
    instance.activityWithNavigation = activityWithNavigation;
  }

  public static void injectEnterAmountPresenter(
      EnterAmountFragment instance, EnterAmountPresenter enterAmountPresenter) {
    instance.enterAmountPresenter = enterAmountPresenter;
  }

  public static void injectLocationManager(
      EnterAmountFragment instance, LocationManager locationManager) {
    instance.locationManager = locationManager;
  }

  public static void injectNfcManager(EnterAmountFragment instance, NfcManager nfcManager) {
    instance.nfcManager = nfcManager;
  }
}
