/*
 * Declares a fragment-scoped subcomponent that injects PayProcessFragment using
 * PayProcessFragmentModule, and files its factory in Dagger's injector map under
 * PayProcessFragment.class.
 */
package com.obmeto.toph.di.modules.activity;

import com.obmeto.toph.di.modules.fragments.PayProcessFragmentModule;
import com.obmeto.toph.di.scopes.FragmentScope;
import com.obmeto.toph.flow.payment.PayProcessFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = HistoryActivityModule_PayProcessFragmentInjector.PayProcessFragmentSubcomponent.class)
public abstract class HistoryActivityModule_PayProcessFragmentInjector {
  private HistoryActivityModule_PayProcessFragmentInjector() {}

  @Binds
  @IntoMap
  @ClassKey(PayProcessFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(PayProcessFragmentSubcomponent.Factory builder);

  @FragmentScope
  @Subcomponent(modules = PayProcessFragmentModule.class)
  public interface PayProcessFragmentSubcomponent extends AndroidInjector<PayProcessFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PayProcessFragment> {
    }
  }
}
