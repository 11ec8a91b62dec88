/*
 * Dagger members injector for PayPinFragment. It holds one provider per injected field, and
 * injectMembers pulls a value from each provider and assigns it. The two fields declared in
 * MvpFragment are set first through MvpFragment_MembersInjector, then the fragment's own
 * activityWithToolbar and payPinPresenter.
 */
package com.obmeto.toph.flow.payment;

import com.obmeto.toph.flow.CommonDialogs;
import com.obmeto.toph.flow.MvpActivity;
import com.obmeto.toph.fragment.MvpFragment_MembersInjector;
import com.obmeto.toph.nav.ActivityWithNavigation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PayPinFragment_MembersInjector implements MembersInjector<PayPinFragment> {
  private final Provider<CommonDialogs> commonDialogsProvider;

  private final Provider<MvpActivity> mvpActivityProvider;

  private final Provider<ActivityWithNavigation> activityWithToolbarProvider;

  private final Provider<PayPinPresenter> payPinPresenterProvider;

  public PayPinFragment_MembersInjector(
      Provider<CommonDialogs> commonDialogsProvider,
      Provider<MvpActivity> mvpActivityProvider,
      Provider<ActivityWithNavigation> activityWithToolbarProvider,
      Provider<PayPinPresenter> payPinPresenterProvider) {
    this.commonDialogsProvider = commonDialogsProvider;
    this.mvpActivityProvider = mvpActivityProvider;
    this.activityWithToolbarProvider = activityWithToolbarProvider;
    this.payPinPresenterProvider = payPinPresenterProvider;
  }

  /**
   * Static factory equivalent to the constructor; it only stores the providers, and nothing is
   * resolved until injectMembers runs.
   */
  public static MembersInjector<PayPinFragment> create(
      Provider<CommonDialogs> commonDialogsProvider,
      Provider<MvpActivity> mvpActivityProvider,
      Provider<ActivityWithNavigation> activityWithToolbarProvider,
      Provider<PayPinPresenter> payPinPresenterProvider) {
    return new PayPinFragment_MembersInjector(
        commonDialogsProvider,
        mvpActivityProvider,
        activityWithToolbarProvider,
        payPinPresenterProvider);
  }

  @Override
  public void injectMembers(PayPinFragment instance) {
    // Each get() runs on every injectMembers call, so whether instances are shared is decided by
    // each provider's scope, not here. If a provider throws, the fields later in this order stay
    // unassigned.
    MvpFragment_MembersInjector.injectCommonDialogs(instance, commonDialogsProvider.get());
    MvpFragment_MembersInjector.injectMvpActivity(instance, mvpActivityProvider.get());
    injectActivityWithToolbar(instance, activityWithToolbarProvider.get());
    injectPayPinPresenter(instance, payPinPresenterProvider.get());
  }

  /**
   * Each static setter writes one field directly, so a single dependency can be assigned without
   * the other providers.
   */
  public static void injectActivityWithToolbar(
      PayPinFragment instance, ActivityWithNavigation activityWithToolbar) {
    instance.activityWithToolbar = activityWithToolbar;
  }

  public static void injectPayPinPresenter(
      PayPinFragment instance, PayPinPresenter payPinPresenter) {
    instance.payPinPresenter = payPinPresenter;
  }
}
