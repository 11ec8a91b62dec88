/*
 * Supplies the presenter for the batch-details fragment, built from the fragment, the API builder,
 * the stub helper and the hosting batches activity.
 */
package com.obmeto.toph.di.modules.fragments;

import com.obmeto.toph.api.ToPhBuilder;
import com.obmeto.toph.di.scopes.FragmentScope;
import com.obmeto.toph.flow.batches.BatchDetailsFragment;
import com.obmeto.toph.flow.batches.BatchDetailsPresenter;
import com.obmeto.toph.flow.batches.BatchesActivity;
import com.obmeto.toph.helper.MvpStub;

import dagger.Provides;

/**
 * Unlike the abstract app-code module this class is concrete, but its provider is still static and
 * needs no instance.
 */
@dagger.Module
public class BatchDetailsFragmentModule {

    /**
     * Within one fragment-scoped component the same presenter instance is returned for every
     * request.
     */
    @Provides
    @FragmentScope
    public static BatchDetailsPresenter provideBatchDetailsPresenterInjector(BatchDetailsFragment
                                                                              batchDetailsFragment,
                                                                      ToPhBuilder ToPhBuilder,
                                                                      MvpStub mvpStub,
                                                                      BatchesActivity
                                                                              batchesActivity) {

        // The activity goes in as the last argument, matching the order the method receives it in.
        return new BatchDetailsPresenter(batchDetailsFragment, ToPhBuilder, mvpStub,
                                         batchesActivity);
    }
}
