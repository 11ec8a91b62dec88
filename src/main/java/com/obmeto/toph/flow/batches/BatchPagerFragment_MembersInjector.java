/*
 * Fills the injectable fields of a BatchPagerFragment: commonDialogs and mvpActivity through
 * MvpFragment's injector, then batchPagerPresenter, activityWithNavigation and pagerAdapter
 * through the static methods here. Each value is fetched from its provider when injectMembers
 * runs. BatchPagerFragment asks for injection in onAttach only while it has no view holder, so a
 * retained view keeps the values from the earlier injection.
 */
package com.obmeto.toph.flow.batches;

import com.obmeto.toph.flow.CommonDialogs;
import com.obmeto.toph.flow.MvpActivity;
import com.obmeto.toph.flow.batches.adapters.BatchPagerAdapter;
import com.obmeto.toph.fragment.MvpFragment_MembersInjector;
import com.obmeto.toph.nav.ActivityWithNavigation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BatchPagerFragment_MembersInjector implements MembersInjector<BatchPagerFragment> {
  private final Provider<CommonDialogs> commonDialogsProvider;

  private final Provider<MvpActivity> mvpActivityProvider;

  private final Provider<BatchPagerPresenter> batchPagerPresenterProvider;

  private final Provider<ActivityWithNavigation> activityWithNavigationProvider;

  private final Provider<BatchPagerAdapter> pagerAdapterProvider;

  public BatchPagerFragment_MembersInjector(
      Provider<CommonDialogs> commonDialogsProvider,
      Provider<MvpActivity> mvpActivityProvider,
      Provider<BatchPagerPresenter> batchPagerPresenterProvider,
      Provider<ActivityWithNavigation> activityWithNavigationProvider,
      Provider<BatchPagerAdapter> pagerAdapterProvider) {
    this.commonDialogsProvider = commonDialogsProvider;
    this.mvpActivityProvider = mvpActivityProvider;
    this.batchPagerPresenterProvider = batchPagerPresenterProvider;
    this.activityWithNavigationProvider = activityWithNavigationProvider;
    this.pagerAdapterProvider = pagerAdapterProvider;
  }

  /**
   * Static factory equivalent to the constructor.
   */
  public static MembersInjector<BatchPagerFragment> create(
      Provider<CommonDialogs> commonDialogsProvider,
      Provider<MvpActivity> mvpActivityProvider,
      Provider<BatchPagerPresenter> batchPagerPresenterProvider,
      Provider<ActivityWithNavigation> activityWithNavigationProvider,
      Provider<BatchPagerAdapter> pagerAdapterProvider) {
    return new BatchPagerFragment_MembersInjector(
        commonDialogsProvider,
        mvpActivityProvider,
        batchPagerPresenterProvider,
        activityWithNavigationProvider,
        pagerAdapterProvider);
  }

  @Override
  public void injectMembers(BatchPagerFragment instance) {
    // Base-class fields come first, then the fragment's own fields.
    MvpFragment_MembersInjector.injectCommonDialogs(instance, commonDialogsProvider.get());
    MvpFragment_MembersInjector.injectMvpActivity(instance, mvpActivityProvider.get());
    // All three fragment fields are set here, before onCreateView builds the view holder that
    // first uses them.
    injectBatchPagerPresenter(instance, batchPagerPresenterProvider.get());
    injectActivityWithNavigation(instance, activityWithNavigationProvider.get());
    injectPagerAdapter(instance, pagerAdapterProvider.get());
  }

  public static void injectBatchPagerPresenter(
      BatchPagerFragment instance, BatchPagerPresenter batchPagerPresenter) {
    instance.batchPagerPresenter = batchPagerPresenter;
  }

  public static void injectActivityWithNavigation(
      BatchPagerFragment instance, ActivityWithNavigation activityWithNavigation) {
    // This field holds the navigation interface rather than BatchesActivity, unlike
    // BatchOperationsFragment's field of the same name.
    instance.activityWithNavigation = activityWithNavigation;
  }

  /**
   * This is the adapter the ViewHolder binds to its ViewPager when the view is first built, and
   * the one notified when a retained view is reused.
   */
  public static void injectPagerAdapter(BatchPagerFragment instance, BatchPagerAdapter pagerAdapter) {
    instance.pagerAdapter = pagerAdapter;
  }
}
