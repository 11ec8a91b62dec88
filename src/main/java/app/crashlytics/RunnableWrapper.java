package app.crashlytics;

import com.google.firebase.crashlytics.internal.common.BackgroundPriorityRunnable;

/**
 * Adapts a plain Runnable to BackgroundPriorityRunnable. onRun only delegates.
 */
public final class RunnableWrapper extends BackgroundPriorityRunnable {
    private final Runnable runnable;

    public RunnableWrapper(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onRun() {
        runnable.run();
    }
}
