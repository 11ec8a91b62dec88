/*
 * Fills the injectable fields of a RegistrationActivity from eight providers supplied at
 * construction. injectMembers first sets the fields covered by the DaggerActivity and MvpActivity
 * injector helpers, then the activity's own presenter field. Two values, the cutoff view and the
 * flow controller, are wrapped with DoubleCheck.lazy. They are created only when the activity
 * first asks for them, and then only once. The other values are fetched from their providers at
 * injection time.
 */
package com.obmeto.toph.flow.registration;

import com.obmeto.toph.flow.CommonDialogs;
import com.obmeto.toph.flow.DaggerActivity_MembersInjector;
import com.obmeto.toph.flow.MvpActivity_MembersInjector;
import com.obmeto.toph.flow.payment.CutoffView;
import com.obmeto.toph.helper.MvpStub;
import com.obmeto.toph.manager.ActivationManager;
import com.obmeto.toph.manager.LocationManager;
import com.obmeto.toph.manager.NfcManager;

import app.flow.callbacks.FlowController;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Named;
import javax.inject.Provider;

public final class RegistrationActivity_MembersInjector implements MembersInjector<RegistrationActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<MvpStub> mvpStubProvider;

  private final Provider<CommonDialogs> commonDialogsProvider;

  private final Provider<ActivationManager> activationManagerProvider;

  /**
   * Kept as a Provider so injectMembers can wrap it lazily instead of creating a view during
   * injection.
   */
  private final Provider<CutoffView> cutoffViewLazyProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<NfcManager> nfcManagerProvider;

  /**
   * Source of the activity's presenter, a flow controller handed over under the RegisterNew name.
   */
  private final Provider<FlowController> registerNewFlowControllerProvider;

  public RegistrationActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<MvpStub> mvpStubProvider,
      Provider<CommonDialogs> commonDialogsProvider,
      Provider<ActivationManager> activationManagerProvider,
      Provider<CutoffView> cutoffViewLazyProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<NfcManager> nfcManagerProvider,
      Provider<FlowController> registerNewFlowControllerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.mvpStubProvider = mvpStubProvider;
    this.commonDialogsProvider = commonDialogsProvider;
    this.activationManagerProvider = activationManagerProvider;
    this.cutoffViewLazyProvider = cutoffViewLazyProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.nfcManagerProvider = nfcManagerProvider;
    this.registerNewFlowControllerProvider = registerNewFlowControllerProvider;
  }

  /**
   * Static factory that only forwards its eight providers, in the same order, to the constructor.
   */
  public static MembersInjector<RegistrationActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<MvpStub> mvpStubProvider,
      Provider<CommonDialogs> commonDialogsProvider,
      Provider<ActivationManager> activationManagerProvider,
      Provider<CutoffView> cutoffViewLazyProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<NfcManager> nfcManagerProvider,
      Provider<FlowController> registerNewFlowControllerProvider) {  
      return new RegistrationActivity_MembersInjector(androidInjectorProvider, mvpStubProvider, commonDialogsProvider, activationManagerProvider, cutoffViewLazyProvider, locationManagerProvider, nfcManagerProvider, registerNewFlowControllerProvider);
  }

  @Override
  public void injectMembers(RegistrationActivity instance) {
    // Fields handled by the DaggerActivity and MvpActivity helpers are set before the activity's
    // own field.
    DaggerActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    MvpActivity_MembersInjector.injectMvpStub(instance, mvpStubProvider.get());
    MvpActivity_MembersInjector.injectCommonDialogs(instance, commonDialogsProvider.get());
    MvpActivity_MembersInjector.injectActivationManager(instance, activationManagerProvider.get());
    // DoubleCheck.lazy caches the first result, so every get() on this Lazy returns one CutoffView
    // instance.
    MvpActivity_MembersInjector.injectCutoffViewLazy(instance, DoubleCheck.lazy(cutoffViewLazyProvider));
    MvpActivity_MembersInjector.injectLocationManager(instance, locationManagerProvider.get());
    MvpActivity_MembersInjector.injectNfcManager(instance, nfcManagerProvider.get());
    // The presenter gets the same caching: the controller is built on the activity's first get()
    // and reused afterwards.
    injectRegisterNewFlowController(instance, DoubleCheck.lazy(registerNewFlowControllerProvider));
  }

  @Named("RegisterNew")
  public static void injectRegisterNewFlowController(
      RegistrationActivity instance, Lazy<FlowController> registerNewFlowController) {
    // Assigns the field directly, so presenterProvider must be reachable from this package; the
    // Lazy is stored without calling get().
    instance.presenterProvider = registerNewFlowController;
  }
}
