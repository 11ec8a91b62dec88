/*
 * Turns update state changes into UI on the owner controller's last started activity, choosing by
 * the ordinal of the state's status. Ordinal 1 offers the download in a dialog, 3 and 8 show short
 * notices, and 4 shows an install snackbar with an action. Ordinal 7 schedules the error snackbar
 * and resets the updater, 9 opens settings for installing unknown apps, and other ordinals do
 * nothing. It reads and replaces the owner's snackbar and fragment fields, the same ones
 * showSnackbar dismisses.
 */
package app.update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.snackbar.BaseTransientBottomBar;

import kotlin.Pair;

import kotlin.jvm.functions.Function1;


import kotlin.jvm.internal.Intrinsics;

import ru.melrano.taponphone.R;

import by.melrano.service.core.update.model.StateUpdateApp;

public final class UpdateStateHandler implements UpdateStateListener {
    public final UpdateSnackbarController owner;

    public UpdateStateHandler(UpdateSnackbarController updateSnackbarController) {
        this.owner = updateSnackbarController;
    }

    @Override
    public final void onStateChanged(StateUpdateApp updateState) {
        Intrinsics.checkNotNullParameter(updateState, "state");
        // Cases depend on the declaration order of the status constants; reordering them changes
        // which branch runs.
        int mapResult = updateState.getStatus().ordinal();
        UpdateSnackbarController updateSnackbarController = this.owner;
        boolean downloadResult = false;
        switch (mapResult) {
            case 1:
                Activity activity = updateSnackbarController.activity;
                FragmentActivity fragmentActivity = activity instanceof FragmentActivity ? (FragmentActivity) activity : null;
                // Nothing happens when the activity is not a FragmentActivity or when the state
                // does not ask for the offer dialog.
                if (fragmentActivity != null && updateState.getShowOfferDialog()) {
                    DialogFragment currentDialog = updateSnackbarController.fragment;
                    // If the current dialog exists and is visible, no new dialog is made and
                    // the download starts directly.
                    if (currentDialog != null && currentDialog.isVisible()) {
                        downloadResult = true;
                    }
                    if (!downloadResult) {
                        Function1 factory = updateSnackbarController.factory;
                        // The factory receives the file size, and its result replaces fragment
                        // even when null. A null factory also leaves fragment null, so no dialog
                        // is added.
                        updateSnackbarController.fragment = factory != null ? (DialogFragment) factory.invoke(updateState.getSizeFile()) : null;
                        try {
                            BaseTransientBottomBar snackbar = updateSnackbarController.snackbar;
                            if (snackbar != null) {
                                snackbar.dismiss();
                            }
                            DialogFragment dialog = updateSnackbarController.fragment;
                            if (dialog != null) {
                                FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
                                Intrinsics.checkNotNullExpressionValue(fragmentManager, "supportFragmentManager");
                                androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                                // Tagged with the dialog's simple class name;
                                // commitAllowingStateLoss lets the commit go ahead after the
                                // activity has saved its state.
                                transaction.add(dialog, dialog.getClass().getSimpleName());
                                transaction.commitAllowingStateLoss();
                            }
                        } catch (Exception e) {
                            // Failures are printed and swallowed, and fragment keeps the new
                            // dialog.
                            e.printStackTrace();
                        }
                    } else {
                        // With a visible dialog, the download is requested directly with the
                        // current activity.
                        updateSnackbarController.updater.downloadUpdate(fragmentActivity);
                    }
                }
                break;
            case 3:
                Activity activity2 = updateSnackbarController.activity;
                if (activity2 != null) {
                    // Mask 24 keeps the 3000 ms duration, sets 3 lines and drops the null action.
                    UpdateSnackbarController.showMessage(updateSnackbarController, activity2, R.string.update_downloading, 3000, null, 24);
                }
                break;
            case 4:
                Activity activity3 = updateSnackbarController.activity;
                if (activity3 != null) {
                    Integer textRes = R.string.update_install;
                    // -2 keeps the snackbar until it is dismissed, and mask 8 keeps the install
                    // action, whose tap calls installUpdate through InstallActionLambda.
                    UpdateSnackbarController.showMessage(updateSnackbarController, activity3, R.string.update_installing, -2, new Pair<>(textRes, new InstallActionLambda(updateSnackbarController)), 8);
                }
                break;
            case 7:
                Activity activity4 = updateSnackbarController.activity;
                if (activity4 != null) {
                    // The error snackbar is posted 1000 ms later on the main looper. The status is
                    // reset right away, even with no activity.
                    new Handler(Looper.getMainLooper()).postDelayed(new ActionRunnable(0, activity4, updateSnackbarController), 1000L);
                }
                updateSnackbarController.updater.reset();
                break;
            case 8:
                Activity activity5 = updateSnackbarController.activity;
                if (activity5 != null) {
                    UpdateSnackbarController.showMessage(updateSnackbarController, activity5, R.string.update_cancelled, 3000, null, 24);
                }
                break;
            case 9:
                Activity activity6 = updateSnackbarController.activity;
                FragmentActivity fragmentActivity2 = activity6 instanceof FragmentActivity ? (FragmentActivity) activity6 : null;
                if (fragmentActivity2 != null) {
                    Intent intent;
                    // From API 26 the settings screen is scoped to this package through a package:
                    // URI; older versions open the general security settings.
                    if (Build.VERSION.SDK_INT >= 26) {
                        intent = new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES", Uri.parse("package:" + fragmentActivity2.getPackageName()));
                    } else {
                        intent = new Intent("android.settings.SECURITY_SETTINGS");
                    }
                    // 268435456 is FLAG_ACTIVITY_NEW_TASK.
                    intent.addFlags(268435456);
                    fragmentActivity2.startActivity(intent);
                }
                break;
        }
    }
}
