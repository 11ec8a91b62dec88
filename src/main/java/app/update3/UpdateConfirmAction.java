/*
 * Confirm handler for UpdateAppDialogFragment. If the fragment has an onConfirm callback, it is
 * called with the host activity; otherwise the manager downloads the update for that activity. In
 * both cases the fragment is dismissed last.
 */
package app.update3;

import androidx.fragment.app.FragmentActivity;

import app.update.ManagerUpdateApp;
import app.update2.UpdateAppDialogFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class UpdateConfirmAction extends Lambda implements Function0 {
    public final UpdateAppDialogFragment fragment;
    public final ManagerUpdateApp navigator;

    public UpdateConfirmAction(UpdateAppDialogFragment updateAppDialogFragment, ManagerUpdateApp managerUpdateApp) {
        super(0);
        this.fragment = updateAppDialogFragment;
        this.navigator = managerUpdateApp;
    }

    @Override
    public final Object invoke() {
        // unit stays null only when no callback ran, and that null selects the download fallback.
        Unit unit;
        UpdateAppDialogFragment updateAppDialogFragment = this.fragment;
        Function1 dialogCallback = updateAppDialogFragment.onConfirm;
        if (dialogCallback != null) {
            dialogCallback.invoke(updateAppDialogFragment.requireActivity());
            unit = Unit.INSTANCE;
        } else {
            unit = null;
        }
        if (unit == null) {
            // requireActivity throws when the fragment is not attached, so this must run while the
            // dialog is still shown.
            FragmentActivity activity = updateAppDialogFragment.requireActivity();
            this.navigator.downloadUpdate(activity);
        }
        // Dismiss comes after the handler, so the requireActivity calls above still see an
        // attached fragment.
        updateAppDialogFragment.dismiss();
        return Unit.INSTANCE;
    }
}
