/*
 * Dagger module that binds the history list presenter, created from the list fragment, the
 * ToPhBuilder and an MvpStub.
 */
package com.obmeto.toph.di.modules.fragments;

import com.obmeto.toph.api.ToPhBuilder;
import com.obmeto.toph.di.scopes.FragmentScope;
import com.obmeto.toph.flow.history.HistoryListFragment;
import com.obmeto.toph.flow.history.HistoryListFragmentPresenter;
import com.obmeto.toph.helper.MvpStub;

import dagger.Module;
import dagger.Provides;

/**
 * A {@link Module} that provides the following objects:
 *
 * <ul>
 * <li>{@link com.obmeto.toph.flow.history.HistoryListFragmentPresenter}</li>
 * </ul>
 */
@Module
public class HistoryListFragmentModule {
    /**
     * Fragment-scoped, so every injection inside one scoped component receives the same presenter
     * rather than a new one.
     */
    @FragmentScope
    @Provides
    public static HistoryListFragmentPresenter provideHistoryListFragmentPresenterInjector(HistoryListFragment frg,
                                                                     ToPhBuilder builder, MvpStub stub) {
        return new HistoryListFragmentPresenter(frg, builder, stub);
    }

}
