package app.update3;

import app.update.ManagerUpdateApp;
import app.update2.UpdateAppDialogFragment;

import qg.l_2;

public final class UpdateCancelAction extends rg.j_2 implements qg.a_2 {
    public final UpdateAppDialogFragment fragment;
    public final ManagerUpdateApp navigator;

    public UpdateCancelAction(UpdateAppDialogFragment updateAppDialogFragment, ManagerUpdateApp managerUpdateApp) {
        super(0);
        this.fragment = updateAppDialogFragment;
        this.navigator = managerUpdateApp;
    }

    @Override
    public final Object A() {
        hg.j_2 unit;
        UpdateAppDialogFragment updateAppDialogFragment = this.fragment;
        // With onCancel set, only that callback runs. With it null, navigator.listener() runs
        // instead.
        l_2 dialogCallback = updateAppDialogFragment.onCancel;
        if (dialogCallback != null) {
            dialogCallback.invoke(updateAppDialogFragment.e0());
            unit = hg.j_2.a;
        } else {
            unit = null;
        }
        if (unit == null) {
            this.navigator.listener();
        }
        // Called after the handler in both cases, so the listener or callback runs before o0.
        updateAppDialogFragment.o0(false, false);
        return hg.j_2.a;
    }
}
