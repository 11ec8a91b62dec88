/*
 * Lets EnterProviderFragment be injected through dagger.android. Its FragmentScope subcomponent
 * uses EnterProviderFragmentModule, and the subcomponent's factory is stored in the injector map
 * under the EnterProviderFragment class. A lookup by that class yields the factory, which builds
 * the subcomponent and injects the fragment.
 */
package com.obmeto.toph.di.modules.activity;

import com.obmeto.toph.di.modules.fragments.EnterProviderFragmentModule;
import com.obmeto.toph.di.scopes.FragmentScope;
import com.obmeto.toph.flow.registration.EnterProviderFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = RegistrationActivityModule_EnterProviderFragmentInjector.EnterProviderFragmentSubcomponent.class
)
public abstract class RegistrationActivityModule_EnterProviderFragmentInjector {
  private RegistrationActivityModule_EnterProviderFragmentInjector() {}

  /**
   * No method body is needed: the subcomponent factory itself becomes the map value for this key.
   */
  @Binds
  @IntoMap
  @ClassKey(EnterProviderFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(EnterProviderFragmentSubcomponent.Factory builder);

  @FragmentScope
  @Subcomponent(modules = EnterProviderFragmentModule.class)
  public interface EnterProviderFragmentSubcomponent extends AndroidInjector<EnterProviderFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<EnterProviderFragment> {}
  }
}
