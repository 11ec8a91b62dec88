/*
 * Wraps a ManagerUpdateApp as a one-argument callback. Invoking it with an Activity starts that
 * manager's downloadUpdate for the activity.
 */
package app.update3;

import android.app.Activity;

import app.update.ManagerUpdateApp;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ActivityConsumer extends Lambda implements Function1 {
    public final ManagerUpdateApp navigator;

    public ActivityConsumer(ManagerUpdateApp managerUpdateApp) {
        super(1);
        this.navigator = managerUpdateApp;
    }

    @Override
    public final Object invoke(Object value) {
        Activity activity = (Activity) value;
        ManagerUpdateApp managerUpdateApp = this.navigator;
        // A null activity skips the download, but Unit is still returned.
        if (activity != null) {
            managerUpdateApp.downloadUpdate(activity);
        }
        return Unit.INSTANCE;
    }
}
