/*
 * Tracks whether NFC is enabled and publishes each change on a PublishSubject. Activity lifecycle
 * callbacks remember the most recently started activity and re-read the adapter state on every
 * start. A broadcast receiver, registered only while a payment, history or batches screen is
 * resumed, updates the flag from adapter state-change broadcasts. requireNfc reads that flag and
 * can show a dialog on the remembered activity that leads to the NFC settings.
 */
package app.security;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.provider.Settings;

import com.obmeto.toph.TophApp;
import com.obmeto.toph.flow.batches.BatchesActivity;
import com.obmeto.toph.flow.history.HistoryActivity;
import com.obmeto.toph.flow.payment.PaymentActivity;

import app.flow.callbacks.CommonDialogs;

import io.reactivex.subjects.PublishSubject;

import java.lang.ref.WeakReference;

import ru.melrano.taponphone.R;

public final class NfcStateMonitor implements NfcStateSource {

    public final Context context;
    /**
     * PublishSubject replays nothing, so a new subscriber sees only later changes; call
     * requireNfc(false) for the current value.
     */
    public final PublishSubject<Boolean> stateSubject = PublishSubject.create();
    public final BroadcastReceiver nfcReceiver;

    /**
     * Weak, so the monitor does not keep a finished activity alive; get() may return null once the
     * activity is collected.
     */
    public WeakReference<Activity> activityRef;
    public boolean enabled;

    public NfcStateMonitor(TophApp app) {

        final Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                activityRef = new WeakReference<>(activity);
                NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(context);
                // A device without an NFC adapter reports false.
                enabled = nfcAdapter != null && nfcAdapter.isEnabled();
                stateSubject.onNext(enabled);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // only these screens listen for NFC adapter state changes
                if (activity instanceof PaymentActivity ||
                        activity instanceof HistoryActivity ||
                        activity instanceof BatchesActivity) {

                    IntentFilter filter = new IntentFilter(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED);
                    // Registered on resume and unregistered on pause for the same three screen
                    // types. Both lists must stay in step, or unregisterReceiver is called for a
                    // receiver that was never registered.
                    activity.registerReceiver(nfcReceiver, filter);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (activity instanceof PaymentActivity ||
                        activity instanceof HistoryActivity ||
                        activity instanceof BatchesActivity) {

                    activity.unregisterReceiver(nfcReceiver);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        };

        nfcReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED)) {
                    int state = intent.getIntExtra(NfcAdapter.EXTRA_ADAPTER_STATE, NfcAdapter.STATE_OFF);
                    // Transitional states count as their target: turning on is reported as enabled
                    // and turning off as disabled. Any other value throws.
                    switch (state) {
                        case NfcAdapter.STATE_OFF:
                            enabled = false;
                            break;
                        case NfcAdapter.STATE_ON:
                            enabled = true;
                            break;
                        case NfcAdapter.STATE_TURNING_OFF:
                            enabled = false;
                            break;
                        case NfcAdapter.STATE_TURNING_ON:
                            enabled = true;
                            break;
                        default:
                            throw new UnsupportedOperationException();
                    }
                    // Emits after every broadcast of this action, even when the value equals the
                    // previous one.
                    stateSubject.onNext(enabled);
                }
            }
        };

        // The callbacks and receiver read context only when invoked, which happens after this
        // assignment and the registration below.
        context = app.getApplicationContext();
        app.registerActivityLifecycleCallbacks(callbacks);
    }

    @Override
    public boolean requireNfc(boolean check) {
        // The dialog appears only when check is set and NFC is off. activityRef must already have
        // been set by an activity start.
        if (check && !enabled) {
            Activity activity = activityRef.get();
            if (activity != null) {
                CommonDialogs dialogs = new CommonDialogs(activity);
                dialogs.show(
                        R.string.pay_nfc_off_btn,
                        R.string.pay_nfc_off_plain,
                        R.string.pay_to_settings,
                        () -> {
                            activity.startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
                        });
            }
        }
        // Returns the flag as it stood before any settings change, since the dialog does not wait
        // for the user.
        return enabled;
    }

    @Override
    public PublishSubject<Boolean> getStateSubject() {
        return stateSubject;
    }
}
