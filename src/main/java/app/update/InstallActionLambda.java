package app.update;

import common.Unit;

import coroutinecore.BuildersKt;
import coroutinecore.Dispatchers;

import functions.ZeroArgFunction;

import runtime.LambdaBase;

import scopes.TlvUtil;

/**
 * Snackbar action that starts installing the update without waiting for it.
 */
public final class InstallActionLambda extends LambdaBase implements ZeroArgFunction {
    public final UpdateSnackbarController controller;

    public InstallActionLambda(UpdateSnackbarController updateSnackbarController) {
        super(0);
        this.controller = updateSnackbarController;
    }

    @Override
    public final Object invoke() {
        ManagerUpdateApp updateManager = controller.updater;
        updateManager.getClass();
        kotlinx.coroutines.scheduling.c_2 defaultDispatcher = Dispatchers.DEFAULT;
        // Launches InstallUpdateCoroutine in a fresh scope and returns at once, so the click
        // handler is not blocked.
        BuildersKt.launch(TlvUtil.createScope(kotlinx.coroutines.internal.l_2.a), null, 0, new InstallUpdateCoroutine(updateManager, null), 3);
        return Unit.INSTANCE;
    }
}
