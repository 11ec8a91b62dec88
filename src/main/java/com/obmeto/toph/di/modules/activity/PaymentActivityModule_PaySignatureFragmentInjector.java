/*
 * Makes PaySignatureFragment injectable through dagger.android. A FragmentScope subcomponent built
 * with PaySignatureFragmentModule is declared here, and its factory enters the injector map under
 * the PaySignatureFragment class key. An injection request for that fragment looks up the factory
 * by class, creates the subcomponent and injects the fragment.
 */
package com.obmeto.toph.di.modules.activity;

import com.obmeto.toph.di.modules.fragments.PaySignatureFragmentModule;
import com.obmeto.toph.di.scopes.FragmentScope;
import com.obmeto.toph.flow.payment.PaySignatureFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = PaymentActivityModule_PaySignatureFragmentInjector.PaySignatureFragmentSubcomponent.class
)
public abstract class PaymentActivityModule_PaySignatureFragmentInjector {
  private PaymentActivityModule_PaySignatureFragmentInjector() {}

  @Binds
  @IntoMap
  @ClassKey(PaySignatureFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(PaySignatureFragmentSubcomponent.Factory builder);

  @FragmentScope
  @Subcomponent(modules = PaySignatureFragmentModule.class)
  public interface PaySignatureFragmentSubcomponent extends AndroidInjector<PaySignatureFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PaySignatureFragment> {}
  }
}
