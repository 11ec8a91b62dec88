package app.crashlytics;

/**
 * Adapts a plain Runnable to BackgroundRunnable. onRun only delegates.
 */
public final class RunnableWrapper extends BackgroundRunnable {
    private final Runnable runnable;

    public RunnableWrapper(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onRun() {
        runnable.run();
    }
}
