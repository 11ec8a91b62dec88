package com.obmeto.toph.di.modules;

import com.obmeto.toph.di.modules.activity.MvpActivityModule;
import com.obmeto.toph.di.modules.activity.RegistrationActivityModule;
import com.obmeto.toph.di.scopes.ActivityScope;
import com.obmeto.toph.flow.registration.RegistrationActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * This module contains boilerplate needed to provide a {@link AndroidInjector} for {@link RegistrationActivity}.
 *
 * <p>See {@linkplain MainModule_RegistrationActivityInjector#bindAndroidInjectorFactory} for the
 * binding.
 */
@dagger.Module(subcomponents = MainModule_RegistrationActivityInjector.RegistrationActivitySubcomponent.class)
public abstract class MainModule_RegistrationActivityInjector {

  /**
   * Never instantiated, because Dagger reads only the annotations of this module.
   */
  private MainModule_RegistrationActivityInjector() {}

  /**
   * Our backing {@link Subcomponent @Subcomponent} for {@link RegistrationActivity}, which merely
   * subclasses {@link AndroidInjector AndroidInjector&lt;RegistrationActivity&gt;}.
   */
  @Subcomponent(modules = {
          RegistrationActivityModule.class,
          MvpActivityModule.class
  })
  @ActivityScope
  public interface RegistrationActivitySubcomponent extends AndroidInjector<RegistrationActivity> {
    // create binds the RegistrationActivity being injected into a fresh subcomponent.
    // Activity-scoped objects therefore live only as long as that one injection graph.
    @Subcomponent.Factory // Declare a nested Factory interface with a "create" method.
    interface Factory extends AndroidInjector.Factory<RegistrationActivity> {}
  }

  /**
   * A binding that registers the factory of {@link RegistrationActivitySubcomponent} as the
   * {@link AndroidInjector.Factory} for {@link RegistrationActivity}.
   */
  // AndroidInjector.Factory<RegistrationActivity> is included in the map.
  @Binds
  @IntoMap
  @ClassKey(RegistrationActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(RegistrationActivitySubcomponent.Factory factory);
}
