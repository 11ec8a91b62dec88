/*
 * Builds the settings screen from the preferences XML resource and keeps its biometric and
 * lock-task entries in step with the default SharedPreferences. onCreate inflates the hierarchy,
 * installs it as the root and sets up the toolbar. onViewCreated finds the biometric switch and
 * creates biometricChecker, and the change listener relies on both. Turning the biometric key on
 * checks enrollment, writes BIOMETRIC_ACTIVE to the authManager store and starts a crypto-backed
 * BiometricPrompt; turning it off writes false.
 */
package app.screens;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceGroupAdapter;
import androidx.preference.PreferenceInflater;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreference;
import androidx.preference.TwoStatePreference;

import auth.BiometricAuthManager;
import app.biometric.BiometricAuthenticator;
import app.biometric.CryptoAuthCallback;
import app.flow.callbacks.ActionDialogListener;
import com.obmeto.toph.flow.MvpActivity;
import com.obmeto.toph.nav.ActivityWithNavigation;
import ui.menu.MenuIconAlpha;
import prompt.PromptParams;
import ru.melrano.taponphone.R;

public class SettingsFragment extends PreferenceFragmentCompat {
    public static final int INITIAL_STATE = 0;
    public SwitchPreference biometricPreference;
    public SharedPreferences sharedPreferences;
    public BiometricAuthManager authManager;

    @Override
    public void o0() {
        // Creates authManager with a BiometricListener wrapping this fragment; the change listener
        // dereferences authManager on every biometric toggle, so this must have run before then.
        this.authManager = new BiometricAuthManager(getContext(),
                new BiometricListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(getContext());
        // Y is only read after super.onCreate; a null value here means that order was broken and
        // is turned into a RuntimeException.
        androidx.preference.PreferenceManager manager = Y;
        if (manager == null) {
            throw new RuntimeException("This should be called after super.onCreate.");
        }
        Context style = this.getContext();
        PreferenceScreen currentScreen = Y.g;
        // e stays true only while the XML is inflated and attached, and is cleared once any
        // pending editor has been applied.
        manager.e = true;
        PreferenceInflater xmlParser = new PreferenceInflater(style, manager);
        final XmlResourceParser parser =
                style.getResources().getXml(ru.melrano.taponphone.R.xml.preferences);
        PreferenceGroup group;
        try {
            group = xmlParser.inflate(parser, currentScreen);
        } finally {
            parser.close();
        }
        // The cast requires the root element of the preferences XML to be a PreferenceScreen;
        // anything else throws ClassCastException.
        final PreferenceScreen root = (PreferenceScreen) group;
        root.onAttachedToHierarchy(manager);
        // If manager.d holds an editor it is applied once; a null d means nothing is written.
        SharedPreferences.Editor editor = manager.d;
        if (editor != null) {
            editor.apply();
        }

        manager.e = false;
        androidx.preference.PreferenceManager prefManager = Y;
        group = prefManager.g;
        // The swap runs only when the new root differs from the installed one: the old group gets
        // y(), root is stored and t0 is set.
        if (root != group) {
            if (group != null) {
                group.y();
            }
            prefManager.g = root;
            this.t0 = true;
            // Message 1 is posted only when u0 is set and none is already queued, so repeated
            // swaps never stack duplicate messages.
            if (this.u0 && !this.w0.hasMessages(1)) {
                this.w0.obtainMessage(1).sendToTarget();
            }
        }
        if (getActivity() instanceof ActivityWithNavigation) {
            final ActivityWithNavigation activity = (ActivityWithNavigation) getActivity();
            activity.setCheckedSection("me.l");
            MenuIconAlpha config = new MenuIconAlpha();
            config.sixthIndex = ru.melrano.taponphone.R.string.nav_prefs;
            config.setCurrentId = ru.melrano.taponphone.R.menu.toolbar_menu_empty;
            config.fifthIndex = 1;
            activity.configToolbar(config);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The listener is added in onStart and removed in onStop, so preference changes reach this screen
        // only between those calls.
        sharedPreferences.registerOnSharedPreferenceChangeListener(preferenceListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(preferenceListener);
    }

    public final SharedPreferences.OnSharedPreferenceChangeListener preferenceListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
            if (key.equals(getString(ru.melrano.taponphone.R.string.pref_lock_task_key))) {
                // The lock-task entry mirrors the stored value, false when missing; a missing
                // preference is skipped, but one of another type fails the CheckBoxPreference
                // cast.
                TwoStatePreference preference = (CheckBoxPreference) findPreference(key);
                if (preference != null) {
                    preference.J(preferences.getBoolean(key, false));
                }
            }

            if (key.equals(getString(R.string.pref_biometric_key))) {
                final boolean enabled = sharedPreferences.getBoolean(
                        getString(R.string.pref_biometric_key), false);
                if (enabled) {
                    // The enrollment check runs only when biometricChecker.e() returns true;
                    // otherwise the flow goes straight to writing BIOMETRIC_ACTIVE.
                    if (biometricChecker.e()) {
                        BiometricManager checker = new BiometricManager(
                                new BiometricManager.DefaultInjector((Context) biometricChecker.b));
                        // 15: strong biometrics; -1 and 11: status unknown or nothing enrolled
                        int status = checker.canAuthenticate(15);
                        boolean success = status != -1 && status != 11;
                        // On a -1 or 11 status the switch receives false, an MvpActivity host
                        // shows a dialog with a settings and a cancel button, and the return skips
                        // the store write, so BIOMETRIC_ACTIVE is not set true.
                        if (!success) {
                            biometricPreference.J(false);
                            if (getActivity() instanceof MvpActivity) {
                                ((MvpActivity) getActivity()).dialogManager.showDialog(
                                        getString(R.string.biometric_no_enrolled_message),
                                        R.string.biometric_btn_setting,
                                        new ActionDialogListener(this, 4),
                                        R.string.nav_cancel, new EmptyClickListener(),
                                        new DialogDismissConsumer());
                            }
                            return;
                        }
                    }
                    // The flag is stored before the prompt runs, so it stays true whatever the
                    // prompt path below does.
                    authManager.store.putBoolean("BIOMETRIC_ACTIVE", true);
                    TwoStatePreference pref = biometricPreference;
                    BiometricAuthManager manager = authManager;
                    FragmentActivity activity = getActivity();
                    boolean mSuccess = false;
                    // The prompt path runs when isAvailable() is true or checker.e() is false, and
                    // entering it sets mSuccess to true even if no prompt ends up shown. Example:
                    // isAvailable() false and e() true skips the block, so J receives false while
                    // the store still holds true.
                    if (manager.isAvailable() || !manager.checker.e()) {
                        PromptParams params = manager.createPromptParams();
                        BiometricAuthenticator authenticator = manager.authenticator;
                        BiometricPrompt prompt = new BiometricPrompt(activity, new CryptoAuthCallback(authenticator));
                        try {
                            BiometricPrompt.CryptoObject cryptoObject = authenticator.cryptoProvider.createCryptoObject(true);
                            // authenticate is called only with a non-null crypto object; a null
                            // one, or any Throwable from creating it or starting the prompt,
                            // leaves no prompt, and the Throwable is only printed.
                            if (cryptoObject != null) {
                                prompt.authenticate(BiometricAuthenticator.buildPromptInfo(params), cryptoObject);
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        mSuccess = true;
                    }
                    pref.J(mSuccess);
                } else {
                    authManager.store.putBoolean("BIOMETRIC_ACTIVE", false);
                }
            }
        }
    };


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final String biometricKey = getString(ru.melrano.taponphone.R.string.pref_biometric_key);
        this.biometricPreference = (SwitchPreference) findPreference(biometricKey);

        final String lockTaskKey = getString(ru.melrano.taponphone.R.string.pref_lock_task_key);
        final CheckBoxPreference lockTask = (CheckBoxPreference) findPreference(lockTaskKey);

        // biometricChecker is created here. The listener uses it, so it relies on onViewCreated having run
        // first.
        this.biometricChecker = new androidx.appcompat.app.q_2(getContext());
        BiometricManager checker = new BiometricManager(
                new BiometricManager.DefaultInjector((Context) biometricChecker.b));
        // 12: no biometric hardware
        boolean success = checker.canAuthenticate(15) != 12;
        // With status 12, the switch's v is cleared only if it was true, so a repeated call
        // changes nothing further.
        if (!success) {
            if (biometricPreference.v) {
                biometricPreference.v = false;
                Preference.OnPreferenceChangeInternalListener listener = biometricPreference.F;
                if (listener != null) {
                    PreferenceGroupAdapter adapter = (PreferenceGroupAdapter) listener;
                    Handler handler = adapter.g;
                    Runnable syncRunnable = adapter.h_4;
                    // Calling removeCallbacks before post leaves at most one copy of the adapter's
                    // runnable queued on its handler; this step happens only when F is set.
                    handler.removeCallbacks(syncRunnable);
                    handler.post(syncRunnable);
                }
            }

        } else if (biometricChecker.e()) {
            // With hardware present, the same -1 and 11 check as the listener runs when e() is
            // true; a failing status passes false to J, and a passing one leaves the switch as
            // stored.
            BiometricManager checker2 = new BiometricManager(
                    new BiometricManager.DefaultInjector((Context) biometricChecker.b));
            int status2 = checker2.canAuthenticate(15);
            boolean success2 = status2 != -1 && status2 != 11;
            if (!success2) {
                biometricPreference.J(false);
            }
        }
    }
    /**
     * Null until onViewCreated runs; the listener reads it, including its b field as the Context
     * for BiometricManager.
     */
    public androidx.appcompat.app.q_2 biometricChecker;
}
