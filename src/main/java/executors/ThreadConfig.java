package executors;

import android.os.StrictMode;

/**
 * How a worker thread runs its tasks: the process priority it sets first and, when not null, the
 * StrictMode policy it applies.
 */
public final class ThreadConfig {
    public final int priority;
    public final StrictMode.ThreadPolicy threadPolicy;

    public ThreadConfig(int priority, StrictMode.ThreadPolicy threadPolicy) {
        this.priority = priority;
        this.threadPolicy = threadPolicy;
    }
}
