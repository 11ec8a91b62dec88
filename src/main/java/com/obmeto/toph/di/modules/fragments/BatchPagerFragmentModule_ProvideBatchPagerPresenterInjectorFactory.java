/*
 * Builds the batch pager presenter from four providers: the pager fragment as view, the API
 * builder, the stub helper and the hosting activity. get() pulls each value at call time and
 * forwards it to the module's static provider method. The constructor with create, and the static
 * helper for ready instances, are the other entry points. A null presenter is rejected on every
 * path.
 */
package com.obmeto.toph.di.modules.fragments;

import com.obmeto.toph.api.ToPhBuilder;
import com.obmeto.toph.flow.batches.BatchPagerFragment;
import com.obmeto.toph.flow.batches.BatchPagerPresenter;
import com.obmeto.toph.flow.batches.BatchesActivity;
import com.obmeto.toph.helper.MvpStub;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The graph's Provider for the pager presenter; reuse comes only from the scope wrapped around it.
 */
public final class BatchPagerFragmentModule_ProvideBatchPagerPresenterInjectorFactory
        implements Factory<BatchPagerPresenter> {
    /**
     * Supplies the BatchPagerFragment that the presenter receives as its view.
     */
    private final Provider<BatchPagerFragment> batchPagerViewProvider;
    private final Provider<ToPhBuilder> toPhBuilderProvider;
    private final Provider<MvpStub> mvpStubProvider;
    /**
     * Supplies the hosting BatchesActivity, passed as the last constructor argument.
     */
    private final Provider<BatchesActivity> activityProvider;

    /**
     * Stores the four providers and defers all resolution to get().
     */
    public BatchPagerFragmentModule_ProvideBatchPagerPresenterInjectorFactory(
            Provider<BatchPagerFragment> batchPagerViewProvider,
            Provider<ToPhBuilder> toPhBuilderProvider,
            Provider<MvpStub> mvpStubProvider,
            Provider<BatchesActivity> activityProvider) {
        this.batchPagerViewProvider = batchPagerViewProvider;
        this.toPhBuilderProvider = toPhBuilderProvider;
        this.mvpStubProvider = mvpStubProvider;
        this.activityProvider = activityProvider;
    }

    /**
     * Resolves view, builder, stub and activity in that order, and builds a new presenter on each
     * call.
     */
    @Override
    public BatchPagerPresenter get() {
        // A null presenter from the module raises a NullPointerException with the message below.
        return Preconditions.checkNotNull(
                BatchPagerFragmentModule.provideBatchPagerPresenterInjector(
                        batchPagerViewProvider.get(),
                        toPhBuilderProvider.get(),
                        mvpStubProvider.get(),
                        activityProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Same effect as the constructor, with the providers in the same order.
     */
    public static BatchPagerFragmentModule_ProvideBatchPagerPresenterInjectorFactory create(
            Provider<BatchPagerFragment> batchPagerViewProvider,
            Provider<ToPhBuilder> toPhBuilderProvider,
            Provider<MvpStub> mvpStubProvider,
            Provider<BatchesActivity> activityProvider) {
        return new BatchPagerFragmentModule_ProvideBatchPagerPresenterInjectorFactory(
                batchPagerViewProvider,
                toPhBuilderProvider,
                mvpStubProvider,
                activityProvider);
    }

    /**
     * Direct path for callers holding the four instances; only the returned presenter is
     * null-checked.
     */
    public static BatchPagerPresenter provideBatchPagerPresenterInjector(
            BatchPagerFragment batchPagerFragment,
            ToPhBuilder ToPhBuilder,
            MvpStub mvpStub,
            BatchesActivity batchesActivity) {
        return Preconditions.checkNotNull(
                BatchPagerFragmentModule.provideBatchPagerPresenterInjector(
                        batchPagerFragment, ToPhBuilder, mvpStub, batchesActivity),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
