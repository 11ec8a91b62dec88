/*
 * Logs each failure it receives when the server could not delete an activation, at error level
 * with the stack trace.
 */
package app.util2;

import android.util.Log;

import io.reactivex.functions.Consumer;

public final class ActivationDeleteErrorConsumer implements Consumer {
    @Override
    public final void accept(Object throwable) {
        Log.e("te.h", "server could not delete activation", (Throwable) throwable);
    }
}
