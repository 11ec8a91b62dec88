/*
 * Dagger members injector that fills AppCodeFragment's injected fields from five providers.
 * injectMembers first sets the two MvpFragment fields through that class's injector, then the
 * presenter, toolbar activity and app code, calling each provider's get once per injection. The
 * static inject methods assign single fields directly.
 */
package com.obmeto.toph.flow.appcode;

import com.obmeto.toph.flow.CommonDialogs;
import com.obmeto.toph.flow.MvpActivity;
import com.obmeto.toph.fragment.MvpFragment_MembersInjector;
import com.obmeto.toph.nav.ActivityWithToolbar;
import com.obmeto.toph.security.AppCode;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppCodeFragment_MembersInjector implements MembersInjector<AppCodeFragment> {
  private final Provider<CommonDialogs> commonDialogsProvider;

  private final Provider<MvpActivity> mvpActivityProvider;

  private final Provider<AppCodePresenter> presenterProvider;

  private final Provider<ActivityWithToolbar> activityWithToolbarProvider;

  private final Provider<AppCode> appCodeProvider;

  public AppCodeFragment_MembersInjector(
      Provider<CommonDialogs> commonDialogsProvider,
      Provider<MvpActivity> mvpActivityProvider,
      Provider<AppCodePresenter> presenterProvider,
      Provider<ActivityWithToolbar> activityWithToolbarProvider,
      Provider<AppCode> appCodeProvider) {
    this.commonDialogsProvider = commonDialogsProvider;
    this.mvpActivityProvider = mvpActivityProvider;
    this.presenterProvider = presenterProvider;
    this.activityWithToolbarProvider = activityWithToolbarProvider;
    this.appCodeProvider = appCodeProvider;
  }

  /**
   * Factory with the same parameter order as the constructor.
   */
  public static MembersInjector<AppCodeFragment> create(
      Provider<CommonDialogs> commonDialogsProvider,
      Provider<MvpActivity> mvpActivityProvider,
      Provider<AppCodePresenter> appCodePresenterProvider,
      Provider<ActivityWithToolbar> activityWithToolbarProvider,
      Provider<AppCode> appCodeProvider) {
    return new AppCodeFragment_MembersInjector(
        commonDialogsProvider,
        mvpActivityProvider,
        appCodePresenterProvider,
        activityWithToolbarProvider,
        appCodeProvider);
  }

  @Override
  public void injectMembers(AppCodeFragment instance) {
    // The superclass fields are set first, then this class's own fields, in a fixed order.
    MvpFragment_MembersInjector.injectCommonDialogs(instance, commonDialogsProvider.get());
    MvpFragment_MembersInjector.injectMvpActivity(instance, mvpActivityProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectActivityWithToolbar(instance, activityWithToolbarProvider.get());
    injectAppCode(instance, appCodeProvider.get());
  }

  /**
   * Assigns the field directly, which is why these fields in AppCodeFragment are not private.
   */
  public static void injectPresenter(
      AppCodeFragment instance, AppCodePresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectActivityWithToolbar(
      AppCodeFragment instance, ActivityWithToolbar activityWithToolbar) {
    instance.activityWithToolbar = activityWithToolbar;
  }

  public static void injectAppCode(AppCodeFragment instance, AppCode appCode) {
    instance.appCode = appCode;
  }
}
