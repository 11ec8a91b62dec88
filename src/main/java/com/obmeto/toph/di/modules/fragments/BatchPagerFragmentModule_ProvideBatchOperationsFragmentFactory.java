/*
 * Produces the batch-operations fragment on demand from one FlowController provider. get() reads
 * the controller and calls the module's static provider method, which creates the fragment and
 * sets the controller on it. The constructor, create and the static helper share that logic, and
 * each rejects a null fragment.
 */
package com.obmeto.toph.di.modules.fragments;

import com.obmeto.toph.flow.FlowController;
import com.obmeto.toph.flow.batches.BatchOperationsFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The graph's Provider for the operations fragment; it caches nothing, so scoping decides whether
 * instances are shared.
 */
public final class BatchPagerFragmentModule_ProvideBatchOperationsFragmentFactory
        implements Factory<BatchOperationsFragment> {
    /**
     * This field carries no qualifier; which FlowController it yields is decided by whoever
     * supplies the provider.
     */
    private final Provider<FlowController> flowControllerProvider;

    public BatchPagerFragmentModule_ProvideBatchOperationsFragmentFactory(
            Provider<FlowController> flowControllerProvider) {
        this.flowControllerProvider = flowControllerProvider;
    }

    /**
     * Each call reads the controller anew and returns a newly built fragment.
     */
    @Override
    public BatchOperationsFragment get() {
        // A null fragment from the module raises a NullPointerException with the message below.
        return Preconditions.checkNotNull(
                BatchPagerFragmentModule.provideBatchOperationsFragment(
                        flowControllerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Same as the constructor.
     */
    public static BatchPagerFragmentModule_ProvideBatchOperationsFragmentFactory create(
            Provider<FlowController> flowControllerProvider) {
        return new BatchPagerFragmentModule_ProvideBatchOperationsFragmentFactory(
                flowControllerProvider);
    }

    /**
     * Direct path for a caller that already has the controller; the result is null-checked and the
     * argument is not.
     */
    public static BatchOperationsFragment provideBatchOperationsFragment(
            FlowController flowController) {
        return Preconditions.checkNotNull(
                BatchPagerFragmentModule.provideBatchOperationsFragment(flowController),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
