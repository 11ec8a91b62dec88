/*
 * Declares the FragmentScope subcomponent that injects HistoryItemFragment and registers its
 * factory in the Android injector map under HistoryItemFragment.class. The module name mentions
 * PayDetails, but the map key and the subcomponent type are both HistoryItemFragment, and
 * HistoryItemFragmentModule is installed.
 */
package com.obmeto.toph.di.modules.activity;

import com.obmeto.toph.di.modules.fragments.HistoryItemFragmentModule;
import com.obmeto.toph.di.scopes.FragmentScope;
import com.obmeto.toph.flow.history.HistoryItemFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = BatchesActivityModule_PayDetailsFragmentInjector.HistoryItemFragmentSubcomponent.class
)
public abstract class BatchesActivityModule_PayDetailsFragmentInjector {
  private BatchesActivityModule_PayDetailsFragmentInjector() {}

  /**
   * Any other declaration keyed by HistoryItemFragment.class in the same graph would clash with
   * this entry.
   */
  @Binds
  @IntoMap
  @ClassKey(HistoryItemFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(HistoryItemFragmentSubcomponent.Factory builder);

  @FragmentScope
  @Subcomponent(modules = {
    HistoryItemFragmentModule.class})
  public interface HistoryItemFragmentSubcomponent extends AndroidInjector<HistoryItemFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<HistoryItemFragment> {}
  }
}
