package app.update3;

import app.update.ManagerUpdateApp;
import app.update2.UpdateAppDialogFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class UpdateCancelAction extends Lambda implements Function0 {
    public final UpdateAppDialogFragment fragment;
    public final ManagerUpdateApp navigator;

    public UpdateCancelAction(UpdateAppDialogFragment updateAppDialogFragment, ManagerUpdateApp managerUpdateApp) {
        super(0);
        this.fragment = updateAppDialogFragment;
        this.navigator = managerUpdateApp;
    }

    @Override
    public final Object invoke() {
        Unit unit;
        UpdateAppDialogFragment updateAppDialogFragment = this.fragment;
        // With onCancel set, only that callback runs. With it null, navigator.reset() runs
        // instead.
        Function1 dialogCallback = updateAppDialogFragment.onCancel;
        if (dialogCallback != null) {
            dialogCallback.invoke(updateAppDialogFragment.requireActivity());
            unit = Unit.INSTANCE;
        } else {
            unit = null;
        }
        if (unit == null) {
            this.navigator.reset();
        }
        // Called after the handler in both cases, so the reset or callback runs before dismiss.
        updateAppDialogFragment.dismiss();
        return Unit.INSTANCE;
    }
}
