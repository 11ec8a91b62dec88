package com.obmeto.toph.di.modules;

import com.obmeto.toph.di.modules.activity.ActivityWithNavigationModule;
import com.obmeto.toph.di.modules.activity.CommonPaymentActivityModule;
import com.obmeto.toph.di.modules.activity.MvpActivityModule;
import com.obmeto.toph.di.scopes.ActivityScope;
import com.obmeto.toph.flow.CommonPaymentActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * This module contains boilerplate needed to provide a {@link AndroidInjector} for {@link CommonPaymentActivity}.
 *
 * <p>See {@linkplain MainModule_CommonPaymentActivityInjector#bindAndroidInjectorFactory} for the
 * binding.
 */
@dagger.Module(subcomponents = MainModule_CommonPaymentActivityInjector.CommonPaymentActivitySubcomponent.class)
public abstract class MainModule_CommonPaymentActivityInjector {

  /**
   * Never instantiated, since only the module annotations matter.
   */
  private MainModule_CommonPaymentActivityInjector() {}

  /**
   * Our backing {@link Subcomponent @Subcomponent} for {@link CommonPaymentActivity}, which merely
   * subclasses {@link AndroidInjector AndroidInjector&lt;CommonPaymentActivity&gt;}.
   */
  @Subcomponent(modules = {
          CommonPaymentActivityModule.class,
          MvpActivityModule.class,
          ActivityWithNavigationModule.class
  })
  @ActivityScope
  public interface CommonPaymentActivitySubcomponent extends AndroidInjector<CommonPaymentActivity> {
    // create binds the CommonPaymentActivity instance into a new subcomponent, so activity-scoped
    // objects are never shared between activities.
    @Subcomponent.Factory // Declare a nested Factory interface with a "create" method.
    interface Factory extends AndroidInjector.Factory<CommonPaymentActivity> {}
  }

  /**
   * A binding that registers the factory of {@link CommonPaymentActivitySubcomponent} as the
   * {@link AndroidInjector.Factory} for {@link CommonPaymentActivity}.
   */
  // AndroidInjector.Factory<CommonPaymentActivity> is included in the map.
  @Binds
  @IntoMap
  @ClassKey(CommonPaymentActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(CommonPaymentActivitySubcomponent.Factory factory);
}
