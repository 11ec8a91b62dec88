/*
 * A dialog callback that ends the whole process with exit status 0 when it is invoked.
 */
package launcher;

import com.obmeto.toph.flow.launcher.LauncherActivity;

import callbacks.DialogCallback;

public final class ExitDialogHandler implements DialogCallback {
    @Override
    public final Object invoke(Object p0) {
        int finishCode = LauncherActivity.REQUEST_FINISH;
        System.exit(0);
        return null;
    }
}
