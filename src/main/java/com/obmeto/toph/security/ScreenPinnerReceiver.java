/*
 * A device-admin receiver that blocks the creation of extra windows while the app is in lock task
 * mode and lifts the block on exit. It starts the launcher activity once profile provisioning
 * completes, and it answers a disable request with a warning text.
 */
package com.obmeto.toph.security;

import android.app.admin.DeviceAdminReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.UserManager;

import com.obmeto.toph.flow.launcher.LauncherActivity;

public class ScreenPinnerReceiver extends DeviceAdminReceiver {
    @Override
    public final void onLockTaskModeEntering(Context context, Intent intent, String str) {
        // addUserRestriction works only when this admin is the device or profile owner; otherwise
        // it throws SecurityException.
        getManager(context).addUserRestriction(getWho(context), UserManager.DISALLOW_CREATE_WINDOWS);
    }

    @Override
    public final void onLockTaskModeExiting(Context context, Intent intent) {
        getManager(context).clearUserRestriction(getWho(context), UserManager.DISALLOW_CREATE_WINDOWS);
    }

    @Override
    public final void onProfileProvisioningComplete(Context context, Intent intent) {
        Intent launch = new Intent(context, LauncherActivity.class);
        // NEW_TASK is needed because a receiver's context is not an activity.
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(launch);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(ACTION_DEVICE_ADMIN_DISABLE_REQUESTED)) {
            // abortBroadcast stops lower-priority receivers from getting the ordered broadcast.
            // super.onReceive is still called, which routes the intent to the callbacks below.
            abortBroadcast();
        }
        super.onReceive(context, intent);
    }

    @Override
    public final CharSequence onDisableRequested(Context context, Intent intent) {
        // The system shows this text to the user when asking them to confirm the disable.
        return "Admin Disable requested!";
    }

    @Override
    public final void onDisabled(Context context, Intent intent) {
    }

    @Override
    public final void onEnabled(Context context, Intent intent) {
    }
}
