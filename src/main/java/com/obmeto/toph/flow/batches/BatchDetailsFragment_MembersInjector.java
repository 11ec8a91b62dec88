/*
 * Fills the injectable fields of a BatchDetailsFragment from four providers. Inside injectMembers,
 * the two fields declared in MvpFragment are set first through MvpFragment_MembersInjector, then
 * the fragment's own navigation and presenter fields through the static setters here. The
 * constructor and create only store the providers, and each provider's get() is called once per
 * injectMembers call, so whether instances are shared depends on the providers.
 */
package com.obmeto.toph.flow.batches;

import com.obmeto.toph.flow.CommonDialogs;
import com.obmeto.toph.flow.MvpActivity;
import com.obmeto.toph.fragment.MvpFragment_MembersInjector;
import com.obmeto.toph.nav.ActivityWithNavigation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BatchDetailsFragment_MembersInjector
    implements MembersInjector<BatchDetailsFragment> {
  /**
   * Stored for the injector's lifetime and read anew on every injectMembers call.
   */
  private final Provider<CommonDialogs> commonDialogsProvider;

  private final Provider<MvpActivity> mvpActivityProvider;

  private final Provider<ActivityWithNavigation> activityWithNavigationProvider;

  private final Provider<BatchDetailsPresenter> batchDetailsPresenterProvider;

  public BatchDetailsFragment_MembersInjector(
      Provider<CommonDialogs> commonDialogsProvider,
      Provider<MvpActivity> mvpActivityProvider,
      Provider<ActivityWithNavigation> activityWithNavigationProvider,
      Provider<BatchDetailsPresenter> batchDetailsPresenterProvider) {
    this.commonDialogsProvider = commonDialogsProvider;
    this.mvpActivityProvider = mvpActivityProvider;
    this.activityWithNavigationProvider = activityWithNavigationProvider;
    this.batchDetailsPresenterProvider = batchDetailsPresenterProvider;
  }

  /**
   * Static factory doing the same as the constructor; the arguments must come in the same order.
   */
  public static MembersInjector<BatchDetailsFragment> create(
      Provider<CommonDialogs> commonDialogsProvider,
      Provider<MvpActivity> mvpActivityProvider,
      Provider<ActivityWithNavigation> activityWithNavigationProvider,
      Provider<BatchDetailsPresenter> batchDetailsPresenterProvider) {
    return new BatchDetailsFragment_MembersInjector(
        commonDialogsProvider,
        mvpActivityProvider,
        activityWithNavigationProvider,
        batchDetailsPresenterProvider);
  }

  @Override
  public void injectMembers(BatchDetailsFragment instance) {
    // Superclass fields are injected before the subclass's own, in the order the providers were
    // passed in.
    MvpFragment_MembersInjector.injectCommonDialogs(instance, commonDialogsProvider.get());
    MvpFragment_MembersInjector.injectMvpActivity(instance, mvpActivityProvider.get());
    injectActivityWithNavigation(instance, activityWithNavigationProvider.get());
    injectBatchDetailsPresenter(instance, batchDetailsPresenterProvider.get());
  }

  /**
   * Writes the field directly, so BatchDetailsFragment.activityWithNavigation cannot be private;
   * it can also be called alone to set just this field.
   */
  public static void injectActivityWithNavigation(BatchDetailsFragment instance,
      ActivityWithNavigation activityWithNavigation) {
    instance.activityWithNavigation = activityWithNavigation;
  }

  /**
   * Same direct write for the presenter; getBatchInfo is called on this field in onViewCreated.
   */
  public static void injectBatchDetailsPresenter(BatchDetailsFragment instance,
      BatchDetailsPresenter batchDetailsPresenter) {
    instance.batchDetailsPresenter = batchDetailsPresenter;
  }
}
