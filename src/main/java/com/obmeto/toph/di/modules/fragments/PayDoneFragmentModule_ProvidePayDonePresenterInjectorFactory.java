/*
 * Lets Dagger obtain PayDonePresenter by resolving the payment-done fragment, ToPhBuilder and
 * MvpStub from stored providers and passing them to the module's package-private static method,
 * which this same-package class can reach. Construction only records the providers; get() resolves
 * them on each call. The static proxy rejects a null module result.
 */
package com.obmeto.toph.di.modules.fragments;

import com.obmeto.toph.api.ToPhBuilder;
import com.obmeto.toph.flow.payment.PayDoneFragment;
import com.obmeto.toph.flow.payment.PayDonePresenter;
import com.obmeto.toph.helper.MvpStub;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PayDoneFragmentModule_ProvidePayDonePresenterInjectorFactory
    implements Factory<PayDonePresenter> {
  /**
   * Supplies the fragment passed as the presenter's first constructor argument.
   */
  private final Provider<PayDoneFragment> payDoneFragmentProvider;

  private final Provider<ToPhBuilder> toPhBuilderProvider;

  private final Provider<MvpStub> mvpStubProvider;

  public PayDoneFragmentModule_ProvidePayDonePresenterInjectorFactory(
      Provider<PayDoneFragment> payDoneFragmentProvider,
      Provider<ToPhBuilder> toPhBuilderProvider,
      Provider<MvpStub> mvpStubProvider) {
    this.payDoneFragmentProvider = payDoneFragmentProvider;
    this.toPhBuilderProvider = toPhBuilderProvider;
    this.mvpStubProvider = mvpStubProvider;
  }

  @Override
  public PayDonePresenter get() {
    // Resolves all three providers on each call and builds a new presenter; no instance is kept
    // here.
    return providePayDonePresenterInjector(
        payDoneFragmentProvider.get(), toPhBuilderProvider.get(), mvpStubProvider.get());
  }

  /**
   * Static equivalent of the constructor.
   */
  public static PayDoneFragmentModule_ProvidePayDonePresenterInjectorFactory create(
      Provider<PayDoneFragment> payDoneFragmentProvider,
      Provider<ToPhBuilder> toPhBuilderProvider,
      Provider<MvpStub> mvpStubProvider) {
    return new PayDoneFragmentModule_ProvidePayDonePresenterInjectorFactory(
        payDoneFragmentProvider, toPhBuilderProvider, mvpStubProvider);
  }

  /** Proxies {@link PayDoneFragmentModule#providePayDonePresenterInjector}. */
  public static PayDonePresenter providePayDonePresenterInjector(
      PayDoneFragment viewFrg, ToPhBuilder builder, MvpStub stub) {
    // checkNotNull throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        PayDoneFragmentModule.providePayDonePresenterInjector(viewFrg, builder, stub),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
