/*
 * Registers the PayProcessFragment injector for the external payment graph. It mirrors the batches
 * one but lives under a different parent, so each subcomponent sees only its own parent's
 * bindings.
 */
package com.obmeto.toph.di.modules.activity;

import com.obmeto.toph.di.modules.fragments.PayProcessFragmentModule;
import com.obmeto.toph.di.scopes.FragmentScope;
import com.obmeto.toph.flow.payment.PayProcessFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ExternalPaymentActivityModule_PayProcessFragmentInjector.PayProcessFragmentSubcomponent.class)
public abstract class ExternalPaymentActivityModule_PayProcessFragmentInjector {
    private ExternalPaymentActivityModule_PayProcessFragmentInjector() {}

    @Binds
    @ClassKey(PayProcessFragment.class)
    @IntoMap
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            PayProcessFragmentSubcomponent.Factory builder);

    /**
     * Scoped bindings in PayProcessFragmentModule live for one subcomponent, and one subcomponent
     * is made for each injection of a fragment.
     */
    @FragmentScope
    @Subcomponent(modules = PayProcessFragmentModule.class)
    public interface PayProcessFragmentSubcomponent extends AndroidInjector<PayProcessFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<PayProcessFragment> {}
    }
}
