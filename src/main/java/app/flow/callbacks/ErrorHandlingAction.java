/*
 * An RxJava Action that routes a captured error when run. A SecurityException or
 * SecurityManagerException raised while on a LauncherActivity is shown there as a startup error.
 * Every other combination moves the activity to the launcher's error flow. MessageConsumer kind 0
 * applies the same test.
 */
package app.flow.callbacks;

import com.obmeto.toph.flow.MvpActivity;
import com.obmeto.toph.flow.launcher.LauncherActivity;
import com.obmeto.toph.security.SecurityManagerException;

import io.reactivex.functions.Action;

public final class ErrorHandlingAction implements Action {
    public final MvpActivity activity;
    public final Throwable error;

    public ErrorHandlingAction(MvpActivity mvpActivity, Throwable error) {
        this.activity = mvpActivity;
        this.error = error;
    }

    @Override
    public final void run() {
        MvpActivity mvpActivity = this.activity;
        Throwable error = this.error;
        if ((!(error instanceof SecurityException) && !(error instanceof SecurityManagerException)) || !(mvpActivity instanceof LauncherActivity)) {
            mvpActivity.moveToErrorFlow(LauncherActivity.class, error, true);
        } else {
            ((LauncherActivity) mvpActivity).showStartupError((Exception) error);
        }
    }
}
