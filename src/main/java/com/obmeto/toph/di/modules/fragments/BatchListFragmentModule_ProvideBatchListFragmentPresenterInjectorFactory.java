/*
 * Builds the batch-list presenter from four providers. get() resolves each provider when it is
 * called and passes the values to the module's static provider method. create wraps the
 * constructor, and the static helper skips providers for callers that already hold the instances.
 * A null presenter is rejected on every path.
 */
package com.obmeto.toph.di.modules.fragments;

import com.obmeto.toph.api.ToPhBuilder;
import com.obmeto.toph.flow.batches.BatchListFragment;
import com.obmeto.toph.flow.batches.BatchListPresenter;
import com.obmeto.toph.flow.batches.BatchesActivity;
import com.obmeto.toph.helper.MvpStub;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Serves as the graph's Provider for the list presenter; it caches nothing itself.
 */
public final class BatchListFragmentModule_ProvideBatchListFragmentPresenterInjectorFactory
        implements Factory<BatchListPresenter> {
    /**
     * Supplies the BatchListFragment used as the presenter's view, despite the generic field name.
     */
    private final Provider<BatchListFragment> batchListViewProvider;
    private final Provider<ToPhBuilder> toPhBuilderProvider;
    private final Provider<MvpStub> mvpStubProvider;
    /**
     * Supplies the hosting BatchesActivity.
     */
    private final Provider<BatchesActivity> activityProvider;

    /**
     * Stores the providers only; their values are read in get().
     */
    public BatchListFragmentModule_ProvideBatchListFragmentPresenterInjectorFactory(
            Provider<BatchListFragment> batchListViewProvider,
            Provider<ToPhBuilder> toPhBuilderProvider,
            Provider<MvpStub> mvpStubProvider,
            Provider<BatchesActivity> activityProvider) {
        this.batchListViewProvider = batchListViewProvider;
        this.toPhBuilderProvider = toPhBuilderProvider;
        this.mvpStubProvider = mvpStubProvider;
        this.activityProvider = activityProvider;
    }

    /**
     * Reads all four providers on each call, so every call yields a new presenter unless a scope
     * wraps this factory.
     */
    @Override
    public BatchListPresenter get() {
        // Throws a NullPointerException with the message below if the module returns null.
        return Preconditions.checkNotNull(
                BatchListFragmentModule.provideBatchListFragmentPresenterInjector(
                        batchListViewProvider.get(),
                        toPhBuilderProvider.get(),
                        mvpStubProvider.get(),
                        activityProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Same effect as the constructor; the four providers must be passed in the order view,
     * builder, stub, activity.
     */
    public static BatchListFragmentModule_ProvideBatchListFragmentPresenterInjectorFactory create(
            Provider<BatchListFragment> batchListViewProvider,
            Provider<ToPhBuilder> toPhBuilderProvider,
            Provider<MvpStub> mvpStubProvider,
            Provider<BatchesActivity> activityProvider) {
        return new BatchListFragmentModule_ProvideBatchListFragmentPresenterInjectorFactory(
                batchListViewProvider,
                toPhBuilderProvider,
                mvpStubProvider,
                activityProvider);
    }

    /**
     * Direct path for ready instances, with the same null check on the result.
     */
    public static BatchListPresenter provideBatchListFragmentPresenterInjector(
            BatchListFragment loginView,
            ToPhBuilder ToPhBuilder,
            MvpStub mvpStub,
            BatchesActivity batchesActivity) {
        return Preconditions.checkNotNull(
                BatchListFragmentModule.provideBatchListFragmentPresenterInjector(
                        loginView, ToPhBuilder, mvpStub, batchesActivity),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
