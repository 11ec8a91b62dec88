package app.update;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

/**
 * Snackbar action that starts installing the update without waiting for it.
 */
public final class InstallActionLambda extends Lambda implements Function0 {
    public final UpdateSnackbarController controller;

    public InstallActionLambda(UpdateSnackbarController updateSnackbarController) {
        super(0);
        this.controller = updateSnackbarController;
    }

    @Override
    public final Object invoke() {
        ManagerUpdateApp updateManager = controller.updater;
        // installUpdate launches its own coroutine and returns at once, so the click handler is
        // not blocked.
        updateManager.installUpdate();
        return Unit.INSTANCE;
    }
}
