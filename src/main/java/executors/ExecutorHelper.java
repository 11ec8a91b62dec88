package executors;

import android.util.Log;

/**
 * What an executor does with an exception thrown by one of its tasks before it is rethrown.
 */
public final class ExecutorHelper {
    private ExecutorHelper() {
    }

    public interface ErrorHandler {
        void onError(Exception e);
    }

    /** Logs the exception. */
    public static final class DefaultErrorHandler implements ErrorHandler {
        @Override
        public void onError(Exception e) {
            Log.e("executors.ExecutorHelper", "Task failed", e);
        }
    }
}
