/*
 * Builds the batch-operations presenter from three providers. get() pulls the fragment, builder
 * and stub on each call and forwards them to the module's static provider method. create and the
 * static helper are the other two entry points, and each rejects a null presenter.
 */
package com.obmeto.toph.di.modules.fragments;

import com.obmeto.toph.api.ToPhBuilder;
import com.obmeto.toph.flow.batches.BatchOperationsFragment;
import com.obmeto.toph.flow.batches.BatchOperationsPresenter;
import com.obmeto.toph.helper.MvpStub;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The graph's Provider for the operations presenter; reuse depends on the scope around it.
 */
public final class BatchOperationsFragmentModule_ProvideBatchOperationsPresenterInjectorFactory
        implements Factory<BatchOperationsPresenter> {
    /**
     * Supplies the BatchOperationsFragment that becomes the presenter's view.
     */
    private final Provider<BatchOperationsFragment> batchOperationsViewProvider;
    private final Provider<ToPhBuilder> toPhBuilderProvider;
    private final Provider<MvpStub> mvpStubProvider;

    /**
     * Keeps the providers for later; nothing is resolved at construction.
     */
    public BatchOperationsFragmentModule_ProvideBatchOperationsPresenterInjectorFactory(
            Provider<BatchOperationsFragment> batchOperationsViewProvider,
            Provider<ToPhBuilder> toPhBuilderProvider,
            Provider<MvpStub> mvpStubProvider) {
        this.batchOperationsViewProvider = batchOperationsViewProvider;
        this.toPhBuilderProvider = toPhBuilderProvider;
        this.mvpStubProvider = mvpStubProvider;
    }

    /**
     * Resolves the three providers on every call and builds a new presenter each time.
     */
    @Override
    public BatchOperationsPresenter get() {
        // A null presenter from the module raises a NullPointerException with the message below.
        return Preconditions.checkNotNull(
                BatchOperationsFragmentModule.provideBatchOperationsPresenterInjector(
                        batchOperationsViewProvider.get(),
                        toPhBuilderProvider.get(),
                        mvpStubProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Same as the constructor, taking the providers in the order view, builder, stub.
     */
    public static BatchOperationsFragmentModule_ProvideBatchOperationsPresenterInjectorFactory
            create(
                    Provider<BatchOperationsFragment> batchOperationsViewProvider,
                    Provider<ToPhBuilder> toPhBuilderProvider,
                    Provider<MvpStub> mvpStubProvider) {
        return new BatchOperationsFragmentModule_ProvideBatchOperationsPresenterInjectorFactory(
                batchOperationsViewProvider, toPhBuilderProvider, mvpStubProvider);
    }

    /**
     * For callers that already have the three instances; only the returned value is null-checked.
     */
    public static BatchOperationsPresenter provideBatchOperationsPresenterInjector(
            BatchOperationsFragment batchOperationsFragment,
            ToPhBuilder ToPhBuilder,
            MvpStub mvpStub) {
        return Preconditions.checkNotNull(
                BatchOperationsFragmentModule.provideBatchOperationsPresenterInjector(
                        batchOperationsFragment, ToPhBuilder, mvpStub),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
