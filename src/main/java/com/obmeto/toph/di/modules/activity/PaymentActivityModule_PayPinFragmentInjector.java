/*
 * Dagger Android wiring for PayPinFragment. The injector map gains an entry under PayPinFragment's
 * class that points to a per-fragment subcomponent built with PayPinFragmentModule.
 */
package com.obmeto.toph.di.modules.activity;

import com.obmeto.toph.di.modules.fragments.PayPinFragmentModule;
import com.obmeto.toph.di.scopes.FragmentScope;
import com.obmeto.toph.flow.payment.PayPinFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = PaymentActivityModule_PayPinFragmentInjector.PayPinFragmentSubcomponent.class)
public abstract class PaymentActivityModule_PayPinFragmentInjector {
  private PaymentActivityModule_PayPinFragmentInjector() {}

  /**
   * Without this map entry, injecting a PayPinFragment through the Android injector would find no
   * factory for its class.
   */
  @Binds
  @IntoMap
  @ClassKey(PayPinFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(PayPinFragmentSubcomponent.Factory builder);

  /**
   * Bindings in PayPinFragmentModule are visible only inside this subcomponent and its fragment
   * scope.
   */
  @FragmentScope
  @Subcomponent(
      modules = PayPinFragmentModule.class
  )
  public interface PayPinFragmentSubcomponent extends AndroidInjector<PayPinFragment> {
    /**
     * Creates one subcomponent for each PayPinFragment instance being injected.
     */
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<PayPinFragment> {}
  }
}
