/*
 * Lets an RxJava source outlive configuration changes inside a Loader. While started, the loader
 * feeds its source into a BehaviorSubject, so late subscribers get the latest item replayed.
 * Stopping disposes the stored subscription. The nested factory supplies LoaderManager with a new
 * loader over the given source and ignores the finish and reset callbacks.
 */
package com.obmeto.toph.utils;

import android.content.Context;
import android.os.Bundle;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;

public final class SubjectLoader<T> extends Loader<T> {

    /**
     * Created once per loader and kept across stop and start.
     */
    public final BehaviorSubject<T> subject = BehaviorSubject.create();
    public final Observable<T> source;

    public Disposable subscription;

    public SubjectLoader(Context context, Observable<T> source) {
        super(context);
        this.source = source;
    }

    // Starts relaying the source into the subject
    @Override
    protected void onStartLoading() {
        // subscribeWith returns its argument, so the subject is subscribed to the source and the
        // stored Disposable is the NoOpObserver.
        subscription = source
                .subscribeWith(subject)
                .subscribeWith(new NoOpObserver());
    }

    // Stops relaying the source
    @Override
    protected void onStopLoading() {
        // Null when onStartLoading never ran.
        if (subscription != null) {
            subscription.dispose();
        }
    }

    public static final class SubjectLoaderFactory<T>
            implements LoaderManager.LoaderCallbacks<T> {

        public final Context context;
        public final Observable<T> source;

        public SubjectLoaderFactory(Context context, Observable<T> source) {
            this.context = context;
            this.source = source;
        }

        @Override
        public Loader<T> onCreateLoader(int id, Bundle args) {
            // Every call creates a fresh loader over the same source.
            return new SubjectLoader<>(context, source);
        }

        @Override
        public void onLoadFinished(Loader<T> loader, T data) { }

        @Override
        public void onLoaderReset(Loader<T> loader) { }
    }
}
