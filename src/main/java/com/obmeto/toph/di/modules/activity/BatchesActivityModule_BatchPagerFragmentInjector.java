/*
 * Declares the FragmentScope subcomponent that injects BatchPagerFragment and registers its
 * factory in the Android injector map under BatchPagerFragment.class. Injecting a
 * BatchPagerFragment looks up this entry, creates a subcomponent with BatchPagerFragmentModule and
 * injects the fragment.
 */
package com.obmeto.toph.di.modules.activity;

import com.obmeto.toph.di.modules.fragments.BatchPagerFragmentModule;
import com.obmeto.toph.di.scopes.FragmentScope;
import com.obmeto.toph.flow.batches.BatchPagerFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = BatchesActivityModule_BatchPagerFragmentInjector.BatchPagerFragmentSubcomponent.class
)
public abstract class BatchesActivityModule_BatchPagerFragmentInjector {
  private BatchesActivityModule_BatchPagerFragmentInjector() {}

  @Binds
  @IntoMap
  @ClassKey(BatchPagerFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(BatchPagerFragmentSubcomponent.Factory builder);

  @FragmentScope
  @Subcomponent(modules = {
    BatchPagerFragmentModule.class})
  public interface BatchPagerFragmentSubcomponent extends AndroidInjector<BatchPagerFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<BatchPagerFragment> {}
  }
}
