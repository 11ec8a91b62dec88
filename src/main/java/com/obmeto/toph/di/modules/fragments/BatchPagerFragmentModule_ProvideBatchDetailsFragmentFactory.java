/*
 * Produces the batch-details fragment on demand from one FlowController provider. get() reads the
 * controller and calls the module's static provider method, which creates the fragment and sets
 * the controller on it. create and the static helper are the alternate entry points, and a null
 * fragment is rejected on every path.
 */
package com.obmeto.toph.di.modules.fragments;

import com.obmeto.toph.flow.FlowController;
import com.obmeto.toph.flow.batches.BatchDetailsFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The graph's Provider for the details fragment; without a scope wrapper, each get() yields a new
 * fragment.
 */
public final class BatchPagerFragmentModule_ProvideBatchDetailsFragmentFactory
        implements Factory<BatchDetailsFragment> {
    /**
     * This field carries no qualifier; which FlowController it yields is decided by whoever passes
     * the provider in.
     */
    private final Provider<FlowController> flowControllerProvider;

    public BatchPagerFragmentModule_ProvideBatchDetailsFragmentFactory(
            Provider<FlowController> flowControllerProvider) {
        this.flowControllerProvider = flowControllerProvider;
    }

    /**
     * Reads the controller on each call and builds a new fragment through the module.
     */
    @Override
    public BatchDetailsFragment get() {
        // A null fragment from the module raises a NullPointerException with the message below.
        return Preconditions.checkNotNull(
                BatchPagerFragmentModule.provideBatchDetailsFragment(flowControllerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static equivalent of the constructor.
     */
    public static BatchPagerFragmentModule_ProvideBatchDetailsFragmentFactory create(
            Provider<FlowController> flowControllerProvider) {
        return new BatchPagerFragmentModule_ProvideBatchDetailsFragmentFactory(
                flowControllerProvider);
    }

    /**
     * Builds a fragment from a controller the caller already holds; only the result is
     * null-checked.
     */
    public static BatchDetailsFragment provideBatchDetailsFragment(FlowController flowController) {
        return Preconditions.checkNotNull(
                BatchPagerFragmentModule.provideBatchDetailsFragment(flowController),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
