/*
 * Dagger members injector for PayProcessFragment, built on the same pattern as the PIN screen's
 * injector. It holds five providers, one per injected field, and resolves each of them again on
 * every injectMembers call. The MvpFragment fields commonDialogs and mvpActivity are assigned
 * first through MvpFragment_MembersInjector. After them come terminalProxy, activityWithNavigation
 * and payProcessPresenter, in that order.
 */
package com.obmeto.toph.flow.payment;

import com.obmeto.toph.flow.CommonDialogs;
import com.obmeto.toph.flow.MvpActivity;
import com.obmeto.toph.fragment.MvpFragment_MembersInjector;
import com.obmeto.toph.nav.ActivityWithNavigation;
import com.obmeto.toph.terminals.TerminalProxy;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PayProcessFragment_MembersInjector
    implements MembersInjector<PayProcessFragment> {
  private final Provider<CommonDialogs> commonDialogsProvider;

  private final Provider<MvpActivity> mvpActivityProvider;

  private final Provider<TerminalProxy> terminalProxyProvider;

  private final Provider<ActivityWithNavigation> activityWithNavigationProvider;

  private final Provider<PayProcessPresenter> payProcessPresenterProvider;

  public PayProcessFragment_MembersInjector(
      Provider<CommonDialogs> commonDialogsProvider,
      Provider<MvpActivity> mvpActivityProvider,
      Provider<TerminalProxy> terminalProxyProvider,
      Provider<ActivityWithNavigation> activityWithNavigationProvider,
      Provider<PayProcessPresenter> payProcessPresenterProvider) {
    this.commonDialogsProvider = commonDialogsProvider;
    this.mvpActivityProvider = mvpActivityProvider;
    this.terminalProxyProvider = terminalProxyProvider;
    this.activityWithNavigationProvider = activityWithNavigationProvider;
    this.payProcessPresenterProvider = payProcessPresenterProvider;
  }

  /**
   * Factory used in place of the constructor; it only captures the five providers and resolves
   * none of them.
   */
  public static MembersInjector<PayProcessFragment> create(
      Provider<CommonDialogs> commonDialogsProvider,
      Provider<MvpActivity> mvpActivityProvider,
      Provider<TerminalProxy> terminalProxyProvider,
      Provider<ActivityWithNavigation> activityWithNavigationProvider,
      Provider<PayProcessPresenter> payProcessPresenterProvider) {
    return new PayProcessFragment_MembersInjector(
        commonDialogsProvider,
        mvpActivityProvider,
        terminalProxyProvider,
        activityWithNavigationProvider,
        payProcessPresenterProvider);
  }

  @Override
  public void injectMembers(PayProcessFragment instance) {
    // Base-class fields come first, as in PayPinFragment_MembersInjector. If any provider throws,
    // every field later in this sequence stays unassigned.
    MvpFragment_MembersInjector.injectCommonDialogs(instance, commonDialogsProvider.get());
    MvpFragment_MembersInjector.injectMvpActivity(instance, mvpActivityProvider.get());
    injectTerminalProxy(instance, terminalProxyProvider.get());
    injectActivityWithNavigation(instance, activityWithNavigationProvider.get());
    injectPayProcessPresenter(instance, payProcessPresenterProvider.get());
  }

  /**
   * Each static setter assigns one field directly, so that dependency can be set without calling
   * the other four providers.
   */
  public static void injectTerminalProxy(
      PayProcessFragment instance, TerminalProxy terminalProxy) {
    instance.terminalProxy = terminalProxy;
  }

  public static void injectActivityWithNavigation(
      PayProcessFragment instance, ActivityWithNavigation activityWithNavigation) {
    instance.activityWithNavigation = activityWithNavigation;
  }

  /**
   * When injection goes through injectMembers, the presenter is set last, after terminalProxy and
   * activityWithNavigation are already in place.
   */
  public static void injectPayProcessPresenter(
      PayProcessFragment instance, PayProcessPresenter payProcessPresenter) {
    instance.payProcessPresenter = payProcessPresenter;
  }
}
