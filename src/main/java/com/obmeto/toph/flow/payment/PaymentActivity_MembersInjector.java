/*
 * Fills the injectable fields of a PaymentActivity from ten providers captured at construction.
 * injectMembers works through the activity's layers in order: first the Android injector, then the
 * MVP-level fields, then the navigation presenter, and last the two payment-specific controllers,
 * which it sets itself. Three dependencies are handed over as Lazy wrappers instead of resolved
 * instances, so their providers run only when the activity first asks for them. The two static
 * inject methods can also be called on their own to set a single field.
 */
package com.obmeto.toph.flow.payment;

import com.obmeto.toph.flow.CommonDialogs;
import com.obmeto.toph.flow.DaggerActivity_MembersInjector;
import com.obmeto.toph.flow.MvpActivity_MembersInjector;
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

@SuppressWarnings("WeakerAccess")
public final class PaymentActivity_MembersInjector implements MembersInjector<PaymentActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<MvpStub> mvpStubProvider;

  private final Provider<CommonDialogs> commonDialogsProvider;

  private final Provider<ActivationManager> activationManagerProvider;

  /**
   * Kept as a plain Provider and wrapped in a Lazy only at injection time, so nothing is built
   * when this injector is created.
   */
  private final Provider<CutoffView> cutoffViewLazyProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<NfcManager> nfcManagerProvider;

  private final Provider<ActivityWithNavigationPresenter> activityWithNavigationPresenterProvider;

  private final Provider<FlowController> payNewFlowControllerProvider;

  private final Provider<FlowController> cutOffFlowControllerProvider;

  public PaymentActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<MvpStub> mvpStubProvider,
      Provider<CommonDialogs> commonDialogsProvider,
      Provider<ActivationManager> activationManagerProvider,
      Provider<CutoffView> cutoffViewLazyProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<NfcManager> nfcManagerProvider,
      Provider<ActivityWithNavigationPresenter> activityWithNavigationPresenterProvider,
      Provider<FlowController> payNewFlowControllerProvider,
      Provider<FlowController> cutOffFlowControllerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.mvpStubProvider = mvpStubProvider;
    this.commonDialogsProvider = commonDialogsProvider;
    this.activationManagerProvider = activationManagerProvider;
    this.cutoffViewLazyProvider = cutoffViewLazyProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.nfcManagerProvider = nfcManagerProvider;
    this.activityWithNavigationPresenterProvider = activityWithNavigationPresenterProvider;
    this.payNewFlowControllerProvider = payNewFlowControllerProvider;
    this.cutOffFlowControllerProvider = cutOffFlowControllerProvider;
  }

  /**
   * Forwards its arguments unchanged to the constructor, so callers must pass them in the same
   * positional order.
   */
  public static MembersInjector<PaymentActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<MvpStub> mvpStubProvider,
      Provider<CommonDialogs> commonDialogsProvider,
      Provider<ActivationManager> activationManagerProvider,
      Provider<CutoffView> cutoffViewLazyProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<NfcManager> nfcManagerProvider,
      Provider<ActivityWithNavigationPresenter> activityWithNavigationPresenterProvider,
      Provider<FlowController> payNewFlowControllerProvider,
      Provider<FlowController> cutOffFlowControllerProvider) {
    return new PaymentActivity_MembersInjector(
        androidInjectorProvider,
        mvpStubProvider,
        commonDialogsProvider,
        activationManagerProvider,
        cutoffViewLazyProvider,
        locationManagerProvider,
        nfcManagerProvider,
        activityWithNavigationPresenterProvider,
        payNewFlowControllerProvider,
        cutOffFlowControllerProvider);
  }

  /**
   * Each eager provider is asked once per call, so a second injection into the same activity
   * replaces every field with whatever the providers return at that moment.
   */
  @Override
  public void injectMembers(PaymentActivity instance) {
    DaggerActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    MvpActivity_MembersInjector.injectMvpStub(instance, mvpStubProvider.get());
    MvpActivity_MembersInjector.injectCommonDialogs(instance, commonDialogsProvider.get());
    MvpActivity_MembersInjector.injectActivationManager(instance, activationManagerProvider.get());
    // DoubleCheck.lazy makes a Lazy whose first get() calls the provider and whose later calls
    // return the same cached instance; a new Lazy is made on each injection, so the caching holds
    // per injection, not across activities.
    MvpActivity_MembersInjector.injectCutoffViewLazy(instance, DoubleCheck.lazy(cutoffViewLazyProvider));
    MvpActivity_MembersInjector.injectLocationManager(instance, locationManagerProvider.get());
    MvpActivity_MembersInjector.injectNfcManager(instance, nfcManagerProvider.get());
    ActivityWithNavigation_MembersInjector.injectActivityWithNavigationPresenter(instance, activityWithNavigationPresenterProvider.get());
    // The pay and cutoff controllers follow the same lazy pattern, so neither is built until the
    // activity calls get() on its field.
    injectPayNewFlowController(instance, DoubleCheck.lazy(payNewFlowControllerProvider));
    injectCutOffFlowController(instance, DoubleCheck.lazy(cutOffFlowControllerProvider));
  }

  /**
   * Assigns newPaymentProvider directly, so that field must stay visible from this package; making
   * it private would break this assignment.
   */
  @Named("PayController")
  public static void injectPayNewFlowController(PaymentActivity instance,
      Lazy<FlowController> payNewFlowController) {
    instance.newPaymentProvider = payNewFlowController;
  }

  /**
   * Stores the controller tied to the "Cutoff" name in cutoffAskProvider.
   */
  @Named("Cutoff")
  public static void injectCutOffFlowController(PaymentActivity instance,
      Lazy<FlowController> cutOffFlowController) {
    instance.cutoffAskProvider = cutOffFlowController;
  }
}
