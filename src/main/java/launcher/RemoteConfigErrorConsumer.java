/*
 * Logs a remote-config load failure with its stack trace under tag "pe.j"; as a doOnError step, it
 * lets the error continue downstream.
 */
package launcher;

import android.util.Log;

import io.reactivex.functions.Consumer;

public final class RemoteConfigErrorConsumer implements Consumer {
    @Override
    public final void accept(Object obj) {
        Log.e("pe.j", "RemoteConfig load error: ", (Throwable) obj);
    }
}
