/*
 * Lets dagger.android inject PaySignatureFragment in the external payment graph. The class-keyed
 * map entry holds the nested factory, whose create(fragment) builds a subcomponent from
 * PaySignatureFragmentModule plus the parent's bindings.
 */
package com.obmeto.toph.di.modules.activity;

import com.obmeto.toph.di.modules.fragments.PaySignatureFragmentModule;
import com.obmeto.toph.di.scopes.FragmentScope;
import com.obmeto.toph.flow.payment.PaySignatureFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ExternalPaymentActivityModule_PaySignatureFragmentInjector.PaySignatureFragmentSubcomponent.class)
public abstract class ExternalPaymentActivityModule_PaySignatureFragmentInjector {
    /**
     * The private constructor keeps this declaration-only class from being instantiated.
     */
    private ExternalPaymentActivityModule_PaySignatureFragmentInjector() {}

    @Binds
    @ClassKey(PaySignatureFragment.class)
    @IntoMap
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            PaySignatureFragmentSubcomponent.Factory builder);

    @FragmentScope
    @Subcomponent(modules = PaySignatureFragmentModule.class)
    public interface PaySignatureFragmentSubcomponent extends AndroidInjector<PaySignatureFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<PaySignatureFragment> {}
    }
}
