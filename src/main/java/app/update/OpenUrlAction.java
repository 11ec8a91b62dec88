package app.update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import common.Unit;

import functions.ZeroArgFunction;

import remoteconfig.ConfigUpdater;

import runtime.ArgumentChecks;
import runtime.LambdaBase;

import updatesource.AppUpdater;

/**
 * Snackbar action that opens the update location for the controller's updater.
 */
public final class OpenUrlAction extends LambdaBase implements ZeroArgFunction {
    public final Activity activity;
    public final UpdateSnackbarController owner;

    public OpenUrlAction(Activity activity, UpdateSnackbarController updateSnackbarController) {
        super(0);
        this.owner = updateSnackbarController;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        UpdateSnackbarController updateSnackbarController = this.owner;
        ManagerUpdateApp updateManager = updateSnackbarController.updater;
        String updateUrl = updateSnackbarController.config.getUpdateUrl();
        // Falls back to a fixed address when the config has no update URL.
        if (updateUrl == null) {
            updateUrl = "https://www.updates.example";
        }
        Activity context = this.activity;
        updateManager.getClass();
        ArgumentChecks.checkParameter(context, "context");
        AppUpdater source = updateManager.source;
        boolean isConfigUpdater = source instanceof ConfigUpdater;
        // A ConfigUpdater opens the location itself, and the URL is not used.
        if (isConfigUpdater) {
            ConfigUpdater configUpdater = null;
            if (isConfigUpdater) {
                configUpdater = (ConfigUpdater) source;
            }
            if (configUpdater != null) {
                configUpdater.open();
            }
        } else {
            Uri uri = Uri.parse(updateUrl);
            ArgumentChecks.checkExpression(uri, "parse(this)");
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            intent.addFlags(268435456);
            // The intent is started only when some activity can handle it. Otherwise the click
            // does nothing.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            }
        }
        return Unit.INSTANCE;
    }
}
