/*
 * An RxJava Consumer that ignores the emitted value and moves the activity to the launcher's error
 * flow. The error reported is always the OnWipeException captured at construction, never the
 * emitted one.
 */
package app.flow.callbacks;

import com.obmeto.toph.flow.MvpActivity;
import com.obmeto.toph.flow.launcher.LauncherActivity;
import com.obmeto.toph.security.OnWipeException;

import io.reactivex.functions.Consumer;

public final class WipeErrorConsumer implements Consumer {
    public final MvpActivity activity;
    public final Throwable error;

    public WipeErrorConsumer(MvpActivity mvpActivity, OnWipeException onWipeException) {
        this.activity = mvpActivity;
        this.error = onWipeException;
    }

    @Override
    public final void accept(Object value) {
        Throwable cause = (Throwable) value;
        this.activity.moveToErrorFlow(LauncherActivity.class, this.error, true);
    }
}
