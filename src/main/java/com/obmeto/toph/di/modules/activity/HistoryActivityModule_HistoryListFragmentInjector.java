/*
 * Registers a @FragmentScope subcomponent, configured by HistoryListFragmentModule, that injects
 * HistoryListFragment, and binds its factory into Dagger's map of AndroidInjector factories.
 */
package com.obmeto.toph.di.modules.activity;

import com.obmeto.toph.di.modules.fragments.HistoryListFragmentModule;
import com.obmeto.toph.di.scopes.FragmentScope;
import com.obmeto.toph.flow.history.HistoryListFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = HistoryActivityModule_HistoryListFragmentInjector.HistoryListFragmentSubcomponent.class)
public abstract class HistoryActivityModule_HistoryListFragmentInjector {
  private HistoryActivityModule_HistoryListFragmentInjector() {}

  @Binds
  @IntoMap
  @ClassKey(HistoryListFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(HistoryListFragmentSubcomponent.Factory builder);

  @FragmentScope
  @Subcomponent(modules = HistoryListFragmentModule.class)
  public interface HistoryListFragmentSubcomponent extends AndroidInjector<HistoryListFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<HistoryListFragment> {
    }
  }
}
