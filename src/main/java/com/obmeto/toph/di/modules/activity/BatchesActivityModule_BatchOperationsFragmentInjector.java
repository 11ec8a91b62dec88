/*
 * Declares the FragmentScope subcomponent that injects BatchOperationsFragment and registers its
 * factory in the Android injector map keyed by BatchOperationsFragment.class. An injection request
 * for that fragment finds the entry, builds a subcomponent with BatchOperationsFragmentModule and
 * injects the fragment.
 */
package com.obmeto.toph.di.modules.activity;

import com.obmeto.toph.di.modules.fragments.BatchOperationsFragmentModule;
import com.obmeto.toph.di.scopes.FragmentScope;
import com.obmeto.toph.flow.batches.BatchOperationsFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = BatchesActivityModule_BatchOperationsFragmentInjector.BatchOperationsFragmentSubcomponent.class
)
public abstract class BatchesActivityModule_BatchOperationsFragmentInjector {
  private BatchesActivityModule_BatchOperationsFragmentInjector() {}

  /**
   * Only the class key selects this factory, so a subclass of BatchOperationsFragment would not
   * match this entry.
   */
  @Binds
  @IntoMap
  @ClassKey(BatchOperationsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(BatchOperationsFragmentSubcomponent.Factory builder);

  @FragmentScope
  @Subcomponent(modules = {
    BatchOperationsFragmentModule.class})
  public interface BatchOperationsFragmentSubcomponent extends AndroidInjector<BatchOperationsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<BatchOperationsFragment> {}
  }
}
