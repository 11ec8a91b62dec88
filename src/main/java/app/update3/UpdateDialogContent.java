package app.update3;

import app.update.ManagerUpdateApp;
import app.update2.UpdateAppDialogFragment;

import e0.c0_2;
import e0.c0_2$b;

import qg.p;

/**
 * Dialog body bound to one fragment and navigator; each rebuild creates fresh confirm and cancel
 * actions.
 */
public final class UpdateDialogContent extends rg.j_2 implements p {
    public final String version;
    public final String size;
    public final UpdateAppDialogFragment fragment;
    public final ManagerUpdateApp navigator;

    public UpdateDialogContent(String version, String size, UpdateAppDialogFragment updateAppDialogFragment, ManagerUpdateApp managerUpdateApp) {
        super(2);
        this.version = version;
        this.size = size;
        this.fragment = updateAppDialogFragment;
        this.navigator = managerUpdateApp;
    }

    @Override
    public final Object r0(Object composerObject, Object changedObject) {
        e0.g composer = (e0.g) composerObject;
        if ((((Number) changedObject).intValue() & 11) == 2 && composer.q()) {
            composer.u();
        } else {
            c0_2$b marker = c0_2.a_5;
            UpdateAppDialogFragment updateAppDialogFragment = this.fragment;
            ManagerUpdateApp managerUpdateApp = this.navigator;
            // Defaults 2 marks priority as defaulted, so the 0 passed here becomes 5. That shows
            // the cancel button and hides the critical notice. Changed 0 leaves every slot for
            // show to fill.
            UpdateDialog.show(this.version, 0, this.size, new UpdateConfirmAction(updateAppDialogFragment, managerUpdateApp), new UpdateCancelAction(updateAppDialogFragment, managerUpdateApp), composer, 0, 2);
        }
        return hg.j_2.a;
    }
}
