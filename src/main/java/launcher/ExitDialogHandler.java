/*
 * Callback for the service-error dialog in startSecurityFlow; it ends the process with
 * System.exit(0), so its return statement is never reached.
 */
package launcher;

import com.obmeto.toph.flow.launcher.LauncherActivity;

import kotlin.jvm.functions.Function1;

public final class ExitDialogHandler implements Function1 {
    @Override
    public final Object invoke(Object p0) {
        int finishCode = LauncherActivity.REQUEST_FINISH;
        System.exit(0);
        return null;
    }
}
