package com.obmeto.toph.di.components;
import com.obmeto.toph.api.ToPhBuilder;
import com.obmeto.toph.di.modules.MainModule_BatchesActivityInjector;
import com.obmeto.toph.di.modules.MainModule_HistoryActivityInjector;
import com.obmeto.toph.di.modules.activity.ActivityWithNavigationModule_AboutFragmentInjector;
import com.obmeto.toph.di.modules.activity.BatchesActivityModule_BatchDetailsFragmentInjector;
import com.obmeto.toph.di.modules.activity.BatchesActivityModule_BatchListFragmentInjector;
import com.obmeto.toph.di.modules.activity.BatchesActivityModule_BatchOperationsFragmentInjector;
import com.obmeto.toph.di.modules.activity.BatchesActivityModule_BatchPagerFragmentInjector;
import com.obmeto.toph.di.modules.activity.BatchesActivityModule_PayDetailsFragmentInjector;
import com.obmeto.toph.di.modules.activity.HistoryActivityModule_EnterAmountFragmentInjector;
import com.obmeto.toph.di.modules.activity.HistoryActivityModule_HistoryListFragmentInjector;
import com.obmeto.toph.di.modules.activity.HistoryActivityModule_PayDetailsFragmentInjector;
import com.obmeto.toph.di.modules.activity.HistoryActivityModule_PayDoneFragmentInjector;
import com.obmeto.toph.di.modules.activity.HistoryActivityModule_PayGetReceiptFragmentInjector;
import com.obmeto.toph.di.modules.activity.HistoryActivityModule_PayProcessFragmentInjector;
import com.obmeto.toph.di.modules.activity.HistoryActivityModule_PaySendReceiptFragmentInjector;
import com.obmeto.toph.di.modules.fragments.BatchDetailsFragmentModule_ProvideBatchDetailsPresenterInjectorFactory;
import com.obmeto.toph.di.modules.fragments.BatchListFragmentModule_ProvideBatchListFragmentPresenterInjectorFactory;
import com.obmeto.toph.di.modules.fragments.BatchOperationsFragmentModule_ProvideBatchOperationsPresenterInjectorFactory;
import com.obmeto.toph.di.modules.fragments.BatchPagerFragmentModule_ProvideBatchDetailsFragmentFactory;
import com.obmeto.toph.di.modules.fragments.BatchPagerFragmentModule_ProvideBatchOperationsFragmentFactory;
import com.obmeto.toph.di.modules.fragments.BatchPagerFragmentModule_ProvideBatchPagerAdapterFactory;
import com.obmeto.toph.di.modules.fragments.BatchPagerFragmentModule_ProvideBatchPagerPresenterInjectorFactory;
import com.obmeto.toph.di.modules.fragments.HistoryItemFragmentModule_ProvidePayDetailsPresenterInjectorFactory;
import com.obmeto.toph.flow.CommonDialogs;
import com.obmeto.toph.flow.CommonPaymentActivity;
import com.obmeto.toph.flow.FlowController;
import com.obmeto.toph.flow.batches.BatchDetailsFragment;
import com.obmeto.toph.flow.batches.BatchDetailsFragment_MembersInjector;
import com.obmeto.toph.flow.batches.BatchDetailsPresenter;
import com.obmeto.toph.flow.batches.BatchListFragment;
import com.obmeto.toph.flow.batches.BatchListFragment_MembersInjector;
import com.obmeto.toph.flow.batches.BatchListPresenter;
import com.obmeto.toph.flow.batches.BatchOperationsFragment;
import com.obmeto.toph.flow.batches.BatchOperationsFragment_MembersInjector;
import com.obmeto.toph.flow.batches.BatchOperationsPresenter;
import com.obmeto.toph.flow.batches.BatchPagerFragment;
import com.obmeto.toph.flow.batches.BatchPagerFragment_MembersInjector;
import com.obmeto.toph.flow.batches.BatchPagerPresenter;
import com.obmeto.toph.flow.batches.BatchesActivity;
import com.obmeto.toph.flow.batches.adapters.BatchListAdapter;
import com.obmeto.toph.flow.batches.adapters.BatchPagerAdapter;
import com.obmeto.toph.flow.history.HistoryActivity;
import com.obmeto.toph.flow.history.HistoryController;
import com.obmeto.toph.flow.history.HistoryItemFragment;
import com.obmeto.toph.flow.history.HistoryItemFragment_MembersInjector;
import com.obmeto.toph.flow.history.HistoryItemPresenter;
import com.obmeto.toph.flow.history.HistoryListFragment;
import com.obmeto.toph.flow.history.adapters.HistoryItemAdapter;
import com.obmeto.toph.flow.payment.CutoffView;
import com.obmeto.toph.flow.payment.EnterAmountFragment;
import com.obmeto.toph.flow.payment.PayDoneFragment;
import com.obmeto.toph.flow.payment.PayGetReceiptFragment;
import com.obmeto.toph.flow.payment.PayProcessFragment;
import com.obmeto.toph.fragment.MvpFragment_MembersInjector;
import com.obmeto.toph.helper.MvpStub;
import com.obmeto.toph.manager.LocationManager;
import com.obmeto.toph.manager.NfcManager;
import com.obmeto.toph.nav.ActivityWithNavigationPresenter;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Root of the injection graph. The four providers below are app-wide. Each activity and fragment
 * subcomponent is an inner class, so it reaches them through DaggerMainComponent.this instead of
 * holding its own copies. Every fragment presenter built here receives the shared ToPhBuilder and
 * MvpStub providers from this level.
 */
@SuppressWarnings("unchecked")
public final class DaggerMainComponent implements MainComponent {
  /**
   * Read by HistoryItemFragment injection, which calls get() on every inject. Whether that returns
   * one shared manager depends on how this provider is built.
   */
  private Provider<NfcManager> provideNfcManagerProvider;

  private Provider<LocationManager> provideLocationManagerProvider;

  /**
   * Passed to every fragment presenter factory in this file, so all presenters draw their builder
   * from this one source.
   */
  private Provider<ToPhBuilder> provideToPhBuilderProvider;

  /**
   * Used both by the presenter factories and directly by HistoryItemFragment injection. A change
   * to its scope affects both paths.
   */
  private Provider<MvpStub> provideMvpStubProvider;

  /**
   * Per-activity graph for HistoryActivity. It declares one factory provider per fragment the
   * activity can host. It also declares the activity-level objects (dialogs, navigation presenter,
   * flow controller, adapter, controller) those fragments would draw from.
   */
  private final class HistoryActivitySubcomponentImpl
      implements MainModule_HistoryActivityInjector.HistoryActivitySubcomponent {
    private Provider<ActivityWithNavigationModule_AboutFragmentInjector.AboutFragmentSubcomponent.Factory>
        aboutFragmentSubcomponentFactoryProvider;

    private Provider<HistoryActivityModule_HistoryListFragmentInjector.HistoryListFragmentSubcomponent.Factory>
        historyListFragmentSubcomponentFactoryProvider;

    private Provider<HistoryActivityModule_EnterAmountFragmentInjector.EnterAmountFragmentSubcomponent.Factory>
        enterAmountFragmentSubcomponentFactoryProvider;

    private Provider<HistoryActivityModule_PayProcessFragmentInjector.PayProcessFragmentSubcomponent.Factory>
        payProcessFragmentSubcomponentFactoryProvider;

    private Provider<HistoryActivityModule_PayGetReceiptFragmentInjector.PayGetReceiptFragmentSubcomponent.Factory>
        payGetReceiptFragmentSubcomponentFactoryProvider;

    private Provider<HistoryActivityModule_PaySendReceiptFragmentInjector.PaySendReceiptFragmentSubcomponent.Factory>
        paySendReceiptFragmentSubcomponentFactoryProvider;

    private Provider<HistoryActivityModule_PayDoneFragmentInjector.PayDoneFragmentSubcomponent.Factory>
        payDoneFragmentSubcomponentFactoryProvider;

    private Provider<HistoryActivityModule_PayDetailsFragmentInjector.HistoryItemFragmentSubcomponent.Factory>
        historyItemFragmentSubcomponentFactoryProvider;

    private Provider<CommonPaymentActivity> getCommonPaymentActivityProvider;

    private Provider<CommonDialogs> provideCommonDialogsProvider;

    private Provider<ActivityWithNavigationPresenter>
        provideActivityWithNavigationPresenterInjectorProvider;

    private Provider<FlowController> getHistoryControllerFlowInjectProvider;

    private Provider<CutoffView> provideCutoffViewProvider;

    private Provider<EnterAmountFragment> provideEnterAmountFragmentProvider;

    private Provider<PayProcessFragment> providePayProcessFragmentProvider;

    private Provider<PayGetReceiptFragment> providePayGetReceiptFragmentProvider;

    private Provider<PayDoneFragment> providePayDoneFragmentProvider;

    private Provider<HistoryItemFragment> providePayDetailsFragmentProvider;

    private Provider<HistoryListFragment> provideHistoryListFragmentProvider;

    private Provider<HistoryItemAdapter> provideHistoryItemAdapterProvider;

    private Provider<HistoryController> historyControllerProvider;

    /**
     * Wraps the HistoryActivity this graph belongs to. Fragment-level factories would receive this
     * provider, not the raw activity.
     */
    private Provider<HistoryActivity> arg0Provider;
  }

  /**
   * Per-activity graph for BatchesActivity. Each nested fragment subcomponent reads the providers
   * below through BatchesActivitySubcomponentImpl.this. A fragment graph therefore shares the
   * dialogs, adapters and flow controller of the activity that created it.
   */
  private final class BatchesActivitySubcomponentImpl
      implements MainModule_BatchesActivityInjector.BatchesActivitySubcomponent {
    private Provider<CommonPaymentActivity> getCommonPaymentActivityProvider;

    private Provider<CommonDialogs> provideCommonDialogsProvider;

    private Provider<FlowController> getBatchesControllerFlowInjectProvider;

    private Provider<BatchListAdapter> provideBatchListAdapterProvider;

    private Provider<HistoryItemAdapter> provideHistoryItemAdapterProvider;

    /**
     * Provider form of arg0. It is handed to presenter factories that take the activity as a
     * dependency, such as the details, list and pager presenters.
     */
    private Provider<BatchesActivity> arg0Provider;

    /**
     * The activity instance itself, used where a member needs the exact object rather than a
     * provider. BatchOperationsFragment navigation is wired this way.
     */
    private final BatchesActivity arg0;

    /**
     * Builds one fragment graph per BatchDetailsFragment. A null fragment fails here with a
     * NullPointerException, before any provider is wired.
     */
    private final class BatchDetailsFragmentSubcomponentFactory
        implements BatchesActivityModule_BatchDetailsFragmentInjector.BatchDetailsFragmentSubcomponent.Factory {
      @Override
      public BatchesActivityModule_BatchDetailsFragmentInjector.BatchDetailsFragmentSubcomponent create(
          BatchDetailsFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new BatchDetailsFragmentSubcomponentImpl(fragment);
      }
    }

    private final class BatchDetailsFragmentSubcomponentImpl
        implements BatchesActivityModule_BatchDetailsFragmentInjector.BatchDetailsFragmentSubcomponent {
      private Provider<BatchDetailsFragment> arg0Provider;

      private Provider<BatchDetailsPresenter> provideBatchDetailsPresenterInjectorProvider;

      private BatchDetailsFragmentSubcomponentImpl(BatchDetailsFragment fragment) {
        initialize(fragment);
      }

      /**
       * arg0Provider must be assigned before the presenter factory is created. The factory
       * receives the field's value at call time, so reordering would hand it null. DoubleCheck
       * caches the presenter, so repeated inject calls on this subcomponent reuse one
       * BatchDetailsPresenter.
       */
      private void initialize(final BatchDetailsFragment fragment) {
        this.arg0Provider = InstanceFactory.create(fragment);
        this.provideBatchDetailsPresenterInjectorProvider =
            DoubleCheck.provider(
                BatchDetailsFragmentModule_ProvideBatchDetailsPresenterInjectorFactory.create(
                    arg0Provider,
                    DaggerMainComponent.this.provideToPhBuilderProvider,
                    DaggerMainComponent.this.provideMvpStubProvider,
                    BatchesActivitySubcomponentImpl.this.arg0Provider));
      }

      @Override
      public void inject(BatchDetailsFragment fragment) {
        injectBatchDetailsFragment(fragment);
      }

      /**
       * Base MvpFragment members (dialogs, activity) are set first, then the fragment's own. The
       * same CommonPaymentActivity provider feeds both the MVP activity slot and the navigation
       * slot.
       */
      private BatchDetailsFragment injectBatchDetailsFragment(BatchDetailsFragment instance) {
        MvpFragment_MembersInjector.injectCommonDialogs(
            instance, BatchesActivitySubcomponentImpl.this.provideCommonDialogsProvider.get());
        MvpFragment_MembersInjector.injectMvpActivity(
            instance, BatchesActivitySubcomponentImpl.this.getCommonPaymentActivityProvider.get());
        BatchDetailsFragment_MembersInjector.injectActivityWithNavigation(
            instance, BatchesActivitySubcomponentImpl.this.getCommonPaymentActivityProvider.get());
        BatchDetailsFragment_MembersInjector.injectBatchDetailsPresenter(
            instance, provideBatchDetailsPresenterInjectorProvider.get());
        return instance;
      }
    }

    /**
     * Same contract as the details factory: a non-null BatchListFragment is required, and each
     * call yields a fresh graph with its own cached presenter.
     */
    private final class BatchListFragmentSubcomponentFactory
        implements BatchesActivityModule_BatchListFragmentInjector.BatchListFragmentSubcomponent.Factory {
      @Override
      public BatchesActivityModule_BatchListFragmentInjector.BatchListFragmentSubcomponent create(
          BatchListFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new BatchListFragmentSubcomponentImpl(fragment);
      }
    }

    private final class BatchListFragmentSubcomponentImpl
        implements BatchesActivityModule_BatchListFragmentInjector.BatchListFragmentSubcomponent {
      private Provider<BatchListFragment> arg0Provider;

      private Provider<BatchListPresenter> provideBatchListFragmentPresenterInjectorProvider;

      private BatchListFragmentSubcomponentImpl(BatchListFragment fragment) {
        initialize(fragment);
      }

      /**
       * Assignment order matters for the same reason as in the details graph. The presenter
       * factory captures arg0Provider's current value.
       */
      private void initialize(final BatchListFragment fragment) {
        this.arg0Provider = InstanceFactory.create(fragment);
        this.provideBatchListFragmentPresenterInjectorProvider =
            DoubleCheck.provider(
                BatchListFragmentModule_ProvideBatchListFragmentPresenterInjectorFactory.create(
                    arg0Provider,
                    DaggerMainComponent.this.provideToPhBuilderProvider,
                    DaggerMainComponent.this.provideMvpStubProvider,
                    BatchesActivitySubcomponentImpl.this.arg0Provider));
      }

      @Override
      public void inject(BatchListFragment fragment) {
        injectBatchListFragment(fragment);
      }

      /**
       * The adapter comes from the activity graph, so every list fragment created under one
       * BatchesActivity draws from that activity's BatchListAdapter provider.
       */
      private BatchListFragment injectBatchListFragment(BatchListFragment instance) {
        MvpFragment_MembersInjector.injectCommonDialogs(
            instance, BatchesActivitySubcomponentImpl.this.provideCommonDialogsProvider.get());
        MvpFragment_MembersInjector.injectMvpActivity(
            instance, BatchesActivitySubcomponentImpl.this.getCommonPaymentActivityProvider.get());
        BatchListFragment_MembersInjector.injectAdapter(
            instance, BatchesActivitySubcomponentImpl.this.provideBatchListAdapterProvider.get());
        BatchListFragment_MembersInjector.injectBatchListPresenter(
            instance, provideBatchListFragmentPresenterInjectorProvider.get());
        BatchListFragment_MembersInjector.injectActivityWithNavigation(
            instance, BatchesActivitySubcomponentImpl.this.getCommonPaymentActivityProvider.get());
        return instance;
      }
    }

    /**
     * Requires a non-null BatchOperationsFragment and returns a new graph per call.
     */
    private final class BatchOperationsFragmentSubcomponentFactory
        implements BatchesActivityModule_BatchOperationsFragmentInjector.BatchOperationsFragmentSubcomponent.Factory {
      @Override
      public BatchesActivityModule_BatchOperationsFragmentInjector.BatchOperationsFragmentSubcomponent create(
          BatchOperationsFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new BatchOperationsFragmentSubcomponentImpl(fragment);
      }
    }

    private final class BatchOperationsFragmentSubcomponentImpl
        implements BatchesActivityModule_BatchOperationsFragmentInjector.BatchOperationsFragmentSubcomponent {
      private Provider<BatchOperationsFragment> arg0Provider;

      private Provider<BatchOperationsPresenter> provideBatchOperationsPresenterInjectorProvider;

      private BatchOperationsFragmentSubcomponentImpl(BatchOperationsFragment fragment) {
        initialize(fragment);
      }

      /**
       * This presenter factory takes no activity provider, unlike the details, list and pager
       * presenters. Only the fragment, builder and stub reach it.
       */
      private void initialize(final BatchOperationsFragment fragment) {
        this.arg0Provider = InstanceFactory.create(fragment);
        this.provideBatchOperationsPresenterInjectorProvider =
            DoubleCheck.provider(
                BatchOperationsFragmentModule_ProvideBatchOperationsPresenterInjectorFactory.create(
                    arg0Provider,
                    DaggerMainComponent.this.provideToPhBuilderProvider,
                    DaggerMainComponent.this.provideMvpStubProvider));
      }

      @Override
      public void inject(BatchOperationsFragment fragment) {
        injectBatchOperationsFragment(fragment);
      }

      /**
       * Navigation is bound to BatchesActivitySubcomponentImpl.this.arg0, the activity this graph
       * was created for, rather than to the CommonPaymentActivity provider the sibling fragments
       * use. The adapter is the activity's HistoryItemAdapter.
       */
      private BatchOperationsFragment injectBatchOperationsFragment(BatchOperationsFragment instance) {
        MvpFragment_MembersInjector.injectCommonDialogs(
            instance, BatchesActivitySubcomponentImpl.this.provideCommonDialogsProvider.get());
        MvpFragment_MembersInjector.injectMvpActivity(
            instance, BatchesActivitySubcomponentImpl.this.getCommonPaymentActivityProvider.get());
        BatchOperationsFragment_MembersInjector.injectPresenter(
            instance, provideBatchOperationsPresenterInjectorProvider.get());
        BatchOperationsFragment_MembersInjector.injectActivityWithNavigation(
            instance, BatchesActivitySubcomponentImpl.this.arg0);
        BatchOperationsFragment_MembersInjector.injectAdapter(
            instance, BatchesActivitySubcomponentImpl.this.provideHistoryItemAdapterProvider.get());
        return instance;
      }
    }

    /**
     * Requires a non-null BatchPagerFragment and returns a new graph per call.
     */
    private final class BatchPagerFragmentSubcomponentFactory
        implements BatchesActivityModule_BatchPagerFragmentInjector.BatchPagerFragmentSubcomponent.Factory {
      @Override
      public BatchesActivityModule_BatchPagerFragmentInjector.BatchPagerFragmentSubcomponent create(
          BatchPagerFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new BatchPagerFragmentSubcomponentImpl(fragment);
      }
    }

    private final class BatchPagerFragmentSubcomponentImpl
        implements BatchesActivityModule_BatchPagerFragmentInjector.BatchPagerFragmentSubcomponent {
      private Provider<BatchPagerFragment> arg0Provider;

      private Provider<BatchPagerPresenter> provideBatchPagerPresenterInjectorProvider;

      private Provider<BatchDetailsFragment> provideBatchDetailsFragmentProvider;

      private Provider<BatchOperationsFragment> provideBatchOperationsFragmentProvider;

      private Provider<BatchPagerAdapter> provideBatchPagerAdapterProvider;

      private BatchPagerFragmentSubcomponentImpl(BatchPagerFragment fragment) {
        initialize(fragment);
      }

      /**
       * The order is fixed by dependencies. arg0Provider precedes the presenter, and both
       * child-fragment providers precede the adapter that consumes them. Each is wrapped in
       * DoubleCheck, so one pager graph owns exactly one details fragment, one operations fragment
       * and one adapter.
       */
      private void initialize(final BatchPagerFragment fragment) {
        this.arg0Provider = InstanceFactory.create(fragment);
        this.provideBatchPagerPresenterInjectorProvider =
            DoubleCheck.provider(
                BatchPagerFragmentModule_ProvideBatchPagerPresenterInjectorFactory.create(
                    arg0Provider,
                    DaggerMainComponent.this.provideToPhBuilderProvider,
                    DaggerMainComponent.this.provideMvpStubProvider,
                    BatchesActivitySubcomponentImpl.this.arg0Provider));
        // The child fragments are produced from the activity's batches flow controller. They do
        // not come from this pager fragment.
        this.provideBatchDetailsFragmentProvider =
            DoubleCheck.provider(
                BatchPagerFragmentModule_ProvideBatchDetailsFragmentFactory.create(
                    BatchesActivitySubcomponentImpl.this.getBatchesControllerFlowInjectProvider));
        this.provideBatchOperationsFragmentProvider =
            DoubleCheck.provider(
                BatchPagerFragmentModule_ProvideBatchOperationsFragmentFactory.create(
                    BatchesActivitySubcomponentImpl.this.getBatchesControllerFlowInjectProvider));
        // The adapter receives the pager fragment plus the two cached child-fragment providers.
        // Calling get() on it repeatedly returns the same adapter holding the same two children.
        this.provideBatchPagerAdapterProvider =
            DoubleCheck.provider(
                BatchPagerFragmentModule_ProvideBatchPagerAdapterFactory.create(
                    arg0Provider,
                    provideBatchDetailsFragmentProvider,
                    provideBatchOperationsFragmentProvider));
      }

      @Override
      public void inject(BatchPagerFragment fragment) {
        injectBatchPagerFragment(fragment);
      }

      /**
       * Base MvpFragment members first, then the presenter, navigation and the cached pager
       * adapter.
       */
      private BatchPagerFragment injectBatchPagerFragment(BatchPagerFragment instance) {
        MvpFragment_MembersInjector.injectCommonDialogs(
            instance, BatchesActivitySubcomponentImpl.this.provideCommonDialogsProvider.get());
        MvpFragment_MembersInjector.injectMvpActivity(
            instance, BatchesActivitySubcomponentImpl.this.getCommonPaymentActivityProvider.get());
        BatchPagerFragment_MembersInjector.injectBatchPagerPresenter(
            instance, provideBatchPagerPresenterInjectorProvider.get());
        BatchPagerFragment_MembersInjector.injectActivityWithNavigation(
            instance, BatchesActivitySubcomponentImpl.this.getCommonPaymentActivityProvider.get());
        BatchPagerFragment_MembersInjector.injectPagerAdapter(
            instance, provideBatchPagerAdapterProvider.get());
        return instance;
      }
    }

    /**
     * Factory for HistoryItemFragment hosted in BatchesActivity. It requires a non-null fragment.
     */
    private final class BAM_PDFI_HistoryItemFragmentSubcomponentFactory
        implements BatchesActivityModule_PayDetailsFragmentInjector.HistoryItemFragmentSubcomponent.Factory {
      @Override
      public BatchesActivityModule_PayDetailsFragmentInjector.HistoryItemFragmentSubcomponent create(
          HistoryItemFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new BAM_PDFI_HistoryItemFragmentSubcomponentImpl(fragment);
      }
    }

    private final class BAM_PDFI_HistoryItemFragmentSubcomponentImpl
        implements BatchesActivityModule_PayDetailsFragmentInjector.HistoryItemFragmentSubcomponent {
      private Provider<HistoryItemFragment> arg0Provider;

      private Provider<HistoryItemPresenter> providePayDetailsPresenterInjectorProvider;

      /**
       * arg0Provider is set before the presenter factory reads it. The cached presenter receives
       * the fragment, builder and stub, but no activity.
       */
      private void initialize(final HistoryItemFragment fragment) {
        this.arg0Provider = InstanceFactory.create(fragment);
        this.providePayDetailsPresenterInjectorProvider =
            DoubleCheck.provider(
                HistoryItemFragmentModule_ProvidePayDetailsPresenterInjectorFactory.create(
                    arg0Provider,
                    DaggerMainComponent.this.provideToPhBuilderProvider,
                    DaggerMainComponent.this.provideMvpStubProvider));
      }

      @Override
      public void inject(HistoryItemFragment fragment) {
        injectHistoryItemFragment(fragment);
      }

      /**
       * Besides the base MVP members, this fragment takes MvpStub, LocationManager and NfcManager
       * straight from the root component. The activity slot and the toolbar slot both come from
       * the CommonPaymentActivity provider.
       */
      private HistoryItemFragment injectHistoryItemFragment(HistoryItemFragment instance) {
        MvpFragment_MembersInjector.injectCommonDialogs(
            instance, BatchesActivitySubcomponentImpl.this.provideCommonDialogsProvider.get());
        MvpFragment_MembersInjector.injectMvpActivity(
            instance, BatchesActivitySubcomponentImpl.this.getCommonPaymentActivityProvider.get());
        HistoryItemFragment_MembersInjector.injectMvpStub(
            instance, DaggerMainComponent.this.provideMvpStubProvider.get());
        HistoryItemFragment_MembersInjector.injectActivityWithToolbar(
            instance, BatchesActivitySubcomponentImpl.this.getCommonPaymentActivityProvider.get());
        HistoryItemFragment_MembersInjector.injectPayDetailsPresenter(
            instance, providePayDetailsPresenterInjectorProvider.get());
        HistoryItemFragment_MembersInjector.injectLocationManager(
            instance, DaggerMainComponent.this.provideLocationManagerProvider.get());
        HistoryItemFragment_MembersInjector.injectNfcManager(
            instance, DaggerMainComponent.this.provideNfcManagerProvider.get());
        return instance;
      }
    }

  }

  /**
   * Entry point for building a BatchesActivity graph. A null activity throws a
   * NullPointerException here. Each call creates a separate subcomponent, so fragment graphs of
   * different activities never share activity-level providers.
   */
  private final class BatchesActivitySubcomponentFactory
      implements MainModule_BatchesActivityInjector.BatchesActivitySubcomponent.Factory {
    @Override
    public MainModule_BatchesActivityInjector.BatchesActivitySubcomponent create(
        BatchesActivity activity) {
      Preconditions.checkNotNull(activity);
      return new BatchesActivitySubcomponentImpl(activity);
    }
  }
}
