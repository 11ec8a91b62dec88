/*
 * Dagger factory for CutoffView. It stores three providers: the activity, the ToPhBuilder and the
 * MvpStub. On every get it resolves them in that order and passes the values to
 * MvpActivityModule.provideCutoffView. Because the factory caches nothing, each get asks the
 * module for a new view, and keeping one per activity is handled outside this class.
 */
package com.obmeto.toph.di.modules.activity;

import com.obmeto.toph.api.ToPhBuilder;
import com.obmeto.toph.flow.MvpActivity;
import com.obmeto.toph.flow.payment.CutoffView;
import com.obmeto.toph.helper.MvpStub;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MvpActivityModule_ProvideCutoffViewFactory implements Factory<CutoffView> {
  /**
   * The three providers are set once in the constructor and never reassigned, so the factory
   * always draws from the same sources.
   */
  private final Provider<MvpActivity> mvpActivityProvider;

  private final Provider<ToPhBuilder> toPhBuilderProvider;

  private final Provider<MvpStub> mvpStubProvider;

  public MvpActivityModule_ProvideCutoffViewFactory(
      Provider<MvpActivity> mvpActivityProvider,
      Provider<ToPhBuilder> toPhBuilderProvider,
      Provider<MvpStub> mvpStubProvider) {
    this.mvpActivityProvider = mvpActivityProvider;
    this.toPhBuilderProvider = toPhBuilderProvider;
    this.mvpStubProvider = mvpStubProvider;
  }

  @Override
  public CutoffView get() {
    // The arguments are evaluated left to right. If an earlier provider throws, the later
    // providers are never asked.
    return provideCutoffView(mvpActivityProvider.get(), toPhBuilderProvider.get(), mvpStubProvider.get());
  }

  /**
   * Unlike the no-argument factories, this allocates a fresh instance per call, since it must hold
   * the given providers.
   */
  public static MvpActivityModule_ProvideCutoffViewFactory create(
      Provider<MvpActivity> mvpActivityProvider,
      Provider<ToPhBuilder> toPhBuilderProvider,
      Provider<MvpStub> mvpStubProvider) {
    return new MvpActivityModule_ProvideCutoffViewFactory(mvpActivityProvider, toPhBuilderProvider, mvpStubProvider);
  }

  /**
   * Can be called directly by code that already has the three values. A null from the module
   * causes a NullPointerException with the message below.
   */
  public static CutoffView provideCutoffView(MvpActivity mvpActivity, ToPhBuilder builder, MvpStub mvpStub) {
    return Preconditions.checkNotNull(MvpActivityModule.provideCutoffView(mvpActivity, builder, mvpStub), "Cannot return null from a non-@Nullable @Provides method");
  }
}
