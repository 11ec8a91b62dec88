/*
 * Registers a fragment-scoped subcomponent for PaySendReceiptFragment and places its factory in
 * the dagger.android injector map, keyed by the fragment class. When injection is requested for
 * that fragment, the lookup by class finds this factory, which builds a subcomponent from
 * PaySendReceiptFragmentModule and fills the fragment's injected members.
 */
package com.obmeto.toph.di.modules.activity;

import com.obmeto.toph.di.modules.fragments.PaySendReceiptFragmentModule;
import com.obmeto.toph.di.scopes.FragmentScope;
import com.obmeto.toph.flow.payment.PaySendReceiptFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = PaymentActivityModule_PaySendReceiptFragmentInjector.PaySendReceiptFragmentSubcomponent.class
)
public abstract class PaymentActivityModule_PaySendReceiptFragmentInjector {
  /**
   * The module is used only through its annotations, so nothing can create an instance of it.
   */
  private PaymentActivityModule_PaySendReceiptFragmentInjector() {}

  @Binds
  @IntoMap
  @ClassKey(PaySendReceiptFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(PaySendReceiptFragmentSubcomponent.Factory builder);

  @FragmentScope
  @Subcomponent(modules = PaySendReceiptFragmentModule.class)
  public interface PaySendReceiptFragmentSubcomponent extends AndroidInjector<PaySendReceiptFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PaySendReceiptFragment> {}
  }
}
