/*
 * Declares the FragmentScope subcomponent that injects BatchDetailsFragment and registers its
 * factory in the Android injector map keyed by BatchDetailsFragment.class. When a
 * BatchDetailsFragment is injected, this entry is looked up, a subcomponent with
 * BatchDetailsFragmentModule is built and the fragment is injected.
 */
package com.obmeto.toph.di.modules.activity;

import com.obmeto.toph.di.modules.fragments.BatchDetailsFragmentModule;
import com.obmeto.toph.di.scopes.FragmentScope;
import com.obmeto.toph.flow.batches.BatchDetailsFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = BatchesActivityModule_BatchDetailsFragmentInjector.BatchDetailsFragmentSubcomponent.class
)
public abstract class BatchesActivityModule_BatchDetailsFragmentInjector {
  private BatchesActivityModule_BatchDetailsFragmentInjector() {}

  /**
   * The factory is bound as the map value for this one class key, and a second binding under the
   * same key would fail graph validation.
   */
  @Binds
  @IntoMap
  @ClassKey(BatchDetailsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(BatchDetailsFragmentSubcomponent.Factory builder);

  @FragmentScope
  @Subcomponent(modules = {
    BatchDetailsFragmentModule.class})
  public interface BatchDetailsFragmentSubcomponent extends AndroidInjector<BatchDetailsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<BatchDetailsFragment> {}
  }
}
