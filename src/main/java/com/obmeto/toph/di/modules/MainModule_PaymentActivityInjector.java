package com.obmeto.toph.di.modules;

import com.obmeto.toph.di.modules.activity.ActivityWithNavigationModule;
import com.obmeto.toph.di.modules.activity.CommonPaymentActivityModule;
import com.obmeto.toph.di.modules.activity.MvpActivityModule;
import com.obmeto.toph.di.modules.activity.PaymentActivityModule;
import com.obmeto.toph.di.scopes.ActivityScope;
import com.obmeto.toph.flow.payment.PaymentActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * This module contains boilerplate needed to provide a {@link AndroidInjector} for {@link PaymentActivity}.
 *
 * <p>See {@linkplain MainModule_PaymentActivityInjector#bindAndroidInjectorFactory} for the
 * binding.
 */
@dagger.Module(subcomponents = MainModule_PaymentActivityInjector.PaymentActivitySubcomponent.class)
public abstract class MainModule_PaymentActivityInjector {

  private MainModule_PaymentActivityInjector() {}

  /**
   * Our backing {@link Subcomponent @Subcomponent} for {@link PaymentActivity}, which merely
   * subclasses {@link AndroidInjector AndroidInjector&lt;PaymentActivity&gt;}.
   */
  @Subcomponent(modules = {
          PaymentActivityModule.class,
          MvpActivityModule.class,
          ActivityWithNavigationModule.class,
          CommonPaymentActivityModule.class
  })
  @ActivityScope
  public interface PaymentActivitySubcomponent extends AndroidInjector<PaymentActivity> {
    @Subcomponent.Factory // Declare a nested Factory interface with a "create" method.
    interface Factory extends AndroidInjector.Factory<PaymentActivity> {}
  }

  /**
   * A binding that registers the factory of {@link PaymentActivitySubcomponent} as the
   * {@link AndroidInjector.Factory} for {@link PaymentActivity}.
   */
  // AndroidInjector.Factory<PaymentActivity> is included in the map.
  @Binds
  @IntoMap
  @ClassKey(PaymentActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(PaymentActivitySubcomponent.Factory factory);
}
