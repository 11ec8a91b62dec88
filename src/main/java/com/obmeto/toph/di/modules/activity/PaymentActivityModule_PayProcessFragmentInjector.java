/*
 * Dagger Android wiring for PayProcessFragment. It binds a subcomponent factory into the injector
 * map under PayProcessFragment's class. That subcomponent installs PayProcessFragmentModule and
 * lives for a single fragment.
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

@dagger.Module(subcomponents = PaymentActivityModule_PayProcessFragmentInjector.PayProcessFragmentSubcomponent.class)
public abstract class PaymentActivityModule_PayProcessFragmentInjector {
  /**
   * The constructor is private because Dagger uses the class only as a module description.
   */
  private PaymentActivityModule_PayProcessFragmentInjector() {}

  /**
   * The key ties this factory to PayProcessFragment's exact class, which is how the injector picks
   * it.
   */
  @Binds
  @IntoMap
  @ClassKey(PayProcessFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(PayProcessFragmentSubcomponent.Factory builder);

  /**
   * Fragment scope means scoped bindings here are created once per injected PayProcessFragment and
   * are not shared with the activity.
   */
  @FragmentScope
  @Subcomponent(
      modules = PayProcessFragmentModule.class
  )
  public interface PayProcessFragmentSubcomponent extends AndroidInjector<PayProcessFragment> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<PayProcessFragment> {}
  }
}
