/*
 * Runs a Callable and passes its outcome to a TaskCompletionSource: the returned value as the
 * result, or a thrown Exception as the exception.
 */
package tasks.impl;

import java.util.concurrent.Callable;

import app.tasks.TaskCompletionSource;

public final class CallableRunnable implements Runnable {

    public final TaskCompletionSource source;
    public final Callable callable;

    public CallableRunnable(TaskCompletionSource source, Callable callable) {
        this.source = source;
        this.callable = callable;
    }

    @Override
    public final void run() {
        try {
            source.setResult(callable.call());
        } catch (Exception e) {
            source.setException(e);
        }
    }
}
