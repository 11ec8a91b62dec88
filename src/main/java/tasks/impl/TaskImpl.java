/*
 * Holds a task's outcome and the listeners waiting for it, all guarded by one lock. A listener
 * added before completion is queued, and notifyListeners runs the queue once and then drops the
 * list. A listener added after completion runs at once on the caller's thread, and its wrapper
 * then hands the work to its executor. isComplete means finished without an exception, and the
 * success and failure wrappers decide from it which callback to fire.
 */
package tasks.impl;

import java.util.ArrayList;
import java.util.concurrent.Executor;

import app.tasks.OnCompleteListener;
import app.tasks.OnFailureListener;
import app.tasks.OnSuccessListener;
import app.tasks.Task;
import app.tasks.TaskExecutors;
import app.tasks.TaskListener;

public final class TaskImpl<TResult> extends Task<TResult> {

    public final Object lock = new Object();
    public ArrayList listeners = new ArrayList();
    public boolean completed;

    public TResult result;
    public Exception exception;

    @Override
    public final TaskImpl<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        // The single-argument forms use TaskExecutors.Holder.DEFAULT as the executor.
        addOnCompleteListener(TaskExecutors.Holder.DEFAULT, listener);
        return this;
    }

    @Override
    public final TaskImpl<TResult> addOnFailureListener(OnFailureListener listener) {
        addOnFailureListener(TaskExecutors.Holder.DEFAULT, listener);
        return this;
    }

    @Override
    public final TaskImpl<TResult> addOnSuccessListener(OnSuccessListener<TResult> listener) {
        addOnSuccessListener(TaskExecutors.Holder.DEFAULT, listener);
        return this;
    }

    @Override
    public final boolean isComplete() {
        synchronized (lock) {
            return completed && exception == null;
        }
    }

    public final void addListener(TaskListener listener) {
        boolean shouldNotify;
        synchronized (lock) {
            synchronized (lock) {
                shouldNotify = completed;
            }
            if (!shouldNotify) {
                listeners.add(listener);
            }
        }
        if (shouldNotify) {
            // Runs after the lock is released, so the wrapper's own lock is not taken while the
            // task's lock is held.
            listener.onComplete(this);
        }
    }

    @Override
    public final TaskImpl<TResult> addOnCompleteListener(Executor executor, OnCompleteListener<TResult> listener) {
        addListener(new ExecutorCompleteListener<>(executor, listener));
        return this;
    }

    @Override
    public final TaskImpl<TResult> addOnFailureListener(Executor executor, OnFailureListener listener) {
        addListener(new ExecutorFailureListener<>(executor, listener));
        return this;
    }

    @Override
    public final TaskImpl<TResult> addOnSuccessListener(Executor executor, OnSuccessListener<TResult> listener) {
        addListener(new ExecutorSuccessListener<>(executor, listener));
        return this;
    }

    @Override
    public final Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    @Override
    public final TResult getResult() {
        synchronized (lock) {
            if (exception != null) {
                // A failed task's getResult throws a RuntimeException that wraps the stored
                // exception instead of returning null.
                throw new RuntimeException(exception);
            }
            return result;
        }
    }

    public final void notifyListeners() {
        synchronized (lock) {
            //noinspection unchecked
            for (TaskListener listener : (ArrayList<TaskListener>) listeners) {
                try {
                    listener.onComplete(this);
                } catch (RuntimeException e) {
                    // An unchecked exception from a listener passes through unchanged and stops
                    // the loop, so later listeners are not notified.
                    throw e;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
            // Dropping the list after one pass means each queued listener is notified only once.
            listeners = null;
        }
    }
}
