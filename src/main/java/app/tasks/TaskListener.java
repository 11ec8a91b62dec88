/*
 * Callback interface whose single method receives the finished Task.
 */
package app.tasks;

public interface TaskListener<T> {
    void onComplete(Task<T> task);
}
