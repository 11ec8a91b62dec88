/*
 * A remote command filter that claims only commands of type "reattestate". For those it routes the
 * activity to the app-code screen and returns true; for any other type it returns false and does
 * nothing.
 */
package app.flow.callbacks;

import app.security.RemoteCommand;
import app.security.RemoteCommandFilter;

import com.obmeto.toph.flow.MvpActivity;

public final class ReattestationHandler implements RemoteCommandFilter {
    public final MvpActivity activity;

    public ReattestationHandler(MvpActivity mvpActivity) {
        this.activity = mvpActivity;
    }

    @Override
    public final boolean accept(RemoteCommand remoteCommand) {
        MvpActivity mvpActivity = this.activity;
        if ("reattestate".equals(remoteCommand.type)) {
            mvpActivity.routeToAppcode();
            return true;
        }
        return false;
    }
}
