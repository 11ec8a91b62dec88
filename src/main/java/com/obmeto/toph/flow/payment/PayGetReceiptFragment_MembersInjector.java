package com.obmeto.toph.flow.payment;

import com.obmeto.toph.flow.CommonDialogs;
import com.obmeto.toph.flow.MvpActivity;
import com.obmeto.toph.fragment.MvpFragment_MembersInjector;
import com.obmeto.toph.nav.ActivityWithNavigation;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills a PayGetReceiptFragment's fields from three providers. The two MvpFragment base fields are
 * set first through MvpFragment_MembersInjector, then the fragment's own activityWithToolbar. The
 * static create factory and the static field setter allow building the injector or setting the one
 * field directly.
 */
public final class PayGetReceiptFragment_MembersInjector implements MembersInjector<PayGetReceiptFragment> {
  private final Provider<CommonDialogs> commonDialogsProvider;

  private final Provider<MvpActivity> mvpActivityProvider;

  private final Provider<ActivityWithNavigation> activityWithToolbarProvider;

  public PayGetReceiptFragment_MembersInjector(Provider<CommonDialogs> commonDialogsProvider,
      Provider<MvpActivity> mvpActivityProvider,
      Provider<ActivityWithNavigation> activityWithToolbarProvider) {
    this.commonDialogsProvider = commonDialogsProvider;
    this.mvpActivityProvider = mvpActivityProvider;
    this.activityWithToolbarProvider = activityWithToolbarProvider;
  }

  public static MembersInjector<PayGetReceiptFragment> create(
      Provider<CommonDialogs> commonDialogsProvider, Provider<MvpActivity> mvpActivityProvider,
      Provider<ActivityWithNavigation> activityWithToolbarProvider) {
    return new PayGetReceiptFragment_MembersInjector(commonDialogsProvider, mvpActivityProvider,
        activityWithToolbarProvider);
  }

  /**
   * Each provider's get() is called once per injection. The order matches the pay-done injector:
   * base-class fields first, then the subclass field.
   */
  @Override
  public void injectMembers(PayGetReceiptFragment instance) {
    MvpFragment_MembersInjector.injectCommonDialogs(instance, commonDialogsProvider.get());
    MvpFragment_MembersInjector.injectMvpActivity(instance, mvpActivityProvider.get());
    injectActivityWithToolbar(instance, activityWithToolbarProvider.get());
  }

  /**
   * Direct field write with no null check. The fragment later passes this value to
   * configureWindow, so a null here would only fail when the window is configured in onStart.
   */
  public static void injectActivityWithToolbar(PayGetReceiptFragment instance,
      ActivityWithNavigation activityWithToolbar) {
    instance.activityWithToolbar = activityWithToolbar;
  }
}
