/*
 * Fills the injected fields of a ChoiceProviderFragment from three providers. Each injectMembers
 * call first sets the two MvpFragment base fields through MvpFragment_MembersInjector, then the
 * fragment's own activityWithToolbar. Every call takes a fresh value from each provider, with no
 * caching here.
 */
package com.obmeto.toph.flow.registration;

import com.obmeto.toph.flow.CommonDialogs;
import com.obmeto.toph.flow.MvpActivity;
import com.obmeto.toph.fragment.MvpFragment_MembersInjector;
import com.obmeto.toph.nav.ActivityWithToolbar;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChoiceProviderFragment_MembersInjector implements MembersInjector<ChoiceProviderFragment> {
  private final Provider<CommonDialogs> commonDialogsProvider;

  private final Provider<MvpActivity> mvpActivityProvider;

  private final Provider<ActivityWithToolbar> activityWithToolbarProvider;

  public ChoiceProviderFragment_MembersInjector(
      Provider<CommonDialogs> commonDialogsProvider,
      Provider<MvpActivity> mvpActivityProvider,
      Provider<ActivityWithToolbar> activityWithToolbarProvider) {
    this.commonDialogsProvider = commonDialogsProvider;
    this.mvpActivityProvider = mvpActivityProvider;
    this.activityWithToolbarProvider = activityWithToolbarProvider;
  }

  /**
   * Static factory with the same effect as the constructor; the three providers must be passed in
   * this order.
   */
  public static MembersInjector<ChoiceProviderFragment> create(
      Provider<CommonDialogs> commonDialogsProvider,
      Provider<MvpActivity> mvpActivityProvider,
      Provider<ActivityWithToolbar> activityWithToolbarProvider) {
    return new ChoiceProviderFragment_MembersInjector(
        commonDialogsProvider, mvpActivityProvider, activityWithToolbarProvider);
  }

  @Override
  public void injectMembers(ChoiceProviderFragment instance) {
    MvpFragment_MembersInjector.injectCommonDialogs(instance, commonDialogsProvider.get());
    MvpFragment_MembersInjector.injectMvpActivity(instance, mvpActivityProvider.get());
    injectActivityWithToolbar(instance, activityWithToolbarProvider.get());
  }

  /**
   * Assigns the package-visible field directly, so this class must remain in the fragment's
   * package.
   */
  public static void injectActivityWithToolbar(
      ChoiceProviderFragment instance, ActivityWithToolbar activityWithToolbar) {
    instance.activityWithToolbar = activityWithToolbar;
  }
}
