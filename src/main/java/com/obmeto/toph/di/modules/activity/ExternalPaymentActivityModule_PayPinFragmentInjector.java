/*
 * Provides the dagger.android injector for PayPinFragment in the external payment graph, with the
 * shape payPinFragmentInjector() declares. The factory is mapped under the PayPinFragment class,
 * and each injection builds a fragment-scoped subcomponent with PayPinFragmentModule.
 */
package com.obmeto.toph.di.modules.activity;

import com.obmeto.toph.di.modules.fragments.PayPinFragmentModule;
import com.obmeto.toph.di.scopes.FragmentScope;
import com.obmeto.toph.flow.payment.PayPinFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ExternalPaymentActivityModule_PayPinFragmentInjector.PayPinFragmentSubcomponent.class)
public abstract class ExternalPaymentActivityModule_PayPinFragmentInjector {
    private ExternalPaymentActivityModule_PayPinFragmentInjector() {}

    /**
     * The parameter is the nested Factory. Binding it as the wildcard factory type lets one map
     * hold injectors for different fragment classes.
     */
    @Binds
    @ClassKey(PayPinFragment.class)
    @IntoMap
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            PayPinFragmentSubcomponent.Factory builder);

    @FragmentScope
    @Subcomponent(modules = PayPinFragmentModule.class)
    public interface PayPinFragmentSubcomponent extends AndroidInjector<PayPinFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<PayPinFragment> {}
    }
}
