/*
 * Builds the batch pager adapter from three providers: the pager fragment and its details and
 * operations children. get() resolves the three providers when called and passes them, in a fixed
 * order, to the module's static provider method. create and the static helper are the other entry
 * points, and each throws on a null adapter.
 */
package com.obmeto.toph.di.modules.fragments;

import com.obmeto.toph.flow.batches.BatchDetailsFragment;
import com.obmeto.toph.flow.batches.BatchOperationsFragment;
import com.obmeto.toph.flow.batches.BatchPagerFragment;
import com.obmeto.toph.flow.batches.adapters.BatchPagerAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The graph's Provider for the adapter; when it runs under the fragment scope, the child providers
 * it holds give back the scoped child instances.
 */
public final class BatchPagerFragmentModule_ProvideBatchPagerAdapterFactory
        implements Factory<BatchPagerAdapter> {
    /**
     * Supplies the parent pager fragment that the adapter is built for.
     */
    private final Provider<BatchPagerFragment> pagerFragmentProvider;
    /**
     * Supplies the details child, which the module has already given its FlowController.
     */
    private final Provider<BatchDetailsFragment> batchDetailsFragmentProvider;
    /**
     * Supplies the operations child, configured the same way.
     */
    private final Provider<BatchOperationsFragment> batchOperationsFragmentProvider;

    /**
     * Only stores the providers; the child fragments are not created until get() runs.
     */
    public BatchPagerFragmentModule_ProvideBatchPagerAdapterFactory(
            Provider<BatchPagerFragment> pagerFragmentProvider,
            Provider<BatchDetailsFragment> batchDetailsFragmentProvider,
            Provider<BatchOperationsFragment> batchOperationsFragmentProvider) {
        this.pagerFragmentProvider = pagerFragmentProvider;
        this.batchDetailsFragmentProvider = batchDetailsFragmentProvider;
        this.batchOperationsFragmentProvider = batchOperationsFragmentProvider;
    }

    /**
     * Resolves the pager, then details, then operations, in that order; if the child providers are
     * unscoped, each call creates new child fragments along with the adapter.
     */
    @Override
    public BatchPagerAdapter get() {
        // A null adapter from the module raises a NullPointerException with the message below.
        return Preconditions.checkNotNull(
                BatchPagerFragmentModule.provideBatchPagerAdapter(
                        pagerFragmentProvider.get(),
                        batchDetailsFragmentProvider.get(),
                        batchOperationsFragmentProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static equivalent of the constructor, taking providers in the order pager, details,
     * operations.
     */
    public static BatchPagerFragmentModule_ProvideBatchPagerAdapterFactory create(
            Provider<BatchPagerFragment> pagerFragmentProvider,
            Provider<BatchDetailsFragment> batchDetailsFragmentProvider,
            Provider<BatchOperationsFragment> batchOperationsFragmentProvider) {
        return new BatchPagerFragmentModule_ProvideBatchPagerAdapterFactory(
                pagerFragmentProvider,
                batchDetailsFragmentProvider,
                batchOperationsFragmentProvider);
    }

    /**
     * For callers that already hold all three fragments; it null-checks the adapter but not the
     * fragments passed in.
     */
    public static BatchPagerAdapter provideBatchPagerAdapter(
            BatchPagerFragment batchPagerFragment,
            BatchDetailsFragment batchDetailsFragment,
            BatchOperationsFragment batchOperationsFragment) {
        return Preconditions.checkNotNull(
                BatchPagerFragmentModule.provideBatchPagerAdapter(
                        batchPagerFragment, batchDetailsFragment, batchOperationsFragment),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
