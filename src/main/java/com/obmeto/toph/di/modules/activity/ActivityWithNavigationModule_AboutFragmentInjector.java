/*
 * Declares the FragmentScope subcomponent that injects AboutFragment and puts its factory in the
 * Android injector map under the AboutFragment class key. A request to inject an AboutFragment
 * finds this factory, builds a subcomponent with PayProcessFragmentModule and injects the
 * fragment.
 */
package com.obmeto.toph.di.modules.activity;

import com.obmeto.toph.di.modules.fragments.PayProcessFragmentModule;
import com.obmeto.toph.di.scopes.FragmentScope;
import com.obmeto.toph.flow.general.AboutFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = ActivityWithNavigationModule_AboutFragmentInjector.AboutFragmentSubcomponent.class
)
public abstract class ActivityWithNavigationModule_AboutFragmentInjector {
  private ActivityWithNavigationModule_AboutFragmentInjector() {}

  @Binds
  @IntoMap
  @ClassKey(AboutFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AboutFragmentSubcomponent.Factory builder);

  @FragmentScope
  @Subcomponent(modules = {
    PayProcessFragmentModule.class})
  public interface AboutFragmentSubcomponent extends AndroidInjector<AboutFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AboutFragment> {}
  }
}
