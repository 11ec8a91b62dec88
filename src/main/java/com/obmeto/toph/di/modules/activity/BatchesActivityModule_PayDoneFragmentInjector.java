/*
 * Lets dagger.android inject PayDoneFragment. The @IntoMap binding files the nested subcomponent
 * factory under the PayDoneFragment class key. An injection request for that fragment looks up the
 * key, creates a subcomponent with PayDoneFragmentModule and fills the fragment's fields.
 */
package com.obmeto.toph.di.modules.activity;

import com.obmeto.toph.di.modules.fragments.PayDoneFragmentModule;
import com.obmeto.toph.di.scopes.FragmentScope;
import com.obmeto.toph.flow.payment.PayDoneFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = BatchesActivityModule_PayDoneFragmentInjector.PayDoneFragmentSubcomponent.class)
public abstract class BatchesActivityModule_PayDoneFragmentInjector {
    private BatchesActivityModule_PayDoneFragmentInjector() {}

    @Binds
    @ClassKey(PayDoneFragment.class)
    @IntoMap
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            PayDoneFragmentSubcomponent.Factory builder);

    @FragmentScope
    @Subcomponent(modules = PayDoneFragmentModule.class)
    public interface PayDoneFragmentSubcomponent extends AndroidInjector<PayDoneFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<PayDoneFragment> {}
    }
}
