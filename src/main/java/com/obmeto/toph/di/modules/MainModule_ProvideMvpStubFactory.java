/*
 * Factory that creates MvpStub objects for the dependency graph by pulling one value from each of
 * six providers and passing them to MainModule.provideMvpStub. The constructor or create stores
 * the providers, get resolves them in parameter order, and the static provideMvpStub rejects a
 * null result. Nothing is cached here, so each get call yields a new MvpStub.
 */
package com.obmeto.toph.di.modules;

import com.obmeto.toph.api.ToPhBuilder;
import com.obmeto.toph.helper.MvpStub;
import com.obmeto.toph.manager.ActivationManager;
import com.obmeto.toph.manager.gservices.GoogleServices;
import com.obmeto.toph.manager.storage.KvStorageEncrypted;
import com.obmeto.toph.manager.storage.Repository;
import com.obmeto.toph.security.CryptoApiInstance;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainModule_ProvideMvpStubFactory implements Factory<MvpStub> {
  /**
   * Each provider is read once per get call and none is read at construction, so building this
   * factory requests no dependencies.
   */
  private final Provider<CryptoApiInstance> cryptoApiProvider;

  private final Provider<Repository> repositoryProvider;

  private final Provider<ActivationManager> activationManagerProvider;

  private final Provider<ToPhBuilder> toPhBuilderProvider;

  private final Provider<GoogleServices> googleServicesProvider;

  private final Provider<KvStorageEncrypted> kvStorageEncryptedProvider;

  public MainModule_ProvideMvpStubFactory(
      Provider<CryptoApiInstance> cryptoApiProvider,
      Provider<Repository> repositoryProvider,
      Provider<ActivationManager> activationManagerProvider,
      Provider<ToPhBuilder> toPhBuilderProvider,
      Provider<GoogleServices> googleServicesProvider,
      Provider<KvStorageEncrypted> kvStorageEncryptedProvider) {
    this.cryptoApiProvider = cryptoApiProvider;
    this.repositoryProvider = repositoryProvider;
    this.activationManagerProvider = activationManagerProvider;
    this.toPhBuilderProvider = toPhBuilderProvider;
    this.googleServicesProvider = googleServicesProvider;
    this.kvStorageEncryptedProvider = kvStorageEncryptedProvider;
  }

  @Override
  public MvpStub get() {
    // Resolves all six dependencies on every call, in the order crypto, repository, activation,
    // ToPhBuilder, Google services, encrypted storage, before the MvpStub is built.
    return provideMvpStub(
        cryptoApiProvider.get(),
        repositoryProvider.get(),
        activationManagerProvider.get(),
        toPhBuilderProvider.get(),
        googleServicesProvider.get(),
        kvStorageEncryptedProvider.get());
  }

  /**
   * Equivalent to calling the constructor; it only forwards the six providers.
   */
  public static MainModule_ProvideMvpStubFactory create(
      Provider<CryptoApiInstance> cryptoApiProvider,
      Provider<Repository> repositoryProvider,
      Provider<ActivationManager> activationManagerProvider,
      Provider<ToPhBuilder> toPhBuilderProvider,
      Provider<GoogleServices> googleServicesProvider,
      Provider<KvStorageEncrypted> kvStorageEncryptedProvider) {
    return new MainModule_ProvideMvpStubFactory(
        cryptoApiProvider,
        repositoryProvider,
        activationManagerProvider,
        toPhBuilderProvider,
        googleServicesProvider,
        kvStorageEncryptedProvider);
  }

  /**
   * Static entry that lets callers holding ready instances build an MvpStub without providers.
   */
  public static MvpStub provideMvpStub(
      CryptoApiInstance cryptoApi,
      Repository repository,
      ActivationManager activationManager,
      ToPhBuilder toPhBuilder,
      GoogleServices googleServices,
      KvStorageEncrypted kvStorageEncrypted) {
    // Throws NullPointerException with the message below if MainModule.provideMvpStub returns
    // null, so callers never receive a null MvpStub.
    return Preconditions.checkNotNull(
        MainModule.provideMvpStub(
            cryptoApi,
            repository,
            activationManager,
            toPhBuilder,
            googleServices,
            kvStorageEncrypted),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
