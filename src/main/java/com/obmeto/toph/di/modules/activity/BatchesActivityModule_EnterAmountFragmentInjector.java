/*
 * Declares the FragmentScope subcomponent that injects EnterAmountFragment and puts its factory in
 * the Android injector map keyed by EnterAmountFragment.class. When an EnterAmountFragment is
 * injected, the entry is found, a subcomponent with EnterAmountFragmentModule is built and the
 * fragment is injected.
 */
package com.obmeto.toph.di.modules.activity;

import com.obmeto.toph.di.modules.fragments.EnterAmountFragmentModule;
import com.obmeto.toph.di.scopes.FragmentScope;
import com.obmeto.toph.flow.payment.EnterAmountFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = BatchesActivityModule_EnterAmountFragmentInjector.EnterAmountFragmentSubcomponent.class
)
public abstract class BatchesActivityModule_EnterAmountFragmentInjector {
  private BatchesActivityModule_EnterAmountFragmentInjector() {}

  @Binds
  @IntoMap
  @ClassKey(EnterAmountFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(EnterAmountFragmentSubcomponent.Factory builder);

  @FragmentScope
  @Subcomponent(modules = {
    EnterAmountFragmentModule.class})
  public interface EnterAmountFragmentSubcomponent extends AndroidInjector<EnterAmountFragment> {
    // The factory takes the fragment instance as its seed, so the fragment itself becomes
    // available inside the subcomponent.
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<EnterAmountFragment> {}
  }
}
