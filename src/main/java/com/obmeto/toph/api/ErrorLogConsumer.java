/*
 * A selector-driven Consumer used as an error sink. Selector 1 logs a getActiveTerminal failure,
 * selector 0 logs and forwards a checkTermState failure, and any other selector discards the
 * value.
 */
package com.obmeto.toph.api;

import android.util.Log;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

public final class ErrorLogConsumer implements Consumer {
    public final int selector;

    @Override
    public void accept(Object value) {
        switch (selector) {
            default:
                // The value is ignored.
                break;
            case 1:
                // Both handled cases cast the value to Throwable, so they must only be wired to
                // error callbacks.
                Throwable error = (Throwable) value;
                Log.e("ie.o", "getActiveTerminal", error);
                break;
            case 0:
                error = (Throwable) value;
                Log.d("com.obmeto.toph.api.n0", "checkTermState: cannot set details");
                // RxJavaPlugins.onError passes the error to the global RxJava error handler before
                // it is also logged here.
                RxJavaPlugins.onError(error);
                Log.e("com.obmeto.toph.api.n0", "checkTermState", error);
                break;
        }

    }

    public ErrorLogConsumer(int selector) {
        this.selector = selector;
    }
}
