/*
 * Builds the batch-details presenter from four providers. get() pulls one value from each provider
 * at call time and forwards them to the module's static provider method. create and the static
 * helper give two other entry points to the same logic, and all three paths throw on a null
 * presenter.
 */
package com.obmeto.toph.di.modules.fragments;

import com.obmeto.toph.api.ToPhBuilder;
import com.obmeto.toph.flow.batches.BatchDetailsFragment;
import com.obmeto.toph.flow.batches.BatchDetailsPresenter;
import com.obmeto.toph.flow.batches.BatchesActivity;
import com.obmeto.toph.helper.MvpStub;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Acts as the graph's Provider for the presenter; scoping and caching are left to the caller.
 */
public final class BatchDetailsFragmentModule_ProvideBatchDetailsPresenterInjectorFactory
        implements Factory<BatchDetailsPresenter> {
    /**
     * Despite its name, this field supplies the BatchDetailsFragment that becomes the presenter's
     * view.
     */
    private final Provider<BatchDetailsFragment> batchListViewProvider;
    private final Provider<ToPhBuilder> toPhBuilderProvider;
    private final Provider<MvpStub> mvpStubProvider;
    /**
     * Supplies the hosting BatchesActivity, passed to the presenter as its last argument.
     */
    private final Provider<BatchesActivity> activityProvider;

    /**
     * Stores the providers without calling them, so dependencies are resolved lazily in get().
     */
    public BatchDetailsFragmentModule_ProvideBatchDetailsPresenterInjectorFactory(
            Provider<BatchDetailsFragment> batchListViewProvider,
            Provider<ToPhBuilder> toPhBuilderProvider,
            Provider<MvpStub> mvpStubProvider,
            Provider<BatchesActivity> activityProvider) {
        this.batchListViewProvider = batchListViewProvider;
        this.toPhBuilderProvider = toPhBuilderProvider;
        this.mvpStubProvider = mvpStubProvider;
        this.activityProvider = activityProvider;
    }

    /**
     * Resolves the four providers in order (view, builder, stub, activity) and builds a new
     * presenter on each call.
     */
    @Override
    public BatchDetailsPresenter get() {
        // A null return from the module becomes a NullPointerException with the message below.
        return Preconditions.checkNotNull(
                BatchDetailsFragmentModule.provideBatchDetailsPresenterInjector(
                        batchListViewProvider.get(),
                        toPhBuilderProvider.get(),
                        mvpStubProvider.get(),
                        activityProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static equivalent of the constructor, taking the same four providers in the same order.
     */
    public static BatchDetailsFragmentModule_ProvideBatchDetailsPresenterInjectorFactory create(
            Provider<BatchDetailsFragment> batchListViewProvider,
            Provider<ToPhBuilder> toPhBuilderProvider,
            Provider<MvpStub> mvpStubProvider,
            Provider<BatchesActivity> activityProvider) {
        return new BatchDetailsFragmentModule_ProvideBatchDetailsPresenterInjectorFactory(
                batchListViewProvider,
                toPhBuilderProvider,
                mvpStubProvider,
                activityProvider);
    }

    /**
     * For callers holding the four instances directly; it checks the module's result for null but
     * not the arguments.
     */
    public static BatchDetailsPresenter provideBatchDetailsPresenterInjector(
            BatchDetailsFragment batchDetailsFragment,
            ToPhBuilder ToPhBuilder,
            MvpStub mvpStub,
            BatchesActivity batchesActivity) {
        return Preconditions.checkNotNull(
                BatchDetailsFragmentModule.provideBatchDetailsPresenterInjector(
                        batchDetailsFragment, ToPhBuilder, mvpStub, batchesActivity),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
