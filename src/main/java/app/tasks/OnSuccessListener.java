package app.tasks;

/**
 * Called with the result when a {@link Task} finishes without an exception.
 */
public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
