/*
 * Builds `RegisterController` instances from four providers. The activity and the `MvpStub` are
 * fetched at once on each `get()`. The two fragment providers are wrapped in `Lazy`, so fragments
 * are only created when the controller first asks for them. `create` and `newInstance` are static
 * entry points, one for wiring providers and one for passing ready values.
 */
package com.obmeto.toph.flow.registration;

import com.obmeto.toph.helper.MvpStub;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegisterController_Factory implements Factory<RegisterController> {
  private final Provider<RegistrationActivity> activityProvider;

  private final Provider<MvpStub> mvpStubProvider;

  private final Provider<EnterProviderFragment> enterProviderFragmentProvider;

  private final Provider<ChoiceProviderFragment> choiceProviderFragmentProvider;

  public RegisterController_Factory(
      Provider<RegistrationActivity> activityProvider,
      Provider<MvpStub> mvpStubProvider,
      Provider<EnterProviderFragment> enterProviderFragmentProvider,
      Provider<ChoiceProviderFragment> choiceProviderFragmentProvider) {
    this.activityProvider = activityProvider;
    this.mvpStubProvider = mvpStubProvider;
    this.enterProviderFragmentProvider = enterProviderFragmentProvider;
    this.choiceProviderFragmentProvider = choiceProviderFragmentProvider;
  }

  @Override
  public RegisterController get() {
    // Each call makes a new controller with new `Lazy` wrappers. Each controller therefore caches
    // its own first-fetched fragments rather than sharing them with an earlier controller.
    return newInstance(
        activityProvider.get(),
        mvpStubProvider.get(),
        DoubleCheck.lazy(enterProviderFragmentProvider),
        DoubleCheck.lazy(choiceProviderFragmentProvider));
  }

  public static RegisterController_Factory create(
      Provider<RegistrationActivity> activityProvider,
      Provider<MvpStub> mvpStubProvider,
      Provider<EnterProviderFragment> enterProviderFragmentProvider,
      Provider<ChoiceProviderFragment> choiceProviderFragmentProvider) {
    return new RegisterController_Factory(
        activityProvider,
        mvpStubProvider,
        enterProviderFragmentProvider,
        choiceProviderFragmentProvider);
  }

  /** Proxies {@link RegisterController#RegisterController(RegistrationActivity, MvpStub, Lazy, Lazy)}. */
  public static RegisterController newInstance(
      RegistrationActivity flowActivity,
      MvpStub mvpStub,
      Lazy<EnterProviderFragment> singleUserFragment,
      Lazy<ChoiceProviderFragment> choiceProvider) {
    // Skips the providers entirely, so a caller can build a controller directly from values it
    // already holds.
    return new RegisterController(
        flowActivity, mvpStub, singleUserFragment, choiceProvider);
  }
}
