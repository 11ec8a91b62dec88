/*
 * Gives dagger.android an injector for PayDoneFragment by declaring a fragment-scoped subcomponent
 * over PayDoneFragmentModule and binding its factory into the class-keyed injector map.
 */
package com.obmeto.toph.di.modules.activity;

import com.obmeto.toph.di.modules.fragments.PayDoneFragmentModule;
import com.obmeto.toph.di.scopes.FragmentScope;
import com.obmeto.toph.flow.payment.PayDoneFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = HistoryActivityModule_PayDoneFragmentInjector.PayDoneFragmentSubcomponent.class)
public abstract class HistoryActivityModule_PayDoneFragmentInjector {
  private HistoryActivityModule_PayDoneFragmentInjector() {}

  @Binds
  @IntoMap
  @ClassKey(PayDoneFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(PayDoneFragmentSubcomponent.Factory builder);

  @FragmentScope
  @Subcomponent(modules = PayDoneFragmentModule.class)
  public interface PayDoneFragmentSubcomponent extends AndroidInjector<PayDoneFragment> {
    /**
     * The factory takes the fragment instance itself and returns the subcomponent that injects it;
     * that instance is also bound inside the subcomponent for its modules to use.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PayDoneFragment> {
    }
  }
}
