/*
 * Supplies a PayProcessPresenter by resolving the fragment, ToPhBuilder and MvpStub from their
 * providers, then calling PayProcessFragmentModule.providePayProcessPresenterInjector. The
 * fragment itself comes through a provider, so the presenter is tied to whichever fragment
 * instance the graph supplies. A null presenter from the module is rejected.
 */
package com.obmeto.toph.di.modules.fragments;

import com.obmeto.toph.api.ToPhBuilder;
import com.obmeto.toph.flow.payment.PayProcessFragment;
import com.obmeto.toph.flow.payment.PayProcessPresenter;
import com.obmeto.toph.helper.MvpStub;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PayProcessFragmentModule_ProvidePayProcessPresenterInjectorFactory
    implements Factory<PayProcessPresenter> {
  private final Provider<PayProcessFragment> payProcessFragmentProvider;

  private final Provider<ToPhBuilder> toPhBuilderProvider;

  private final Provider<MvpStub> mvpStubProvider;

  public PayProcessFragmentModule_ProvidePayProcessPresenterInjectorFactory(
      Provider<PayProcessFragment> payProcessFragmentProvider,
      Provider<ToPhBuilder> toPhBuilderProvider,
      Provider<MvpStub> mvpStubProvider) {
    this.payProcessFragmentProvider = payProcessFragmentProvider;
    this.toPhBuilderProvider = toPhBuilderProvider;
    this.mvpStubProvider = mvpStubProvider;
  }

  /**
   * Providers are read only here, at request time, and their values are passed in the module
   * method's order: fragment, builder, stub.
   */
  @Override
  public PayProcessPresenter get() {
    return providePayProcessPresenterInjector(
        payProcessFragmentProvider.get(),
        toPhBuilderProvider.get(),
        mvpStubProvider.get());
  }

  /**
   * Builds a new factory around the three providers without reading them, so creating it does not
   * require the fragment to exist yet.
   */
  public static PayProcessFragmentModule_ProvidePayProcessPresenterInjectorFactory create(
      Provider<PayProcessFragment> payProcessFragmentProvider,
      Provider<ToPhBuilder> toPhBuilderProvider,
      Provider<MvpStub> mvpStubProvider) {
    return new PayProcessFragmentModule_ProvidePayProcessPresenterInjectorFactory(
        payProcessFragmentProvider, toPhBuilderProvider, mvpStubProvider);
  }

  public static PayProcessPresenter providePayProcessPresenterInjector(
      PayProcessFragment fragment,
      ToPhBuilder builder,
      MvpStub stub) {
    // A null return from the module method becomes a NullPointerException with this message at
    // injection time.
    return Preconditions.checkNotNull(
        PayProcessFragmentModule.providePayProcessPresenterInjector(fragment, builder, stub),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
