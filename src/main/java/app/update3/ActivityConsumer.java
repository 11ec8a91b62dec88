package app.update3;

import android.app.Activity;

import app.update.ManagerUpdateApp;

import qg.l_2;

/**
 * Confirm handler: starts the download for the given activity; a null activity does nothing.
 */
public final class ActivityConsumer extends rg.j_2 implements l_2 {
    public final ManagerUpdateApp navigator;

    public ActivityConsumer(ManagerUpdateApp managerUpdateApp) {
        super(1);
        this.navigator = managerUpdateApp;
    }

    @Override
    public final Object invoke(Object value) {
        Activity activity = (Activity) value;
        ManagerUpdateApp managerUpdateApp = this.navigator;
        if (activity != null) {
            managerUpdateApp.downloadUpdate(activity);
        }
        return hg.j_2.a;
    }
}
