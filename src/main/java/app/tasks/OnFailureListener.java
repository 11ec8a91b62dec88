package app.tasks;

/**
 * Called with the exception when a {@link Task} fails.
 */
public interface OnFailureListener {
    void onFailure(Exception e);
}
