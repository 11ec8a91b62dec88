/*
 * Declares the FragmentScope subcomponent that injects BatchListFragment and adds its factory to
 * the Android injector map under BatchListFragment.class. An injection request for a
 * BatchListFragment finds this entry, builds the subcomponent with BatchListFragmentModule and
 * injects the fragment.
 */
package com.obmeto.toph.di.modules.activity;

import com.obmeto.toph.di.modules.fragments.BatchListFragmentModule;
import com.obmeto.toph.di.scopes.FragmentScope;
import com.obmeto.toph.flow.batches.BatchListFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = BatchesActivityModule_BatchListFragmentInjector.BatchListFragmentSubcomponent.class
)
public abstract class BatchesActivityModule_BatchListFragmentInjector {
  private BatchesActivityModule_BatchListFragmentInjector() {}

  @Binds
  @IntoMap
  @ClassKey(BatchListFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(BatchListFragmentSubcomponent.Factory builder);

  /**
   * Each injection builds a new subcomponent, so FragmentScope bindings last only as long as that
   * one fragment's subcomponent.
   */
  @FragmentScope
  @Subcomponent(modules = {
    BatchListFragmentModule.class})
  public interface BatchListFragmentSubcomponent extends AndroidInjector<BatchListFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<BatchListFragment> {}
  }
}
