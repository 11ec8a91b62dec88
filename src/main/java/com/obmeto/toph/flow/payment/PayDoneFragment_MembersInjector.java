/*
 * Fills a PayDoneFragment's injectable fields from four providers, taking one value from each
 * provider on every injection. injectMembers first sets the two fields declared on the MvpFragment
 * base class through MvpFragment_MembersInjector's static helpers. It then sets the fragment's own
 * activityWithToolbar and payDonePresenter fields. The static create factory builds the injector,
 * and the static per-field setters let a caller assign a single field without an injector
 * instance.
 */
package com.obmeto.toph.flow.payment;

import com.obmeto.toph.flow.CommonDialogs;
import com.obmeto.toph.flow.MvpActivity;
import com.obmeto.toph.fragment.MvpFragment_MembersInjector;
import com.obmeto.toph.nav.ActivityWithNavigation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PayDoneFragment_MembersInjector implements MembersInjector<PayDoneFragment> {
  private final Provider<CommonDialogs> commonDialogsProvider;

  private final Provider<MvpActivity> mvpActivityProvider;

  private final Provider<ActivityWithNavigation> activityWithToolbarProvider;

  private final Provider<PayDonePresenter> payDonePresenterProvider;

  public PayDoneFragment_MembersInjector(Provider<CommonDialogs> commonDialogsProvider,
      Provider<MvpActivity> mvpActivityProvider,
      Provider<ActivityWithNavigation> activityWithToolbarProvider,
      Provider<PayDonePresenter> payDonePresenterProvider) {
    this.commonDialogsProvider = commonDialogsProvider;
    this.mvpActivityProvider = mvpActivityProvider;
    this.activityWithToolbarProvider = activityWithToolbarProvider;
    this.payDonePresenterProvider = payDonePresenterProvider;
  }

  public static MembersInjector<PayDoneFragment> create(
      Provider<CommonDialogs> commonDialogsProvider, Provider<MvpActivity> mvpActivityProvider,
      Provider<ActivityWithNavigation> activityWithToolbarProvider,
      Provider<PayDonePresenter> payDonePresenterProvider) {
    return new PayDoneFragment_MembersInjector(commonDialogsProvider, mvpActivityProvider,
        activityWithToolbarProvider, payDonePresenterProvider);
  }

  /**
   * Base-class fields are assigned before this class's fields. Each get() is called once per run,
   * so a provider that returns new objects yields fresh ones every time injectMembers is called.
   */
  @Override
  public void injectMembers(PayDoneFragment instance) {
    MvpFragment_MembersInjector.injectCommonDialogs(instance, commonDialogsProvider.get());
    MvpFragment_MembersInjector.injectMvpActivity(instance, mvpActivityProvider.get());
    injectActivityWithToolbar(instance, activityWithToolbarProvider.get());
    injectPayDonePresenter(instance, payDonePresenterProvider.get());
  }

  /**
   * Assigns the field directly with no null check, so the field must stay visible to this package.
   */
  public static void injectActivityWithToolbar(PayDoneFragment instance,
      ActivityWithNavigation activityWithToolbar) {
    instance.activityWithToolbar = activityWithToolbar;
  }

  /**
   * Same direct assignment as injectActivityWithToolbar. The presenter arrives exactly as the
   * provider returned it.
   */
  public static void injectPayDonePresenter(PayDoneFragment instance,
      PayDonePresenter payDonePresenter) {
    instance.payDonePresenter = payDonePresenter;
  }
}
