/*
 * Dagger Factory that builds ExternalCutoffController from a provider of the activity and a
 * provider of MvpStub. get() asks both providers on every call and passes their values to
 * newInstance, so each get() creates a new controller.
 */
package com.obmeto.toph.flow.externalAction;

import com.obmeto.toph.helper.MvpStub;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExternalCutoffController_Factory implements Factory<ExternalCutoffController> {
  private final Provider<ExternalPaymentActivity> activityProvider;

  private final Provider<MvpStub> mvpStubProvider;

  public ExternalCutoffController_Factory(
      Provider<ExternalPaymentActivity> activityProvider, Provider<MvpStub> mvpStubProvider) {
    this.activityProvider = activityProvider;
    this.mvpStubProvider = mvpStubProvider;
  }

  @Override
  public ExternalCutoffController get() {
    return newInstance(activityProvider.get(), mvpStubProvider.get());
  }

  public static ExternalCutoffController_Factory create(
      Provider<ExternalPaymentActivity> activityProvider, Provider<MvpStub> mvpStubProvider) {
    return new ExternalCutoffController_Factory(activityProvider, mvpStubProvider);
  }

  /**
   * Builds the controller straight from the two values without going through providers; get()
   * delegates here.
   */
  public static ExternalCutoffController newInstance(
      ExternalPaymentActivity activity, MvpStub mvpStub) {
    return new ExternalCutoffController(activity, mvpStub);
  }
}
