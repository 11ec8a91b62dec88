/*
 * Runs one of two device checks as a Callable, chosen by mode, using the stored context and flags.
 * Mode 0 asks whether the app runs in an emulator, and any other mode asks whether it is
 * debuggable.
 */
package app.security2;

import android.content.Context;

import com.guardsquare.dexguard.runtime.detection.DebugDetector;
import com.guardsquare.dexguard.runtime.detection.EmulatorDetector;

import java.util.concurrent.Callable;

public final class DetectorTask implements Callable {

    public final int flags;
    public final int mode;
    public final Context context;

    public DetectorTask(Context context, int i, int i2) {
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
                return EmulatorDetector.isRunningInEmulator(context2, i2);
            // Every mode other than 0, negative values included, reaches the debuggable check.
            default:
                return DebugDetector.isDebuggable(context2, i2);
        }
    }
}
