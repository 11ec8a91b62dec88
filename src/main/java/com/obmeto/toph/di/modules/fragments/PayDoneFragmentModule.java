/*
 * Supplies Dagger with a fragment-scoped PayDonePresenter whose only constructor argument is the
 * payment-done fragment.
 */
package com.obmeto.toph.di.modules.fragments;

import com.obmeto.toph.api.ToPhBuilder;
import com.obmeto.toph.di.scopes.FragmentScope;
import com.obmeto.toph.flow.payment.PayDoneFragment;
import com.obmeto.toph.flow.payment.PayDonePresenter;
import com.obmeto.toph.helper.MvpStub;

import dagger.Module;
import dagger.Provides;

/**
 * A {@link Module} that provides the following objects:
 *
 * <ul>
 * <li>{@link PayDonePresenter}</li>
 * </ul>
 */
@Module
public class PayDoneFragmentModule {
    @FragmentScope
    @Provides
    static PayDonePresenter providePayDonePresenterInjector(PayDoneFragment viewFrg, ToPhBuilder builder, MvpStub stub) {
        // Only the fragment reaches the presenter, yet the component must still be able to provide
        // the builder and stub, because Dagger satisfies every parameter.
        return new PayDonePresenter(viewFrg);
    }

}
