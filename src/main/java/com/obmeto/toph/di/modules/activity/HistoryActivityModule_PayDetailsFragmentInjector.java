/*
 * Connects HistoryItemFragment to dagger.android: a subcomponent built from
 * HistoryItemFragmentModule injects it, and that subcomponent's factory is entered in the injector
 * map under HistoryItemFragment.class.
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

/**
 * The class name follows the payDetailsFragmentInjector method in HistoryActivityModule, while the
 * subcomponent and the map key both use HistoryItemFragment.
 */
@dagger.Module(subcomponents = HistoryActivityModule_PayDetailsFragmentInjector.HistoryItemFragmentSubcomponent.class)
public abstract class HistoryActivityModule_PayDetailsFragmentInjector {
  private HistoryActivityModule_PayDetailsFragmentInjector() {}

  @Binds
  @IntoMap
  @ClassKey(HistoryItemFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(HistoryItemFragmentSubcomponent.Factory builder);

  @FragmentScope
  @Subcomponent(modules = HistoryItemFragmentModule.class)
  public interface HistoryItemFragmentSubcomponent extends AndroidInjector<HistoryItemFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<HistoryItemFragment> {
    }
  }
}
