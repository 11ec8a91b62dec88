/*
 * Passes a finished task to an OnCompleteListener on the given executor, whatever the task's
 * outcome. Each delivery runs under this wrapper's lock, so calls to the listener through one
 * wrapper never overlap, even on a multi-threaded executor.
 */
package tasks.impl;

import java.util.concurrent.Executor;

import app.tasks.OnCompleteListener;
import app.tasks.Task;
import app.tasks.TaskListener;

public final class ExecutorCompleteListener<TResult> implements TaskListener<TResult> {

    public final Object lock = new Object();
    public final OnCompleteListener<TResult> listener;
    public final Executor executor;

    public ExecutorCompleteListener(Executor executor, OnCompleteListener<TResult> listener) {
        this.listener = listener;
        this.executor = executor;
    }

    @Override
    public final void onComplete(Task<TResult> task) {
        executor.execute(new Runnable() {
            @Override public void run() {
                synchronized (lock) {
                    if (listener != null) {
                        listener.onComplete(task);
                    }
                }
            }
        });
    }
}
