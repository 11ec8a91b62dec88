/*
 * Fills the dependency fields of a PayDoneFragment from three providers, as a Dagger members
 * injector. Calling injectMembers asks each provider for a value, hands two of them to
 * BaseFragment's static setters and writes the third into the fragment's navigation field.
 */
package com.obmeto.toph.flow.payment;

import app.flow.callbacks.CommonDialogs;
import app.ui.BaseFragment_MembersInjector;

import com.obmeto.toph.flow.MvpActivity;
import com.obmeto.toph.nav.ActivityWithNavigation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PayDoneFragment_MembersInjector implements MembersInjector<PayDoneFragment> {
  private final Provider<CommonDialogs> commonDialogsProvider;

  private final Provider<MvpActivity> mvpActivityProvider;

  private final Provider<ActivityWithNavigation> activityWithToolbarProvider;

  /**
   * Only stores the providers; no value is requested until injectMembers runs.
   */
  public PayDoneFragment_MembersInjector(Provider<CommonDialogs> commonDialogsProvider,
      Provider<MvpActivity> mvpActivityProvider,
      Provider<ActivityWithNavigation> activityWithToolbarProvider) {
    this.commonDialogsProvider = commonDialogsProvider;
    this.mvpActivityProvider = mvpActivityProvider;
    this.activityWithToolbarProvider = activityWithToolbarProvider;
  }

  /**
   * Static factory that builds the same injector as the constructor.
   */
  public static MembersInjector<PayDoneFragment> create(
      Provider<CommonDialogs> commonDialogsProvider, Provider<MvpActivity> mvpActivityProvider,
      Provider<ActivityWithNavigation> activityWithToolbarProvider) {
    return new PayDoneFragment_MembersInjector(commonDialogsProvider, mvpActivityProvider,
        activityWithToolbarProvider);
  }

  @Override
  public void injectMembers(PayDoneFragment instance) {
    // The two BaseFragment members are set first, then this fragment's own field.
    BaseFragment_MembersInjector.injectPresenter(instance, commonDialogsProvider.get());
    BaseFragment_MembersInjector.injectMvpActivity(instance, mvpActivityProvider.get());
    injectActivityWithToolbar(instance, activityWithToolbarProvider.get());
  }

  public static void injectActivityWithToolbar(PayDoneFragment instance,
      ActivityWithNavigation activityWithToolbar) {
    // Direct assignment means the navigation field must stay visible to this package, not private.
    instance.navigation = activityWithToolbar;
  }
}
