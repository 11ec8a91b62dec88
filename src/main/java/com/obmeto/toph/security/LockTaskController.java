package com.obmeto.toph.security;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import ru.melrano.taponphone.R;

/**
 * Lock task mode (screen pinning) of one activity, driven by the lock-task preference. MvpActivity
 * registers preferenceListener on preferences while it is in the foreground.
 */
public final class LockTaskController {

    public final Activity activity;
    public final SharedPreferences preferences;
    public final SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;

    public LockTaskController(Activity activity) {
        this.activity = activity;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // Pins or unpins as soon as the lock-task preference changes.
        this.preferenceListener = (prefs, key) -> {
            if (activity.getString(R.string.pref_lock_task_key).equals(key)) {
                if (isLockTaskEnabled()) {
                    startLockTaskIfEnabled();
                } else if (isLockTaskActive()) {
                    unpinScreen();
                }
            }
        };
    }

    public boolean isLockTaskEnabled() {
        return preferences.getBoolean(activity.getString(R.string.pref_lock_task_key), false);
    }

    /** Starts lock task when the preference allows it, it is not active yet and no keyguard shows. */
    public void startLockTaskIfEnabled() {
        if (isLockTaskEnabled() && !isLockTaskActive()) {
            KeyguardManager keyguardManager = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
            if (!keyguardManager.isDeviceLocked() && !keyguardManager.isKeyguardLocked()) {
                activity.startLockTask();
            }
        }
    }

    /** Leaves lock task when it is still active although the preference no longer allows it. */
    public void releaseIfExpired() {
        if (!isLockTaskEnabled() && isLockTaskActive()) {
            unpinScreen();
        }
    }

    public boolean isLockTaskActive() {
        ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        return activityManager.getLockTaskModeState() != ActivityManager.LOCK_TASK_MODE_NONE;
    }

    /** Leaves lock task before the activity is wiped and finished. */
    public void wipe() {
        if (isLockTaskActive()) {
            unpinScreen();
        }
    }

    public void unpinScreen() {
        activity.stopLockTask();
    }
}
