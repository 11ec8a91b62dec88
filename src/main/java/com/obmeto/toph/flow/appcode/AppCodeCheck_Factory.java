/*
 * Builds AppCodeCheck instances for Dagger. get resolves the activity and stub providers on each
 * call and wraps the fragment provider in a new DoubleCheck.lazy. Each check therefore gets its
 * own Lazy, which creates the fragment on first use and keeps it.
 */
package com.obmeto.toph.flow.appcode;

import com.obmeto.toph.helper.MvpStub;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppCodeCheck_Factory implements Factory<AppCodeCheck> {
  private final Provider<AppCodeActivity> activityProvider;

  private final Provider<MvpStub> mvpStubProvider;

  private final Provider<AppCodeFragment> appCodeFragmentProvider;

  public AppCodeCheck_Factory(
      Provider<AppCodeActivity> activityProvider,
      Provider<MvpStub> mvpStubProvider,
      Provider<AppCodeFragment> appCodeFragmentProvider) {
    this.activityProvider = activityProvider;
    this.mvpStubProvider = mvpStubProvider;
    this.appCodeFragmentProvider = appCodeFragmentProvider;
  }

  @Override
  public AppCodeCheck get() {
    // Because the Lazy is made per call, no two checks built here share one Lazy's cache.
    return newInstance(
        activityProvider.get(),
        mvpStubProvider.get(),
        DoubleCheck.lazy(appCodeFragmentProvider));
  }

  public static AppCodeCheck_Factory create(
      Provider<AppCodeActivity> activityProvider,
      Provider<MvpStub> mvpStubProvider,
      Provider<AppCodeFragment> appCodeFragmentProvider) {
    return new AppCodeCheck_Factory(
        activityProvider, mvpStubProvider, appCodeFragmentProvider);
  }

  /**
   * Lets callers that already hold the dependencies build a check without providers; no lazy
   * wrapping happens here.
   */
  public static AppCodeCheck newInstance(
      AppCodeActivity flowActivity,
      MvpStub mvpStub,
      Lazy<AppCodeFragment> appCodeFragment) {
    return new AppCodeCheck(flowActivity, mvpStub, appCodeFragment);
  }
}
