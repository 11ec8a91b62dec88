/*
 * Supplies the batch-operations presenter from the operations fragment, the API builder and the
 * stub helper. Unlike the other batch presenters, it receives no activity.
 */
package com.obmeto.toph.di.modules.fragments;

import com.obmeto.toph.api.ToPhBuilder;
import com.obmeto.toph.di.scopes.FragmentScope;
import com.obmeto.toph.flow.batches.BatchOperationsFragment;
import com.obmeto.toph.flow.batches.BatchOperationsPresenter;
import com.obmeto.toph.helper.MvpStub;

import dagger.Provides;

/**
 * Concrete class with a static provider; the graph never needs to instantiate it.
 */
@dagger.Module
public class BatchOperationsFragmentModule {

    /**
     * One presenter per fragment-scoped component.
     */
    @Provides
    @FragmentScope
    public static BatchOperationsPresenter provideBatchOperationsPresenterInjector(BatchOperationsFragment batchOperationsFragment,
                                                                            ToPhBuilder ToPhBuilder,
                                                                            MvpStub mvpStub) {

        return new BatchOperationsPresenter(batchOperationsFragment, ToPhBuilder, mvpStub);
    }
}
