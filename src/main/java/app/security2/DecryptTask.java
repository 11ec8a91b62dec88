/*
 * Runs a keystore authenticity check as a Callable. call passes the stored mode and a fixed
 * payload string to KeyStoreChecker.isStoreAuthentic and returns the result.
 */
package app.security2;

import android.content.Context;

import com.obmeto.toph.security.KeyStoreChecker;

import java.util.concurrent.Callable;

public final class DecryptTask implements Callable {

    public final String payload;
    public final int mode;

    public DecryptTask(Context context, int i) {
        this.mode = i;
        this.payload = "C%;Y~b*jmB\"XT4>.@:LfLS";
    }

    @Override
    public final Object call() {
        return KeyStoreChecker.isStoreAuthentic(this.mode, this.payload);
    }
}
