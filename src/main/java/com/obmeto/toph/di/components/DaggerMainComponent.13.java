package com.obmeto.toph.di.components;

import com.google.gson.Gson;
import com.obmeto.toph.api.ToPhBuilder;
import com.obmeto.toph.di.modules.MainModule_LauncherActivityInjector;
import com.obmeto.toph.di.modules.MainModule_RegistrationActivityInjector;
import com.obmeto.toph.di.modules.activity.LauncherActivityModule_ProvideLauncherActivityPresenterInjectorFactory;
import com.obmeto.toph.di.modules.activity.LauncherActivityModule_ProvideOnBoardAdapterFactory;
import com.obmeto.toph.di.modules.activity.MvpActivityModule_ProvideCommonDialogsFactory;
import com.obmeto.toph.di.modules.activity.MvpActivityModule_ProvideCutoffViewFactory;
import com.obmeto.toph.di.modules.activity.RegistrationActivityModule_ChoiceProviderFragmentInjector;
import com.obmeto.toph.di.modules.activity.RegistrationActivityModule_EnterProviderFragmentInjector;
import com.obmeto.toph.di.modules.fragments.EnterProviderFragmentModule_ProvideEnterProviderPresenterInjectorFactory;
import com.obmeto.toph.flow.CommonDialogs;
import com.obmeto.toph.flow.DaggerActivity_MembersInjector;
import com.obmeto.toph.flow.FlowController;
import com.obmeto.toph.flow.MvpActivity;
import com.obmeto.toph.flow.MvpActivity_MembersInjector;
import com.obmeto.toph.flow.launcher.LauncherActivity;
import com.obmeto.toph.flow.launcher.LauncherActivityPresenter;
import com.obmeto.toph.flow.launcher.LauncherActivity_MembersInjector;
import com.obmeto.toph.flow.launcher.adapters.OnBoardAdapter;
import com.obmeto.toph.flow.payment.CutoffView;
import com.obmeto.toph.flow.registration.ChoiceProviderFragment;
import com.obmeto.toph.flow.registration.ChoiceProviderFragment_MembersInjector;
import com.obmeto.toph.flow.registration.EnterProviderFragment;
import com.obmeto.toph.flow.registration.EnterProviderFragment_MembersInjector;
import com.obmeto.toph.flow.registration.EnterProviderPresenter;
import com.obmeto.toph.flow.registration.RegistrationActivity;
import com.obmeto.toph.flow.registration.RegistrationActivity_MembersInjector;
import com.obmeto.toph.fragment.MvpFragment_MembersInjector;
import com.obmeto.toph.helper.MvpStub;
import com.obmeto.toph.manager.ActivationManager;
import com.obmeto.toph.manager.LocationManager;
import com.obmeto.toph.manager.NfcManager;
import com.obmeto.toph.manager.gservices.GoogleServices;
import com.obmeto.toph.manager.gservices.GoogleServicesImpl;
import com.obmeto.toph.manager.storage.Repository;
import com.obmeto.toph.nav.ActivityWithToolbar;
import com.obmeto.toph.security.CryptoApiInstance;
import com.obmeto.toph.utils.PhoneNumberFormat;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Holds the providers shared by every activity and fragment subcomponent below. Subcomponent
 * initializers pass the current values of these outer fields into factories, so the fields must be
 * assigned before any subcomponent is created, or a null provider is captured.
 */
public final class DaggerMainComponent implements MainComponent {
  private Provider<MvpStub> provideMvpStubProvider;

  private final class RegistrationActivitySubcomponentImpl
      implements MainModule_RegistrationActivityInjector.RegistrationActivitySubcomponent {
    private Provider<RegistrationActivity> registrationActivityProvider;

    private Provider<FlowController> getRegisterNewFlowInjectProvider;

    private Provider<ActivityWithToolbar> getActivityWithToolbarProvider;

    private Provider<MvpActivity> getMvpActivityProvider;

    private Provider<CommonDialogs> provideCommonDialogsProvider;

    private Provider<CutoffView> provideCutoffViewProvider;

    private RegistrationActivitySubcomponentImpl(RegistrationActivity activity) {}

    @Override
    public void inject(RegistrationActivity activity) {
      injectRegistrationActivity(activity);
    }

    private RegistrationActivity injectRegistrationActivity(RegistrationActivity instance) {
      DaggerActivity_MembersInjector.injectAndroidInjector(
          instance, getDispatchingAndroidInjectorOfObject());
      MvpActivity_MembersInjector.injectMvpStub(instance, provideMvpStubProvider.get());
      MvpActivity_MembersInjector.injectCommonDialogs(instance, provideCommonDialogsProvider.get());
      MvpActivity_MembersInjector.injectActivationManager(
          instance, provideActivationManagerProvider.get());
      MvpActivity_MembersInjector.injectCutoffViewLazy(
          instance, DoubleCheck.lazy(provideCutoffViewProvider));
      MvpActivity_MembersInjector.injectLocationManager(
          instance, provideLocationManagerProvider.get());
      MvpActivity_MembersInjector.injectNfcManager(instance, provideNfcManagerProvider.get());
      RegistrationActivity_MembersInjector.injectRegisterNewFlowController(
          instance, DoubleCheck.lazy(getRegisterNewFlowInjectProvider));
      return instance;
    }

    /**
     * Each create call builds a separate fragment subcomponent, so a new fragment instance gets
     * its own memoized presenter.
     */
    private final class EnterProviderFragmentSubcomponentFactory
        implements
            RegistrationActivityModule_EnterProviderFragmentInjector.EnterProviderFragmentSubcomponent
                    .Factory {
      @Override
      public RegistrationActivityModule_EnterProviderFragmentInjector.EnterProviderFragmentSubcomponent
          create(EnterProviderFragment fragment) {
        // A null fragment fails here with NullPointerException, before any subcomponent is built.
        Preconditions.checkNotNull(fragment);
        return new EnterProviderFragmentSubcomponentImpl(fragment);
      }
    }

    private final class ChoiceProviderFragmentSubcomponentFactory
        implements
            RegistrationActivityModule_ChoiceProviderFragmentInjector.ChoiceProviderFragmentSubcomponent
                    .Factory {
      @Override
      public RegistrationActivityModule_ChoiceProviderFragmentInjector.ChoiceProviderFragmentSubcomponent
          create(ChoiceProviderFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new ChoiceProviderFragmentSubcomponentImpl(fragment);
      }
    }

    /**
     * Scope for one EnterProviderFragment. The presenter provider is memoized per instance of this
     * class, not per activity.
     */
    private final class EnterProviderFragmentSubcomponentImpl
        implements
            RegistrationActivityModule_EnterProviderFragmentInjector.EnterProviderFragmentSubcomponent {
      private Provider<EnterProviderFragment> enterProviderFragmentProvider;

      /**
       * Wrapped in DoubleCheck, so repeated injections through this subcomponent reuse one
       * presenter.
       */
      private Provider<EnterProviderPresenter> provideEnterProviderPresenterInjectorProvider;

      private EnterProviderFragmentSubcomponentImpl(EnterProviderFragment fragment) {
        initialize(fragment);
      }

      @SuppressWarnings("unchecked")
      private void initialize(EnterProviderFragment fragment) {
        // Binds the fragment itself so the presenter factory can receive it as a dependency.
        this.enterProviderFragmentProvider = InstanceFactory.create(fragment);
        // Reads the outer providers at this moment; later reassignment of those outer fields does
        // not reach this presenter provider.
        this.provideEnterProviderPresenterInjectorProvider =
            DoubleCheck.provider(
                EnterProviderFragmentModule_ProvideEnterProviderPresenterInjectorFactory.create(
                    enterProviderFragmentProvider,
                    provideToPhBuilderProvider,
                    provideActivationManagerProvider,
                    provideGoogleServicesProvider,
                    providePhoneNumberFormatProvider,
                    provideCryptoApiProvider));
      }

      @Override
      public void inject(EnterProviderFragment fragment) {
        injectEnterProviderFragment(fragment);
      }

      /**
       * Base-class MvpFragment members are set before the EnterProviderFragment members, so
       * subclass fields are assigned after the shared ones.
       */
      private EnterProviderFragment injectEnterProviderFragment(EnterProviderFragment instance) {
        MvpFragment_MembersInjector.injectCommonDialogs(
            instance, provideCommonDialogsProvider.get());
        MvpFragment_MembersInjector.injectMvpActivity(instance, getMvpActivityProvider.get());
        EnterProviderFragment_MembersInjector.injectEnterProviderPresenter(
            instance, provideEnterProviderPresenterInjectorProvider.get());
        EnterProviderFragment_MembersInjector.injectActivityWithToolbar(
            instance, getActivityWithToolbarProvider.get());
        EnterProviderFragment_MembersInjector.injectPhoneNumberFormat(
            instance, providePhoneNumberFormatProvider.get());
        return instance;
      }
    }

    /**
     * Has no state of its own; every dependency comes from the enclosing activity scope at
     * injection time.
     */
    private final class ChoiceProviderFragmentSubcomponentImpl
        implements
            RegistrationActivityModule_ChoiceProviderFragmentInjector.ChoiceProviderFragmentSubcomponent {
      private ChoiceProviderFragmentSubcomponentImpl(ChoiceProviderFragment fragment) {}

      @Override
      public void inject(ChoiceProviderFragment fragment) {
        injectChoiceProviderFragment(fragment);
      }

      private ChoiceProviderFragment injectChoiceProviderFragment(ChoiceProviderFragment instance) {
        MvpFragment_MembersInjector.injectCommonDialogs(
            instance, provideCommonDialogsProvider.get());
        MvpFragment_MembersInjector.injectMvpActivity(instance, getMvpActivityProvider.get());
        ChoiceProviderFragment_MembersInjector.injectActivityWithToolbar(
            instance, getActivityWithToolbarProvider.get());
        return instance;
      }
    }
  }

  /**
   * Scope for one LauncherActivity. Every DoubleCheck provider here yields a single instance for
   * the life of this subcomponent, and a fresh subcomponent yields fresh instances.
   */
  private final class LauncherActivitySubcomponentImpl
      implements MainModule_LauncherActivityInjector.LauncherActivitySubcomponent {
    private Provider<LauncherActivity> launcherActivityProvider;

    private Provider<CutoffView> provideCutoffViewProvider;

    private Provider<CommonDialogs> provideCommonDialogsProvider;

    private Provider<MvpActivity> getMvpActivityProvider;

    private Provider<LauncherActivityPresenter> provideLauncherActivityPresenterInjectorProvider;

    private Provider<OnBoardAdapter> provideOnBoardAdapterProvider;

    private LauncherActivitySubcomponentImpl(LauncherActivity activity) {
      initialize(activity);
    }

    /**
     * Order matters: each factory.create call copies the provider field values it receives, so a
     * provider must be assigned before any line that passes it on.
     */
    @SuppressWarnings("unchecked")
    private void initialize(LauncherActivity activity) {
      this.launcherActivityProvider = InstanceFactory.create(activity);
      // The raw cast makes the MvpActivity binding resolve to the same LauncherActivity object, so
      // dialogs and the cutoff view are built against this activity.
      this.getMvpActivityProvider = DoubleCheck.provider((Provider) launcherActivityProvider);
      // Must come after getMvpActivityProvider is assigned; reordering would hand the factory a
      // null provider.
      this.provideCommonDialogsProvider =
          DoubleCheck.provider(
              MvpActivityModule_ProvideCommonDialogsFactory.create(getMvpActivityProvider));
      // Also depends on getMvpActivityProvider being assigned first, plus the outer ToPhBuilder
      // and MvpStub providers.
      this.provideCutoffViewProvider =
          DoubleCheck.provider(
              MvpActivityModule_ProvideCutoffViewFactory.create(
                  getMvpActivityProvider, provideToPhBuilderProvider, provideMvpStubProvider));
      // Takes the concrete GoogleServicesImpl provider, while the enter-provider presenter takes
      // the GoogleServices provider.
      this.provideLauncherActivityPresenterInjectorProvider =
          DoubleCheck.provider(
              LauncherActivityModule_ProvideLauncherActivityPresenterInjectorFactory.create(
                  launcherActivityProvider,
                  googleServicesImplProvider,
                  provideActivationManagerProvider,
                  provideToPhBuilderProvider,
                  provideKvRepositoryProvider,
                  provideCryptoApiProvider));
      // The adapter has no dependencies; DoubleCheck still keeps it to one instance per
      // subcomponent.
      this.provideOnBoardAdapterProvider =
          DoubleCheck.provider(LauncherActivityModule_ProvideOnBoardAdapterFactory.create());
    }

    @Override
    public void inject(LauncherActivity activity) {
      injectLauncherActivity(activity);
    }

    /**
     * The Android injector is set first, then MvpActivity members, then LauncherActivity members.
     * Returns the same instance it was given.
     */
    private LauncherActivity injectLauncherActivity(LauncherActivity instance) {
      DaggerActivity_MembersInjector.injectAndroidInjector(
          instance, getDispatchingAndroidInjectorOfObject());
      MvpActivity_MembersInjector.injectMvpStub(instance, provideMvpStubProvider.get());
      MvpActivity_MembersInjector.injectCommonDialogs(instance, provideCommonDialogsProvider.get());
      MvpActivity_MembersInjector.injectActivationManager(
          instance, provideActivationManagerProvider.get());
      // Wrapped in DoubleCheck.lazy, so the cutoff view is not built during injection but on the
      // first get, and later gets return that same object.
      MvpActivity_MembersInjector.injectCutoffViewLazy(
          instance, DoubleCheck.lazy(provideCutoffViewProvider));
      MvpActivity_MembersInjector.injectLocationManager(
          instance, provideLocationManagerProvider.get());
      MvpActivity_MembersInjector.injectNfcManager(instance, provideNfcManagerProvider.get());
      LauncherActivity_MembersInjector.injectPresenter(
          instance, provideLauncherActivityPresenterInjectorProvider.get());
      LauncherActivity_MembersInjector.injectGoogleServices(instance, getGoogleServicesImpl());
      LauncherActivity_MembersInjector.injectRepository(
          instance, provideKvRepositoryProvider.get());
      LauncherActivity_MembersInjector.injectGson(instance, provideGsonProvider.get());
      LauncherActivity_MembersInjector.injectOnBoardAdapter(
          instance, provideOnBoardAdapterProvider.get());
      return instance;
    }
  }

  private Provider<GoogleServicesImpl> googleServicesImplProvider;

  private Provider<Gson> provideGsonProvider;

  private Provider<PhoneNumberFormat> providePhoneNumberFormatProvider;

  private Provider<CryptoApiInstance> provideCryptoApiProvider;

  private Provider<Repository> provideKvRepositoryProvider;

  private Provider<ToPhBuilder> provideToPhBuilderProvider;

  private Provider<LocationManager> provideLocationManagerProvider;

  private Provider<ActivationManager> provideActivationManagerProvider;

  private Provider<NfcManager> provideNfcManagerProvider;

  private Provider<GoogleServices> provideGoogleServicesProvider;

  /**
   * Each create call builds a new activity subcomponent; nothing is reused between activity
   * instances.
   */
  private final class RegistrationActivitySubcomponentFactory
      implements MainModule_RegistrationActivityInjector.RegistrationActivitySubcomponent.Factory {
    @Override
    public MainModule_RegistrationActivityInjector.RegistrationActivitySubcomponent create(
        RegistrationActivity activity) {
      Preconditions.checkNotNull(activity);
      return new RegistrationActivitySubcomponentImpl(activity);
    }
  }

  private final class LauncherActivitySubcomponentFactory
      implements MainModule_LauncherActivityInjector.LauncherActivitySubcomponent.Factory {
    @Override
    public MainModule_LauncherActivityInjector.LauncherActivitySubcomponent create(
        LauncherActivity activity) {
      // A null activity fails here with NullPointerException, before the subcomponent is
      // constructed.
      Preconditions.checkNotNull(activity);
      return new LauncherActivitySubcomponentImpl(activity);
    }
  }
}
