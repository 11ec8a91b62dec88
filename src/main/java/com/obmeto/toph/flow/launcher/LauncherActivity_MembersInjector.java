package com.obmeto.toph.flow.launcher;

import com.google.gson.Gson;
import com.obmeto.toph.flow.CommonDialogs;
import com.obmeto.toph.flow.DaggerActivity_MembersInjector;
import com.obmeto.toph.flow.MvpActivity_MembersInjector;
import com.obmeto.toph.flow.launcher.adapters.OnBoardAdapter;
import com.obmeto.toph.flow.payment.CutoffView;
import com.obmeto.toph.helper.MvpStub;
import com.obmeto.toph.manager.ActivationManager;
import com.obmeto.toph.manager.LocationManager;
import com.obmeto.toph.manager.NfcManager;
import com.obmeto.toph.manager.gservices.GoogleServicesImpl;
import com.obmeto.toph.manager.storage.Repository;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Fills the injected fields of LauncherActivity. Fields declared in its base classes are set
 * first, then its own.
 */
public final class LauncherActivity_MembersInjector implements MembersInjector<LauncherActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;
  private final Provider<MvpStub> mvpStubProvider;
  private final Provider<CommonDialogs> commonDialogsProvider;
  private final Provider<ActivationManager> activationManagerProvider;
  private final Provider<CutoffView> cutoffViewLazyProvider;
  private final Provider<LocationManager> locationManagerProvider;
  private final Provider<NfcManager> nfcManagerProvider;
  private final Provider<LauncherActivityPresenter> presenterProvider;
  private final Provider<GoogleServicesImpl> googleServicesProvider;
  private final Provider<Repository> repositoryProvider;
  private final Provider<Gson> gsonProvider;
  private final Provider<OnBoardAdapter> onBoardAdapterProvider;

  public LauncherActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<MvpStub> mvpStubProvider,
      Provider<CommonDialogs> commonDialogsProvider,
      Provider<ActivationManager> activationManagerProvider,
      Provider<CutoffView> cutoffViewLazyProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<NfcManager> nfcManagerProvider,
      Provider<LauncherActivityPresenter> presenterProvider,
      Provider<GoogleServicesImpl> googleServicesProvider,
      Provider<Repository> repositoryProvider,
      Provider<Gson> gsonProvider,
      Provider<OnBoardAdapter> onBoardAdapterProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.mvpStubProvider = mvpStubProvider;
    this.commonDialogsProvider = commonDialogsProvider;
    this.activationManagerProvider = activationManagerProvider;
    this.cutoffViewLazyProvider = cutoffViewLazyProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.nfcManagerProvider = nfcManagerProvider;
    this.presenterProvider = presenterProvider;
    this.googleServicesProvider = googleServicesProvider;
    this.repositoryProvider = repositoryProvider;
    this.gsonProvider = gsonProvider;
    this.onBoardAdapterProvider = onBoardAdapterProvider;
  }

  /**
   * This only stores the providers. No dependency is resolved until injectMembers runs.
   */
  public static MembersInjector<LauncherActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<MvpStub> mvpStubProvider,
      Provider<CommonDialogs> commonDialogsProvider,
      Provider<ActivationManager> activationManagerProvider,
      Provider<CutoffView> cutoffViewLazyProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<NfcManager> nfcManagerProvider,
      Provider<LauncherActivityPresenter> presenterProvider,
      Provider<GoogleServicesImpl> googleServicesProvider,
      Provider<Repository> repositoryProvider,
      Provider<Gson> gsonProvider,
      Provider<OnBoardAdapter> onBoardAdapterProvider) {
    return new LauncherActivity_MembersInjector(androidInjectorProvider, mvpStubProvider,
        commonDialogsProvider, activationManagerProvider, cutoffViewLazyProvider,
        locationManagerProvider, nfcManagerProvider, presenterProvider, googleServicesProvider,
        repositoryProvider, gsonProvider, onBoardAdapterProvider);
  }

  @Override
  public void injectMembers(LauncherActivity instance) {
    // Base-class fields are assigned in hierarchy order, first DaggerActivity, then MvpActivity,
    // before any LauncherActivity field.
    DaggerActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    MvpActivity_MembersInjector.injectMvpStub(instance, mvpStubProvider.get());
    MvpActivity_MembersInjector.injectCommonDialogs(instance, commonDialogsProvider.get());
    MvpActivity_MembersInjector.injectActivationManager(instance, activationManagerProvider.get());
    // DoubleCheck.lazy defers creating CutoffView until its first get() and then returns that same
    // instance. Nothing is resolved at injection time.
    MvpActivity_MembersInjector.injectCutoffViewLazy(instance,
        DoubleCheck.lazy(cutoffViewLazyProvider));
    MvpActivity_MembersInjector.injectLocationManager(instance, locationManagerProvider.get());
    MvpActivity_MembersInjector.injectNfcManager(instance, nfcManagerProvider.get());
    // Calling get() here constructs the presenter at injection time, and its constructor
    // immediately reads string resources through its view.
    injectPresenter(instance, presenterProvider.get());
    injectGoogleServices(instance, googleServicesProvider.get());
    injectRepository(instance, repositoryProvider.get());
    injectGson(instance, gsonProvider.get());
    injectOnBoardAdapter(instance, onBoardAdapterProvider.get());
  }

  /**
   * The field is assigned directly, so it must stay visible to this package. These static setters
   * let a single field be injected on its own.
   */
  public static void injectPresenter(LauncherActivity instance,
      LauncherActivityPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectGoogleServices(LauncherActivity instance,
      GoogleServicesImpl googleServices) {
    instance.googleServices = googleServices;
  }

  public static void injectRepository(LauncherActivity instance, Repository repository) {
    instance.repository = repository;
  }

  public static void injectGson(LauncherActivity instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectOnBoardAdapter(LauncherActivity instance,
      OnBoardAdapter onBoardAdapter) {
    instance.onBoardAdapter = onBoardAdapter;
  }
}
