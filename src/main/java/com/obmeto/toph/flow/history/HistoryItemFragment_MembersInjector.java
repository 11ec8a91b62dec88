/*
 * Dagger members injector for HistoryItemFragment. It keeps one Provider for each injected field
 * and copies a value from each into the fragment when injectMembers is called. The first two
 * values go to fields declared in MvpFragment and are set through MvpFragment_MembersInjector. The
 * other five are set by this class's static per-field methods, which assign the fields directly.
 */
package com.obmeto.toph.flow.history;

import com.obmeto.toph.flow.CommonDialogs;
import com.obmeto.toph.flow.MvpActivity;
import com.obmeto.toph.fragment.MvpFragment_MembersInjector;
import com.obmeto.toph.helper.MvpStub;
import com.obmeto.toph.manager.LocationManager;
import com.obmeto.toph.manager.NfcManager;
import com.obmeto.toph.nav.ActivityWithNavigation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HistoryItemFragment_MembersInjector implements MembersInjector<HistoryItemFragment> {
  /**
   * This provider and mvpActivityProvider serve fields of the MvpFragment base class, not of
   * HistoryItemFragment.
   */
  private final Provider<CommonDialogs> commonDialogsProvider;

  private final Provider<MvpActivity> mvpActivityProvider;

  private final Provider<MvpStub> mvpStubProvider;

  private final Provider<ActivityWithNavigation> activityWithToolbarProvider;

  private final Provider<HistoryItemPresenter> payDetailsPresenterProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<NfcManager> nfcManagerProvider;

  public HistoryItemFragment_MembersInjector(Provider<CommonDialogs> commonDialogsProvider,
      Provider<MvpActivity> mvpActivityProvider, Provider<MvpStub> mvpStubProvider,
      Provider<ActivityWithNavigation> activityWithToolbarProvider,
      Provider<HistoryItemPresenter> payDetailsPresenterProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<NfcManager> nfcManagerProvider) {
    this.commonDialogsProvider = commonDialogsProvider;
    this.mvpActivityProvider = mvpActivityProvider;
    this.mvpStubProvider = mvpStubProvider;
    this.activityWithToolbarProvider = activityWithToolbarProvider;
    this.payDetailsPresenterProvider = payDetailsPresenterProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.nfcManagerProvider = nfcManagerProvider;
  }

  /**
   * A static factory that does nothing beyond calling the constructor with the same seven
   * providers in the same order.
   */
  public static MembersInjector<HistoryItemFragment> create(
      Provider<CommonDialogs> commonDialogsProvider, Provider<MvpActivity> mvpActivityProvider,
      Provider<MvpStub> mvpStubProvider, Provider<ActivityWithNavigation> activityWithToolbarProvider,
      Provider<HistoryItemPresenter> payDetailsPresenterProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<NfcManager> nfcManagerProvider) {
    return new HistoryItemFragment_MembersInjector(commonDialogsProvider, mvpActivityProvider, mvpStubProvider, activityWithToolbarProvider, payDetailsPresenterProvider, locationManagerProvider, nfcManagerProvider);
  }

  @Override
  public void injectMembers(HistoryItemFragment instance) {
    // Base-class fields are set first, then the fragment's own five. get() is called once per
    // field on each injection, and whether that returns a new or a shared object depends on the
    // provider's binding.
    MvpFragment_MembersInjector.injectCommonDialogs(instance, commonDialogsProvider.get());
    MvpFragment_MembersInjector.injectMvpActivity(instance, mvpActivityProvider.get());
    injectMvpStub(instance, mvpStubProvider.get());
    injectActivityWithToolbar(instance, activityWithToolbarProvider.get());
    injectPayDetailsPresenter(instance, payDetailsPresenterProvider.get());
    injectLocationManager(instance, locationManagerProvider.get());
    injectNfcManager(instance, nfcManagerProvider.get());
  }

  /**
   * A plain field write. mvpStub is protected, and this class can assign it because it lives in
   * the same package.
   */
  public static void injectMvpStub(HistoryItemFragment instance, MvpStub mvpStub) {
    instance.mvpStub = mvpStub;
  }

  public static void injectActivityWithToolbar(HistoryItemFragment instance,
      ActivityWithNavigation activityWithToolbar) {
    instance.activityWithToolbar = activityWithToolbar;
  }

  /**
   * Only this setter fills payDetailsPresenter, which the fragment uses in onPause.
   */
  public static void injectPayDetailsPresenter(HistoryItemFragment instance,
      HistoryItemPresenter payDetailsPresenter) {
    instance.payDetailsPresenter = payDetailsPresenter;
  }

  public static void injectLocationManager(HistoryItemFragment instance,
      LocationManager locationManager) {
    instance.locationManager = locationManager;
  }

  public static void injectNfcManager(HistoryItemFragment instance, NfcManager nfcManager) {
    instance.nfcManager = nfcManager;
  }
}
