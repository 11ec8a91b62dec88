/*
 * Lets Dagger obtain HistoryItemPresenter by resolving the history item fragment, ToPhBuilder and
 * MvpStub from three stored providers and passing them to the module's
 * providePayDetailsPresenterInjector. Nothing is resolved when the factory is built; get() does
 * the resolving on each call. The static proxy rejects a null module result.
 */
package com.obmeto.toph.di.modules.fragments;

import com.obmeto.toph.api.ToPhBuilder;
import com.obmeto.toph.flow.history.HistoryItemFragment;
import com.obmeto.toph.flow.history.HistoryItemPresenter;
import com.obmeto.toph.helper.MvpStub;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HistoryItemFragmentModule_ProvidePayDetailsPresenterInjectorFactory
    implements Factory<HistoryItemPresenter> {
  /**
   * Supplies the HistoryItemFragment passed as the presenter's first argument.
   */
  private final Provider<HistoryItemFragment> payDetailsFragmentProvider;

  private final Provider<ToPhBuilder> toPhBuilderProvider;

  private final Provider<MvpStub> mvpStubProvider;

  public HistoryItemFragmentModule_ProvidePayDetailsPresenterInjectorFactory(
      Provider<HistoryItemFragment> payDetailsFragmentProvider,
      Provider<ToPhBuilder> toPhBuilderProvider,
      Provider<MvpStub> mvpStubProvider) {
    this.payDetailsFragmentProvider = payDetailsFragmentProvider;
    this.toPhBuilderProvider = toPhBuilderProvider;
    this.mvpStubProvider = mvpStubProvider;
  }

  @Override
  public HistoryItemPresenter get() {
    // Resolves all three providers on each call and returns a fresh presenter; no instance is
    // cached here.
    return providePayDetailsPresenterInjector(
        payDetailsFragmentProvider.get(), toPhBuilderProvider.get(), mvpStubProvider.get());
  }

  /**
   * Static equivalent of the constructor.
   */
  public static HistoryItemFragmentModule_ProvidePayDetailsPresenterInjectorFactory create(
      Provider<HistoryItemFragment> payDetailsFragmentProvider,
      Provider<ToPhBuilder> toPhBuilderProvider,
      Provider<MvpStub> mvpStubProvider) {
    return new HistoryItemFragmentModule_ProvidePayDetailsPresenterInjectorFactory(
        payDetailsFragmentProvider, toPhBuilderProvider, mvpStubProvider);
  }

  /** Proxies {@link HistoryItemFragmentModule#providePayDetailsPresenterInjector}. */
  public static HistoryItemPresenter providePayDetailsPresenterInjector(
      HistoryItemFragment viewFrg, ToPhBuilder builder, MvpStub stub) {
    // checkNotNull throws NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(
        HistoryItemFragmentModule.providePayDetailsPresenterInjector(viewFrg, builder, stub),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
