/*
 * Debug-logs the boolean from a successful remote-config load under tag "pe.j", passing the value
 * on unchanged.
 */
package launcher;

import android.util.Log;

import io.reactivex.functions.Consumer;

public final class RemoteConfigLoadedConsumer implements Consumer {
    @Override
    public final void accept(Object obj) {
        Log.d("pe.j", "RemoteConfig loaded: " + ((Boolean) obj));
    }
}
