/*
 * Declares a FragmentScope subcomponent for ChoiceProviderFragment, built with
 * ChoiceProviderFragmentModule, and binds its factory into the dagger.android injector map under
 * the ChoiceProviderFragment class key. An injection request for that fragment finds the factory
 * by class, creates the subcomponent and injects the fragment's members.
 */
package com.obmeto.toph.di.modules.activity;

import com.obmeto.toph.di.modules.fragments.ChoiceProviderFragmentModule;
import com.obmeto.toph.di.scopes.FragmentScope;
import com.obmeto.toph.flow.registration.ChoiceProviderFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = RegistrationActivityModule_ChoiceProviderFragmentInjector.ChoiceProviderFragmentSubcomponent.class
)
public abstract class RegistrationActivityModule_ChoiceProviderFragmentInjector {
  private RegistrationActivityModule_ChoiceProviderFragmentInjector() {}

  @Binds
  @IntoMap
  @ClassKey(ChoiceProviderFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ChoiceProviderFragmentSubcomponent.Factory builder);

  @FragmentScope
  @Subcomponent(modules = ChoiceProviderFragmentModule.class)
  public interface ChoiceProviderFragmentSubcomponent extends AndroidInjector<ChoiceProviderFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ChoiceProviderFragment> {}
  }
}
