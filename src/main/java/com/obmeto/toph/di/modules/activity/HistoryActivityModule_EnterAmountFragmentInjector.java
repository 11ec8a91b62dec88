/*
 * Lets dagger.android inject EnterAmountFragment: the module declares a fragment-scoped
 * subcomponent using EnterAmountFragmentModule and adds that subcomponent's factory to the
 * class-keyed map of injector factories.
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

@dagger.Module(subcomponents = HistoryActivityModule_EnterAmountFragmentInjector.EnterAmountFragmentSubcomponent.class)
public abstract class HistoryActivityModule_EnterAmountFragmentInjector {
  private HistoryActivityModule_EnterAmountFragmentInjector() {}

  /**
   * The map key is EnterAmountFragment.class, so an injection request for that fragment class
   * finds this factory; two bindings under one key would fail the Dagger build.
   */
  @Binds
  @IntoMap
  @ClassKey(EnterAmountFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(EnterAmountFragmentSubcomponent.Factory builder);

  @FragmentScope
  @Subcomponent(modules = EnterAmountFragmentModule.class)
  public interface EnterAmountFragmentSubcomponent extends AndroidInjector<EnterAmountFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<EnterAmountFragment> {
    }
  }
}
