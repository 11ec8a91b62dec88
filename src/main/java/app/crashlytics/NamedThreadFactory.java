/*
 * Creates threads from the JDK default factory, wraps each task in a RunnableWrapper, and names
 * each thread with the prefix plus the next counter value. The counter comes from the caller, so
 * factories sharing one AtomicLong draw from one sequence; prefix "io-" starting at 0 gives
 * "io-0", then "io-1".
 */
package app.crashlytics;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class NamedThreadFactory implements ThreadFactory {

    public final String namePrefix;
    public final AtomicLong threadCount;

    public NamedThreadFactory(String namePrefix, AtomicLong atomic) {
        this.namePrefix = namePrefix;
        this.threadCount = atomic;
    }

    @Override
    public Thread newThread(Runnable stateMachine) {
        Thread thread =
                Executors.defaultThreadFactory()
                        .newThread(new RunnableWrapper(stateMachine));
        thread.setName(this.namePrefix + this.threadCount.getAndIncrement());
        return thread;
    }
}
