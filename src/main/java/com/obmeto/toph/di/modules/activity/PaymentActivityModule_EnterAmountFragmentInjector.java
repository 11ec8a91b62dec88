/*
 * Dagger Android wiring that makes an EnterAmountFragment injectable. It registers a subcomponent
 * factory in the injector map under the fragment's class. The subcomponent is scoped per fragment
 * and installs EnterAmountFragmentModule.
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

@dagger.Module(subcomponents = PaymentActivityModule_EnterAmountFragmentInjector.EnterAmountFragmentSubcomponent.class)
public abstract class PaymentActivityModule_EnterAmountFragmentInjector {
  /**
   * The private constructor prevents instantiation, since Dagger only reads this class's
   * annotations.
   */
  private PaymentActivityModule_EnterAmountFragmentInjector() {}

  /**
   * Map entries are keyed by class, so this factory is chosen when the fragment being injected is
   * an EnterAmountFragment.
   */
  @Binds
  @IntoMap
  @ClassKey(EnterAmountFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(EnterAmountFragmentSubcomponent.Factory builder);

  @FragmentScope
  @Subcomponent(
      modules = EnterAmountFragmentModule.class
  )
  public interface EnterAmountFragmentSubcomponent extends AndroidInjector<EnterAmountFragment> {
    /**
     * The factory creates one subcomponent per fragment instance being injected.
     */
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<EnterAmountFragment> {}
  }
}
