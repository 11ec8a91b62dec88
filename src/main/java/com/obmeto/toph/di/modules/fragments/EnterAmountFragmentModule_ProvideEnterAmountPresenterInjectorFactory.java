/*
 * Adapts the module's static provider method to Dagger's Factory interface. It holds three
 * unresolved providers, and each get() pulls a value from each of them and passes those values to
 * the module method. The static create method builds the factory. The static proxy forwards to the
 * module and turns a null presenter into a NullPointerException.
 */
package com.obmeto.toph.di.modules.fragments;

import com.obmeto.toph.api.ToPhClient;
import com.obmeto.toph.flow.payment.EnterAmountFragment;
import com.obmeto.toph.flow.payment.EnterAmountPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.util2.ActivationManager;

public final class EnterAmountFragmentModule_ProvideEnterAmountPresenterInjectorFactory implements Factory<EnterAmountPresenter> {
  /**
   * Holding providers rather than values delays resolving each dependency until get() runs, not
   * when the factory is built.
   */
  private final Provider<EnterAmountFragment> enterAmountFragmentProvider;

  private final Provider<ToPhClient> toPhClientProvider;

  private final Provider<ActivationManager> activationManagerProvider;

  public EnterAmountFragmentModule_ProvideEnterAmountPresenterInjectorFactory(
      Provider<EnterAmountFragment> enterAmountFragmentProvider,
      Provider<ToPhClient> toPhClientProvider,
      Provider<ActivationManager> activationManagerProvider) {  
    this.enterAmountFragmentProvider = enterAmountFragmentProvider;
    this.toPhClientProvider = toPhClientProvider;
    this.activationManagerProvider = activationManagerProvider;
  }

  /**
   * This factory does no caching and builds a new presenter on each call, so the fragment-scope
   * reuse must come from the component that wraps it.
   */
  @Override
  public EnterAmountPresenter get() {  
    // Resolves the fragment, client and activation manager in the same order as the module method's parameters.
    return provideEnterAmountPresenterInjector(enterAmountFragmentProvider.get(), toPhClientProvider.get(), activationManagerProvider.get());
  }

  /**
   * Equivalent to calling the constructor with the same three providers.
   */
  public static EnterAmountFragmentModule_ProvideEnterAmountPresenterInjectorFactory create(
      Provider<EnterAmountFragment> enterAmountFragmentProvider,
      Provider<ToPhClient> toPhClientProvider,
      Provider<ActivationManager> activationManagerProvider) {  
    return new EnterAmountFragmentModule_ProvideEnterAmountPresenterInjectorFactory(enterAmountFragmentProvider, toPhClientProvider, activationManagerProvider);
  }

  /**
   * Proxies {@link EnterAmountFragmentModule#provideEnterAmountPresenterInjector(EnterAmountFragment, ToPhClient, ActivationManager)}.
   */
  public static EnterAmountPresenter provideEnterAmountPresenterInjector(
      EnterAmountFragment viewFrg,
      ToPhClient builder,
      ActivationManager stub) {  
    // If the module method returns null, checkNotNull throws a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(EnterAmountFragmentModule.provideEnterAmountPresenterInjector(viewFrg, builder, stub),
        "Cannot return null from a non-@Nullable @Provides method");
  }

}
