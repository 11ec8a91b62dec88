/*
 * Declares the FragmentScope subcomponent for AppCodeFragment and registers its factory in the
 * Android injector map keyed by AppCodeFragment.class. Injecting an AppCodeFragment looks up this
 * entry, builds the subcomponent with AppCodeFragmentModule and injects the fragment.
 */
package com.obmeto.toph.di.modules.activity;

import com.obmeto.toph.di.modules.fragments.AppCodeFragmentModule;
import com.obmeto.toph.di.scopes.FragmentScope;
import com.obmeto.toph.flow.appcode.AppCodeFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = AppCodeActivityModule_GetAppCodeFragmentInject.AppCodeFragmentSubcomponent.class
)
public abstract class AppCodeActivityModule_GetAppCodeFragmentInject {
  private AppCodeActivityModule_GetAppCodeFragmentInject() {}

  /**
   * Binds the subcomponent factory as the map value for the class key, and a duplicate key for the
   * same class would fail graph validation.
   */
  @Binds
  @IntoMap
  @ClassKey(AppCodeFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AppCodeFragmentSubcomponent.Factory builder);

  @FragmentScope
  @Subcomponent(modules = {
    AppCodeFragmentModule.class})
  public interface AppCodeFragmentSubcomponent extends AndroidInjector<AppCodeFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AppCodeFragment> {}
  }
}
