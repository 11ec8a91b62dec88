package app.tasks;

import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import tasks.impl.CallableRunnable;
import tasks.impl.TaskImpl;

/**
 * Static helpers to block on a task, or to run a Callable on the shared pool.
 */
public final class Tasks {
    /**
     * Дожидается завершения указанной задачи {@link Task}.
     *
     * @param task {@link Task}, которую нужно дождаться.
     * @return Результат {@link Task}.
     * @throws InterruptedException - если текущий поток был прерван во время ожидания.
     * @throws IllegalStateException, если вызван в UI-потоке ({@link Looper#getMainLooper()}).
     */

    public static <TResult> TResult await(Task<TResult> task) throws ExecutionException, InterruptedException {
        // Blocking the main looper thread would freeze the UI, so awaiting there is rejected.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("await must not be called on the UI thread");
        }

        boolean isComplete;
        // The task must be a TaskImpl or this cast throws ClassCastException. Reading completed
        // under the lock pairs with the writes in TaskCompletionSource.
        synchronized (((TaskImpl<TResult>) task).lock) {
            isComplete = ((TaskImpl<TResult>) task).completed;
        }

        // An already finished task needs no listener and returns without waiting.
        if (isComplete) {
            return tasks.impl.Tasks.awaitResult(task);
        }

        tasks.impl.Tasks.AwaitListener<TResult> awaitListener = new tasks.impl.Tasks.AwaitListener<TResult>();
        // Both outcomes are listened to, so the latch opens whether the task succeeds or fails.
        task.addOnSuccessListener(awaitListener);
        task.addOnFailureListener(awaitListener);

        // Waits with no limit; an interrupt ends the wait with InterruptedException.
        awaitListener.latch.await();

        return tasks.impl.Tasks.awaitResult(task);
    }

    /**
     * Дожидается завершения указанной задачи {@link Task} не дольше указанного времени.
     *
     * @param task                    {@link Task}, которую нужно дождаться.
     * @param timeout                 Значение таймаута.
     * @param timeUnit                единица времени для параметра таймаута.
     * @return Результат {@link Task}.
     * @throws InterruptedException   - если текущий поток был прерван во время ожидания.
     * @throws TimeoutException - если указанное время вышло.
     * @throws IllegalStateException, если вызван в UI-потоке ({@link Looper#getMainLooper()}).
     */
    public static <TResult> TResult await(Task<TResult> task, long timeout, TimeUnit timeUnit) throws ExecutionException, InterruptedException, java.util.concurrent.TimeoutException {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("await must not be called on the UI thread");
        }

        boolean isComplete;
        synchronized (((TaskImpl<TResult>) task).lock) {
            isComplete = ((TaskImpl<TResult>) task).completed;
        }

        if (!isComplete) {
            tasks.impl.Tasks.AwaitListener<TResult> awaitListener = new tasks.impl.Tasks.AwaitListener<TResult>();
            task.addOnSuccessListener(awaitListener);
            task.addOnFailureListener(awaitListener);

            // A false return means the time ran out before either listener fired.
            if (!awaitListener.latch.await(timeout, timeUnit)) {
                throw new TimeoutException("Timed out waiting for Task");
            }
        }

        // Reached either when the task was complete on entry or when the latch opened in time.
        return tasks.impl.Tasks.awaitResult(task);
    }

    // запуск callable в пуле потоков через CallableRunnable
    public static <TResult> TaskImpl<TResult> call(Callable<TResult> callable) {
        ThreadPoolExecutor executor = TaskExecutors.instance.executor;
        TaskCompletionSource< TResult > taskCompletionSource = new TaskCompletionSource<>();
        try {
            // If the pool refuses the runnable, the exception completes the task instead of
            // reaching the caller, so a task is always returned.
            executor.execute(new CallableRunnable(taskCompletionSource, callable));
        }
        catch (Exception e) {
            taskCompletionSource.setException(e);
        }

        return taskCompletionSource.task;
    }

}
