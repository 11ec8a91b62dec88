/*
 * Supplies Dagger with an EnterAmountPresenter built from the amount-entry fragment, the API
 * client and the activation manager, passing all three straight to the presenter's constructor.
 */
package com.obmeto.toph.di.modules.fragments;

import com.obmeto.toph.api.ToPhClient;
import com.obmeto.toph.di.scopes.FragmentScope;
import com.obmeto.toph.flow.payment.EnterAmountFragment;
import com.obmeto.toph.flow.payment.EnterAmountPresenter;

import app.util2.ActivationManager;

import dagger.Module;
import dagger.Provides;

/**
 * A {@link Module} that provides the following objects:
 *
 * <ul>
 * <li>{@link EnterAmountPresenter}</li>
 * </ul>
 */
@Module
public class EnterAmountFragmentModule {

    /**
     * Fragment scope makes the component keep one presenter per fragment component, so every
     * injection within it receives the same instance.
     */
    @FragmentScope
    @Provides
    public static EnterAmountPresenter provideEnterAmountPresenterInjector(EnterAmountFragment viewFrg, ToPhClient builder, ActivationManager stub) {
        return new EnterAmountPresenter(viewFrg, builder, stub);
    }

}
