package com.obmeto.toph.di.modules;

import com.obmeto.toph.di.modules.activity.ActivityWithNavigationModule;
import com.obmeto.toph.di.modules.activity.CommonPaymentActivityModule;
import com.obmeto.toph.di.modules.activity.ExternalPaymentActivityModule;
import com.obmeto.toph.di.modules.activity.MvpActivityModule;
import com.obmeto.toph.di.scopes.ActivityScope;
import com.obmeto.toph.flow.externalAction.ExternalPaymentActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * This module contains boilerplate needed to provide a {@link AndroidInjector} for {@link ExternalPaymentActivity}.
 *
 * <p>See {@linkplain MainModule_ExternalPaymentActivityInjector#bindAndroidInjectorFactory} for the
 * binding.
 */
@dagger.Module(subcomponents = MainModule_ExternalPaymentActivityInjector.ExternalPaymentActivitySubcomponent.class)
public abstract class MainModule_ExternalPaymentActivityInjector {

  /**
   * Never instantiated, because Dagger reads only the annotations.
   */
  private MainModule_ExternalPaymentActivityInjector() {}

  /**
   * Our backing {@link Subcomponent @Subcomponent} for {@link ExternalPaymentActivity}, which merely
   * subclasses {@link AndroidInjector AndroidInjector&lt;ExternalPaymentActivity&gt;}.
   */
  @Subcomponent(modules = {
          ExternalPaymentActivityModule.class,
          MvpActivityModule.class,
          ActivityWithNavigationModule.class,
          CommonPaymentActivityModule.class
  })
  @ActivityScope
  public interface ExternalPaymentActivitySubcomponent extends AndroidInjector<ExternalPaymentActivity> {
    // create binds the ExternalPaymentActivity being injected and returns a new subcomponent.
    // Activity-scoped bindings live as long as that subcomponent.
    @Subcomponent.Factory // Declare a nested Factory interface with a "create" method.
    interface Factory extends AndroidInjector.Factory<ExternalPaymentActivity> {}
  }

  /**
   * A binding that registers the factory of {@link ExternalPaymentActivitySubcomponent} as the
   * {@link AndroidInjector.Factory} for {@link ExternalPaymentActivity}.
   */
  // AndroidInjector.Factory<ExternalPaymentActivity> is included in the map.
  @Binds
  @IntoMap
  @ClassKey(ExternalPaymentActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ExternalPaymentActivitySubcomponent.Factory factory);
}
