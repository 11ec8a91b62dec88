package startup;

import android.util.Log;

import io.reactivex.plugins.RxJavaPlugins;

/**
 * Start-up work that TophApp.onCreate runs once, after injection.
 */
public final class StartupTasks {

    /**
     * Installs the global RxJava error handler. The API code sends errors that have no subscriber
     * left, such as TerminalIsLockedException from checkTermState, to RxJavaPlugins.onError; with
     * no handler set, RxJava would pass them to the thread's uncaught exception handler and end
     * the process. Here they are logged.
     */
    public static void init() {
        RxJavaPlugins.setErrorHandler(error -> Log.e("startup.StartupTasks", "rx error", error));
    }
}
