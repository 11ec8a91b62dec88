/*
 * An RxJava Consumer whose accept handles one of two cases chosen by kind, using a payload
 * captured at construction and the emitted value. Kind 0 routes the captured error as
 * ErrorHandlingAction does and ignores the emitted value. Any other kind compares a remote
 * command's actRef with the emitted AuthToken and, on a match, wipes the activation and restarts
 * at the launcher with an OnWipeException.
 */
package app.flow.callbacks;

import com.obmeto.toph.flow.MvpActivity;
import com.obmeto.toph.flow.launcher.LauncherActivity;
import com.obmeto.toph.security.OnWipeException;
import com.obmeto.toph.security.SecurityManagerException;

import auth.AuthToken;

import io.reactivex.functions.Consumer;

import app.security.RemoteCommand;

import ru.melrano.taponphone.R;

public final class MessageConsumer implements Consumer {
    public final int kind;
    public final MvpActivity activity;
    public final Object payload;

    public MessageConsumer(MvpActivity mvpActivity, Object payload, int kind) {
        this.kind = kind;
        this.activity = mvpActivity;
        this.payload = payload;
    }

    @Override
    public final void accept(Object value) {
        int kind = this.kind;
        MvpActivity mvpActivity = this.activity;
        Object payload = this.payload;
        switch (kind) {
            case 0:
                Throwable error = (Throwable) payload;
                Throwable cause = (Throwable) value;
                if ((!(error instanceof SecurityException) && !(error instanceof SecurityManagerException)) || !(mvpActivity instanceof LauncherActivity)) {
                    mvpActivity.moveToErrorFlow(LauncherActivity.class, error, true);
                    return;
                } else {
                    ((LauncherActivity) mvpActivity).showStartupError((Exception) error);
                    return;
                }
            default:
                RemoteCommand remoteCommand = (RemoteCommand) payload;
                AuthToken authToken = (AuthToken) value;
                // wipe only when the command targets the current activation
                if (remoteCommand.data.get("actRef").equals(authToken.actRef)) {
                    // The order is: wipe the activation, leave lock task mode, then move to the
                    // launcher carrying the localized wipe message.
                    mvpActivity.activationManager.wipe();
                    mvpActivity.stopLockTask();
                    mvpActivity.moveToFlowWithException(LauncherActivity.class, new OnWipeException(mvpActivity.getString(R.string.wipe_message)), true, 3);
                    return;
                }
                return;
        }
    }
}
