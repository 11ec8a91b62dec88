/*
 * Runs one of two checks as a Callable, chosen by mode, with the stored context and flags. Mode 0
 * asks whether the device is rooted, and any other mode asks whether the app is signed with a
 * debug key.
 */
package app.security2;

import android.content.Context;

import com.guardsquare.dexguard.runtime.detection.DebugDetector;
import com.guardsquare.dexguard.runtime.detection.RootDetector;

import java.util.concurrent.Callable;

public final class RootOrDebugKeyTask implements Callable {

    public final int flags;
    public final int mode;
    public final Context context;

    public RootOrDebugKeyTask(Context context, int i, int i2) {
        this.mode = i2;
        this.context = context;
        this.flags = i;
    }

    @Override
    public final Object call() {
        int i = this.mode;
        int i2 = this.flags;
        Context context2 = this.context;
        switch (i) {
            case 0:
                return RootDetector.isDeviceRooted(context2, i2);
            default:
                // Every mode other than 0, negative values included, reaches the debug-key check.
                return DebugDetector.isSignedWithDebugKey(context2, i2);
        }
    }
}
