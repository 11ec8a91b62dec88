/*
 * Lets Dagger obtain PayPinPresenter by resolving the PIN fragment, a ToPhPinBuilder and an
 * MvpStub from stored providers and passing them to the module's static method. Construction only
 * records the providers; get() resolves them on each call. The static proxy rejects a null module
 * result.
 */
package com.obmeto.toph.di.modules.fragments;

import com.obmeto.toph.api.pin.ToPhPinBuilder;
import com.obmeto.toph.flow.payment.PayPinFragment;
import com.obmeto.toph.flow.payment.PayPinPresenter;
import com.obmeto.toph.helper.MvpStub;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PayPinFragmentModule_ProvidePayPinPresenterInjectorFactory
    implements Factory<PayPinPresenter> {
  private final Provider<PayPinFragment> payPinFragmentProvider;

  private final Provider<ToPhPinBuilder> toPhPinBuilderProvider;

  private final Provider<MvpStub> mvpStubProvider;

  public PayPinFragmentModule_ProvidePayPinPresenterInjectorFactory(
      Provider<PayPinFragment> payPinFragmentProvider,
      Provider<ToPhPinBuilder> toPhPinBuilderProvider,
      Provider<MvpStub> mvpStubProvider) {
    this.payPinFragmentProvider = payPinFragmentProvider;
    this.toPhPinBuilderProvider = toPhPinBuilderProvider;
    this.mvpStubProvider = mvpStubProvider;
  }

  @Override
  public PayPinPresenter get() {
    // Resolves the three providers on each call and returns a new presenter; no instance is cached
    // here.
    return providePayPinPresenterInjector(
        payPinFragmentProvider.get(), toPhPinBuilderProvider.get(), mvpStubProvider.get());
  }

  /**
   * Static equivalent of the constructor.
   */
  public static PayPinFragmentModule_ProvidePayPinPresenterInjectorFactory create(
      Provider<PayPinFragment> payPinFragmentProvider,
      Provider<ToPhPinBuilder> toPhPinBuilderProvider,
      Provider<MvpStub> mvpStubProvider) {
    return new PayPinFragmentModule_ProvidePayPinPresenterInjectorFactory(
        payPinFragmentProvider, toPhPinBuilderProvider, mvpStubProvider);
  }

  /** Proxies {@link PayPinFragmentModule#providePayPinPresenterInjector}. */
  public static PayPinPresenter providePayPinPresenterInjector(
      PayPinFragment viewFrg, ToPhPinBuilder builder, MvpStub stub) {
    // checkNotNull throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        PayPinFragmentModule.providePayPinPresenterInjector(viewFrg, builder, stub),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
