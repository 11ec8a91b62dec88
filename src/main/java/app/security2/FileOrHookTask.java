/*
 * Runs one of two integrity checks as a Callable, chosen by mode, with the stored context and
 * flags. Mode 0 checks the app's files, and any other mode asks whether the app is hooked.
 */
package app.security2;

import android.content.Context;

import com.guardsquare.dexguard.runtime.detection.FileChecker;
import com.guardsquare.dexguard.runtime.detection.HookDetector;

import java.util.concurrent.Callable;

public final class FileOrHookTask implements Callable {

    public final int flags;
    public final int mode;
    public final Context context;

    public FileOrHookTask(Context context, int i, int i2) {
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
                // A new FileChecker is built on each call, so no checker state carries over
                // between calls.
                return new FileChecker(context2).checkAllFiles(i2);
            default:
                return HookDetector.isApplicationHooked(context2, i2);
        }
    }
}
