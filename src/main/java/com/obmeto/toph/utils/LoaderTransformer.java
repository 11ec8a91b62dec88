/*
 * apply registers a SubjectLoaderFactory for the upstream under loaderId through the object that
 * v3.a_2.a(fragment) returns. It then reads back the loader stored under that id and returns its
 * BehaviorSubject behind a plain Observable. The call must run on the main thread and not while
 * viewModel.e is set.
 */
package com.obmeto.toph.utils;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

/**
 * A transformer which caches the passed observable in the loader which lives
 * as long as the fragment
 */
public final class LoaderTransformer
        implements ObservableTransformer {

    public final Fragment fragment;
    public final int loaderId;

    public LoaderTransformer(int loaderId, Fragment fragment) {
        this.fragment = fragment;
        this.loaderId = loaderId;
    }

    @Override
    public ObservableSource apply(Observable upstream) {

        v3.b_2 loaderManager = v3.a_2.a(fragment);
        // fragment.v() serves as the factory's context; the loader this factory creates is what
        // the cast at the end expects.
        SubjectLoader.SubjectLoaderFactory<Object> cb = new SubjectLoader.SubjectLoaderFactory<>(fragment.v(), upstream);

        v3.b_2.c_2 viewModel = loaderManager.b;
        r.i_2<v3.b_2.a_2> mLoaders = viewModel.d;
        if (viewModel.e) {
            throw new IllegalStateException("Called while creating a loader");
        }
        if (Looper.getMainLooper() == Looper.myLooper()) {
            w3.b_2 initialLoader = null;

            // If an entry already exists for this id, k(false) is called on it and the result goes
            // to b together with the id and the factory.
            v3.b_2.a_2 info = (v3.b_2.a_2) mLoaders.e(loaderId, null);
            if (info != null) {
                initialLoader = info.k(false);
            }

            loaderManager.b(loaderId, cb, initialLoader);
        } else {
            throw new IllegalStateException("restartLoader must be called on the main thread");
        }
        if (viewModel.e) {
            throw new IllegalStateException("Called while creating a loader");
        }

        v3.b_2.a_2 mLoaderInfo = (v3.b_2.a_2) mLoaders.e(loaderId, null);
        final w3.b_2 mLoader = mLoaderInfo != null
                ? mLoaderInfo.n : null;
        // hide() returns an Observable that can't be cast back to the subject; subscribers get the
        // latest item and all later ones. The cast requires the loader under loaderId to be a
        // SubjectLoader.
        return ((SubjectLoader) mLoader).subject.hide();
    }
}
