package app.update3;

import androidx.fragment.app.FragmentActivity;

import app.update.ManagerUpdateApp;
import app.update2.UpdateAppDialogFragment;

import qg.l_2;

public final class UpdateConfirmAction extends rg.j_2 implements qg.a_2 {
    public final UpdateAppDialogFragment fragment;
    public final ManagerUpdateApp navigator;

    public UpdateConfirmAction(UpdateAppDialogFragment updateAppDialogFragment, ManagerUpdateApp managerUpdateApp) {
        super(0);
        this.fragment = updateAppDialogFragment;
        this.navigator = managerUpdateApp;
    }

    @Override
    public final Object A() {
        hg.j_2 unit;
        UpdateAppDialogFragment updateAppDialogFragment = this.fragment;
        l_2 dialogCallback = updateAppDialogFragment.onConfirm;
        // With onConfirm set, only that callback runs. With it null, navigator.downloadUpdate runs
        // instead.
        if (dialogCallback != null) {
            dialogCallback.invoke(updateAppDialogFragment.e0());
            unit = hg.j_2.a;
        } else {
            unit = null;
        }
        // unit is null only when no callback existed, so the fallback never runs alongside the
        // callback.
        if (unit == null) {
            FragmentActivity activity = updateAppDialogFragment.e0();
            this.navigator.downloadUpdate(activity);
        }
        // Runs after either handler, also when the callback was used.
        updateAppDialogFragment.o0(false, false);
        return hg.j_2.a;
    }
}
