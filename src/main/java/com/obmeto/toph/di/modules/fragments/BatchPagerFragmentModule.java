/*
 * Wires the batch pager screen: its presenter, its page adapter, and the two child fragments the
 * adapter shows. The details and operations fragments are created here and given the
 * FlowController qualified as "BatchesController". The adapter then receives the pager fragment
 * together with those two children. Since all four bindings are fragment-scoped, the adapter and
 * any other consumer in the same component see the same child fragment instances.
 */
package com.obmeto.toph.di.modules.fragments;

import com.obmeto.toph.api.ToPhBuilder;
import com.obmeto.toph.di.scopes.FragmentScope;
import com.obmeto.toph.flow.FlowController;
import com.obmeto.toph.flow.batches.BatchDetailsFragment;
import com.obmeto.toph.flow.batches.BatchOperationsFragment;
import com.obmeto.toph.flow.batches.BatchPagerFragment;
import com.obmeto.toph.flow.batches.BatchPagerPresenter;
import com.obmeto.toph.flow.batches.BatchesActivity;
import com.obmeto.toph.flow.batches.adapters.BatchPagerAdapter;
import com.obmeto.toph.helper.MvpStub;

import dagger.Provides;

import javax.inject.Named;

/**
 * Concrete class whose providers are all static, so no module instance is required.
 */
@dagger.Module
public class BatchPagerFragmentModule {

    /**
     * The presenter gets the pager fragment as its view plus the hosting BatchesActivity.
     */
    @Provides
    @FragmentScope
    public static BatchPagerPresenter provideBatchPagerPresenterInjector(BatchPagerFragment
                                                                          batchPagerFragment,
                                                                  ToPhBuilder ToPhBuilder,
                                                                  MvpStub mvpStub,
                                                                  BatchesActivity batchesActivity) {

        return new BatchPagerPresenter(batchPagerFragment, ToPhBuilder, mvpStub, batchesActivity);
    }

    /**
     * The adapter depends on the two child-fragment bindings below, so it is built only after both
     * children exist, each with its controller already set.
     */
    @Provides
    @FragmentScope
    static BatchPagerAdapter provideBatchPagerAdapter(BatchPagerFragment batchPagerFragment,
                                                      BatchDetailsFragment batchDetailsFragment,
                                                      BatchOperationsFragment
                                                              batchOperationsFragment) {

        // Arguments go pager fragment first, then details, then operations; the adapter receives
        // the children in this fixed order.
        return new BatchPagerAdapter(batchPagerFragment, batchDetailsFragment,
                                     batchOperationsFragment);
    }

    @Provides
    @FragmentScope
    static BatchDetailsFragment provideBatchDetailsFragment(@Named("BatchesController")
                                                                    FlowController
                                                                    flowController) {
        // The fragment is created directly with its no-argument constructor, not pulled from the
        // graph.
        BatchDetailsFragment batchDetailsFragment = new BatchDetailsFragment();
        // The controller is set before the fragment is returned, so every consumer receives a
        // fragment that already has it.
        batchDetailsFragment.setFlowController(flowController);
        return batchDetailsFragment;
    }

    /**
     * Mirrors the details provider and uses the same qualified controller, so both child fragments
     * share one FlowController binding.
     */
    @Provides
    @FragmentScope
    static BatchOperationsFragment provideBatchOperationsFragment(@Named("BatchesController") FlowController
                                                                          flowController) {
        BatchOperationsFragment batchOperationsFragment = new BatchOperationsFragment();
        // Set before returning, for the same reason as in the details provider.
        batchOperationsFragment.setFlowController(flowController);
        return batchOperationsFragment;
    }
}
