package com.obmeto.toph.di.modules;

import com.obmeto.toph.di.modules.activity.ActivityWithNavigationModule;
import com.obmeto.toph.di.modules.activity.BatchesActivityModule;
import com.obmeto.toph.di.modules.activity.CommonPaymentActivityModule;
import com.obmeto.toph.di.modules.activity.MvpActivityModule;
import com.obmeto.toph.di.scopes.ActivityScope;
import com.obmeto.toph.flow.batches.BatchesActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * This module contains boilerplate needed to provide a {@link AndroidInjector} for {@link BatchesActivity}.
 *
 * <p>See {@linkplain MainModule_BatchesActivityInjector#bindAndroidInjectorFactory} for the
 * binding.
 */
@dagger.Module(subcomponents = MainModule_BatchesActivityInjector.BatchesActivitySubcomponent.class)
public abstract class MainModule_BatchesActivityInjector {

  /**
   * Only the annotations are used, and no instance is ever created.
   */
  private MainModule_BatchesActivityInjector() {}

  /**
   * Our backing {@link Subcomponent @Subcomponent} for {@link BatchesActivity}, which merely
   * subclasses {@link AndroidInjector AndroidInjector&lt;BatchesActivity&gt;}.
   */
  @Subcomponent(modules = {
          BatchesActivityModule.class,
          MvpActivityModule.class,
          ActivityWithNavigationModule.class,
          CommonPaymentActivityModule.class
  })
  @ActivityScope
  public interface BatchesActivitySubcomponent extends AndroidInjector<BatchesActivity> {
    // create takes the BatchesActivity being injected and builds a fresh activity-scoped
    // subcomponent around it.
    @Subcomponent.Factory // Declare a nested Factory interface with a "create" method.
    interface Factory extends AndroidInjector.Factory<BatchesActivity> {}
  }

  /**
   * A binding that registers the factory of {@link BatchesActivitySubcomponent} as the
   * {@link AndroidInjector.Factory} for {@link BatchesActivity}.
   */
  // AndroidInjector.Factory<BatchesActivity> is included in the map.
  @Binds
  @IntoMap
  @ClassKey(BatchesActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(BatchesActivitySubcomponent.Factory factory);
}
