/*
 * Supplies a PaySignaturePresenter by resolving the fragment, ToPhBuilder and MvpStub from their
 * providers and calling PaySignatureFragmentModule.providePaySignaturePresenterInjector. The
 * providers are kept from construction and read only in get, so the fragment is not needed until a
 * presenter is requested. A null presenter from the module is rejected.
 */
package com.obmeto.toph.di.modules.fragments;

import com.obmeto.toph.api.ToPhBuilder;
import com.obmeto.toph.flow.payment.PaySignatureFragment;
import com.obmeto.toph.flow.payment.PaySignaturePresenter;
import com.obmeto.toph.helper.MvpStub;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PaySignatureFragmentModule_ProvidePaySignaturePresenterInjectorFactory
    implements Factory<PaySignaturePresenter> {
  private final Provider<PaySignatureFragment> paySignatureFragmentProvider;

  private final Provider<ToPhBuilder> toPhBuilderProvider;

  private final Provider<MvpStub> mvpStubProvider;

  public PaySignatureFragmentModule_ProvidePaySignaturePresenterInjectorFactory(
      Provider<PaySignatureFragment> paySignatureFragmentProvider,
      Provider<ToPhBuilder> toPhBuilderProvider,
      Provider<MvpStub> mvpStubProvider) {
    this.paySignatureFragmentProvider = paySignatureFragmentProvider;
    this.toPhBuilderProvider = toPhBuilderProvider;
    this.mvpStubProvider = mvpStubProvider;
  }

  /**
   * Resolves the three providers at request time and forwards them in order: fragment, builder,
   * stub.
   */
  @Override
  public PaySignaturePresenter get() {
    return providePaySignaturePresenterInjector(
        paySignatureFragmentProvider.get(),
        toPhBuilderProvider.get(),
        mvpStubProvider.get());
  }

  /**
   * Wraps the providers in a new factory without reading them, so wiring the graph creates no
   * presenter dependencies.
   */
  public static PaySignatureFragmentModule_ProvidePaySignaturePresenterInjectorFactory create(
      Provider<PaySignatureFragment> paySignatureFragmentProvider,
      Provider<ToPhBuilder> toPhBuilderProvider,
      Provider<MvpStub> mvpStubProvider) {
    return new PaySignatureFragmentModule_ProvidePaySignaturePresenterInjectorFactory(
        paySignatureFragmentProvider, toPhBuilderProvider, mvpStubProvider);
  }

  public static PaySignaturePresenter providePaySignaturePresenterInjector(
      PaySignatureFragment fragment,
      ToPhBuilder builder,
      MvpStub stub) {
    // A null return from the module method becomes a NullPointerException with this message,
    // instead of a null presenter reaching the fragment.
    return Preconditions.checkNotNull(
        PaySignatureFragmentModule.providePaySignaturePresenterInjector(fragment, builder, stub),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
