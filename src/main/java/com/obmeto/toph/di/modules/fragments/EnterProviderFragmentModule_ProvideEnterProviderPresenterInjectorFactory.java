/*
 * Lets Dagger obtain EnterProviderPresenter by resolving six dependencies from stored providers
 * and passing them to the module's static method. Building through create() or the constructor
 * only records the providers; each dependency is resolved later, inside get(). The static proxy is
 * shared by get() and any direct caller, and rejects a null result from the module. The six
 * providers must line up with the module method's parameter types, since get() forwards them by
 * position.
 */
package com.obmeto.toph.di.modules.fragments;

import com.obmeto.toph.api.ToPhBuilder;
import com.obmeto.toph.flow.registration.EnterProviderFragment;
import com.obmeto.toph.flow.registration.EnterProviderPresenter;
import com.obmeto.toph.manager.ActivationManager;
import com.obmeto.toph.manager.gservices.GoogleServices;
import com.obmeto.toph.security.CryptoApiInstance;
import com.obmeto.toph.utils.PhoneNumberFormat;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EnterProviderFragmentModule_ProvideEnterProviderPresenterInjectorFactory
    implements Factory<EnterProviderPresenter> {
  /**
   * One provider per parameter of the module method, held for the lifetime of this factory and
   * read on every get().
   */
  private final Provider<EnterProviderFragment> enterProviderFragmentProvider;

  private final Provider<ToPhBuilder> toPhBuilderProvider;

  private final Provider<ActivationManager> activationManagerProvider;

  private final Provider<GoogleServices> googleServicesProvider;

  private final Provider<PhoneNumberFormat> phoneNumberFormatProvider;

  private final Provider<CryptoApiInstance> cryptoApiInstanceProvider;

  public EnterProviderFragmentModule_ProvideEnterProviderPresenterInjectorFactory(
      Provider<EnterProviderFragment> enterProviderFragmentProvider,
      Provider<ToPhBuilder> toPhBuilderProvider,
      Provider<ActivationManager> activationManagerProvider,
      Provider<GoogleServices> googleServicesProvider,
      Provider<PhoneNumberFormat> phoneNumberFormatProvider,
      Provider<CryptoApiInstance> cryptoApiInstanceProvider) {
    this.enterProviderFragmentProvider = enterProviderFragmentProvider;
    this.toPhBuilderProvider = toPhBuilderProvider;
    this.activationManagerProvider = activationManagerProvider;
    this.googleServicesProvider = googleServicesProvider;
    this.phoneNumberFormatProvider = phoneNumberFormatProvider;
    this.cryptoApiInstanceProvider = cryptoApiInstanceProvider;
  }

  @Override
  public EnterProviderPresenter get() {
    // Providers are read in the module method's parameter order, activation manager before Google
    // services; the module itself swaps those two when calling the presenter constructor.
    return provideEnterProviderPresenterInjector(
        enterProviderFragmentProvider.get(),
        toPhBuilderProvider.get(),
        activationManagerProvider.get(),
        googleServicesProvider.get(),
        phoneNumberFormatProvider.get(),
        cryptoApiInstanceProvider.get());
  }

  /**
   * Same as calling the constructor; it supplies a factory without resolving any dependency yet.
   */
  public static EnterProviderFragmentModule_ProvideEnterProviderPresenterInjectorFactory create(
      Provider<EnterProviderFragment> enterProviderFragmentProvider,
      Provider<ToPhBuilder> toPhBuilderProvider,
      Provider<ActivationManager> activationManagerProvider,
      Provider<GoogleServices> googleServicesProvider,
      Provider<PhoneNumberFormat> phoneNumberFormatProvider,
      Provider<CryptoApiInstance> cryptoApiInstanceProvider) {
    return new EnterProviderFragmentModule_ProvideEnterProviderPresenterInjectorFactory(
        enterProviderFragmentProvider,
        toPhBuilderProvider,
        activationManagerProvider,
        googleServicesProvider,
        phoneNumberFormatProvider,
        cryptoApiInstanceProvider);
  }

  /** Proxies {@link EnterProviderFragmentModule#provideEnterProviderPresenterInjector}. */
  public static EnterProviderPresenter provideEnterProviderPresenterInjector(
      EnterProviderFragment viewFrg,
      ToPhBuilder builder,
      ActivationManager manager,
      GoogleServices googleServices,
      PhoneNumberFormat phoneNumberFormat,
      CryptoApiInstance cryptoApiInstance) {
    // The message is the text of the NullPointerException thrown when the module method returns
    // null.
    return Preconditions.checkNotNull(EnterProviderFragmentModule.provideEnterProviderPresenterInjector(
        viewFrg, builder, manager, googleServices, phoneNumberFormat, cryptoApiInstance),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
