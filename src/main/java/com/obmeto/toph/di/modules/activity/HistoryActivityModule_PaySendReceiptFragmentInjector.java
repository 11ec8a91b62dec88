/*
 * Wires PaySendReceiptFragment into dagger.android: a @FragmentScope subcomponent using
 * PaySendReceiptFragmentModule performs the injection, and its factory is bound into the map keyed
 * by PaySendReceiptFragment.class.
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

@dagger.Module(subcomponents = HistoryActivityModule_PaySendReceiptFragmentInjector.PaySendReceiptFragmentSubcomponent.class)
public abstract class HistoryActivityModule_PaySendReceiptFragmentInjector {
  /**
   * The class is abstract and its constructor private, so no instance can exist; Dagger uses only
   * its declarations.
   */
  private HistoryActivityModule_PaySendReceiptFragmentInjector() {}

  @Binds
  @IntoMap
  @ClassKey(PaySendReceiptFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(PaySendReceiptFragmentSubcomponent.Factory builder);

  @FragmentScope
  @Subcomponent(modules = PaySendReceiptFragmentModule.class)
  public interface PaySendReceiptFragmentSubcomponent extends AndroidInjector<PaySendReceiptFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PaySendReceiptFragment> {
    }
  }
}
