/*
 * Tracks whether the device's NFC adapter is on and publishes each reading to subscribers.
 * Lifecycle callbacks registered on the Application keep a weak reference to the most recently
 * started activity, and on every start they re-read the adapter. A broadcast receiver, registered
 * only while a payment, history or batches screen is resumed, updates the same flag from adapter
 * state broadcasts. The cached flag and the subject are shared by the callbacks, the receiver and
 * isNfcEnabled(boolean), which can also ask the user, through the current activity, to open NFC
 * settings.
 */
package com.obmeto.toph.manager;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.provider.Settings;

import com.obmeto.toph.R;
import com.obmeto.toph.flow.MvpActivity;
import com.obmeto.toph.flow.batches.BatchesActivity;
import com.obmeto.toph.flow.history.HistoryActivity;
import com.obmeto.toph.flow.payment.PaymentActivity;

import io.reactivex.subjects.PublishSubject;

import java.lang.ref.WeakReference;

public class NfcManagerImpl implements NfcManager
{
	/**
	 * Application context, so the adapter lookup does not depend on any activity staying alive.
	 */
	private Context appContext;
	/**
	 * Cached NFC state, written by onActivityStarted and by the receiver and read by
	 * isNfcEnabled(boolean).
	 */
	private boolean isNfcEnabled;
	/**
	 * Held weakly so the manager does not keep a finished activity in memory; it is the only
	 * activity the settings dialog can be shown on.
	 */
	private WeakReference<MvpActivity> activityWeakReference;

	/**
	 * A PublishSubject does not replay, so a new subscriber sees only readings emitted after it
	 * subscribes.
	 */
	private PublishSubject<Boolean> nfcStateObservable = PublishSubject.create();

	public NfcManagerImpl(Application application)
	{
		this.appContext = application.getApplicationContext();
		// Only lifecycle events that happen after this registration reach the callbacks.
		application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
	}

	private Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks()
	{
		@Override
		public void onActivityCreated(Activity activity, Bundle bundle)
		{
		}

		@Override
		public void onActivityStarted(Activity activity)
		{
			// Every activity started in the app must be an MvpActivity, otherwise this cast
			// throws.
			activityWeakReference = new WeakReference<MvpActivity>((MvpActivity)activity);

			NfcAdapter mAdapter = NfcAdapter.getDefaultAdapter(appContext);

			// A null adapter (no NFC hardware) counts as disabled, the same as an adapter that is
			// switched off; the value is emitted on every start, even when unchanged.
			isNfcEnabled = (mAdapter == null || !mAdapter.isEnabled()) ? false : true;
			nfcStateObservable.onNext(isNfcEnabled);
		}


		@Override
		public void onActivityResumed(Activity activity)
		{
			// The same three types are checked on pause. If a type is added here but not there, or
			// the reverse, unregisterReceiver gets a receiver that was never registered and throws
			// IllegalArgumentException.
			if (activity instanceof PaymentActivity || activity instanceof HistoryActivity || activity instanceof BatchesActivity)
			{
				IntentFilter filter = new IntentFilter(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED);
				activity.registerReceiver(mReceiver, filter);
			}

		}

		@Override
		public void onActivityPaused(Activity activity)
		{
			if (activity instanceof PaymentActivity || activity instanceof HistoryActivity || activity instanceof BatchesActivity)
			{
				activity.unregisterReceiver(mReceiver);
			}
		}

		@Override
		public void onActivityStopped(Activity activity)
		{
		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle bundle)
		{
		}

		@Override
		public void onActivityDestroyed(Activity activity)
		{
		}
	};


	private final BroadcastReceiver mReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			String action = intent.getAction();
			if (!action.equals(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED))
			{
				return;
			}
			// A missing extra falls back to STATE_OFF and so reads as disabled. TURNING_ON already
			// counts as enabled and TURNING_OFF as disabled, so a switch-on that broadcasts
			// TURNING_ON and then ON emits true twice.
			switch (intent.getIntExtra(NfcAdapter.EXTRA_ADAPTER_STATE, NfcAdapter.STATE_OFF))
			{
				case NfcAdapter.STATE_OFF:
				{
					isNfcEnabled = false;
					break;
				}
				case NfcAdapter.STATE_TURNING_ON:
				{
					isNfcEnabled = true;

					break;
				}
				case NfcAdapter.STATE_TURNING_OFF:
				{
					isNfcEnabled = false;

					break;
				}
				case NfcAdapter.STATE_ON:
				{
					isNfcEnabled = true;
					break;
				}
				default:
				{
					// Any other state value throws out of onReceive before anything is emitted.
					throw new UnsupportedOperationException();
				}
			}
			nfcStateObservable.onNext(isNfcEnabled);
		}
	};


	@Override
	public boolean isNfcEnabled(boolean showDialog)
	{
		// The dialog appears only when NFC is off and the caller asks for it. The returned value
		// is the flag at call time; any change the user makes in settings arrives later through
		// the receiver or the next activity start.
		if (!isNfcEnabled && showDialog)
		{
			// Assigned on the first activity start; if the activity has since been collected,
			// get() yields null and no dialog is shown.
			MvpActivity activity = activityWeakReference.get();

			if (activity != null)
			{
				// The confirm action opens the system NFC settings screen from the current
				// activity.
				activity.commonDialogs.showConfirmationDialog(R.string.pay_nfc_off_btn, R.string.pay_nfc_off_plain, R.string.pay_to_settings,
						(dialog, which) -> activity.startActivity(new Intent(Settings.ACTION_NFC_SETTINGS)));
			}
		}
		return isNfcEnabled;
	}


	@Override
	public PublishSubject<Boolean> getNfcStateObservable()
	{
		// The subject itself is returned, so callers can subscribe to it and can also push values
		// into it.
		return nfcStateObservable;
	}


}
