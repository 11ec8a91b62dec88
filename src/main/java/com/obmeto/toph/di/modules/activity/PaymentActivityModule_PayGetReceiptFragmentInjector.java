/*
 * Dagger Android wiring for PayGetReceiptFragment. It adds a subcomponent factory to the injector
 * map under the fragment's class. That subcomponent installs PayGetReceiptFragmentModule and is
 * scoped to a single fragment.
 */
package com.obmeto.toph.di.modules.activity;

import com.obmeto.toph.di.modules.fragments.PayGetReceiptFragmentModule;
import com.obmeto.toph.di.scopes.FragmentScope;
import com.obmeto.toph.flow.payment.PayGetReceiptFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = PaymentActivityModule_PayGetReceiptFragmentInjector.PayGetReceiptFragmentSubcomponent.class)
public abstract class PaymentActivityModule_PayGetReceiptFragmentInjector {
  /**
   * Kept private because this class is never instantiated. Dagger only reads its annotations.
   */
  private PaymentActivityModule_PayGetReceiptFragmentInjector() {}

  /**
   * Registering under PayGetReceiptFragment's class lets an injector lookup for that fragment find
   * this subcomponent's factory.
   */
  @Binds
  @IntoMap
  @ClassKey(PayGetReceiptFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(PayGetReceiptFragmentSubcomponent.Factory builder);

  @FragmentScope
  @Subcomponent(
      modules = PayGetReceiptFragmentModule.class
  )
  public interface PayGetReceiptFragmentSubcomponent extends AndroidInjector<PayGetReceiptFragment> {
    /**
     * Each call creates a fresh subcomponent, so state in fragment-scoped bindings is not shared
     * between fragments.
     */
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<PayGetReceiptFragment> {}
  }
}
