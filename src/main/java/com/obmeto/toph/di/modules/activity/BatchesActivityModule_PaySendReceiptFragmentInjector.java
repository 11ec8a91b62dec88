/*
 * Maps the PaySendReceiptFragment class to its subcomponent factory, so dagger.android can inject
 * that fragment with bindings from PaySendReceiptFragmentModule plus everything visible in the
 * parent graph.
 */
package com.obmeto.toph.di.modules.activity;

import com.obmeto.toph.di.modules.fragments.PaySendReceiptFragmentModule;
import com.obmeto.toph.di.scopes.FragmentScope;
import com.obmeto.toph.flow.payment.PaySendReceiptFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = BatchesActivityModule_PaySendReceiptFragmentInjector.PaySendReceiptFragmentSubcomponent.class)
public abstract class BatchesActivityModule_PaySendReceiptFragmentInjector {
    private BatchesActivityModule_PaySendReceiptFragmentInjector() {}

    @Binds
    @ClassKey(PaySendReceiptFragment.class)
    @IntoMap
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            PaySendReceiptFragmentSubcomponent.Factory builder);

    @FragmentScope
    @Subcomponent(modules = PaySendReceiptFragmentModule.class)
    public interface PaySendReceiptFragmentSubcomponent extends AndroidInjector<PaySendReceiptFragment> {
        /**
         * Adds no methods of its own. The inherited create(PaySendReceiptFragment) takes the
         * fragment instance and binds it inside the new subcomponent, so module bindings can
         * depend on it.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<PaySendReceiptFragment> {}
    }
}
