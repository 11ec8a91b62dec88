/*
 * Dagger module that binds the history item presenter, built from the history item fragment, the
 * ToPhBuilder and an MvpStub.
 */
package com.obmeto.toph.di.modules.fragments;

import com.obmeto.toph.api.ToPhBuilder;
import com.obmeto.toph.di.scopes.FragmentScope;
import com.obmeto.toph.flow.history.HistoryItemFragment;
import com.obmeto.toph.flow.history.HistoryItemPresenter;
import com.obmeto.toph.helper.MvpStub;

import dagger.Module;
import dagger.Provides;

/**
 * A {@link Module} that provides the following objects:
 *
 * <ul>
 * <li>{@link HistoryItemPresenter}</li>
 * </ul>
 */
@Module
public class HistoryItemFragmentModule {
    /**
     * Fragment-scoped, so one component reuses a single presenter; the factory class name is
     * derived from this method's name.
     */
    @FragmentScope
    @Provides
    public static HistoryItemPresenter providePayDetailsPresenterInjector(HistoryItemFragment viewFrg, ToPhBuilder builder, MvpStub stub) {
        return new HistoryItemPresenter(viewFrg, builder, stub);
    }

}
