/*
 * Lets Dagger obtain EnterAmountPresenter by resolving the fragment, ToPhBuilder and MvpStub from
 * three providers and handing them to the module's static method. The constructor and create()
 * only store the providers, so nothing is resolved until get() runs. The static proxy adds a null
 * check on the module's result.
 */
package com.obmeto.toph.di.modules.fragments;

import com.obmeto.toph.api.ToPhBuilder;
import com.obmeto.toph.flow.payment.EnterAmountFragment;
import com.obmeto.toph.flow.payment.EnterAmountPresenter;
import com.obmeto.toph.helper.MvpStub;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EnterAmountFragmentModule_ProvideEnterAmountPresenterInjectorFactory implements Factory<EnterAmountPresenter> {
  private final Provider<EnterAmountFragment> enterAmountFragmentProvider;

  private final Provider<ToPhBuilder> toPhBuilderProvider;

  private final Provider<MvpStub> mvpStubProvider;

  public EnterAmountFragmentModule_ProvideEnterAmountPresenterInjectorFactory(
      Provider<EnterAmountFragment> enterAmountFragmentProvider,
      Provider<ToPhBuilder> toPhBuilderProvider,
      Provider<MvpStub> mvpStubProvider) {  
    this.enterAmountFragmentProvider = enterAmountFragmentProvider;
    this.toPhBuilderProvider = toPhBuilderProvider;
    this.mvpStubProvider = mvpStubProvider;
  }

  @Override
  public EnterAmountPresenter get() {  
    // Each call resolves all three dependencies and builds a new presenter; this class keeps no
    // cached instance.
    return provideEnterAmountPresenterInjector(enterAmountFragmentProvider.get(), toPhBuilderProvider.get(), mvpStubProvider.get());
  }

  /**
   * Static entry equivalent to the constructor; the providers are kept as given.
   */
  public static EnterAmountFragmentModule_ProvideEnterAmountPresenterInjectorFactory create(
      Provider<EnterAmountFragment> enterAmountFragmentProvider,
      Provider<ToPhBuilder> toPhBuilderProvider,
      Provider<MvpStub> mvpStubProvider) {  
    return new EnterAmountFragmentModule_ProvideEnterAmountPresenterInjectorFactory(enterAmountFragmentProvider, toPhBuilderProvider, mvpStubProvider);
  }

  /**
   * Proxies {@link EnterAmountFragmentModule#provideEnterAmountPresenterInjector(EnterAmountFragment, ToPhBuilder, MvpStub)}.
   */
  public static EnterAmountPresenter provideEnterAmountPresenterInjector(
      EnterAmountFragment viewFrg,
      ToPhBuilder builder,
      MvpStub stub) {  
    // A null result from the module throws NullPointerException with this message rather than
    // reaching the fragment.
    return Preconditions.checkNotNull(EnterAmountFragmentModule.provideEnterAmountPresenterInjector(viewFrg, builder, stub),
        "Cannot return null from a non-@Nullable @Provides method");
  }

}
