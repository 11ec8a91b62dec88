package com.obmeto.toph.di.modules;

import com.obmeto.toph.di.modules.activity.LauncherActivityModule;
import com.obmeto.toph.di.modules.activity.MvpActivityModule;
import com.obmeto.toph.di.scopes.ActivityScope;
import com.obmeto.toph.flow.launcher.LauncherActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * This module contains boilerplate needed to provide a {@link AndroidInjector} for {@link LauncherActivity}.
 *
 * <p>See {@linkplain MainModule_LauncherActivityInjector#bindAndroidInjectorFactory} for the
 * binding.
 */
@dagger.Module(subcomponents = MainModule_LauncherActivityInjector.LauncherActivitySubcomponent.class)
public abstract class MainModule_LauncherActivityInjector {

  /**
   * Never instantiated, since only the annotations are used.
   */
  private MainModule_LauncherActivityInjector() {}

  /**
   * Our backing {@link Subcomponent @Subcomponent} for {@link LauncherActivity}, which merely
   * subclasses {@link AndroidInjector AndroidInjector&lt;LauncherActivity&gt;}.
   */
  @Subcomponent(modules = {
          LauncherActivityModule.class,
          MvpActivityModule.class
  })
  @ActivityScope
  public interface LauncherActivitySubcomponent extends AndroidInjector<LauncherActivity> {
    // create binds the LauncherActivity being injected into a new subcomponent built from just the
    // two modules above.
    @Subcomponent.Factory // Declare a nested Factory interface with a "create" method.
    interface Factory extends AndroidInjector.Factory<LauncherActivity> {}
  }

  /**
   * A binding that registers the factory of {@link LauncherActivitySubcomponent} as the
   * {@link AndroidInjector.Factory} for {@link LauncherActivity}.
   */
  // AndroidInjector.Factory<LauncherActivity> is included in the map.
  @Binds
  @IntoMap
  @ClassKey(LauncherActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(LauncherActivitySubcomponent.Factory factory);
}
