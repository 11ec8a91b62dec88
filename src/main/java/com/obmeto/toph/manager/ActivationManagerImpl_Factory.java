/*
 * Supplies ActivationManagerImpl instances for Dagger injection. create wraps a Repository
 * provider, and each get pulls a Repository from it at that moment and builds a new manager
 * through newInstance, so nothing is cached here.
 */
package com.obmeto.toph.manager;

import com.obmeto.toph.manager.storage.Repository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivationManagerImpl_Factory implements Factory<ActivationManagerImpl> {
  private final Provider<Repository> repositoryProvider;

  public ActivationManagerImpl_Factory(Provider<Repository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ActivationManagerImpl get() {
    return newInstance(repositoryProvider.get());
  }

  public static ActivationManagerImpl_Factory create(Provider<Repository> repositoryProvider) {
    return new ActivationManagerImpl_Factory(repositoryProvider);
  }

  public static ActivationManagerImpl newInstance(Repository repository) {
    return new ActivationManagerImpl(repository);
  }
}
