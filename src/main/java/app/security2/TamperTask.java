/*
 * Runs an APK tamper check as a Callable. call passes the stored context and flags to
 * TamperDetector.checkApk and returns the boxed result.
 */
package app.security2;

import android.content.Context;

import com.guardsquare.dexguard.runtime.detection.TamperDetector;

import java.util.concurrent.Callable;

public final class TamperTask implements Callable {

    public final int flags;
    public final Context context;

    public TamperTask(int i, Context context2) {
        this.context = context2;
        this.flags = i;
    }

    @Override
    public final Object call() {
        return TamperDetector.checkApk(this.context, this.flags);
    }
}
