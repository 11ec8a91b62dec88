/*
 * Creates BatchesController instances from one Provider per constructor argument. get() resolves
 * the activity and the MvpStub at once, but wraps each of the eight fragment providers in
 * DoubleCheck.lazy, so no fragment exists until the controller first asks for it. create is a
 * static way to build the factory, and newInstance builds a controller from values the caller
 * already has.
 */
package com.obmeto.toph.flow.batches;

import com.obmeto.toph.flow.MvpActivity;
import com.obmeto.toph.flow.history.HistoryItemFragment;
import com.obmeto.toph.flow.payment.EnterAmountFragment;
import com.obmeto.toph.flow.payment.PayDoneFragment;
import com.obmeto.toph.flow.payment.PayGetReceiptFragment;
import com.obmeto.toph.flow.payment.PayProcessFragment;
import com.obmeto.toph.flow.payment.PaySendReceiptFragment;
import com.obmeto.toph.helper.MvpStub;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BatchesController_Factory implements Factory<BatchesController> {
  // The providers are kept as passed in, and none is called until get().
  private final Provider<MvpActivity> activityProvider;

  private final Provider<MvpStub> mvpStubProvider;

  private final Provider<EnterAmountFragment> enterAmountFragmentProvider;

  private final Provider<BatchListFragment> batchListFragmentLazyProvider;

  private final Provider<BatchPagerFragment> batchPagerFragmentLazyProvider;

  private final Provider<HistoryItemFragment> historyItemFragmentLazyProvider;

  private final Provider<PayProcessFragment> payProcessFragmentProvider;

  private final Provider<PayGetReceiptFragment> payGetReceiptFragmentProvider;

  private final Provider<PayDoneFragment> payDoneFragmentProvider;

  private final Provider<PaySendReceiptFragment> paySendReceiptFragmentProvider;

  // Only stores the providers, with no null checks.
  public BatchesController_Factory(Provider<MvpActivity> activityProvider,
      Provider<MvpStub> mvpStubProvider, Provider<EnterAmountFragment> enterAmountFragmentProvider,
      Provider<BatchListFragment> batchListFragmentLazyProvider,
      Provider<BatchPagerFragment> batchPagerFragmentLazyProvider,
      Provider<HistoryItemFragment> historyItemFragmentLazyProvider,
      Provider<PayProcessFragment> payProcessFragmentProvider,
      Provider<PayGetReceiptFragment> payGetReceiptFragmentProvider,
      Provider<PayDoneFragment> payDoneFragmentProvider,
      Provider<PaySendReceiptFragment> paySendReceiptFragmentProvider) {
    this.activityProvider = activityProvider;
    this.mvpStubProvider = mvpStubProvider;
    this.enterAmountFragmentProvider = enterAmountFragmentProvider;
    this.batchListFragmentLazyProvider = batchListFragmentLazyProvider;
    this.batchPagerFragmentLazyProvider = batchPagerFragmentLazyProvider;
    this.historyItemFragmentLazyProvider = historyItemFragmentLazyProvider;
    this.payProcessFragmentProvider = payProcessFragmentProvider;
    this.payGetReceiptFragmentProvider = payGetReceiptFragmentProvider;
    this.payDoneFragmentProvider = payDoneFragmentProvider;
    this.paySendReceiptFragmentProvider = paySendReceiptFragmentProvider;
  }

  @Override
  public BatchesController get() {
    return newInstance(activityProvider.get(), mvpStubProvider.get(), DoubleCheck.lazy(enterAmountFragmentProvider), DoubleCheck.lazy(batchListFragmentLazyProvider), DoubleCheck.lazy(batchPagerFragmentLazyProvider), DoubleCheck.lazy(historyItemFragmentLazyProvider), DoubleCheck.lazy(payProcessFragmentProvider), DoubleCheck.lazy(payGetReceiptFragmentProvider), DoubleCheck.lazy(payDoneFragmentProvider), DoubleCheck.lazy(paySendReceiptFragmentProvider));
  }

  // Static counterpart of the constructor, taking the same arguments in the same order.
  public static BatchesController_Factory create(Provider<MvpActivity> activityProvider,
      Provider<MvpStub> mvpStubProvider, Provider<EnterAmountFragment> enterAmountFragmentProvider,
      Provider<BatchListFragment> batchListFragmentLazyProvider,
      Provider<BatchPagerFragment> batchPagerFragmentLazyProvider,
      Provider<HistoryItemFragment> historyItemFragmentLazyProvider,
      Provider<PayProcessFragment> payProcessFragmentProvider,
      Provider<PayGetReceiptFragment> payGetReceiptFragmentProvider,
      Provider<PayDoneFragment> payDoneFragmentProvider,
      Provider<PaySendReceiptFragment> paySendReceiptFragmentProvider) {
    return new BatchesController_Factory(activityProvider, mvpStubProvider, enterAmountFragmentProvider, batchListFragmentLazyProvider, batchPagerFragmentLazyProvider, historyItemFragmentLazyProvider, payProcessFragmentProvider, payGetReceiptFragmentProvider, payDoneFragmentProvider, paySendReceiptFragmentProvider);
  }

  // Passes the given Lazy values through unchanged and adds no DoubleCheck wrapping, so the caller
  // controls their caching.
  public static BatchesController newInstance(MvpActivity activity, MvpStub mvpStub,
      Lazy<EnterAmountFragment> enterAmountFragment,
      Lazy<BatchListFragment> batchListFragmentLazy,
      Lazy<BatchPagerFragment> batchPagerFragmentLazy,
      Lazy<HistoryItemFragment> historyItemFragmentLazy,
      Lazy<PayProcessFragment> payProcessFragment,
      Lazy<PayGetReceiptFragment> payGetReceiptFragment,
      Lazy<PayDoneFragment> payDoneFragment,
      Lazy<PaySendReceiptFragment> paySendReceiptFragment) {
    return new BatchesController(activity, mvpStub, enterAmountFragment, batchListFragmentLazy, batchPagerFragmentLazy, historyItemFragmentLazy, payProcessFragment, payGetReceiptFragment, payDoneFragment, paySendReceiptFragment);
  }
}
