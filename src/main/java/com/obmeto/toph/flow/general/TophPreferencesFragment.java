/*
 * Shows the app settings from the preferences XML and ties the biometric switch to BiometricLogin.
 * onCreate loads the default SharedPreferences and the screen, and sets up navigation when hosted
 * in an ActivityWithNavigation. onCreatePreferences builds the BiometricLogin, whose callbacks set
 * the switch and activate or deactivate biometric login. onViewCreated adjusts the switch to the
 * device's hardware and enrollment. A change listener, registered from onStart to onStop, reacts
 * when the biometric key changes.
 */
package com.obmeto.toph.flow.general;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreference;

import by.melrano.biometric.BiometricAuthenticationCallback;
import by.melrano.biometric.BiometricManager;

import com.obmeto.toph.R;
import com.obmeto.toph.flow.MvpActivity;
import com.obmeto.toph.helper.BiometricLogin;
import com.obmeto.toph.nav.ActivityWithNavigation;
import com.obmeto.toph.nav.ToolbarMode;
import com.obmeto.toph.nav.WindowConfig;

public class TophPreferencesFragment extends PreferenceFragmentCompat {

    public static final String PREFS_SECTION = TophPreferencesFragment.class.getName();

    BiometricManager biometricManager;
    private BiometricLogin biometricLogin;
    /**
     * Assigned in onViewCreated; the callbacks and the change listener both write to it.
     */
    SwitchPreference prefBiometric;
    /**
     * Set in onCreate, which runs before onStart registers the listener on it.
     */
    private SharedPreferences prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        addPreferencesFromResource(R.xml.preferences);

        if (getActivity() instanceof ActivityWithNavigation) {
            ActivityWithNavigation activityWithNavigation = (ActivityWithNavigation) getActivity();
            activityWithNavigation.setCheckedSection(PREFS_SECTION);
            activityWithNavigation.configureWindow(new WindowConfig()
                    .setToolbarTitleRes(R.string.nav_prefs)
                    .setToolbarMenuRes(R.menu.toolbar_menu_empty) // no menu items by default
                    .setToolbarMode(ToolbarMode.HOME_OPENS_MENU));
        }
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // The callbacks keep the switch in step with the outcome. A failure only unchecks it,
        // success checks it and activates login, and an error unchecks it and deactivates login.
        biometricLogin = new BiometricLogin(getContext(), new BiometricAuthenticationCallback() {
            @Override
            public void onAuthenticationFailed() {
                prefBiometric.setChecked(false);
            }

            @Override
            public void onAuthenticationSucceeded(String merchantId) {
                prefBiometric.setChecked(true);
                biometricLogin.activate();
            }

            @Override
            public void onAuthenticationError(int code, CharSequence cs, boolean isLocked) {
                prefBiometric.setChecked(false);
                biometricLogin.deactivate();
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Found by the same key string resource that the change listener compares against.
        prefBiometric = findPreference(getString(R.string.pref_biometric_key));

        biometricManager = new BiometricManager(getContext());
        // Without hardware the switch is hidden. When biometrics are supported but nothing is
        // enrolled, it is forced off. Otherwise the stored value stays.
        if (!biometricManager.isHardWareSupported()) {
            prefBiometric.setVisible(false);
        } else if (biometricManager.isSupported() && !biometricManager.isEnrolled()) {
            prefBiometric.setChecked(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        registerListener();
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterListener();
    }

    public void registerListener() {
        prefs.registerOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
    }

    public void unregisterListener() {
        prefs.unregisterOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
    }

    /**
     * Reacts only to the biometric key. A true value with biometrics either unsupported or
     * enrolled activates login and sets the switch from authenticate. Support without enrollment
     * unchecks it and, in an MvpActivity, offers to open the security settings. A false value
     * deactivates login.
     */
    SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener =
            (prefs, keyName) -> {
                String keyBiometric = getString(R.string.pref_biometric_key);
                if (keyName.equals(keyBiometric)) {
                    boolean activateBiometric = prefs.getBoolean(keyBiometric, false);
                    if (activateBiometric) {
                        if (!biometricManager.isSupported() || biometricManager.isEnrolled()) {
                            biometricLogin.activate();
                            // The switch takes authenticate's boolean return right away; the
                            // callbacks above can still change it afterwards.
                            prefBiometric.setChecked(biometricLogin.authenticate(getActivity()));
                        } else {
                            prefBiometric.setChecked(false);
                            // show message instructing user how to enable fingerprint on the device
                            if (getActivity() instanceof MvpActivity) {
                                ((MvpActivity) getActivity()).commonDialogs.showMessage(
                                        getString(R.string.biometric_no_enrolled_message),
                                        R.string.biometric_btn_setting,
                                        (dialog, which) -> launchSecuritySettings(),
                                        R.string.nav_cancel,
                                        (dialog, which) -> {
                                        },
                                        dialog -> {
                                        });
                            }
                        }
                    } else {
                        biometricLogin.deactivate();
                    }
                }
            };

    // REDIRECT TO SECURITY SETTINGS //
    private void launchSecuritySettings(){
        // Picks the most specific enrollment screen for the API level: ACTION_BIOMETRIC_ENROLL
        // from 30, ACTION_FINGERPRINT_ENROLL from 28, and the security settings below that. Each
        // falls back to the general settings when no activity resolves the intent; on API 29, for
        // example, the fingerprint screen is tried first.
        final Intent fallbackIntent = new Intent(Settings.ACTION_SETTINGS);
        if (Build.VERSION.SDK_INT >= 30) {
            Intent intent = new Intent(Settings.ACTION_BIOMETRIC_ENROLL);
            if (intent.resolveActivity(getContext().getPackageManager()) == null) {
                intent = fallbackIntent;
            }
            getActivity().startActivity(intent);
        } else if (Build.VERSION.SDK_INT >= 28) {
            Intent intent = new Intent(Settings.ACTION_FINGERPRINT_ENROLL);
            if (intent.resolveActivity(getContext().getPackageManager()) == null) {
                intent = fallbackIntent;
            }
            getActivity().startActivity(intent);
        }
        else {
            Intent intent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
            if (intent.resolveActivity(getContext().getPackageManager()) == null) {
                intent = fallbackIntent;
            }
            getActivity().startActivity(intent);
        }
    }

}
