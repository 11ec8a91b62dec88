/*
 * Registers the injector for PayGetReceiptFragment in the class-keyed injector map, so injecting
 * that fragment builds a fresh subcomponent from the nested factory using
 * PayGetReceiptFragmentModule.
 */
package com.obmeto.toph.di.modules.activity;

import com.obmeto.toph.di.modules.fragments.PayGetReceiptFragmentModule;
import com.obmeto.toph.di.scopes.FragmentScope;
import com.obmeto.toph.flow.payment.PayGetReceiptFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = BatchesActivityModule_PayGetReceiptFragmentInjector.PayGetReceiptFragmentSubcomponent.class)
public abstract class BatchesActivityModule_PayGetReceiptFragmentInjector {
    private BatchesActivityModule_PayGetReceiptFragmentInjector() {}

    @Binds
    @ClassKey(PayGetReceiptFragment.class)
    @IntoMap
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            PayGetReceiptFragmentSubcomponent.Factory builder);

    @FragmentScope
    @Subcomponent(modules = PayGetReceiptFragmentModule.class)
    public interface PayGetReceiptFragmentSubcomponent extends AndroidInjector<PayGetReceiptFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<PayGetReceiptFragment> {}
    }
}
