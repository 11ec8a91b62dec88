package com.obmeto.toph.di.modules;

import com.obmeto.toph.di.modules.activity.AppCodeActivityModule;
import com.obmeto.toph.di.modules.activity.MvpActivityModule;
import com.obmeto.toph.di.scopes.ActivityScope;
import com.obmeto.toph.flow.appcode.AppCodeActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * This module contains boilerplate needed to provide a {@link AndroidInjector} for {@link AppCodeActivity}.
 *
 * <p>See {@linkplain MainModule_AppCodeActivityInjector#bindAndroidInjectorFactory} for the
 * binding.
 */
@dagger.Module(subcomponents = MainModule_AppCodeActivityInjector.AppCodeActivitySubcomponent.class)
public abstract class MainModule_AppCodeActivityInjector {

  /**
   * Only its annotations are read; the private constructor keeps any instance from being created.
   */
  private MainModule_AppCodeActivityInjector() {}

  /**
   * Our backing {@link Subcomponent @Subcomponent} for {@link AppCodeActivity}, which merely
   * subclasses {@link AndroidInjector AndroidInjector&lt;AppCodeActivity&gt;}.
   */
  @Subcomponent(modules = {
          AppCodeActivityModule.class,
          MvpActivityModule.class
  })
  @ActivityScope
  public interface AppCodeActivitySubcomponent extends AndroidInjector<AppCodeActivity> {
    // create receives the AppCodeActivity instance and binds it inside a new subcomponent, one per
    // injection.
    @Subcomponent.Factory // Declare a nested Factory interface with a "create" method.
    interface Factory extends AndroidInjector.Factory<AppCodeActivity> {}
  }

  /**
   * A binding that registers the factory of {@link AppCodeActivitySubcomponent} as the
   * {@link AndroidInjector.Factory} for {@link AppCodeActivity}.
   */
  // AndroidInjector.Factory<AppCodeActivity> is included in the map.
  @Binds
  @IntoMap
  @ClassKey(AppCodeActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AppCodeActivitySubcomponent.Factory factory);
}
