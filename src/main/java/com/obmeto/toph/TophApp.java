/*
 * Android application class that applies the stored app language when its context is attached and
 * again on configuration changes, and publishes itself as a static singleton during startup. It
 * creates the RuntimeMonitor singleton before building the DI component, and handleBackPress later
 * stops that monitor's polling on a quick second press. Startup registers two activity lifecycle
 * observers: one for session timeout and one that offers app updates through the Google and
 * in-house update services. Remote commands are passed to subscribed filters in subscription order
 * until one accepts. The subscriber set is shared across threads and guarded by its own lock.
 */
package com.obmeto.toph;

import app.security.RemoteCommand;
import app.security.RemoteCommandFilter;
import app.security.RuntimeMonitor;
import app.safety.rx.AppServices;
import app.update.ManagerUpdateApp;
import app.update.UpdateSnackbarController;
import com.obmeto.toph.ui.dialog.UpdateExcetentionKt;
import app.update4.GoogleUpdateService;
import app.adapters.ModalAdapter;
import app.di.AppComponent;
import startup.StartupTasks;
import app.util2.LocaleManager;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.widget.Toast;

import by.melrano.service.update.AppUpdateService;

import com.obmeto.toph.utils.AppUtils;

import dagger.android.DaggerApplication;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Locale;

import javax.inject.Inject;

import remoteconfig.RemoteConfigSource;

import ru.melrano.taponphone.R;

public final class TophApp extends DaggerApplication implements androidx.work.Configuration.Provider {

	public static int counter;

	public static int TRXTYPE;

	public static TophApp instance;

	/**
	 * Returns null until onCreate has assigned the instance.
	 */
	public static synchronized TophApp getInstance() {
		return instance;
	}
	
	@Override
	public final androidx.work.Configuration getWorkManagerConfiguration() {
		// Level 6 equals Log.ERROR, so WorkManager logs only errors and asserts.
		return new androidx.work.Configuration.Builder()
				.setMinimumLoggingLevel(6)
				.build();
	}

	/**
	 * Insertion order decides which filter sees a command first; subscribing the same filter twice
	 * keeps a single entry.
	 */
	public final LinkedHashSet<RemoteCommandFilter> subscribers = new LinkedHashSet<>();

	public SessionTimeoutTracker activityTracker;

	public ManagerUpdateApp services;

	@Inject
	public AppServices serviceProvider;

	public UpdateSnackbarController updateLifecycleObserver;

	@Override
	public final void attachBaseContext(Context base) {
		localeManager = new LocaleManager(base, Locale.getDefault());
		// localeManager must exist before super.attachBaseContext, which runs before onCreate. The
		// saved language is used, or defaultLanguage if none is stored.
		super.attachBaseContext(localeManager.createLocalizedContext(base, localeManager.preferences.getString(localeManager.languageKey, localeManager.defaultLanguage)));
		Log.d("com.obmeto.toph.TophApp", "attachBaseContext");
	}

	@Override
	public final AppComponent applicationInjector() {
		// Builds the monitor at most once under the class lock; handleBackPress reads it under the
		// same lock.
		synchronized (RuntimeMonitor.class) {
			if (RuntimeMonitor.instance == null) {
				RuntimeMonitor.instance = new RuntimeMonitor(this);
			}
		}
		return new AppComponent(this);
	}

	public LocaleManager localeManager;

	public final LocaleManager getLocaleManager() {
		return localeManager;
	}

	/**
	 * Stops at the first filter whose accept returns true. A filter that throws is logged and the
	 * next one is tried. Subscribe and unsubscribe calls from other threads wait until the walk
	 * ends.
	 */
	public final void dispatchEvent(final RemoteCommand command) {
		synchronized (subscribers) {
			Log.d("com.obmeto.toph.TophApp", "rm:" + command);
			Log.d("com.obmeto.toph.TophApp", "rm-listeners:" + subscribers.size());
			Log.d("com.obmeto.toph.TophApp", "rm-process: started");
			for (RemoteCommandFilter filter : subscribers) {
				try {
					Log.d("com.obmeto.toph.TophApp", "rm-process:" + filter);
					if (filter.accept(command)) {
						Log.d("com.obmeto.toph.TophApp", "rm-process: consumed");
						break;
					}
				} catch (Exception e) {
					Log.e("com.obmeto.toph.TophApp", "rm-process: error", e);
				}
			}
			Log.d("com.obmeto.toph.TophApp", "rm-process: finished");
		}
	}

	public final void subscribeListener(final RemoteCommandFilter listener) {
		synchronized (subscribers) {
			try {
				subscribers.add(listener);
			} catch (Exception e) {
				Log.e("com.obmeto.toph.TophApp", "rmSubscribe: error", e);
			}
		}
	}

	public final void unsubscribeListener(final RemoteCommandFilter listener) {
		synchronized (subscribers) {
			try {
				subscribers.remove(listener);
			} catch (Exception e) {
				Log.e("com.obmeto.toph.TophApp", "rmUnsubscribe: error", e);
			}
		}
	}

	@Override
	public final void onCreate() {
		synchronized (TophApp.class) {
			// Assigned before super.onCreate so getInstance already works during injection.
			instance = this;
		}

		// DaggerApplication injects fields here, so serviceProvider is usable only after this
		// call.
		super.onCreate();

		StartupTasks.init();

		registerActivityLifecycleCallbacks(activityTracker = new SessionTimeoutTracker(new ModalAdapter(11)));

		ArrayList servicesList = new ArrayList<>();
		// List order is Google service first, then AppUpdateService.
		servicesList.add(new GoogleUpdateService(getBaseContext()));
		servicesList.add(new AppUpdateService(getBaseContext()));
		services = new ManagerUpdateApp(servicesList);

		UpdateSnackbarController previousObserver = updateLifecycleObserver;
		// Removes an earlier update observer so its callbacks are not registered twice.
		if (previousObserver != null) unregisterActivityLifecycleCallbacks(previousObserver);

		ManagerUpdateApp services = this.services;
		String appName = getBaseContext().getString(R.string.app_name_short);
		RemoteConfigSource remoteConfigService = serviceProvider.getRemoteConfigService2();

		registerActivityLifecycleCallbacks(updateLifecycleObserver = new UpdateSnackbarController(services, appName, remoteConfigService, UpdateExcetentionKt.offerUpdateDialog(services, appName)));

	}

	public long lastBackPressTime = 0L;
	public long startTime = 0L;
	public boolean initialized = false;

	public final boolean handleBackPress() {
		long currentTime = System.currentTimeMillis();

		// Example: a press at 10000 ms stores 10000, and a press at 11200 ms (1200 ms later)
		// exits. A press at 12000 ms (2000 ms later) shows the toast again and restarts the
		// window. Before any press the stored time is 0, so the first press always shows the
		// toast.
		if (lastBackPressTime > 0L && currentTime - lastBackPressTime < 1500L) {
			// Second press detected - stop monitoring
			RuntimeMonitor monitor;
			synchronized (RuntimeMonitor.class) {
				// Relies on applicationInjector having already created the monitor.
				monitor = RuntimeMonitor.instance;
			}
			synchronized (monitor) {
				RuntimeMonitor.Poller holder = monitor.poller;
				synchronized (holder) {
					Disposable disposable = holder.subscription;
					if (disposable != null) {
						disposable.dispose();
					}
					// Nulled after disposal so a later exit does not dispose the same subscription
					// again.
					holder.subscription = null;
				}
			}
			return true; // Exit the app
		} else {
			// First press - show toast and record time
			Toast.makeText(this, AppUtils.getString(R.string.app_repeat_back_to_exit),
					Toast.LENGTH_SHORT).show();
			lastBackPressTime = System.currentTimeMillis();
			return false; // Don't exit
		}
	}

	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		String language = localeManager.defaultLanguage;
		LocaleManager localeManager = this.localeManager;
		// Reapplies the stored or default language after a system change; the returned context is
		// not kept.
		localeManager.createLocalizedContext(this, localeManager.preferences.getString(localeManager.languageKey, language));
		// Logs the system's new primary language, which can differ from the stored app language.
		Log.d("com.obmeto.toph.TophApp", "onConfigurationChanged: " + newConfig.getLocales().get(0).getLanguage());
	}
}
