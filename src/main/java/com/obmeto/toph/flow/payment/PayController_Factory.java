/*
 * Builds PayController for Dagger from one Provider per constructor argument. get() resolves the
 * activity and stub right away. It wraps each fragment provider in DoubleCheck.lazy, so a fragment
 * is created only when the controller first asks for it. The static create and newInstance methods
 * build the factory itself, or build a controller from arguments the caller has already resolved.
 */
package com.obmeto.toph.flow.payment;

import com.obmeto.toph.helper.MvpStub;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PayController_Factory implements Factory<PayController> {
  private final Provider<PaymentActivity> activityProvider;

  private final Provider<MvpStub> mvpStubProvider;

  private final Provider<EnterAmountFragment> enterAmountFragmentProvider;

  private final Provider<PayProcessFragment> payProcessFragmentProvider;

  private final Provider<PaySignatureFragment> paySignatureFragmentProvider;

  private final Provider<PayDoneFragment> payDoneFragmentProvider;

  private final Provider<PayGetReceiptFragment> payGetReceiptFragmentProvider;

  private final Provider<PaySendReceiptFragment> paySendReceiptFragmentProvider;

  private final Provider<PayPinFragment> payPinFragmentProvider;

  public PayController_Factory(
      Provider<PaymentActivity> activityProvider,
      Provider<MvpStub> mvpStubProvider,
      Provider<EnterAmountFragment> enterAmountFragmentProvider,
      Provider<PayProcessFragment> payProcessFragmentProvider,
      Provider<PaySignatureFragment> paySignatureFragmentProvider,
      Provider<PayDoneFragment> payDoneFragmentProvider,
      Provider<PayGetReceiptFragment> payGetReceiptFragmentProvider,
      Provider<PaySendReceiptFragment> paySendReceiptFragmentProvider,
      Provider<PayPinFragment> payPinFragmentProvider) {
    this.activityProvider = activityProvider;
    this.mvpStubProvider = mvpStubProvider;
    this.enterAmountFragmentProvider = enterAmountFragmentProvider;
    this.payProcessFragmentProvider = payProcessFragmentProvider;
    this.paySignatureFragmentProvider = paySignatureFragmentProvider;
    this.payDoneFragmentProvider = payDoneFragmentProvider;
    this.payGetReceiptFragmentProvider = payGetReceiptFragmentProvider;
    this.paySendReceiptFragmentProvider = paySendReceiptFragmentProvider;
    this.payPinFragmentProvider = payPinFragmentProvider;
  }

  /**
   * Each call creates new DoubleCheck wrappers, so caching is per controller. Whether two
   * controllers share a fragment depends only on what the provider returns.
   */
  @Override
  public PayController get() {
    return newInstance(activityProvider.get(), mvpStubProvider.get(), DoubleCheck.lazy(enterAmountFragmentProvider), DoubleCheck.lazy(payProcessFragmentProvider), DoubleCheck.lazy(paySignatureFragmentProvider), DoubleCheck.lazy(payDoneFragmentProvider), DoubleCheck.lazy(payGetReceiptFragmentProvider), DoubleCheck.lazy(paySendReceiptFragmentProvider), DoubleCheck.lazy(payPinFragmentProvider));
  }

  /**
   * Only stores the providers; nothing is resolved until get() is called.
   */
  public static PayController_Factory create(
      Provider<PaymentActivity> activityProvider,
      Provider<MvpStub> mvpStubProvider,
      Provider<EnterAmountFragment> enterAmountFragmentProvider,
      Provider<PayProcessFragment> payProcessFragmentProvider,
      Provider<PaySignatureFragment> paySignatureFragmentProvider,
      Provider<PayDoneFragment> payDoneFragmentProvider,
      Provider<PayGetReceiptFragment> payGetReceiptFragmentProvider,
      Provider<PaySendReceiptFragment> paySendReceiptFragmentProvider,
      Provider<PayPinFragment> payPinFragmentProvider) {
    return new PayController_Factory(activityProvider, mvpStubProvider, enterAmountFragmentProvider, payProcessFragmentProvider, paySignatureFragmentProvider, payDoneFragmentProvider, payGetReceiptFragmentProvider, paySendReceiptFragmentProvider, payPinFragmentProvider);
  }

  /**
   * Skips the providers entirely. The caller supplies the Lazy holders, and with them whatever
   * caching they do.
   */
  public static PayController newInstance(
      PaymentActivity activity,
      MvpStub mvpStub,
      Lazy<EnterAmountFragment> enterAmountFragment,
      Lazy<PayProcessFragment> payProcessFragment,
      Lazy<PaySignatureFragment> paySignatureFragment,
      Lazy<PayDoneFragment> payDoneFragment,
      Lazy<PayGetReceiptFragment> payGetReceiptFragment,
      Lazy<PaySendReceiptFragment> paySendReceiptFragment,
      Lazy<PayPinFragment> payPinFragment) {
    return new PayController(activity, mvpStub, enterAmountFragment, payProcessFragment, paySignatureFragment, payDoneFragment, payGetReceiptFragment, paySendReceiptFragment, payPinFragment);
  }
}
