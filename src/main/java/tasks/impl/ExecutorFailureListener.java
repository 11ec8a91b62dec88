/*
 * Delivers a task's exception to an OnFailureListener on the given executor, only when isComplete
 * returns false. TaskImpl returns false for an unfinished task as well as for a finished task
 * holding an exception. Deliveries through one wrapper run one at a time under its lock.
 */
package tasks.impl;

import java.util.concurrent.Executor;

import app.tasks.OnFailureListener;
import app.tasks.Task;
import app.tasks.TaskListener;

public final class ExecutorFailureListener<TResult> implements TaskListener<TResult> {

    public final Object lock = new Object();
    public final OnFailureListener listener;
    public final Executor executor;

    public ExecutorFailureListener(Executor executor, OnFailureListener listener) {
        this.listener = listener;
        this.executor = executor;
    }

    @Override
    public final void onComplete(final Task<TResult> task) {
        if (!task.isComplete()) {
            executor.execute(new Runnable() {
                @Override public void run() {
                    synchronized (lock) {
                        if (listener != null) {
                            listener.onFailure(task.getException());
                        }
                    }
                }
            });
        }
    }
}
