package app.update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.l_2;

import com.google.android.material.snackbar.BaseTransientBottomBar;

import common.Pair;

import functions.DialogCallback;

import mapping.PaymentTypeMapper;

import runtime.ArgumentChecks;

import ru.melrano.taponphone.R;

import updatestate.UpdateState;

/**
 * Turns each update state into UI: dialogs, snackbars, settings screens or install steps. Stages
 * not listed in the switch are ignored.
 */
public final class UpdateStateHandler implements UpdateStateListener {
    public final UpdateSnackbarController owner;

    public UpdateStateHandler(UpdateSnackbarController updateSnackbarController) {
        this.owner = updateSnackbarController;
    }

    @Override
    public final void onStateChanged(UpdateState updateState) {
        ArgumentChecks.checkParameter(updateState, "state");
        int mapResult = PaymentTypeMapper.map(updateState.stage);
        UpdateSnackbarController updateSnackbarController = this.owner;
        boolean downloadResult = false;
        switch (mapResult) {
            case 1:
                Activity activity = updateSnackbarController.activity;
                FragmentActivity fragmentActivity = activity instanceof FragmentActivity ? (FragmentActivity) activity : null;
                // Stage 1 needs a FragmentActivity and showDialog, otherwise it does nothing.
                if (fragmentActivity != null && updateState.showDialog) {
                    l_2 currentDialog = updateSnackbarController.fragment;
                    // If the current dialog exists and G() returns true, no new dialog is made and
                    // the download starts directly.
                    if (currentDialog != null && currentDialog.G()) {
                        downloadResult = true;
                    }
                    if (!downloadResult) {
                        DialogCallback factory = updateSnackbarController.factory;
                        // A null factory leaves fragment null, so nothing is shown.
                        updateSnackbarController.fragment = factory != null ? (l_2) factory.invoke(updateState.message) : null;
                        // Errors while adding the dialog are printed and dropped. fragment keeps
                        // the new dialog either way.
                        try {
                            BaseTransientBottomBar snackbar = updateSnackbarController.snackbar;
                            if (snackbar != null) {
                                snackbar.b(3);
                            }
                            l_2 dialog = updateSnackbarController.fragment;
                            if (dialog != null) {
                                FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
                                ArgumentChecks.checkExpression(fragmentManager, "supportFragmentManager");
                                androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
                                // The dialog's simple class name serves as its fragment tag.
                                transaction.d(0, dialog, dialog.getClass().getSimpleName(), 1);
                                transaction.h();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        updateSnackbarController.updater.downloadUpdate(fragmentActivity);
                    }
                }
                break;
            case 3:
                Activity activity2 = updateSnackbarController.activity;
                if (activity2 != null) {
                    // Flags 24 keep the 3000 ms duration, set 3 lines and drop the action.
                    UpdateSnackbarController.showMessage(updateSnackbarController, activity2, R.string.update_downloading, 3000, null, 24);
                }
                break;
            case 4:
                Activity activity3 = updateSnackbarController.activity;
                if (activity3 != null) {
                    Integer textRes = R.string.update_install;
                    // Duration -2 with flags 8 gives 3 lines and keeps the install action.
                    UpdateSnackbarController.showMessage(updateSnackbarController, activity3, R.string.update_installing, -2, new Pair<>(textRes, new InstallActionLambda(updateSnackbarController)), 8);
                }
                break;
            case 7:
                Activity activity4 = updateSnackbarController.activity;
                if (activity4 != null) {
                    // The error snackbar is posted 1000 ms later on the main looper. installUpdate
                    // is called right away, even with no activity.
                    new Handler(Looper.getMainLooper()).postDelayed(new ActionRunnable(0, activity4, updateSnackbarController), 1000L);
                }
                updateSnackbarController.updater.installUpdate();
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
                    // API 26 and later open this app's unknown-sources page. Older versions open
                    // the general security settings.
                    if (Build.VERSION.SDK_INT >= 26) {
                        intent = new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES", Uri.parse("package:" + fragmentActivity2.getPackageName()));
                    } else {
                        intent = new Intent("android.settings.SECURITY_SETTINGS");
                    }
                    intent.addFlags(268435456);
                    fragmentActivity2.startActivity(intent);
                }
                break;
        }
    }
}
