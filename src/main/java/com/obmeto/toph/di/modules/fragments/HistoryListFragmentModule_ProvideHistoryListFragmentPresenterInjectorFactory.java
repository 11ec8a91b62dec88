/*
 * Lets Dagger obtain HistoryListFragmentPresenter by pulling the list fragment, ToPhBuilder and
 * MvpStub from three providers and passing them to the module's static method. The constructor and
 * create() only keep the providers; resolution happens inside get(). Both get() and direct callers
 * go through the static proxy, which turns a null module result into an exception.
 */
package com.obmeto.toph.di.modules.fragments;

import com.obmeto.toph.api.ToPhBuilder;
import com.obmeto.toph.flow.history.HistoryListFragment;
import com.obmeto.toph.flow.history.HistoryListFragmentPresenter;
import com.obmeto.toph.helper.MvpStub;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HistoryListFragmentModule_ProvideHistoryListFragmentPresenterInjectorFactory
    implements Factory<HistoryListFragmentPresenter> {
  private final Provider<HistoryListFragment> historyListFragmentProvider;

  private final Provider<ToPhBuilder> toPhBuilderProvider;

  private final Provider<MvpStub> mvpStubProvider;

  public HistoryListFragmentModule_ProvideHistoryListFragmentPresenterInjectorFactory(
      Provider<HistoryListFragment> historyListFragmentProvider,
      Provider<ToPhBuilder> toPhBuilderProvider,
      Provider<MvpStub> mvpStubProvider) {
    this.historyListFragmentProvider = historyListFragmentProvider;
    this.toPhBuilderProvider = toPhBuilderProvider;
    this.mvpStubProvider = mvpStubProvider;
  }

  @Override
  public HistoryListFragmentPresenter get() {
    // Each call resolves the three providers in parameter order and builds a new presenter; this
    // class holds no cached one.
    return provideHistoryListFragmentPresenterInjector(
        historyListFragmentProvider.get(), toPhBuilderProvider.get(), mvpStubProvider.get());
  }

  /**
   * Equivalent to the constructor; no provider is read at this point.
   */
  public static HistoryListFragmentModule_ProvideHistoryListFragmentPresenterInjectorFactory create(
      Provider<HistoryListFragment> historyListFragmentProvider,
      Provider<ToPhBuilder> toPhBuilderProvider,
      Provider<MvpStub> mvpStubProvider) {
    return new HistoryListFragmentModule_ProvideHistoryListFragmentPresenterInjectorFactory(
        historyListFragmentProvider, toPhBuilderProvider, mvpStubProvider);
  }

  /** Proxies {@link HistoryListFragmentModule#provideHistoryListFragmentPresenterInjector}. */
  public static HistoryListFragmentPresenter provideHistoryListFragmentPresenterInjector(
      HistoryListFragment frg, ToPhBuilder builder, MvpStub stub) {
    // checkNotNull throws NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(HistoryListFragmentModule.provideHistoryListFragmentPresenterInjector(
        frg, builder, stub), "Cannot return null from a non-@Nullable @Provides method");
  }
}
