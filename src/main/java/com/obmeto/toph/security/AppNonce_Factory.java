/*
 * Dagger factory for AppNonce. create hands out one shared factory held in a lazily loaded holder
 * class, while get and newInstance build a new AppNonce on every call.
 */
package com.obmeto.toph.security;

import dagger.internal.Factory;

public final class AppNonce_Factory implements Factory<AppNonce> {
  @Override
  public AppNonce get() {
    return newInstance();
  }

  public static AppNonce_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AppNonce newInstance() {
    return new AppNonce();
  }

  private static final class InstanceHolder {
    private static final AppNonce_Factory INSTANCE = new AppNonce_Factory();
  }
}
