package app.tasks;

import tasks.impl.TaskImpl;

/**
 * Источник задачи: завершает свою задачу результатом или ошибкой.
 */
public final class TaskCompletionSource<TResult> {
    /**
     * Created once per source; every completion below goes through this task.
     */
    public final TaskImpl<TResult> task;

    public TaskCompletionSource() {
        task = new TaskImpl<>();
    }

    /**
     * Завершает {@link Task} переданной ошибкой, если задача ещё не завершена.
     */
    public final void setException(Exception exception) {
        TaskImpl<TResult> task = this.task;
        // Only the first setResult or setException takes effect; later calls find completed set
        // and do nothing.
        synchronized (task.lock) {
            if (!task.completed) {
                task.completed = true;
                task.exception = exception;
                // Wakes threads blocked on the lock. Listeners are then called while the lock is
                // still held.
                task.lock.notifyAll();
                task.notifyListeners();
            }
        }
    }

    /**
     * Завершает задачу успешно с заданным значением результата, если она ещё не завершена.
     *
     * @param result Результирующее значение для установки в {@link Task}.
     */
    public final void setResult(TResult result) {
        TaskImpl<TResult> task = this.task;
        synchronized (task.lock) {
            if (!task.completed) {
                task.completed = true;
                task.result = result;
                task.lock.notifyAll();
                task.notifyListeners();
            }
        }
    }
}
