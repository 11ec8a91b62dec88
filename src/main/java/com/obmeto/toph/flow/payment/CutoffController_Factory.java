/*
 * Builds CutoffController objects for a Dagger graph from three providers. Each get() resolves the
 * activity and activation manager right away but wraps the fragment provider in a DoubleCheck
 * lazy, so the fragment is fetched only when the controller first uses it. create() builds the
 * factory from providers; newInstance() takes ready dependencies.
 */
package com.obmeto.toph.flow.payment;

import app.util2.ActivationManager;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class CutoffController_Factory implements Factory<CutoffController> {
  private final Provider<PaymentActivity> activityProvider;

  private final Provider<EnterAmountFragment> enterAmountFragmentProvider;

  private final Provider<ActivationManager> activationManagerProvider;

  public CutoffController_Factory(
      Provider<PaymentActivity> activityProvider,
      Provider<EnterAmountFragment> enterAmountFragmentProvider,
      Provider<ActivationManager> activationManagerProvider) {
    this.activityProvider = activityProvider;
    this.enterAmountFragmentProvider = enterAmountFragmentProvider;
    this.activationManagerProvider = activationManagerProvider;
  }

  @Override
  public CutoffController get() {
    // A fresh Lazy is made on every call, so the cached fragment belongs to one controller and is
    // not shared between controllers.
    return newInstance(activityProvider.get(), DoubleCheck.lazy(enterAmountFragmentProvider), activationManagerProvider.get());
  }

  public static CutoffController_Factory create(
      Provider<PaymentActivity> activityProvider,
      Provider<EnterAmountFragment> enterAmountFragmentProvider,
      Provider<ActivationManager> activationManagerProvider) {
    return new CutoffController_Factory(activityProvider, enterAmountFragmentProvider, activationManagerProvider);
  }

  /**
   * Takes values directly, so callers can skip the providers.
   */
  public static CutoffController newInstance(
      PaymentActivity activity,
      Lazy<EnterAmountFragment> enterAmountFragment,
      ActivationManager activationManager) {
    return new CutoffController(activity, enterAmountFragment, activationManager);
  }
}
