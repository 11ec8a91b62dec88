/*
 * Delivers a task's result to an OnSuccessListener on the given executor, only when isComplete
 * returns true. TaskImpl returns true only for a finished task with no exception, so getResult
 * then returns the stored result instead of throwing. Deliveries through one wrapper run one at a
 * time under its lock.
 */
package tasks.impl;

import java.util.concurrent.Executor;

import app.tasks.OnSuccessListener;
import app.tasks.Task;
import app.tasks.TaskListener;

public final class ExecutorSuccessListener<TResult> implements TaskListener<TResult> {

    public final Object lock = new Object();
    public final OnSuccessListener<TResult> listener;
    public final Executor executor;

    public ExecutorSuccessListener(Executor executor, OnSuccessListener<TResult> listener) {
        this.listener = listener;
        this.executor = executor;
    }

    @Override
    public final void onComplete(final Task<TResult> task) {
        if (task.isComplete()) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    synchronized (lock) {
                        if (listener != null) {
                            listener.onSuccess(task.getResult());
                        }
                    }
                }
            });
        }
    }
}
