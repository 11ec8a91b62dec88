package app.tasks;

/**
 * Called with the finished {@link Task}, whether it succeeded or failed.
 */
public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
