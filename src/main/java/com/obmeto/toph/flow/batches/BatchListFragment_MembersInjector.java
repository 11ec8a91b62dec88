/*
 * Fills the injectable fields of a BatchListFragment from five providers. injectMembers first sets
 * the two fields declared in MvpFragment through MvpFragment_MembersInjector, then the adapter,
 * presenter and navigation fields through the static setters here. Each provider's get() is called
 * once per injection, so whether the fragment shares an adapter or presenter with other objects
 * depends on the providers.
 */
package com.obmeto.toph.flow.batches;

import com.obmeto.toph.flow.CommonDialogs;
import com.obmeto.toph.flow.MvpActivity;
import com.obmeto.toph.flow.batches.adapters.BatchListAdapter;
import com.obmeto.toph.fragment.MvpFragment_MembersInjector;
import com.obmeto.toph.nav.ActivityWithNavigation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BatchListFragment_MembersInjector
    implements MembersInjector<BatchListFragment> {
  /**
   * Each provider is kept for the injector's lifetime and asked for a value on every injectMembers
   * call.
   */
  private final Provider<CommonDialogs> commonDialogsProvider;

  private final Provider<MvpActivity> mvpActivityProvider;

  private final Provider<BatchListAdapter> adapterProvider;

  private final Provider<BatchListPresenter> batchListPresenterProvider;

  private final Provider<ActivityWithNavigation> activityWithNavigationProvider;

  /**
   * Only stores the providers; nothing is fetched until injectMembers runs.
   */
  public BatchListFragment_MembersInjector(
      Provider<CommonDialogs> commonDialogsProvider,
      Provider<MvpActivity> mvpActivityProvider,
      Provider<BatchListAdapter> adapterProvider,
      Provider<BatchListPresenter> batchListPresenterProvider,
      Provider<ActivityWithNavigation> activityWithNavigationProvider) {
    this.commonDialogsProvider = commonDialogsProvider;
    this.mvpActivityProvider = mvpActivityProvider;
    this.adapterProvider = adapterProvider;
    this.batchListPresenterProvider = batchListPresenterProvider;
    this.activityWithNavigationProvider = activityWithNavigationProvider;
  }

  /**
   * Static factory doing the same as the constructor; the arguments must come in the same order.
   */
  public static MembersInjector<BatchListFragment> create(
      Provider<CommonDialogs> commonDialogsProvider,
      Provider<MvpActivity> mvpActivityProvider,
      Provider<BatchListAdapter> adapterProvider,
      Provider<BatchListPresenter> batchListPresenterProvider,
      Provider<ActivityWithNavigation> activityWithNavigationProvider) {
    return new BatchListFragment_MembersInjector(
        commonDialogsProvider,
        mvpActivityProvider,
        adapterProvider,
        batchListPresenterProvider,
        activityWithNavigationProvider);
  }

  @Override
  public void injectMembers(BatchListFragment instance) {
    // The adapter and presenter must be set before onCreateView, because the fragment's ViewHolder
    // constructor uses both at once.
    MvpFragment_MembersInjector.injectCommonDialogs(instance, commonDialogsProvider.get());
    MvpFragment_MembersInjector.injectMvpActivity(instance, mvpActivityProvider.get());
    injectAdapter(instance, adapterProvider.get());
    injectBatchListPresenter(instance, batchListPresenterProvider.get());
    injectActivityWithNavigation(instance, activityWithNavigationProvider.get());
  }

  /**
   * Writes the field directly, so BatchListFragment.adapter cannot be private; BatchListPresenter
   * also reads it through the view as view.adapter.
   */
  public static void injectAdapter(BatchListFragment instance, BatchListAdapter adapter) {
    instance.adapter = adapter;
  }

  /**
   * Direct write of the presenter that the ViewHolder callbacks and restore call loadBatches on.
   */
  public static void injectBatchListPresenter(BatchListFragment instance,
      BatchListPresenter batchListPresenter) {
    instance.batchListPresenter = batchListPresenter;
  }

  /**
   * Direct write of the navigation object that restore uses to configure the window and check the
   * section.
   */
  public static void injectActivityWithNavigation(BatchListFragment instance,
      ActivityWithNavigation activityWithNavigation) {
    instance.activityWithNavigation = activityWithNavigation;
  }
}
