/*
 * Dagger Android wiring for PayDoneFragment. A per-fragment subcomponent with
 * PayDoneFragmentModule is reachable through the injector map under PayDoneFragment's class key.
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

@dagger.Module(subcomponents = PaymentActivityModule_PayDoneFragmentInjector.PayDoneFragmentSubcomponent.class)
public abstract class PaymentActivityModule_PayDoneFragmentInjector {
  private PaymentActivityModule_PayDoneFragmentInjector() {}

  /**
   * The key must be PayDoneFragment's class. A second entry with the same key in the same map
   * would be rejected as a duplicate.
   */
  @Binds
  @IntoMap
  @ClassKey(PayDoneFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(PayDoneFragmentSubcomponent.Factory builder);

  /**
   * Because of the fragment scope, scoped bindings from PayDoneFragmentModule exist once for each
   * injected fragment.
   */
  @FragmentScope
  @Subcomponent(
      modules = PayDoneFragmentModule.class
  )
  public interface PayDoneFragmentSubcomponent extends AndroidInjector<PayDoneFragment> {
    /**
     * Creates a separate subcomponent for each PayDoneFragment it is asked to inject.
     */
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<PayDoneFragment> {}
  }
}
