package com.obmeto.toph.utils;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

/**
 * A transformer which caches the passed observable in the loader which lives
 * as long as the fragment
 */
public final class LoaderTransformer<T>
        implements ObservableTransformer<T, T> {

    public final Fragment fragment;
    public final int loaderId;

    public LoaderTransformer(int loaderId, Fragment fragment) {
        this.fragment = fragment;
        this.loaderId = loaderId;
    }

    /**
     * Throws IllegalStateException off the main thread or while a loader is being created.
     */
    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {

        LoaderManager loaderManager = LoaderManager.getInstance(fragment);
        SubjectLoader.SubjectLoaderFactory<T> cb = new SubjectLoader.SubjectLoaderFactory<>(fragment.getContext(), upstream);

        // restartLoader throws IllegalStateException off the main thread or while a loader is
        // being created. A loader already under loaderId is replaced by a new one over upstream.
        loaderManager.restartLoader(loaderId, null, cb);

        final Loader<T> mLoader = loaderManager.getLoader(loaderId);
        // Holds only if the loader under loaderId is a SubjectLoader. hide() keeps callers from
        // pushing values into the subject.
        return ((SubjectLoader<T>) mLoader).subject.hide();
    }
}
