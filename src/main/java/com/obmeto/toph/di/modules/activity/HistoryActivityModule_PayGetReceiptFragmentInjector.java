/*
 * Makes PayGetReceiptFragment injectable through dagger.android by declaring a subcomponent scoped
 * with @FragmentScope and built from PayGetReceiptFragmentModule, then binding that subcomponent's
 * factory into the map keyed by fragment class.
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

@dagger.Module(subcomponents = HistoryActivityModule_PayGetReceiptFragmentInjector.PayGetReceiptFragmentSubcomponent.class)
public abstract class HistoryActivityModule_PayGetReceiptFragmentInjector {
  private HistoryActivityModule_PayGetReceiptFragmentInjector() {}

  @Binds
  @IntoMap
  @ClassKey(PayGetReceiptFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(PayGetReceiptFragmentSubcomponent.Factory builder);

  @FragmentScope
  @Subcomponent(modules = PayGetReceiptFragmentModule.class)
  public interface PayGetReceiptFragmentSubcomponent extends AndroidInjector<PayGetReceiptFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PayGetReceiptFragment> {
    }
  }
}
