/*
 * Builds AttestationManagerImpl for Dagger from two providers. create stores a GoogleServices
 * provider and a ToPhBuilder provider. Each get resolves both providers at that moment and passes
 * the results to newInstance, which calls the injected constructor, so every get returns a new
 * manager.
 */
package com.obmeto.toph.manager;

import com.obmeto.toph.api.ToPhBuilder;
import com.obmeto.toph.manager.gservices.GoogleServices;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AttestationManagerImpl_Factory implements Factory<AttestationManagerImpl> {
  private final Provider<GoogleServices> googleServicesProvider;

  private final Provider<ToPhBuilder> apiProvider;

  public AttestationManagerImpl_Factory(
      Provider<GoogleServices> googleServicesProvider, Provider<ToPhBuilder> apiProvider) {
    this.googleServicesProvider = googleServicesProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public AttestationManagerImpl get() {
    return newInstance(googleServicesProvider.get(), apiProvider.get());
  }

  public static AttestationManagerImpl_Factory create(
      Provider<GoogleServices> googleServicesProvider, Provider<ToPhBuilder> apiProvider) {
    return new AttestationManagerImpl_Factory(googleServicesProvider, apiProvider);
  }

  /**
   * Takes ready dependencies directly and bypasses the providers.
   */
  public static AttestationManagerImpl newInstance(GoogleServices googleServices, ToPhBuilder api) {
    return new AttestationManagerImpl(googleServices, api);
  }
}
