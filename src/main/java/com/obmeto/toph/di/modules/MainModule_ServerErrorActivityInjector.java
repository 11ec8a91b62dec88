/*
 * Registers how ServerErrorActivity gets injected through Dagger Android. The module declares an
 * activity-scoped subcomponent whose bindings come from ServerErrorActivityModule and
 * MvpActivityModule. It puts that subcomponent's factory into the injector-factory map under the
 * activity's class.
 */
package com.obmeto.toph.di.modules;

import com.obmeto.toph.di.modules.activity.MvpActivityModule;
import com.obmeto.toph.di.modules.activity.ServerErrorActivityModule;
import com.obmeto.toph.di.scopes.ActivityScope;
import com.obmeto.toph.flow.ServerErrorActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = MainModule_ServerErrorActivityInjector.ServerErrorActivitySubcomponent.class)
public abstract class MainModule_ServerErrorActivityInjector {
  private MainModule_ServerErrorActivityInjector() {}

  /**
   * The ClassKey makes ServerErrorActivity.class the map key, so a lookup by the activity's class
   * yields this Factory.
   */
  @Binds
  @IntoMap
  @ClassKey(ServerErrorActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ServerErrorActivitySubcomponent.Factory builder);

  @ActivityScope
  @Subcomponent(modules = {ServerErrorActivityModule.class, MvpActivityModule.class})
  public interface ServerErrorActivitySubcomponent extends AndroidInjector<ServerErrorActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ServerErrorActivity> {}
  }
}
