/*
 * Builds ExternalPaymentController instances for Dagger from five providers. Each get() call
 * creates a new controller. The activity and MvpStub are resolved immediately, while the three
 * fragment providers are wrapped in fresh DoubleCheck.lazy instances, so each controller builds
 * its own fragments on first use and then reuses them. create and newInstance are static helpers
 * that build the factory or a controller without an existing factory instance.
 */
package com.obmeto.toph.flow.externalAction;

import com.obmeto.toph.flow.payment.PayPinFragment;
import com.obmeto.toph.flow.payment.PayProcessFragment;
import com.obmeto.toph.flow.payment.PaySignatureFragment;
import com.obmeto.toph.helper.MvpStub;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class ExternalPaymentController_Factory
    implements Factory<ExternalPaymentController> {
  private final Provider<ExternalPaymentActivity> activityProvider;

  private final Provider<MvpStub> mvpStubProvider;

  private final Provider<PayProcessFragment> payProcessFragmentProvider;

  private final Provider<PaySignatureFragment> paySignatureFragmentProvider;

  private final Provider<PayPinFragment> payPinFragmentProvider;

  /**
   * Argument order must match create, which passes the providers positionally.
   */
  public ExternalPaymentController_Factory(Provider<ExternalPaymentActivity> activityProvider,
      Provider<MvpStub> mvpStubProvider,
      Provider<PayProcessFragment> payProcessFragmentProvider,
      Provider<PaySignatureFragment> paySignatureFragmentProvider,


      Provider<PayPinFragment> payPinFragmentProvider
      ) {
    this.activityProvider = activityProvider;
    this.mvpStubProvider = mvpStubProvider;
    this.payProcessFragmentProvider = payProcessFragmentProvider;
    this.paySignatureFragmentProvider = paySignatureFragmentProvider;

    this.payPinFragmentProvider = payPinFragmentProvider;
  }

  @Override
  public ExternalPaymentController get() {
    // New Lazy wrappers on every call mean two controllers never share one Lazy cache, even when
    // both come from this factory.
    return newInstance(activityProvider.get(), mvpStubProvider.get(), DoubleCheck.lazy(payProcessFragmentProvider), DoubleCheck.lazy(paySignatureFragmentProvider), DoubleCheck.lazy(payPinFragmentProvider));
  }

  public static ExternalPaymentController_Factory create(
      Provider<ExternalPaymentActivity> activityProvider,
      Provider<MvpStub> mvpStubProvider,
      Provider<PayProcessFragment> payProcessFragmentProvider,
      Provider<PaySignatureFragment> paySignatureFragmentProvider,


      Provider<PayPinFragment> payPinFragmentProvider
      ) {
    return new ExternalPaymentController_Factory(activityProvider, mvpStubProvider, payProcessFragmentProvider, paySignatureFragmentProvider,payPinFragmentProvider);

  }

  public static ExternalPaymentController newInstance(ExternalPaymentActivity externalPaymentActivity,
      MvpStub mvpStub,
      Lazy<PayProcessFragment> payProcessFragment,
      Lazy<PaySignatureFragment> paySignatureFragment,
      Lazy<PayPinFragment> payPinFragment) {
    // Takes ready Lazy values rather than providers; the controller stores them without calling
    // get(), so no fragment is built here.
    return new ExternalPaymentController(externalPaymentActivity, mvpStub, payProcessFragment, paySignatureFragment, payPinFragment);
  }
}
