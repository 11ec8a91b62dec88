/*
 * Fills the injectable fields of a BatchOperationsFragment from five providers. The two fields
 * declared by MvpFragment go through that class's own injector, then presenter,
 * activityWithNavigation and adapter are set by the static methods here. injectMembers asks each
 * provider for a value at the moment of injection, so what the fragment receives depends on how
 * each provider is scoped. The static methods write straight to the fragment's fields, so those
 * fields cannot be private.
 */
package com.obmeto.toph.flow.batches;

import com.obmeto.toph.flow.CommonDialogs;
import com.obmeto.toph.flow.MvpActivity;
import com.obmeto.toph.flow.history.adapters.HistoryItemAdapter;
import com.obmeto.toph.fragment.MvpFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BatchOperationsFragment_MembersInjector implements MembersInjector<BatchOperationsFragment> {
  private final Provider<CommonDialogs> commonDialogsProvider;

  private final Provider<MvpActivity> mvpActivityProvider;

  private final Provider<BatchOperationsPresenter> presenterProvider;

  private final Provider<BatchesActivity> activityWithNavigationProvider;

  private final Provider<HistoryItemAdapter> adapterProvider;

  public BatchOperationsFragment_MembersInjector(
      Provider<CommonDialogs> commonDialogsProvider,
      Provider<MvpActivity> mvpActivityProvider,
      Provider<BatchOperationsPresenter> presenterProvider,
      Provider<BatchesActivity> activityWithNavigationProvider,
      Provider<HistoryItemAdapter> adapterProvider) {
    this.commonDialogsProvider = commonDialogsProvider;
    this.mvpActivityProvider = mvpActivityProvider;
    this.presenterProvider = presenterProvider;
    this.activityWithNavigationProvider = activityWithNavigationProvider;
    this.adapterProvider = adapterProvider;
  }

  /**
   * Static factory equivalent to the constructor; the injector keeps no state beyond the five
   * providers.
   */
  public static MembersInjector<BatchOperationsFragment> create(
      Provider<CommonDialogs> commonDialogsProvider,
      Provider<MvpActivity> mvpActivityProvider,
      Provider<BatchOperationsPresenter> presenterProvider,
      Provider<BatchesActivity> activityWithNavigationProvider,
      Provider<HistoryItemAdapter> adapterProvider) {
    return new BatchOperationsFragment_MembersInjector(
        commonDialogsProvider,
        mvpActivityProvider,
        presenterProvider,
        activityWithNavigationProvider,
        adapterProvider);
  }

  @Override
  public void injectMembers(BatchOperationsFragment instance) {
    // Base-class fields are filled first, so commonDialogs and mvpActivity are already in place
    // when the fragment's own fields are set.
    MvpFragment_MembersInjector.injectCommonDialogs(instance, commonDialogsProvider.get());
    MvpFragment_MembersInjector.injectMvpActivity(instance, mvpActivityProvider.get());
    injectPresenter(instance, presenterProvider.get());
    // Here the activity is typed as BatchesActivity, which is narrower than the
    // ActivityWithNavigation type BatchPagerFragment uses for its field of the same name.
    injectActivityWithNavigation(instance, activityWithNavigationProvider.get());
    injectAdapter(instance, adapterProvider.get());
  }

  public static void injectPresenter(
      BatchOperationsFragment instance, BatchOperationsPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectActivityWithNavigation(
      BatchOperationsFragment instance, BatchesActivity activityWithNavigation) {
    instance.activityWithNavigation = activityWithNavigation;
  }

  /**
   * Assigns the list adapter that the presenter later reaches through
   * BatchOperationsView.getAdapter to append pages.
   */
  public static void injectAdapter(BatchOperationsFragment instance, HistoryItemAdapter adapter) {
    instance.adapter = adapter;
  }
}
