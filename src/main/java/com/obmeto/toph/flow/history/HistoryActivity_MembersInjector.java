/*
 * Fills a HistoryActivity's injected members from nine providers that the constructor stores.
 * injectMembers hands each value to the static injector for DaggerActivity, MvpActivity or
 * ActivityWithNavigation, and sets the history controller itself. Most providers are called once
 * per injection. The CutoffView and FlowController providers are instead wrapped in Lazy, so their
 * objects are built only when the activity first asks for them.
 */
package com.obmeto.toph.flow.history;

import com.obmeto.toph.flow.CommonDialogs;
import com.obmeto.toph.flow.DaggerActivity_MembersInjector;
import com.obmeto.toph.flow.MvpActivity_MembersInjector;
import com.obmeto.toph.flow.payment.CutoffView;
import com.obmeto.toph.helper.MvpStub;
import com.obmeto.toph.manager.ActivationManager;
import com.obmeto.toph.manager.LocationManager;
import com.obmeto.toph.manager.NfcManager;
import com.obmeto.toph.nav.ActivityWithNavigationPresenter;
import com.obmeto.toph.nav.ActivityWithNavigation_MembersInjector;

import app.flow.callbacks.FlowController;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Named;
import javax.inject.Provider;

public final class HistoryActivity_MembersInjector implements MembersInjector<HistoryActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<MvpStub> mvpStubProvider;

  private final Provider<CommonDialogs> commonDialogsProvider;

  private final Provider<ActivationManager> activationManagerProvider;

  /**
   * Held as a Provider, not a ready value, because injectMembers wraps it in a Lazy and never
   * calls get() on it directly.
   */
  private final Provider<CutoffView> cutoffViewLazyProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<NfcManager> nfcManagerProvider;

  private final Provider<ActivityWithNavigationPresenter>
      activityWithNavigationPresenterProvider;

  /**
   * Feeds the field set by injectHistoryController, which carries the "HistoryController"
   * qualifier.
   */
  private final Provider<FlowController> historyControllerProvider;

  public HistoryActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<MvpStub> mvpStubProvider,
      Provider<CommonDialogs> commonDialogsProvider,
      Provider<ActivationManager> activationManagerProvider,
      Provider<CutoffView> cutoffViewLazyProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<NfcManager> nfcManagerProvider,
      Provider<ActivityWithNavigationPresenter> activityWithNavigationPresenterProvider,
      Provider<FlowController> historyControllerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.mvpStubProvider = mvpStubProvider;
    this.commonDialogsProvider = commonDialogsProvider;
    this.activationManagerProvider = activationManagerProvider;
    this.cutoffViewLazyProvider = cutoffViewLazyProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.nfcManagerProvider = nfcManagerProvider;
    this.activityWithNavigationPresenterProvider = activityWithNavigationPresenterProvider;
    this.historyControllerProvider = historyControllerProvider;
  }

  /**
   * Static factory that passes its arguments straight to the constructor. The parameter order must
   * match the constructor's, since all but one of the parameters are untyped Provider values that
   * differ only in type argument.
   */
  public static MembersInjector<HistoryActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<MvpStub> mvpStubProvider,
      Provider<CommonDialogs> commonDialogsProvider,
      Provider<ActivationManager> activationManagerProvider,
      Provider<CutoffView> cutoffViewLazyProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<NfcManager> nfcManagerProvider,
      Provider<ActivityWithNavigationPresenter> activityWithNavigationPresenterProvider,
      Provider<FlowController> historyControllerProvider) {
    return new HistoryActivity_MembersInjector(
        androidInjectorProvider,
        mvpStubProvider,
        commonDialogsProvider,
        activationManagerProvider,
        cutoffViewLazyProvider,
        locationManagerProvider,
        nfcManagerProvider,
        activityWithNavigationPresenterProvider,
        historyControllerProvider);
  }

  @Override
  public void injectMembers(HistoryActivity instance) {
    // Each injection calls get() on the eager providers. So an unscoped provider gives this
    // instance fresh objects, while a scoped one hands back the shared object.
    DaggerActivity_MembersInjector.injectAndroidInjector(
        instance, androidInjectorProvider.get());
    MvpActivity_MembersInjector.injectMvpStub(instance, mvpStubProvider.get());
    MvpActivity_MembersInjector.injectCommonDialogs(instance, commonDialogsProvider.get());
    MvpActivity_MembersInjector.injectActivationManager(
        instance, activationManagerProvider.get());
    // DoubleCheck.lazy calls the provider on the first Lazy.get() and caches the result for later
    // calls. A new Lazy is made per injection, so the cache is per activity instance.
    MvpActivity_MembersInjector.injectCutoffViewLazy(
        instance, DoubleCheck.lazy(cutoffViewLazyProvider));
    MvpActivity_MembersInjector.injectLocationManager(
        instance, locationManagerProvider.get());
    MvpActivity_MembersInjector.injectNfcManager(instance, nfcManagerProvider.get());
    ActivityWithNavigation_MembersInjector.injectActivityWithNavigationPresenter(
        instance, activityWithNavigationPresenterProvider.get());
    // Runs last, after the members handed to the other three injectors, and uses the same lazy
    // wrapping as CutoffView.
    injectHistoryController(instance, DoubleCheck.lazy(historyControllerProvider));
  }

  @Named("HistoryController")
  public static void injectHistoryController(
      HistoryActivity instance, Lazy<FlowController> historyController) {
    // Stores the Lazy itself in the activity's field rather than a resolved FlowController. The
    // field must be reachable from this package for the direct assignment to compile.
    instance.flowControllerProvider = historyController;
  }
}
