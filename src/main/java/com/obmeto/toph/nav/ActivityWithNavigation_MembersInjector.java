/*
 * Dagger members injector for ActivityWithNavigation. It keeps one provider per injected field,
 * and injectMembers fills the fields handled by the DaggerActivity and MvpActivity injectors
 * before setting this activity's presenter. Each dependency is taken from its provider at
 * injection time, except CutoffView, which is passed on as a lazy wrapper. create and the
 * constructor only store the providers, and nothing is resolved until injectMembers runs.
 */
package com.obmeto.toph.nav;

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

public final class ActivityWithNavigation_MembersInjector implements MembersInjector<ActivityWithNavigation> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<MvpStub> mvpStubProvider;

  private final Provider<CommonDialogs> commonDialogsProvider;

  private final Provider<ActivationManager> activationManagerProvider;

  /**
   * This provider is not resolved during injection; it backs the Lazy CutoffView built in
   * injectMembers.
   */
  private final Provider<CutoffView> cutoffViewLazyProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<NfcManager> nfcManagerProvider;

  /**
   * Supplies the one field this class sets itself, through injectActivityWithNavigationPresenter.
   */
  private final Provider<ActivityWithNavigationPresenter> activityWithNavigationPresenterProvider;

  public ActivityWithNavigation_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<MvpStub> mvpStubProvider,
      Provider<CommonDialogs> commonDialogsProvider,
      Provider<ActivationManager> activationManagerProvider,
      Provider<CutoffView> cutoffViewLazyProvider,
      Provider<LocationManager> locationManagerProvider,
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

  public static MembersInjector<ActivityWithNavigation> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<MvpStub> mvpStubProvider,
      Provider<CommonDialogs> commonDialogsProvider,
      Provider<ActivationManager> activationManagerProvider,
      Provider<CutoffView> cutoffViewLazyProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<NfcManager> nfcManagerProvider,
      Provider<ActivityWithNavigationPresenter> activityWithNavigationPresenterProvider) {
    return new ActivityWithNavigation_MembersInjector(
        androidInjectorProvider,
        mvpStubProvider,
        commonDialogsProvider,
        activationManagerProvider,
        cutoffViewLazyProvider,
        locationManagerProvider,
        nfcManagerProvider,
        activityWithNavigationPresenterProvider);
  }

  @Override
  public void injectMembers(ActivityWithNavigation instance) {
    // Injection runs in a fixed order: the DaggerActivity_MembersInjector field, then the six
    // MvpActivity_MembersInjector fields, and the presenter last.
    DaggerActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    MvpActivity_MembersInjector.injectMvpStub(instance, mvpStubProvider.get());
    MvpActivity_MembersInjector.injectCommonDialogs(instance, commonDialogsProvider.get());
    MvpActivity_MembersInjector.injectActivationManager(instance, activationManagerProvider.get());
    // DoubleCheck.lazy delays creating CutoffView until the first Lazy.get() and returns that same
    // instance on every later call.
    MvpActivity_MembersInjector.injectCutoffViewLazy(instance, DoubleCheck.lazy(cutoffViewLazyProvider));
    MvpActivity_MembersInjector.injectLocationManager(instance, locationManagerProvider.get());
    MvpActivity_MembersInjector.injectNfcManager(instance, nfcManagerProvider.get());
    // The presenter is requested last, after every other dependency for this instance has already
    // been resolved.
    injectActivityWithNavigationPresenter(instance, activityWithNavigationPresenterProvider.get());
  }

  public static void injectActivityWithNavigationPresenter(ActivityWithNavigation instance,
      ActivityWithNavigationPresenter activityWithNavigationPresenter) {
    // The field is written directly rather than through a setter, so
    // activityWithNavigationPresenter must be visible from this package; a null argument is stored
    // as is.
    instance.activityWithNavigationPresenter = activityWithNavigationPresenter;
  }
}
