/*
 * Fills the injectable fields of an AppCodeActivity from nine providers. The constructor and
 * create only store the providers, and no dependency is obtained until injectMembers runs.
 * injectMembers sets the DaggerActivity field first, then the MvpActivity fields, then the two
 * flow-controller fields of this activity. Most dependencies are fetched at once with get(). The
 * cutoff view and both flow controllers are wrapped with DoubleCheck.lazy, so each is created on
 * its first get() and the same instance is returned after that.
 */
package com.obmeto.toph.flow.appcode;

import com.obmeto.toph.flow.CommonDialogs;
import com.obmeto.toph.flow.DaggerActivity_MembersInjector;
import com.obmeto.toph.flow.MvpActivity_MembersInjector;
import com.obmeto.toph.flow.payment.CutoffView;
import com.obmeto.toph.helper.MvpStub;
import com.obmeto.toph.manager.ActivationManager;
import com.obmeto.toph.manager.LocationManager;
import com.obmeto.toph.manager.NfcManager;

import app.flow.callbacks.ScreenFlowController;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Named;
import javax.inject.Provider;

public final class AppCodeActivity_MembersInjector
    implements MembersInjector<AppCodeActivity> {
  private final Provider<DispatchingAndroidInjector<Object>>
      androidInjectorProvider;

  private final Provider<MvpStub> mvpStubProvider;

  private final Provider<CommonDialogs> commonDialogsProvider;

  private final Provider<ActivationManager> activationManagerProvider;

  /**
   * Although it is stored as a plain Provider, injectMembers hands this to the activity as a Lazy,
   * so no CutoffView is built during injection.
   */
  private final Provider<CutoffView> cutoffViewLazyProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<NfcManager> nfcManagerProvider;

  private final Provider<ScreenFlowController>
      appCodeCheckFlowControllerProvider;

  private final Provider<ScreenFlowController>
      appCodeSetFlowControllerProvider;

  public AppCodeActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<MvpStub> mvpStubProvider,
      Provider<CommonDialogs> commonDialogsProvider,
      Provider<ActivationManager> activationManagerProvider,
      Provider<CutoffView> cutoffViewLazyProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<NfcManager> nfcManagerProvider,
      Provider<ScreenFlowController> appCodeCheckFlowControllerProvider,
      Provider<ScreenFlowController> appCodeSetFlowControllerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.mvpStubProvider = mvpStubProvider;
    this.commonDialogsProvider = commonDialogsProvider;
    this.activationManagerProvider = activationManagerProvider;
    this.cutoffViewLazyProvider = cutoffViewLazyProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.nfcManagerProvider = nfcManagerProvider;
    this.appCodeCheckFlowControllerProvider = appCodeCheckFlowControllerProvider;
    this.appCodeSetFlowControllerProvider = appCodeSetFlowControllerProvider;
  }

  /**
   * Static factory that behaves exactly like the constructor, with the providers in the same
   * order.
   */
  public static MembersInjector<AppCodeActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<MvpStub> mvpStubProvider,
      Provider<CommonDialogs> commonDialogsProvider,
      Provider<ActivationManager> activationManagerProvider,
      Provider<CutoffView> cutoffViewLazyProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<NfcManager> nfcManagerProvider,
      Provider<ScreenFlowController> appCodeCheckFlowControllerProvider,
      Provider<ScreenFlowController> appCodeSetFlowControllerProvider) {
    return new AppCodeActivity_MembersInjector(
      androidInjectorProvider, 
      mvpStubProvider, 
      commonDialogsProvider, 
      activationManagerProvider, 
      cutoffViewLazyProvider, 
      locationManagerProvider, 
      nfcManagerProvider, 
      appCodeCheckFlowControllerProvider, 
      appCodeSetFlowControllerProvider);
  }

  @Override
  public void injectMembers(AppCodeActivity instance) {
    // Superclass fields are set before subclass fields, so fields declared higher in the hierarchy
    // are already present when later fields are set.
    DaggerActivity_MembersInjector.injectAndroidInjector(
        instance, androidInjectorProvider.get());
    MvpActivity_MembersInjector.injectMvpStub(instance, mvpStubProvider.get());
    MvpActivity_MembersInjector.injectCommonDialogs(
        instance, commonDialogsProvider.get());
    MvpActivity_MembersInjector.injectActivationManager(
        instance, activationManagerProvider.get());
    // DoubleCheck.lazy caches the first result of the provider, so every later get() on this Lazy
    // returns the same CutoffView.
    MvpActivity_MembersInjector.injectCutoffViewLazy(
        instance, DoubleCheck.lazy(cutoffViewLazyProvider));
    MvpActivity_MembersInjector.injectLocationManager(
        instance, locationManagerProvider.get());
    MvpActivity_MembersInjector.injectNfcManager(instance, nfcManagerProvider.get());
    // The "AppCodeCheck" controller becomes the activity's primary flow and the "AppCodeSet"
    // controller its secondary flow.
    injectAppCodeCheckFlowController(
        instance, DoubleCheck.lazy(appCodeCheckFlowControllerProvider));
    injectAppCodeSetFlowController(
        instance, DoubleCheck.lazy(appCodeSetFlowControllerProvider));
  }

  @Named("AppCodeCheck")
  public static void injectAppCodeCheckFlowController(
      AppCodeActivity instance,
      Lazy<ScreenFlowController> appCodeCheckFlowController) {
    // Direct field assignment only compiles because primaryFlowProvider is not private and
    // AppCodeActivity is in this package.
    instance.primaryFlowProvider = appCodeCheckFlowController;
  }

  @Named("AppCodeSet")
  public static void injectAppCodeSetFlowController(
      AppCodeActivity instance,
      Lazy<ScreenFlowController> appCodeSetFlowController) {
    instance.secondaryFlowProvider = appCodeSetFlowController;
  }
}
