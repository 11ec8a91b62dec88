/*
 * Snackbar action that sends the user to the update location. When the update source is a
 * MarketService, it asks that service to open the market for this app's package name. Otherwise it
 * opens the website update URL from remote config with a VIEW intent.
 */
package app.update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import by.melrano.service.core.MarketService;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import by.melrano.service.core.update.UpdateService;

public final class OpenUrlAction extends Lambda implements Function0 {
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
        String updateUrl = updateSnackbarController.config.getWebsiteUpdateUrl();
        // Fallback used only when the config returns null.
        if (updateUrl == null) {
            updateUrl = "https://www.updates.example";
        }
        Activity context = this.activity;
        updateManager.getClass();
        Intrinsics.checkNotNullParameter(context, "context");
        UpdateService source = updateManager.source;
        boolean isConfigUpdater = source instanceof MarketService;
        // A MarketService opens the location itself, and the URL is not used.
        if (isConfigUpdater) {
            MarketService configUpdater = null;
            if (isConfigUpdater) {
                configUpdater = (MarketService) source;
            }
            if (configUpdater != null) {
                configUpdater.openMarket(context.getPackageName());
            }
        } else {
            Uri uri = Uri.parse(updateUrl);
            Intrinsics.checkNotNullExpressionValue(uri, "parse(this)");
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            // 268435456 is FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(268435456);
            // When no activity can handle the URI, nothing is started and no message is shown.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            }
        }
        return Unit.INSTANCE;
    }
}
