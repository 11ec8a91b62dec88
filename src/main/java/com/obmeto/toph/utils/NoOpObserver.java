/*
 * A DisposableObserver that ignores every item, error and completion signal.
 */
package com.obmeto.toph.utils;

import io.reactivex.observers.DisposableObserver;

public final class NoOpObserver extends DisposableObserver {

    @Override
    public void onNext(Object t) { }

    @Override
    public void onError(Throwable e) { }

    @Override
    public void onComplete() { }
}
