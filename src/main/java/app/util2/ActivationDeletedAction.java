/*
 * Writes one debug log line each time it runs, noting that the server deleted an activation.
 */
package app.util2;

import android.util.Log;

import io.reactivex.functions.Action;

public final class ActivationDeletedAction implements Action {
    @Override
    public final void run() {
        Log.d("te.h", "server deleted activation");
    }
}
