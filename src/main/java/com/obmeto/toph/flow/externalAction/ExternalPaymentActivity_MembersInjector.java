/*
 * Fills the fields of an ExternalPaymentActivity from Dagger providers. The constructor, or the
 * static create method, stores ten providers. injectMembers then resolves them and hands each
 * value to the inject method of the class that declares the field: base classes first, then the
 * two flow controllers on the activity itself. Most providers are resolved at once with get(). The
 * cutoff view and both controllers are wrapped in DoubleCheck.lazy, so each is built only when
 * first requested and then reused for that activity. The two FlowController providers share a type
 * and are told apart only by their position and by the @Named qualifiers on the static inject
 * methods.
 */
package com.obmeto.toph.flow.externalAction;

import com.obmeto.toph.flow.CommonDialogs;
import com.obmeto.toph.flow.DaggerActivity_MembersInjector;
import com.obmeto.toph.flow.FlowController;
import com.obmeto.toph.flow.MvpActivity_MembersInjector;
import com.obmeto.toph.flow.payment.CutoffView;
import com.obmeto.toph.helper.MvpStub;
import com.obmeto.toph.manager.ActivationManager;
import com.obmeto.toph.manager.LocationManager;
import com.obmeto.toph.manager.NfcManager;
import com.obmeto.toph.nav.ActivityWithNavigationPresenter;
import com.obmeto.toph.nav.ActivityWithNavigation_MembersInjector;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Named;
import javax.inject.Provider;

/**
 * Holds one provider per injected field and keeps no other state, so one injector can serve many
 * activities, calling the providers again for each one.
 */
@SuppressWarnings("ALL")
public final class ExternalPaymentActivity_MembersInjector implements MembersInjector<ExternalPaymentActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<MvpStub> mvpStubProvider;

  private final Provider<CommonDialogs> commonDialogsProvider;

  private final Provider<ActivationManager> activationManagerProvider;

  private final Provider<CutoffView> cutoffViewLazyProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<NfcManager> nfcManagerProvider;

  private final Provider<ActivityWithNavigationPresenter> activityWithNavigationPresenterProvider;

  /**
   * Both controller providers have the same type, so swapping the payment and cutoff arguments
   * would still compile but would wire each field to the other controller.
   */
  private final Provider<FlowController> externalPaymentControllerProvider;

  private final Provider<FlowController> externalCutoffControllerProvider;

  /**
   * Parameter order must match create, which forwards its arguments positionally.
   */
  public ExternalPaymentActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<MvpStub> mvpStubProvider,
      Provider<CommonDialogs> commonDialogsProvider,
      Provider<ActivationManager> activationManagerProvider,
      Provider<CutoffView> cutoffViewLazyProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<NfcManager> nfcManagerProvider,
      Provider<ActivityWithNavigationPresenter> activityWithNavigationPresenterProvider,
      Provider<FlowController> externalPaymentControllerProvider,
      Provider<FlowController> externalCutoffControllerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.mvpStubProvider = mvpStubProvider;
    this.commonDialogsProvider = commonDialogsProvider;
    this.activationManagerProvider = activationManagerProvider;
    this.cutoffViewLazyProvider = cutoffViewLazyProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.nfcManagerProvider = nfcManagerProvider;
    this.activityWithNavigationPresenterProvider = activityWithNavigationPresenterProvider;
    this.externalPaymentControllerProvider = externalPaymentControllerProvider;
    this.externalCutoffControllerProvider = externalCutoffControllerProvider;
  }

  /**
   * Static entry point for building the injector; it only forwards to the constructor in the same
   * argument order.
   */
  public static MembersInjector<ExternalPaymentActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<MvpStub> mvpStubProvider, Provider<CommonDialogs> commonDialogsProvider,
      Provider<ActivationManager> activationManagerProvider,
      Provider<CutoffView> cutoffViewLazyProvider, Provider<LocationManager> locationManagerProvider, Provider<NfcManager> nfcManagerProvider,
      Provider<ActivityWithNavigationPresenter> activityWithNavigationPresenterProvider,
      Provider<FlowController> externalPaymentControllerProvider,
      Provider<FlowController> externalCutoffControllerProvider) {
    return new ExternalPaymentActivity_MembersInjector(androidInjectorProvider, mvpStubProvider
            , commonDialogsProvider, activationManagerProvider, cutoffViewLazyProvider, locationManagerProvider,
        nfcManagerProvider, activityWithNavigationPresenterProvider, externalPaymentControllerProvider, externalCutoffControllerProvider
    );
  }

  @Override
  public void injectMembers(ExternalPaymentActivity instance) {
    // Injection follows the class hierarchy: the DaggerActivity field first, then the MvpActivity
    // fields, then ActivityWithNavigation, then this activity's own fields.
    DaggerActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    MvpActivity_MembersInjector.injectMvpStub(instance, mvpStubProvider.get());
    MvpActivity_MembersInjector.injectCommonDialogs(instance, commonDialogsProvider.get());
    MvpActivity_MembersInjector.injectActivationManager(instance, activationManagerProvider.get());
    // The cutoff view is not resolved here. DoubleCheck.lazy defers the provider call until the
    // first Lazy.get() and caches that result for later calls.
    MvpActivity_MembersInjector.injectCutoffViewLazy(instance, DoubleCheck.lazy(cutoffViewLazyProvider));
    MvpActivity_MembersInjector.injectLocationManager(instance, locationManagerProvider.get());
    MvpActivity_MembersInjector.injectNfcManager(instance, nfcManagerProvider.get());
    ActivityWithNavigation_MembersInjector.injectActivityWithNavigationPresenter(instance, activityWithNavigationPresenterProvider.get());
    // Each injected activity gets its own Lazy wrappers, so each controller is created at most
    // once per activity, on first use rather than during injection.
    injectExternalPaymentController(instance, DoubleCheck.lazy(externalPaymentControllerProvider));
    injectExternalCutoffController(instance, DoubleCheck.lazy(externalCutoffControllerProvider));
  }

  @Named("ExternalPaymentController")
  public static void injectExternalPaymentController(ExternalPaymentActivity instance,
      Lazy<FlowController> externalPaymentController) {
    // Assigns the field directly, so the activity field must be visible within this package.
    instance.externalPaymentController = externalPaymentController;
  }

  @Named("ExternalCutoffController")
  public static void injectExternalCutoffController(ExternalPaymentActivity instance,
      Lazy<FlowController> externalCutoffController) {
    instance.externalCutoffController = externalCutoffController;
  }
}
