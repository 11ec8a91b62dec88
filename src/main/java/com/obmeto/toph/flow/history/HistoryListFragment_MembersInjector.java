/*
 * Fills HistoryListFragment's injected fields from providers when AndroidSupportInjection.inject
 * runs in onAttach. The base MvpFragment fields (commonDialogs and mvpActivity) are set first
 * through MvpFragment_MembersInjector, and then the presenter, the navigation activity and the
 * adapter. The static inject methods assign the fields directly, which is why those fields are not
 * private.
 */
package com.obmeto.toph.flow.history;

import com.obmeto.toph.flow.CommonDialogs;
import com.obmeto.toph.flow.MvpActivity;
import com.obmeto.toph.flow.history.adapters.HistoryItemAdapter;
import com.obmeto.toph.fragment.MvpFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HistoryListFragment_MembersInjector implements MembersInjector<HistoryListFragment> {
  private final Provider<CommonDialogs> commonDialogsProvider;

  private final Provider<MvpActivity> mvpActivityProvider;

  private final Provider<HistoryListFragmentPresenter> presenterProvider;

  private final Provider<HistoryActivity> activityWithNavigationProvider;

  private final Provider<HistoryItemAdapter> adapterProvider;

  public HistoryListFragment_MembersInjector(Provider<CommonDialogs> commonDialogsProvider,
      Provider<MvpActivity> mvpActivityProvider,
      Provider<HistoryListFragmentPresenter> presenterProvider,
      Provider<HistoryActivity> activityWithNavigationProvider,
      Provider<HistoryItemAdapter> adapterProvider) {
    this.commonDialogsProvider = commonDialogsProvider;
    this.mvpActivityProvider = mvpActivityProvider;
    this.presenterProvider = presenterProvider;
    this.activityWithNavigationProvider = activityWithNavigationProvider;
    this.adapterProvider = adapterProvider;
  }

  /**
   * Same as the constructor, exposed as a static factory that returns the MembersInjector
   * interface.
   */
  public static MembersInjector<HistoryListFragment> create(
      Provider<CommonDialogs> commonDialogsProvider,
      Provider<MvpActivity> mvpActivityProvider,
      Provider<HistoryListFragmentPresenter> presenterProvider,
      Provider<HistoryActivity> activityWithNavigationProvider,
      Provider<HistoryItemAdapter> adapterProvider) {
    return new HistoryListFragment_MembersInjector(
        commonDialogsProvider, mvpActivityProvider, presenterProvider, activityWithNavigationProvider, adapterProvider);
  }

  @Override
  public void injectMembers(HistoryListFragment instance) {
    // Each provider is queried once per injection; whether the instance is shared or new depends
    // on the provider's scope.
    MvpFragment_MembersInjector.injectCommonDialogs(instance, commonDialogsProvider.get());
    MvpFragment_MembersInjector.injectMvpActivity(instance, mvpActivityProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectActivityWithNavigation(instance, activityWithNavigationProvider.get());
    injectAdapter(instance, adapterProvider.get());
  }

  public static void injectPresenter(HistoryListFragment instance,
      HistoryListFragmentPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectActivityWithNavigation(HistoryListFragment instance,
      HistoryActivity activityWithNavigation) {
    instance.activityWithNavigation = activityWithNavigation;
  }

  public static void injectAdapter(HistoryListFragment instance, HistoryItemAdapter adapter) {
    instance.adapter = adapter;
  }
}
