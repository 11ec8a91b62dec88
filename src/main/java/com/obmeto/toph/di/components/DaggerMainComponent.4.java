package com.obmeto.toph.di.components;
import com.obmeto.toph.api.ToPhBuilder;
import com.obmeto.toph.di.modules.MainModule_AppCodeActivityInjector;
import com.obmeto.toph.di.modules.MainModule_BatchesActivityInjector;
import com.obmeto.toph.di.modules.MainModule_CommonPaymentActivityInjector;
import com.obmeto.toph.di.modules.MainModule_ExternalPaymentActivityInjector;
import com.obmeto.toph.di.modules.MainModule_HistoryActivityInjector;
import com.obmeto.toph.di.modules.MainModule_LauncherActivityInjector;
import com.obmeto.toph.di.modules.MainModule_PaymentActivityInjector;
import com.obmeto.toph.di.modules.MainModule_RegistrationActivityInjector;
import com.obmeto.toph.di.modules.MainModule_ServerErrorActivityInjector;
import com.obmeto.toph.di.modules.activity.ActivityWithNavigationModule_AboutFragmentInjector;
import com.obmeto.toph.di.modules.activity.ActivityWithNavigationModule_ProvideActivityWithNavigationPresenterInjectorFactory;
import com.obmeto.toph.di.modules.activity.BatchesActivityModule_BatchDetailsFragmentInjector;
import com.obmeto.toph.di.modules.activity.BatchesActivityModule_BatchListFragmentInjector;
import com.obmeto.toph.di.modules.activity.BatchesActivityModule_BatchOperationsFragmentInjector;
import com.obmeto.toph.di.modules.activity.BatchesActivityModule_BatchPagerFragmentInjector;
import com.obmeto.toph.di.modules.activity.BatchesActivityModule_EnterAmountFragmentInjector;
import com.obmeto.toph.di.modules.activity.BatchesActivityModule_PayDetailsFragmentInjector;
import com.obmeto.toph.di.modules.activity.BatchesActivityModule_PayDoneFragmentInjector;
import com.obmeto.toph.di.modules.activity.BatchesActivityModule_PayGetReceiptFragmentInjector;
import com.obmeto.toph.di.modules.activity.BatchesActivityModule_PayProcessFragmentInjector;
import com.obmeto.toph.di.modules.activity.BatchesActivityModule_PaySendReceiptFragmentInjector;
import com.obmeto.toph.di.modules.activity.BatchesActivityModule_ProvideBatchListAdapterFactory;
import com.obmeto.toph.di.modules.activity.BatchesActivityModule_ProvideBatchListFragmentFactory;
import com.obmeto.toph.di.modules.activity.BatchesActivityModule_ProvideBatchPagerFragmentFactory;
import com.obmeto.toph.di.modules.activity.BatchesActivityModule_ProvideEnterAmountFragmentFactory;
import com.obmeto.toph.di.modules.activity.BatchesActivityModule_ProvideHistoryItemAdapterFactory;
import com.obmeto.toph.di.modules.activity.BatchesActivityModule_ProvidePayDetailsFragmentFactory;
import com.obmeto.toph.di.modules.activity.BatchesActivityModule_ProvidePayDoneFragmentFactory;
import com.obmeto.toph.di.modules.activity.BatchesActivityModule_ProvidePayGetReceiptFragmentFactory;
import com.obmeto.toph.di.modules.activity.BatchesActivityModule_ProvidePayProcessFragmentFactory;
import com.obmeto.toph.di.modules.activity.BatchesActivityModule_ProvidePaySendReceiptFragmentFactory;
import com.obmeto.toph.di.modules.activity.MvpActivityModule_ProvideCommonDialogsFactory;
import com.obmeto.toph.di.modules.activity.MvpActivityModule_ProvideCutoffViewFactory;
import com.obmeto.toph.flow.CommonDialogs;
import com.obmeto.toph.flow.CommonPaymentActivity;
import com.obmeto.toph.flow.FlowController;
import com.obmeto.toph.flow.ServerErrorActivity;
import com.obmeto.toph.flow.appcode.AppCodeActivity;
import com.obmeto.toph.flow.batches.BatchDetailsFragment;
import com.obmeto.toph.flow.batches.BatchListFragment;
import com.obmeto.toph.flow.batches.BatchOperationsFragment;
import com.obmeto.toph.flow.batches.BatchPagerFragment;
import com.obmeto.toph.flow.batches.BatchesActivity;
import com.obmeto.toph.flow.batches.BatchesController;
import com.obmeto.toph.flow.batches.BatchesController_Factory;
import com.obmeto.toph.flow.batches.adapters.BatchListAdapter;
import com.obmeto.toph.flow.externalAction.ExternalPaymentActivity;
import com.obmeto.toph.flow.general.AboutFragment;
import com.obmeto.toph.flow.history.HistoryActivity;
import com.obmeto.toph.flow.history.HistoryItemFragment;
import com.obmeto.toph.flow.history.adapters.HistoryItemAdapter;
import com.obmeto.toph.flow.launcher.LauncherActivity;
import com.obmeto.toph.flow.payment.CutoffView;
import com.obmeto.toph.flow.payment.EnterAmountFragment;
import com.obmeto.toph.flow.payment.PayDoneFragment;
import com.obmeto.toph.flow.payment.PayGetReceiptFragment;
import com.obmeto.toph.flow.payment.PayProcessFragment;
import com.obmeto.toph.flow.payment.PaySendReceiptFragment;
import com.obmeto.toph.flow.payment.PaymentActivity;
import com.obmeto.toph.flow.registration.RegistrationActivity;
import com.obmeto.toph.helper.MvpStub;
import com.obmeto.toph.manager.ActivationManager;
import com.obmeto.toph.nav.ActivityWithNavigationPresenter;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

/**
 * The root graph. It holds one subcomponent factory provider per activity and the app-wide
 * providers those subcomponents depend on.
 */
public final class DaggerMainComponent implements MainComponent {
  /**
   * Each activity entry here is keyed into the per-activity injector map by its activity class.
   */
  private Provider<MainModule_AppCodeActivityInjector.AppCodeActivitySubcomponent.Factory> appCodeActivitySubcomponentFactoryProvider;

  private Provider<MainModule_RegistrationActivityInjector.RegistrationActivitySubcomponent.Factory> registrationActivitySubcomponentFactoryProvider;

  private Provider<MainModule_PaymentActivityInjector.PaymentActivitySubcomponent.Factory> paymentActivitySubcomponentFactoryProvider;

  private Provider<MainModule_BatchesActivityInjector.BatchesActivitySubcomponent.Factory> batchesActivitySubcomponentFactoryProvider;

  private Provider<MainModule_HistoryActivityInjector.HistoryActivitySubcomponent.Factory> historyActivitySubcomponentFactoryProvider;

  private Provider<MainModule_ExternalPaymentActivityInjector.ExternalPaymentActivitySubcomponent.Factory> externalPaymentActivitySubcomponentFactoryProvider;

  private Provider<MainModule_CommonPaymentActivityInjector.CommonPaymentActivitySubcomponent.Factory> commonPaymentActivitySubcomponentFactoryProvider;

  private Provider<MainModule_LauncherActivityInjector.LauncherActivitySubcomponent.Factory> launcherActivitySubcomponentFactoryProvider;

  private Provider<MainModule_ServerErrorActivityInjector.ServerErrorActivitySubcomponent.Factory> serverErrorActivitySubcomponentFactoryProvider;

  /**
   * The app-wide providers below are shared by every activity subcomponent and are read during
   * each subcomponent's initialize.
   */
  private Provider<ActivationManager> provideActivationManagerProvider;

  private Provider<MvpStub> provideMvpStubProvider;

  private Provider<ToPhBuilder> provideToPhBuilderProvider;

  /**
   * The graph for a single BatchesActivity. It is a non-static inner class so it can read the root
   * component's providers through DaggerMainComponent.this. It also owns the factories for the
   * fragments hosted by that activity.
   */
  private final class BatchesActivitySubcomponentImpl implements MainModule_BatchesActivityInjector.BatchesActivitySubcomponent {
    /**
     * This wraps the activity instance handed to initialize. Every activity-bound provider below
     * derives from it.
     */
    private Provider<BatchesActivity> arg0Provider;

    private Provider<BatchesController> batchesControllerProvider;

    private Provider<BatchesActivityModule_BatchPagerFragmentInjector.BatchPagerFragmentSubcomponent.Factory> batchPagerFragmentSubcomponentFactoryProvider;

    private Provider<BatchesActivityModule_BatchListFragmentInjector.BatchListFragmentSubcomponent.Factory> batchListFragmentSubcomponentFactoryProvider;

    private Provider<BatchesActivityModule_BatchDetailsFragmentInjector.BatchDetailsFragmentSubcomponent.Factory> batchDetailsFragmentSubcomponentFactoryProvider;

    private Provider<BatchesActivityModule_BatchOperationsFragmentInjector.BatchOperationsFragmentSubcomponent.Factory> batchOperationsFragmentSubcomponentFactoryProvider;

    private Provider<BatchesActivityModule_EnterAmountFragmentInjector.EnterAmountFragmentSubcomponent.Factory> enterAmountFragmentSubcomponentFactoryProvider;

    private Provider<BatchesActivityModule_PayDetailsFragmentInjector.HistoryItemFragmentSubcomponent.Factory> historyItemFragmentSubcomponentFactoryProvider;

    private Provider<BatchesActivityModule_PayProcessFragmentInjector.PayProcessFragmentSubcomponent.Factory> payProcessFragmentSubcomponentFactoryProvider;

    private Provider<BatchesActivityModule_PayGetReceiptFragmentInjector.PayGetReceiptFragmentSubcomponent.Factory> payGetReceiptFragmentSubcomponentFactoryProvider;

    private Provider<BatchesActivityModule_PayDoneFragmentInjector.PayDoneFragmentSubcomponent.Factory> payDoneFragmentSubcomponentFactoryProvider;

    private Provider<BatchesActivityModule_PaySendReceiptFragmentInjector.PaySendReceiptFragmentSubcomponent.Factory> paySendReceiptFragmentSubcomponentFactoryProvider;

    private Provider<ActivityWithNavigationModule_AboutFragmentInjector.AboutFragmentSubcomponent.Factory> aboutFragmentSubcomponentFactoryProvider;

    /**
     * The BatchesController is exposed under the FlowController type. The DoubleCheck wrapper is
     * the only holder of the shared instance; batchesControllerProvider alone creates a new
     * controller on each get().
     */
    private Provider<FlowController> getBatchesControllerFlowInjectProvider;

    private Provider<CommonPaymentActivity> getCommonPaymentActivityProvider;

    private Provider<CommonDialogs> provideCommonDialogsProvider;

    private Provider<CutoffView> provideCutoffViewProvider;

    private Provider<ActivityWithNavigationPresenter> provideActivityWithNavigationPresenterInjectorProvider;

    private Provider<BatchListAdapter> provideBatchListAdapterProvider;

    private Provider<BatchListFragment> provideBatchListFragmentProvider;

    private Provider<EnterAmountFragment> provideEnterAmountFragmentProvider;

    private Provider<HistoryItemAdapter> provideHistoryItemAdapterProvider;

    private Provider<BatchPagerFragment> provideBatchPagerFragmentProvider;

    private Provider<HistoryItemFragment> providePayDetailsFragmentProvider;

    private Provider<PayProcessFragment> providePayProcessFragmentProvider;

    private Provider<PayGetReceiptFragment> providePayGetReceiptFragmentProvider;

    private Provider<PayDoneFragment> providePayDoneFragmentProvider;

    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
      // The map holds both the parent's activity factories and this subcomponent's fragment
      // factories. That way one dispatching injector built here can inject either kind. The
      // initial size of 20 matches the entries: 9 activities plus 11 fragments. The raw (Provider)
      // casts are needed because each field is typed to its own subcomponent factory, not to
      // AndroidInjector.Factory.
      return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(20).put(LauncherActivity.class, (Provider) DaggerMainComponent.this.launcherActivitySubcomponentFactoryProvider).put(RegistrationActivity.class, (Provider) DaggerMainComponent.this.registrationActivitySubcomponentFactoryProvider).put(AppCodeActivity.class, (Provider) DaggerMainComponent.this.appCodeActivitySubcomponentFactoryProvider).put(CommonPaymentActivity.class, (Provider) DaggerMainComponent.this.commonPaymentActivitySubcomponentFactoryProvider).put(PaymentActivity.class, (Provider) DaggerMainComponent.this.paymentActivitySubcomponentFactoryProvider).put(HistoryActivity.class, (Provider) DaggerMainComponent.this.historyActivitySubcomponentFactoryProvider).put(BatchesActivity.class, (Provider) DaggerMainComponent.this.batchesActivitySubcomponentFactoryProvider).put(ServerErrorActivity.class, (Provider) DaggerMainComponent.this.serverErrorActivitySubcomponentFactoryProvider).put(ExternalPaymentActivity.class, (Provider) DaggerMainComponent.this.externalPaymentActivitySubcomponentFactoryProvider).put(BatchListFragment.class, (Provider) batchListFragmentSubcomponentFactoryProvider).put(BatchDetailsFragment.class, (Provider) batchDetailsFragmentSubcomponentFactoryProvider).put(BatchOperationsFragment.class, (Provider) batchOperationsFragmentSubcomponentFactoryProvider).put(BatchPagerFragment.class, (Provider) batchPagerFragmentSubcomponentFactoryProvider).put(HistoryItemFragment.class, (Provider) historyItemFragmentSubcomponentFactoryProvider).put(PayGetReceiptFragment.class, (Provider) payGetReceiptFragmentSubcomponentFactoryProvider).put(PaySendReceiptFragment.class, (Provider) paySendReceiptFragmentSubcomponentFactoryProvider).put(PayProcessFragment.class, (Provider) payProcessFragmentSubcomponentFactoryProvider).put(PayDoneFragment.class, (Provider) payDoneFragmentSubcomponentFactoryProvider).put(EnterAmountFragment.class, (Provider) enterAmountFragmentSubcomponentFactoryProvider).put(AboutFragment.class, (Provider) aboutFragmentSubcomponentFactoryProvider).build();
    }

    private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
      // No string-keyed factories are supplied, so only the classes listed in the map above can be
      // injected through this injector. It is rebuilt on every call, with a fresh map each time.
      return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.emptyMap());
    }

    /**
     * This delegates to the member-injection routine for the activity being injected.
     */
    @Override
    public void inject(BatchesActivity arg0) {
      injectBatchesActivity(arg0);
    }

    /**
     * Order matters: providers that take others as arguments capture them when created, so every
     * dependency must be assigned first. The parent's provideToPhBuilderProvider,
     * provideMvpStubProvider and provideActivationManagerProvider are read here too, so they must
     * be set before this subcomponent is built.
     */
    private void initialize(final BatchesActivity arg0) {
      // Each get() builds a new fragment subcomponent factory instead of caching one. The
      // factories are inner classes, so they stay bound to this activity's graph.
      this.batchListFragmentSubcomponentFactoryProvider = new Provider<BatchesActivityModule_BatchListFragmentInjector.BatchListFragmentSubcomponent.Factory>() {
        @Override
        public BatchesActivityModule_BatchListFragmentInjector.BatchListFragmentSubcomponent.Factory get() {
          return new BatchListFragmentSubcomponentFactory();
        }
      };
      this.batchDetailsFragmentSubcomponentFactoryProvider = new Provider<BatchesActivityModule_BatchDetailsFragmentInjector.BatchDetailsFragmentSubcomponent.Factory>() {
        @Override
        public BatchesActivityModule_BatchDetailsFragmentInjector.BatchDetailsFragmentSubcomponent.Factory get() {
          return new BatchDetailsFragmentSubcomponentFactory();
        }
      };
      this.batchOperationsFragmentSubcomponentFactoryProvider = new Provider<BatchesActivityModule_BatchOperationsFragmentInjector.BatchOperationsFragmentSubcomponent.Factory>() {
        @Override
        public BatchesActivityModule_BatchOperationsFragmentInjector.BatchOperationsFragmentSubcomponent.Factory get() {
          return new BatchOperationsFragmentSubcomponentFactory();
        }
      };
      this.batchPagerFragmentSubcomponentFactoryProvider = new Provider<BatchesActivityModule_BatchPagerFragmentInjector.BatchPagerFragmentSubcomponent.Factory>() {
        @Override
        public BatchesActivityModule_BatchPagerFragmentInjector.BatchPagerFragmentSubcomponent.Factory get() {
          return new BatchPagerFragmentSubcomponentFactory();
        }
      };
      this.historyItemFragmentSubcomponentFactoryProvider = new Provider<BatchesActivityModule_PayDetailsFragmentInjector.HistoryItemFragmentSubcomponent.Factory>() {
        @Override
        public BatchesActivityModule_PayDetailsFragmentInjector.HistoryItemFragmentSubcomponent.Factory get() {
          return new BAM_PDFI_HistoryItemFragmentSubcomponentFactory();
        }
      };
      this.payGetReceiptFragmentSubcomponentFactoryProvider = new Provider<BatchesActivityModule_PayGetReceiptFragmentInjector.PayGetReceiptFragmentSubcomponent.Factory>() {
        @Override
        public BatchesActivityModule_PayGetReceiptFragmentInjector.PayGetReceiptFragmentSubcomponent.Factory get() {
          return new BAM_PGRFI_PayGetReceiptFragmentSubcomponentFactory();
        }
      };
      this.paySendReceiptFragmentSubcomponentFactoryProvider = new Provider<BatchesActivityModule_PaySendReceiptFragmentInjector.PaySendReceiptFragmentSubcomponent.Factory>() {
        @Override
        public BatchesActivityModule_PaySendReceiptFragmentInjector.PaySendReceiptFragmentSubcomponent.Factory get() {
          return new BAM_PSRFI_PaySendReceiptFragmentSubcomponentFactory();
        }
      };
      this.payProcessFragmentSubcomponentFactoryProvider = new Provider<BatchesActivityModule_PayProcessFragmentInjector.PayProcessFragmentSubcomponent.Factory>() {
        @Override
        public BatchesActivityModule_PayProcessFragmentInjector.PayProcessFragmentSubcomponent.Factory get() {
          return new BAM_PPFI_PayProcessFragmentSubcomponentFactory();
        }
      };
      this.payDoneFragmentSubcomponentFactoryProvider = new Provider<BatchesActivityModule_PayDoneFragmentInjector.PayDoneFragmentSubcomponent.Factory>() {
        @Override
        public BatchesActivityModule_PayDoneFragmentInjector.PayDoneFragmentSubcomponent.Factory get() {
          return new BAM_PDFI_PayDoneFragmentSubcomponentFactory();
        }
      };
      this.enterAmountFragmentSubcomponentFactoryProvider = new Provider<BatchesActivityModule_EnterAmountFragmentInjector.EnterAmountFragmentSubcomponent.Factory>() {
        @Override
        public BatchesActivityModule_EnterAmountFragmentInjector.EnterAmountFragmentSubcomponent.Factory get() {
          return new BAM_EAFI_EnterAmountFragmentSubcomponentFactory();
        }
      };
      this.aboutFragmentSubcomponentFactoryProvider = new Provider<ActivityWithNavigationModule_AboutFragmentInjector.AboutFragmentSubcomponent.Factory>() {
        @Override
        public ActivityWithNavigationModule_AboutFragmentInjector.AboutFragmentSubcomponent.Factory get() {
          return new AboutFragmentSubcomponentFactory();
        }
      };
      // InstanceFactory.create rejects a null instance, so a null activity fails here, before any
      // other provider is built.
      this.arg0Provider = InstanceFactory.create(arg0);
      // From here on the activity is served as a CommonPaymentActivity through a raw cast. This
      // only works while the activity passed to initialize is one. DoubleCheck around an
      // InstanceFactory adds no new instance; it always yields the same arg0.
      this.getCommonPaymentActivityProvider = DoubleCheck.provider((Provider) this.arg0Provider);
      // Scoped to this subcomponent: one CommonDialogs per injected activity, built lazily on
      // first get().
      this.provideCommonDialogsProvider = DoubleCheck.provider(MvpActivityModule_ProvideCommonDialogsFactory.create(getCommonPaymentActivityProvider));
      // One CutoffView per activity. It mixes the activity-local provider with the parent's
      // ToPhBuilder and MvpStub providers.
      this.provideCutoffViewProvider = DoubleCheck.provider(MvpActivityModule_ProvideCutoffViewFactory.create((Provider) getCommonPaymentActivityProvider, DaggerMainComponent.this.provideToPhBuilderProvider, DaggerMainComponent.this.provideMvpStubProvider));
      // One ActivityWithNavigationPresenter per activity. The parent's ActivationManager provider
      // is captured here.
      this.provideActivityWithNavigationPresenterInjectorProvider = DoubleCheck.provider(ActivityWithNavigationModule_ProvideActivityWithNavigationPresenterInjectorFactory.create((Provider) getCommonPaymentActivityProvider, DaggerMainComponent.this.provideMvpStubProvider, DaggerMainComponent.this.provideActivationManagerProvider));
      // Each fragment provider is scoped, so the controller receives the same fragment instance on
      // every get() for the life of this subcomponent, not a new fragment per request.
      this.provideEnterAmountFragmentProvider = DoubleCheck.provider(BatchesActivityModule_ProvideEnterAmountFragmentFactory.create());
      this.provideBatchListFragmentProvider = DoubleCheck.provider(BatchesActivityModule_ProvideBatchListFragmentFactory.create());
      this.provideBatchPagerFragmentProvider = DoubleCheck.provider(BatchesActivityModule_ProvideBatchPagerFragmentFactory.create());
      this.providePayDetailsFragmentProvider = DoubleCheck.provider(BatchesActivityModule_ProvidePayDetailsFragmentFactory.create());
      this.providePayProcessFragmentProvider = DoubleCheck.provider(BatchesActivityModule_ProvidePayProcessFragmentFactory.create());
      this.providePayGetReceiptFragmentProvider = DoubleCheck.provider(BatchesActivityModule_ProvidePayGetReceiptFragmentFactory.create());
      this.providePayDoneFragmentProvider = DoubleCheck.provider(BatchesActivityModule_ProvidePayDoneFragmentFactory.create());
      this.providePaySendReceiptFragmentProvider = DoubleCheck.provider(BatchesActivityModule_ProvidePaySendReceiptFragmentFactory.create());
      this.getBatchesControllerFlowInjectProvider = DoubleCheck.provider((Provider) (this.batchesControllerProvider = BatchesController_Factory.create((Provider) this.getCommonPaymentActivityProvider, DaggerMainComponent.this.provideMvpStubProvider, provideEnterAmountFragmentProvider, provideBatchListFragmentProvider, provideBatchPagerFragmentProvider, providePayDetailsFragmentProvider, providePayProcessFragmentProvider, providePayGetReceiptFragmentProvider, providePayDoneFragmentProvider, providePaySendReceiptFragmentProvider)));
      // The adapter is scoped per activity and depends only on the parent's MvpStub.
      this.provideBatchListAdapterProvider = DoubleCheck.provider(BatchesActivityModule_ProvideBatchListAdapterFactory.create(DaggerMainComponent.this.provideMvpStubProvider));
      // The adapter is scoped per activity and takes no dependencies.
      this.provideHistoryItemAdapterProvider = DoubleCheck.provider(BatchesActivityModule_ProvideHistoryItemAdapterFactory.create());
    }
  }
}
