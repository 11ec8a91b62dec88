/*
 * Adds PayProcessFragment to the dagger.android injector map for the batches graph. The map value
 * is the nested subcomponent factory, which at injection time takes the fragment and builds a
 * fragment-scoped subcomponent with PayProcessFragmentModule.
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

@dagger.Module(subcomponents = BatchesActivityModule_PayProcessFragmentInjector.PayProcessFragmentSubcomponent.class)
public abstract class BatchesActivityModule_PayProcessFragmentInjector {
    /**
     * The private constructor keeps this class a holder for binding declarations only, so it is
     * never instantiated or extended.
     */
    private BatchesActivityModule_PayProcessFragmentInjector() {}

    @Binds
    @ClassKey(PayProcessFragment.class)
    @IntoMap
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            PayProcessFragmentSubcomponent.Factory builder);

    @FragmentScope
    @Subcomponent(modules = PayProcessFragmentModule.class)
    public interface PayProcessFragmentSubcomponent extends AndroidInjector<PayProcessFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<PayProcessFragment> {}
    }
}
