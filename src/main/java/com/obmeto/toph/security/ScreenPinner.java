/*
 * Manages Android lock task mode (screen pinning) for one activity, and pinning is allowed only
 * while a boolean preference is on. A preference listener works between registerListener and
 * unregisterListener. When the lock preference flips, it pins or unpins the screen. When the
 * language changes, it unpins, applies the new locale, and pins again if the screen was pinned
 * before. Separately, requestAdminPrivileges and requestManagedProfile drive device-admin and
 * managed-profile setup, after which the profile owner whitelists this package for lock task.
 */
package com.obmeto.toph.security;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.util.Log;

import com.obmeto.toph.R;
import com.obmeto.toph.TophApp;
import com.obmeto.toph.helper.LocaleManager;
import com.obmeto.toph.utils.Utils;

public class ScreenPinner {
  private static final String TAG = ScreenPinner.class.getName();
  private static final int REQUEST_CODE_ENABLE_ADMIN = 1;
  private static final int REQUEST_PROVISION_MANAGED_PROFILE = 2;
  private final ActivityManager activityManager;
  private final Activity activity;
  private final SharedPreferences prefs;
  private final SharedPreferences.OnSharedPreferenceChangeListener taskLockPrefChangedListener;
  private final DevicePolicyManager devicePolicyManager;
  /**
   * Static, so every constructor call overwrites it and all instances share the value from the
   * most recently built pinner; it always names ScreenPinnerReceiver in this app's package.
   */
  private static ComponentName adminComponentName;

  public ScreenPinner(Activity activity) {
    this.activity = activity;
    this.activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
    this.devicePolicyManager = (DevicePolicyManager) activity.getSystemService(Context.DEVICE_POLICY_SERVICE);
    adminComponentName = new ComponentName(activity, ScreenPinnerReceiver.class);
    this.prefs = PreferenceManager.getDefaultSharedPreferences(activity);
    this.taskLockPrefChangedListener = new TaskLockPrefChangedListener();
  }

  public void registerListener() {
    prefs.registerOnSharedPreferenceChangeListener(taskLockPrefChangedListener);
  }

  public void unregisterListener() {
    prefs.unregisterOnSharedPreferenceChangeListener(taskLockPrefChangedListener);
  }

  /**
   * Starts lock task only when three things hold: the preference is true (a missing preference
   * counts as false), no lock task mode is active, and neither the device nor the keyguard is
   * locked. Otherwise it does nothing.
   */
  public void pinScreen() {
    if (isTaskLockAllowed()) {
      if (!isPinned() && !isDeviceLocked()) {
        activity.startLockTask();
      }
    }
  }

  private boolean isTaskLockAllowed() {
    return prefs.getBoolean(Utils.getString(R.string.pref_lock_task_key), false);
  }

  public void unpinScreen() {
    activity.stopLockTask();
  }

  private boolean isDeviceLocked() {
    final KeyguardManager keyguardManager = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
    // True if the device needs credentials to unlock or the keyguard is currently shown, so
    // pinning is skipped behind the lock screen.
    return keyguardManager.isDeviceLocked() || keyguardManager.isKeyguardLocked();
  }

  private boolean isActiveAdmin() {
    return devicePolicyManager.isAdminActive(adminComponentName);
  }

  public boolean isPinned() {
    // Any state other than NONE counts as pinned, so both user-confirmed pinning and fully locked
    // mode return true.
    return activityManager.getLockTaskModeState() != ActivityManager.LOCK_TASK_MODE_NONE;
  }

  private boolean isWorkProfilesSupported() {
    return activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_MANAGED_USERS);
  }

  /**
   * Does nothing once the receiver is an active admin. Otherwise it opens the system add-admin
   * screen, whose result returns to the activity's onActivityResult with request code 1.
   */
  public void requestAdminPrivileges() {
    if (!isActiveAdmin()) {
      Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
      intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, adminComponentName);
      intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION,
                      activity.getString(R.string.app_name_short));
      activity.startActivityForResult(intent, REQUEST_CODE_ENABLE_ADMIN);
    }
  }

  /**
   * Whitelisting the package lets startLockTask enter locked mode without asking the user. The
   * call needs device or profile owner rights; without them the SecurityException is only logged.
   */
  private void setLockTaskPackages() {
    Log.i(TAG, "setLockTaskPackages");
    try {
      devicePolicyManager.setLockTaskPackages(adminComponentName, new String[]{adminComponentName.getPackageName()});
    } catch (SecurityException e) {
      Log.e(TAG, e.getLocalizedMessage());
    }
  }

  /**
   * Does nothing on devices without managed-user support. If this app does not yet own a profile,
   * it starts provisioning and finishes the calling activity. If it already owns one, it names and
   * enables the profile, then whitelists lock task.
   */
  public void requestManagedProfile() {
    Log.i(TAG, "requestManagedProfile");
    if (isWorkProfilesSupported()) {
      if (!devicePolicyManager.isProfileOwnerApp(activity.getApplicationContext().getPackageName())) {
        Log.i(TAG, "Not profile owner");
        Intent intent = new Intent(DevicePolicyManager.ACTION_PROVISION_MANAGED_PROFILE);
        intent.putExtra(DevicePolicyManager.EXTRA_PROVISIONING_DEVICE_ADMIN_COMPONENT_NAME,
                        new ComponentName(activity, ScreenPinnerReceiver.class));
        activity.startActivityForResult(intent, REQUEST_PROVISION_MANAGED_PROFILE);
        activity.finish();

      } else {
        Log.i(TAG, "Profile owner");
        enableProfile();
        setLockTaskPackages();
      }
    }
  }

  /**
   * An exception from either call is logged and swallowed, so requestManagedProfile still goes on
   * to setLockTaskPackages. If setProfileName throws, setProfileEnabled is skipped.
   */
  private void enableProfile() {
    try {
      devicePolicyManager.setProfileName(adminComponentName, Utils.getString(R.string.app_name_short));
      devicePolicyManager.setProfileEnabled(adminComponentName);
    } catch (Exception e) {
      Log.e(TAG, e.getLocalizedMessage());
    }
  }

  private class TaskLockPrefChangedListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                          String key) {
      // Brings the pin state in line with the new value: false while pinned unpins, and true while
      // unpinned calls pinScreen, which still checks the keyguard.
      if (key.equals(Utils.getString(R.string.pref_lock_task_key))) {
        final boolean isTaskLockAllowed = prefs.getBoolean(key, false);
        if (!isTaskLockAllowed) {
          if (isPinned()) {
            unpinScreen();
          }
        }

        if (isTaskLockAllowed) {
          if (!isPinned()) {
            pinScreen();
          }
        }
      }

      if (key.equals(Utils.getString(R.string.pref_app_language_key))) {
        // Captured before unpinning, so only a screen that was pinned before the language change
        // is pinned again after the locale is applied.
        final boolean isPinned = isPinned();

        if (isPinned) {
          unpinScreen();
        }

        TophApp tophApp = TophApp.getInstance();
        LocaleManager localeManager = tophApp.getLocaleManager();
        //Get language from SharedPrefs or default value.
        String lang = prefs.getString(key, localeManager.getDefLangValue());
        Log.d(TAG, "OnSharedPreferenceChangeListener: language=" + lang);
        localeManager.setNewLocale(activity, lang);

        if (isPinned) {
          pinScreen();
        }
      }
    }
  }
}
