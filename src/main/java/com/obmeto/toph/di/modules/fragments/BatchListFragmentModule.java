/*
 * Supplies the batch-list presenter from the list fragment, the API builder, the stub helper and
 * the hosting batches activity.
 */
package com.obmeto.toph.di.modules.fragments;

import com.obmeto.toph.api.ToPhBuilder;
import com.obmeto.toph.di.scopes.FragmentScope;
import com.obmeto.toph.flow.batches.BatchListFragment;
import com.obmeto.toph.flow.batches.BatchListPresenter;
import com.obmeto.toph.flow.batches.BatchesActivity;
import com.obmeto.toph.helper.MvpStub;

import dagger.Provides;

/**
 * Abstract with a static provider, so no module instance is needed.
 */
@dagger.Module
public abstract class BatchListFragmentModule {

    /**
     * The parameter named loginView is the BatchListFragment, which the presenter receives as its
     * view.
     */
    @Provides
    @FragmentScope
    public static BatchListPresenter provideBatchListFragmentPresenterInjector(BatchListFragment loginView,
                                                                        ToPhBuilder ToPhBuilder,
                                                                        MvpStub mvpStub,
                                                                        BatchesActivity batchesActivity) {

        // Under @FragmentScope one presenter is shared per scoped component.
        return new BatchListPresenter(loginView, ToPhBuilder, mvpStub, batchesActivity);
    }
}
