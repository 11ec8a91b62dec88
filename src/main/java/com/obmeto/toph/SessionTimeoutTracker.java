/*
 * Watches activity lifecycle events to end an idle session after 30 minutes. Each start either
 * reports a timeout at once, when the app has been paused or stopped for longer than that period,
 * or arms a single-shot Timer for the period. A stop cancels that timer when the stopped activity
 * is the one last started or resumed. lastActiveTime, idleTimer and resumedActivity are shared
 * across these callbacks, and the four exempt activity classes never get a timer or a timeout.
 */
package com.obmeto.toph;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.adapters.ModalAdapter;

import com.obmeto.toph.flow.appcode.AppCodeActivity;
import com.obmeto.toph.flow.externalAction.ExternalPaymentActivity;
import com.obmeto.toph.flow.launcher.LauncherActivity;
import com.obmeto.toph.flow.registration.RegistrationActivity;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import kotlin.collections.MapsKt;

public final class SessionTimeoutTracker implements Application.ActivityLifecycleCallbacks {

	/**
	 * 30 × 60 × 1000 = 1,800,000 ms.
	 */
	private final static long TIMEOUT = 30 * 60 * 1000L;

	public final SessionTimeoutListener timeoutListener;

	public final HashSet<Class<? extends Activity>> exemptActivities;

	public Timer idleTimer;

	public long lastActiveTime;

	public Activity resumedActivity;

	/**
	 * The listener must be a ModalAdapter, stored as a SessionTimeoutListener; that interface
	 * declares no methods, so callers cast back to ModalAdapter to call onSessionTimeout.
	 */
	public SessionTimeoutTracker(final ModalAdapter timeoutListener) {
		Class[] classes = new Class[] {
				AppCodeActivity.class,
				ExternalPaymentActivity.class,
				RegistrationActivity.class,
				LauncherActivity.class
		};
		// mapCapacity sizes the set so that four entries fit without a resize.
		HashSet set = new HashSet<>(MapsKt.mapCapacity(4));
		for (int i = 0; i < 4; i++) {
			set.add(classes[i]);
		}
		this.exemptActivities = set;
		this.timeoutListener = timeoutListener;
	}

	@Override
	public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

	public final void scheduleTimeout(Activity activity){

		if (activity == null) return;

		// Cancelling first keeps at most one pending timer, and each call restarts the full
		// period.
		if (idleTimer != null) idleTimer.cancel();
        idleTimer = null;

		if (isExempt(activity)) {
            return;
		}

        idleTimer = new Timer();
        // The task runs on the Timer's own background thread, not the main thread, so
        // onSessionTimeout is called from there.
        idleTimer.schedule(new TimerTask() {
			@Override
			public final void run() {
				this.cancel();

                if (!isExempt(activity)) {
					SessionTimeoutListener listener = timeoutListener;
					if (listener != null) {
						((ModalAdapter) listener).onSessionTimeout(activity);
					}
                }
			}
		}, TIMEOUT);
	}

	@Override
	public final void onActivityStarted(Activity activity) {
		this.resumedActivity = activity;
		// lastActiveTime starts at 0, so the first start always schedules a timer. Example:
		// stopped at 1,000,000 ms and started at 2,900,000 ms gives 1,900,000 > 1,800,000, so the
		// timeout is reported and no timer is armed.
		if (lastActiveTime > 0L && System.currentTimeMillis() - this.lastActiveTime > SessionTimeoutTracker.TIMEOUT) {

			if (!isExempt(activity)) {
				SessionTimeoutListener listener = this.timeoutListener;
				if (listener != null) {
					((ModalAdapter) listener).onSessionTimeout(activity);
				}
			}
        } else{
            scheduleTimeout(activity);
        }
        
		this.lastActiveTime = System.currentTimeMillis();
	}

	@Override
	public final void onActivityResumed(Activity activity) {
		this.resumedActivity = activity;

	}

	@Override
	public final void onActivityPaused(Activity activity) {
		this.lastActiveTime = System.currentTimeMillis();
		if (!this.isExempt(activity)) {
			activity.getWindow().setFlags(8192, 8192);
		}

	}

	@Override
	public final void onActivityStopped(Activity activity) {
		this.lastActiveTime = System.currentTimeMillis();
		// When switching from A to B, B starts and resumes before A stops, so resumedActivity is
		// already B and A's stop leaves B's timer in place.
		if (Objects.equals(this.resumedActivity, activity)) {
			Timer timer = this.idleTimer;
			if (timer != null) {
				timer.cancel();
			}

            idleTimer = null;

        }

	}

	@Override
	public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public final void onActivityDestroyed(Activity activity) {
	}

	public final boolean isExempt(Activity activity) {
		Iterator iterator = this.exemptActivities.iterator();
		while (true) {
			Object found;
			if (iterator.hasNext()) {
				found = iterator.next();
				// Compares exact classes, so a subclass of an exempt activity is not exempt.
				if (!Objects.equals((Class) found, activity.getClass())) {
					continue;
				}
			} else {
				found = null;
			}
			return found != null;
		}
    }

	public interface SessionTimeoutListener {}
}
