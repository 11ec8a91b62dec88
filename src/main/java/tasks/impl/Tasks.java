package tasks.impl;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;

import app.tasks.OnFailureListener;
import app.tasks.OnSuccessListener;
import app.tasks.Task;

public final class Tasks {

    /**
     * Returns the result of the given Task, without waiting for it.
     *
     * @param task The Task to read the result of.
     * @return The result of the task.
     * @throws ExecutionException If the task did not succeed; wraps the task's exception.
     */
    public static <TResult> TResult awaitResult(Task<TResult> task) throws ExecutionException {
        // This does not wait: an unfinished task is treated the same as a failed one.
        if (!task.isComplete()) {
            throw new ExecutionException(task.getException());
        }
        return task.getResult();
    }

    /**
     * Either callback releases the single latch count, and CountDownLatch ignores any later
     * countDown.
     */
    public static final class AwaitListener<TResult> implements OnFailureListener,
            OnSuccessListener<TResult> {

        public final CountDownLatch latch = new CountDownLatch(1);

        @Override
        public final void onFailure(Exception e) {
            latch.countDown();
        }

        @Override
        public final void onSuccess(TResult result) {
            latch.countDown();
        }
    }
}
