/*
 * Builds HistoryController instances for Dagger. A component creates one factory through create
 * with a Provider per constructor dependency. Each get resolves the activity and MvpStub at once,
 * wraps every fragment provider in DoubleCheck.lazy, then calls newInstance, which passes the
 * values to the package-private constructor. As a result no fragment is created while the
 * controller is built. Each controller also gets its own Lazy wrappers, so fragments are shared
 * within one controller but not between controllers.
 */
package com.obmeto.toph.flow.history;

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

public final class HistoryController_Factory implements Factory<HistoryController> {
  private final Provider<HistoryActivity> activityProvider;

  private final Provider<MvpStub> mvpStubProvider;

  /**
   * Fragment providers are kept unwrapped and only wrapped at get time; a wrapper made once in the
   * constructor would make every controller from this factory share the same fragments.
   */
  private final Provider<EnterAmountFragment> enterAmountFragmentProvider;

  private final Provider<HistoryListFragment> historyListFragmentLazyProvider;

  private final Provider<HistoryItemFragment> historyItemFragmentLazyProvider;

  private final Provider<PayProcessFragment> payProcessFragmentProvider;

  private final Provider<PayGetReceiptFragment> payGetReceiptFragmentProvider;

  private final Provider<PayDoneFragment> payDoneFragmentProvider;

  private final Provider<PaySendReceiptFragment> paySendReceiptFragmentProvider;

  public HistoryController_Factory(
      Provider<HistoryActivity> activityProvider,
      Provider<MvpStub> mvpStubProvider,
      Provider<EnterAmountFragment> enterAmountFragmentProvider,
      Provider<HistoryListFragment> historyListFragmentLazyProvider,
      Provider<HistoryItemFragment> historyItemFragmentLazyProvider,
      Provider<PayProcessFragment> payProcessFragmentProvider,
      Provider<PayGetReceiptFragment> payGetReceiptFragmentProvider,
      Provider<PayDoneFragment> payDoneFragmentProvider,
      Provider<PaySendReceiptFragment> paySendReceiptFragmentProvider) {
    this.activityProvider = activityProvider;
    this.mvpStubProvider = mvpStubProvider;
    this.enterAmountFragmentProvider = enterAmountFragmentProvider;
    this.historyListFragmentLazyProvider = historyListFragmentLazyProvider;
    this.historyItemFragmentLazyProvider = historyItemFragmentLazyProvider;
    this.payProcessFragmentProvider = payProcessFragmentProvider;
    this.payGetReceiptFragmentProvider = payGetReceiptFragmentProvider;
    this.payDoneFragmentProvider = payDoneFragmentProvider;
    this.paySendReceiptFragmentProvider = paySendReceiptFragmentProvider;
  }

  /**
   * Every call builds a new controller, and nothing in this factory caches the result.
   */
  @Override
  public HistoryController get() {
    // The Lazy arguments follow the HistoryController constructor order. Each is a Lazy of a
    // distinct fragment type, so placing one in the wrong position would fail to compile.
    return newInstance(
        activityProvider.get(),
        mvpStubProvider.get(),
        DoubleCheck.lazy(enterAmountFragmentProvider),
        DoubleCheck.lazy(historyListFragmentLazyProvider),
        DoubleCheck.lazy(historyItemFragmentLazyProvider),
        DoubleCheck.lazy(payProcessFragmentProvider),
        DoubleCheck.lazy(payGetReceiptFragmentProvider),
        DoubleCheck.lazy(payDoneFragmentProvider),
        DoubleCheck.lazy(paySendReceiptFragmentProvider));
  }

  /**
   * Takes the same parameters in the same order as the constructor and returns a fresh factory on
   * each call.
   */
  public static HistoryController_Factory create(
      Provider<HistoryActivity> activityProvider,
      Provider<MvpStub> mvpStubProvider,
      Provider<EnterAmountFragment> enterAmountFragmentProvider,
      Provider<HistoryListFragment> historyListFragmentLazyProvider,
      Provider<HistoryItemFragment> historyItemFragmentLazyProvider,
      Provider<PayProcessFragment> payProcessFragmentProvider,
      Provider<PayGetReceiptFragment> payGetReceiptFragmentProvider,
      Provider<PayDoneFragment> payDoneFragmentProvider,
      Provider<PaySendReceiptFragment> paySendReceiptFragmentProvider) {
    return new HistoryController_Factory(
        activityProvider,
        mvpStubProvider,
        enterAmountFragmentProvider,
        historyListFragmentLazyProvider,
        historyItemFragmentLazyProvider,
        payProcessFragmentProvider,
        payGetReceiptFragmentProvider,
        payDoneFragmentProvider,
        paySendReceiptFragmentProvider);
  }

  /**
   * Lets callers that already hold Lazy values build a controller directly. It does no wrapping of
   * its own, so whether fragments are cached depends on the Lazy values passed in.
   */
  public static HistoryController newInstance(
      HistoryActivity activity,
      MvpStub mvpStub,
      Lazy<EnterAmountFragment> enterAmountFragmentLazy,
      Lazy<HistoryListFragment> historyListFragmentLazy,
      Lazy<HistoryItemFragment> historyItemFragmentLazy,
      Lazy<PayProcessFragment> payProcessFragmentLazy,
      Lazy<PayGetReceiptFragment> payGetReceiptFragmentLazy,
      Lazy<PayDoneFragment> payDoneFragmentLazy,
      Lazy<PaySendReceiptFragment> paySendReceiptFragmentLazy) {
    return new HistoryController(
        activity,
        mvpStub,
        enterAmountFragmentLazy,
        historyListFragmentLazy,
        historyItemFragmentLazy,
        payProcessFragmentLazy,
        payGetReceiptFragmentLazy,
        payDoneFragmentLazy,
        paySendReceiptFragmentLazy);
  }
}
