package com.obmeto.toph.di.modules;

import com.obmeto.toph.di.modules.activity.ActivityWithNavigationModule;
import com.obmeto.toph.di.modules.activity.CommonPaymentActivityModule;
import com.obmeto.toph.di.modules.activity.HistoryActivityModule;
import com.obmeto.toph.di.modules.activity.MvpActivityModule;
import com.obmeto.toph.di.scopes.ActivityScope;
import com.obmeto.toph.flow.history.HistoryActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * This module contains boilerplate needed to provide a {@link AndroidInjector} for {@link HistoryActivity}.
 *
 * <p>See {@linkplain MainModule_HistoryActivityInjector#bindAndroidInjectorFactory} for the
 * binding.
 */
@dagger.Module(subcomponents = MainModule_HistoryActivityInjector.HistoryActivitySubcomponent.class)
public abstract class MainModule_HistoryActivityInjector {

  /**
   * The private constructor keeps any instance from being created, since only the annotations are
   * read.
   */
  private MainModule_HistoryActivityInjector() {}

  /**
   * Our backing {@link Subcomponent @Subcomponent} for {@link HistoryActivity}, which merely
   * subclasses {@link AndroidInjector AndroidInjector&lt;HistoryActivity&gt;}.
   */
  @Subcomponent(modules = {
          HistoryActivityModule.class,
          MvpActivityModule.class,
          ActivityWithNavigationModule.class,
          CommonPaymentActivityModule.class
  })
  @ActivityScope
  public interface HistoryActivitySubcomponent extends AndroidInjector<HistoryActivity> {
    // create binds the HistoryActivity instance into a fresh activity-scoped subcomponent for each
    // injection.
    @Subcomponent.Factory // Declare a nested Factory interface with a "create" method.
    interface Factory extends AndroidInjector.Factory<HistoryActivity> {}
  }

  /**
   * A binding that registers the factory of {@link HistoryActivitySubcomponent} as the
   * {@link AndroidInjector.Factory} for {@link HistoryActivity}.
   */
  // AndroidInjector.Factory<HistoryActivity> is included in the map.
  @Binds
  @IntoMap
  @ClassKey(HistoryActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(HistoryActivitySubcomponent.Factory factory);
}
