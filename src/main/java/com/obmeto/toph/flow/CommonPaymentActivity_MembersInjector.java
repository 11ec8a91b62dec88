/*
 * Fills the injected members of a CommonPaymentActivity from Dagger providers. The constructor and
 * create only store the eight providers; nothing is requested from them until injectMembers runs.
 * injectMembers then assigns each member through the static helpers of DaggerActivity, MvpActivity
 * and ActivityWithNavigation in that order, so one call sets every injected member the activity
 * inherits.
 */
package com.obmeto.toph.flow;

import com.obmeto.toph.flow.payment.CutoffView;
import com.obmeto.toph.helper.MvpStub;
import com.obmeto.toph.manager.ActivationManager;
import com.obmeto.toph.manager.LocationManager;
import com.obmeto.toph.manager.NfcManager;
import com.obmeto.toph.nav.ActivityWithNavigationPresenter;
import com.obmeto.toph.nav.ActivityWithNavigation_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class CommonPaymentActivity_MembersInjector implements MembersInjector<CommonPaymentActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<MvpStub> mvpStubProvider;

  private final Provider<CommonDialogs> commonDialogsProvider;

  private final Provider<ActivationManager> activationManagerProvider;

  /**
   * Unlike the others, this provider is not called during injection; it is wrapped in a Lazy
   * instead.
   */
  private final Provider<CutoffView> cutoffViewLazyProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<NfcManager> nfcManagerProvider;

  private final Provider<ActivityWithNavigationPresenter> activityWithNavigationPresenterProvider;

  /**
   * Stores the providers without calling them, so no dependency is built at construction time.
   */
  public CommonPaymentActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<MvpStub> mvpStubProvider, Provider<CommonDialogs> commonDialogsProvider,
      Provider<ActivationManager> activationManagerProvider,
      Provider<CutoffView> cutoffViewLazyProvider, Provider<LocationManager> locationManagerProvider,
      Provider<NfcManager> nfcManagerProvider,
      Provider<ActivityWithNavigationPresenter> activityWithNavigationPresenterProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.mvpStubProvider = mvpStubProvider;
    this.commonDialogsProvider = commonDialogsProvider;
    this.activationManagerProvider = activationManagerProvider;
    this.cutoffViewLazyProvider = cutoffViewLazyProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.nfcManagerProvider = nfcManagerProvider;
    this.activityWithNavigationPresenterProvider = activityWithNavigationPresenterProvider;
  }

  /**
   * Static factory that only forwards its arguments to the constructor.
   */
  public static MembersInjector<CommonPaymentActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<MvpStub> mvpStubProvider, Provider<CommonDialogs> commonDialogsProvider,
      Provider<ActivationManager> activationManagerProvider,
      Provider<CutoffView> cutoffViewLazyProvider, Provider<LocationManager> locationManagerProvider,
      Provider<NfcManager> nfcManagerProvider,
      Provider<ActivityWithNavigationPresenter> activityWithNavigationPresenterProvider) {
    return new CommonPaymentActivity_MembersInjector(androidInjectorProvider, mvpStubProvider, commonDialogsProvider, activationManagerProvider, cutoffViewLazyProvider, locationManagerProvider, nfcManagerProvider, activityWithNavigationPresenterProvider);
  }

  @Override
  public void injectMembers(CommonPaymentActivity instance) {
    // Each get() asks its provider for an instance at injection time; whether that is a new or a
    // shared object depends on the provider's scope.
    DaggerActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    MvpActivity_MembersInjector.injectMvpStub(instance, mvpStubProvider.get());
    MvpActivity_MembersInjector.injectCommonDialogs(instance, commonDialogsProvider.get());
    MvpActivity_MembersInjector.injectActivationManager(instance, activationManagerProvider.get());
    // DoubleCheck.lazy defers the CutoffView until the first Lazy.get() and returns that same
    // instance on later calls, locking so that concurrent first calls create it only once.
    MvpActivity_MembersInjector.injectCutoffViewLazy(instance, DoubleCheck.lazy(cutoffViewLazyProvider));
    MvpActivity_MembersInjector.injectLocationManager(instance, locationManagerProvider.get());
    MvpActivity_MembersInjector.injectNfcManager(instance, nfcManagerProvider.get());
    // The navigation presenter is set last, after all the MvpActivity members.
    ActivityWithNavigation_MembersInjector.injectActivityWithNavigationPresenter(instance, activityWithNavigationPresenterProvider.get());
  }
}
