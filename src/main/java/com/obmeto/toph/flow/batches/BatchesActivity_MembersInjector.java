/*
 * Fills the injectable members of a BatchesActivity from ten Providers handed in at construction.
 * injectMembers first calls the static helpers of the injector classes for DaggerActivity,
 * MvpActivity and ActivityWithNavigation, then sets the two members that BatchesActivity declares
 * itself. Seven values are fetched eagerly with get() during injection. The cutoff view, the
 * batches controller and the details fragment are instead wrapped in DoubleCheck.lazy, so each is
 * only created when the activity first asks for it. The injector keeps no state beyond the
 * providers.
 */
package com.obmeto.toph.flow.batches;

import com.obmeto.toph.flow.CommonDialogs;
import com.obmeto.toph.flow.DaggerActivity_MembersInjector;
import com.obmeto.toph.flow.MvpActivity_MembersInjector;
import com.obmeto.toph.flow.payment.CutoffView;
import com.obmeto.toph.helper.MvpStub;
import com.obmeto.toph.manager.ActivationManager;
import com.obmeto.toph.manager.LocationManager;
import com.obmeto.toph.manager.NfcManager;
import com.obmeto.toph.nav.ActivityWithNavigationPresenter;
import com.obmeto.toph.nav.ActivityWithNavigation_MembersInjector;

import app.flow.HistoryItemFragment;
import app.flow.callbacks.FlowController;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Named;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BatchesActivity_MembersInjector implements MembersInjector<BatchesActivity> {
  // The providers are stored unresolved, so nothing is created until injectMembers runs. Each call
  // asks them again, so the binding's scoping decides whether two activities share an instance.
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<MvpStub> mvpStubProvider;

  private final Provider<CommonDialogs> commonDialogsProvider;

  private final Provider<ActivationManager> activationManagerProvider;

  // Unlike most providers here, this one is never read with get(). It is wrapped in a Lazy at
  // injection time.
  private final Provider<CutoffView> cutoffViewLazyProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<NfcManager> nfcManagerProvider;

  private final Provider<ActivityWithNavigationPresenter> activityWithNavigationPresenterProvider;

  private final Provider<FlowController> batchesControllerProvider;

  private final Provider<HistoryItemFragment> payDetailsFragmentProvider;

  public BatchesActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<MvpStub> mvpStubProvider,
      Provider<CommonDialogs> commonDialogsProvider,
      Provider<ActivationManager> activationManagerProvider,
      Provider<CutoffView> cutoffViewLazyProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<NfcManager> nfcManagerProvider,
      Provider<ActivityWithNavigationPresenter> activityWithNavigationPresenterProvider,
      Provider<FlowController> batchesControllerProvider,
      Provider<HistoryItemFragment> payDetailsFragmentProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.mvpStubProvider = mvpStubProvider;
    this.commonDialogsProvider = commonDialogsProvider;
    this.activationManagerProvider = activationManagerProvider;
    this.cutoffViewLazyProvider = cutoffViewLazyProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.nfcManagerProvider = nfcManagerProvider;
    this.activityWithNavigationPresenterProvider = activityWithNavigationPresenterProvider;
    this.batchesControllerProvider = batchesControllerProvider;
    this.payDetailsFragmentProvider = payDetailsFragmentProvider;
  }

  // Returns a new injector on every call, with the same parameter order as the constructor; no
  // instance is cached.
  public static MembersInjector<BatchesActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<MvpStub> mvpStubProvider,
      Provider<CommonDialogs> commonDialogsProvider,
      Provider<ActivationManager> activationManagerProvider,
      Provider<CutoffView> cutoffViewLazyProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<NfcManager> nfcManagerProvider,
      Provider<ActivityWithNavigationPresenter> activityWithNavigationPresenterProvider,
      Provider<FlowController> batchesControllerProvider,
      Provider<HistoryItemFragment> payDetailsFragmentProvider) {
    return new BatchesActivity_MembersInjector(androidInjectorProvider, mvpStubProvider, commonDialogsProvider, activationManagerProvider, cutoffViewLazyProvider, locationManagerProvider, nfcManagerProvider, activityWithNavigationPresenterProvider, batchesControllerProvider, payDetailsFragmentProvider);
  }

  @Override
  public void injectMembers(BatchesActivity instance) {
    DaggerActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    MvpActivity_MembersInjector.injectMvpStub(instance, mvpStubProvider.get());
    MvpActivity_MembersInjector.injectCommonDialogs(instance, commonDialogsProvider.get());
    MvpActivity_MembersInjector.injectActivationManager(instance, activationManagerProvider.get());
    // DoubleCheck.lazy gives a fresh Lazy per injection. Its first get() calls the provider and
    // caches the result, so repeated reads in one activity return the same CutoffView, while
    // another activity gets its own Lazy.
    MvpActivity_MembersInjector.injectCutoffViewLazy(instance, DoubleCheck.lazy(cutoffViewLazyProvider));
    MvpActivity_MembersInjector.injectLocationManager(instance, locationManagerProvider.get());
    MvpActivity_MembersInjector.injectNfcManager(instance, nfcManagerProvider.get());
    ActivityWithNavigation_MembersInjector.injectActivityWithNavigationPresenter(instance, activityWithNavigationPresenterProvider.get());
    // The controller and the fragment get the same lazy wrapping, so neither is built unless the
    // activity calls get() on its field.
    injectBatchesController(instance, DoubleCheck.lazy(batchesControllerProvider));
    injectPayDetailsFragment(instance, DoubleCheck.lazy(payDetailsFragmentProvider));
  }

  // The qualifier names which FlowController binding feeds this member. The value goes into
  // flowControllerProvider, not into a field named after the parameter.
  @Named("BatchesController")
  public static void injectBatchesController(BatchesActivity instance,
      Lazy<FlowController> batchesController) {
    // This is a direct field write, so the field must be visible from this package.
    instance.flowControllerProvider = batchesController;
  }

  // Even under the NewInstance qualifier, the Lazy still caches, so repeated get() calls within
  // one activity return the same HistoryItemFragment.
  @Named("NewInstance")
  public static void injectPayDetailsFragment(BatchesActivity instance,
      Lazy<HistoryItemFragment> payDetailsFragment) {
    // The fragment Lazy is written into auxiliaryProvider, so code that needs it must read that
    // field.
    instance.auxiliaryProvider = payDetailsFragment;
  }
}
