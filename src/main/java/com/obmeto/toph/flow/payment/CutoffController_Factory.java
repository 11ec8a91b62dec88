/*
 * Builds CutoffController instances for Dagger injection. create stores three providers, and each
 * get call takes a fresh activity and MvpStub from them. The fragment provider is wrapped in
 * DoubleCheck.lazy, so the EnterAmountFragment is fetched only when the controller first asks for
 * it and is then reused. newInstance constructs directly for callers that already hold the
 * dependencies.
 */
package com.obmeto.toph.flow.payment;

import com.obmeto.toph.helper.MvpStub;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class CutoffController_Factory implements Factory<CutoffController> {
  private final Provider<PaymentActivity> activityProvider;

  private final Provider<EnterAmountFragment> enterAmountFragmentProvider;

  private final Provider<MvpStub> mvpStubProvider;

  public CutoffController_Factory(
      Provider<PaymentActivity> activityProvider,
      Provider<EnterAmountFragment> enterAmountFragmentProvider,
      Provider<MvpStub> mvpStubProvider) {
    this.activityProvider = activityProvider;
    this.enterAmountFragmentProvider = enterAmountFragmentProvider;
    this.mvpStubProvider = mvpStubProvider;
  }

  @Override
  public CutoffController get() {
    // A new Lazy is made on every get, so each controller caches its own fragment rather than
    // sharing one.
    return newInstance(activityProvider.get(), DoubleCheck.lazy(enterAmountFragmentProvider), mvpStubProvider.get());
  }

  public static CutoffController_Factory create(
      Provider<PaymentActivity> activityProvider,
      Provider<EnterAmountFragment> enterAmountFragmentProvider,
      Provider<MvpStub> mvpStubProvider) {
    return new CutoffController_Factory(activityProvider, enterAmountFragmentProvider, mvpStubProvider);
  }

  public static CutoffController newInstance(
      PaymentActivity activity,
      Lazy<EnterAmountFragment> enterAmountFragment,
      MvpStub mvpStub) {
    return new CutoffController(activity, enterAmountFragment, mvpStub);
  }
}
