/*
 * Tracks the device location through the fused location provider, driven by activity lifecycle
 * callbacks registered on the Application. When an eligible activity starts, it checks the
 * fine-location permission and asks for it if missing, then checks location settings. If those
 * pass, or the user accepts the resolution dialog, periodic updates start, and stopping that same
 * activity stops them. A receiver registered while an activity is resumed restarts or stops
 * updates when the system location mode changes. The on/off state is published on a
 * PublishSubject, and the latest fix is kept for getCurrentLocation.
 */
package com.obmeto.toph.manager;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.obmeto.toph.R;
import com.obmeto.toph.api.entity.DataEntities;
import com.obmeto.toph.flow.MvpActivity;
import com.obmeto.toph.flow.ServerErrorActivity;
import com.obmeto.toph.flow.launcher.LauncherActivity;

import io.reactivex.subjects.PublishSubject;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class LocationManagerImpl implements LocationManager {
    private LocationRequest locationRequest;
    private LocationListener locationListener;
    private Location currentLocation;
    private Context appContext;
    /**
     * Replaced on each eligible onActivityStarted; the activity may already be collected, so get()
     * results are null-checked before use.
     */
    private WeakReference<MvpActivity> activityWeakReference;
    private int REQUEST_CHECK_SETTINGS = 101;
    private int REQUEST_PERMISSION_ACCESS_FINE_LOCATION = 100;
    /**
     * Identity of the last eligible activity to start. Example: A starts, then B starts, then A
     * stops; the hash no longer matches A, so updates keep running for B.
     */
    private int ACTIVITY_HASH_CODE = 0;
    private PublishSubject<Boolean> locationStateObservable = PublishSubject.create();
    /**
     * Atomic so that startLocationUpdates proceeds only on a false-to-true switch.
     */
    private AtomicBoolean requestedLocationUpdates = new AtomicBoolean(false);
    /**
     * Set when the user cancels the settings dialog so that checkSettings stops prompting; cleared
     * when updates start or location mode turns off.
     */
    private boolean disableCheckSettings = false;

    private SettingsClient locationSettingsClient;
    private FusedLocationProviderClient fusedLocationClient;

    public LocationManagerImpl(Application application) {
        // High accuracy, an update interval of 60000 ms, and delivery only after moving at least
        // 200 m.
        this.locationRequest = new LocationRequest()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(60000)
                .setSmallestDisplacement(200);

        this.locationListener = new LocationListener();
        this.appContext = application.getApplicationContext();

        this.locationSettingsClient = LocationServices.getSettingsClient(appContext);
        this.fusedLocationClient = LocationServices.getFusedLocationProviderClient(appContext);

        // Location checks begin from these lifecycle callbacks or from results forwarded through
        // locationActivityListener.
        application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }

    private Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Error and launcher screens are excluded from every handler; any other activity is
            // cast to MvpActivity, so it must extend MvpActivity or this throws
            // ClassCastException.
            if ((!(activity instanceof ServerErrorActivity)) && (!(activity instanceof LauncherActivity))) {
                ACTIVITY_HASH_CODE = activity.hashCode();
                activityWeakReference = new WeakReference<>((MvpActivity) activity);
                // Each start re-runs the permission and settings flow; startLocationUpdates
                // ignores the request if updates are already running.
                checkLocationUpdates();
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            if ((!(activity instanceof ServerErrorActivity)) && (!(activity instanceof LauncherActivity))) {
                // The one shared receiver is registered on each resumed eligible activity and
                // unregistered again in onActivityPaused.
                IntentFilter locationFilter = new IntentFilter(android.location.LocationManager.MODE_CHANGED_ACTION);
                activity.registerReceiver(mReceiver, locationFilter);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if ((!(activity instanceof ServerErrorActivity)) && (!(activity instanceof LauncherActivity))) {
                activity.unregisterReceiver(mReceiver);
                // Forgetting the last mode makes the first broadcast after the next resume act
                // even if the mode has not changed.
                mReceiver.reset();
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if ((!(activity instanceof ServerErrorActivity)) && (!(activity instanceof LauncherActivity))) {
                if (ACTIVITY_HASH_CODE == activity.hashCode()) {
                    stopLocationUpdates();
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    @Override
    public LocationActivityListener getLocationActivityListener() {
        return locationActivityListener;
    }

    private LocationActivityListener locationActivityListener = new LocationActivityListener() {

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

            // Other request codes, empty results from an interrupted request, and denials all stop
            // here; only a grant moves on to the settings check.
            if (requestCode != REQUEST_PERMISSION_ACCESS_FINE_LOCATION || grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)
                return;
            checkSettings();
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Any result code other than OK or CANCELED is ignored, leaving updates and the prompt
            // flag as they were.
            if (requestCode == REQUEST_CHECK_SETTINGS) {
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        startLocationUpdates();
                        break;
                    case Activity.RESULT_CANCELED:
                        // Suppresses further settings prompts until location mode turns off or
                        // updates start.
                        disableCheckSettings = true;
                        break;
                }
            }
        }
    };

    /**
     * If settings are satisfied, updates start. RESOLUTION_REQUIRED shows the system dialog on the
     * current activity, and its answer comes back through onActivityResult with code 101. Any
     * other status code leaves updates off.
     */
    private OnCompleteListener<LocationSettingsResponse> settingsListener = task -> {
        try {
            LocationSettingsResponse response = task.getResult(ApiException.class);
            startLocationUpdates();
        } catch (ApiException exception) {
            switch (exception.getStatusCode()) {
                case CommonStatusCodes.RESOLUTION_REQUIRED:
                    try {
                        // Cast to a resolvable exception.
                        ResolvableApiException resolvable = (ResolvableApiException) exception;

                        final Activity activity = activityWeakReference.get();
                        if (activity != null) {
                            // Show the dialog by calling startResolutionForResult(),
                            // and check the result in onActivityResult().
                            resolvable.startResolutionForResult(activity, REQUEST_CHECK_SETTINGS);
                        }
                    } catch (IntentSender.SendIntentException | ClassCastException e) {
                        // Resolution could not be started; ignored.
                    }
                    break;
            }
        }
    };

    @SuppressLint("MissingPermission")
    private void startLocationUpdates() {
        // A second call while running does nothing, so the listener is registered once and true is
        // published once per start.
        if (requestedLocationUpdates.compareAndSet(false, true)) {
            disableCheckSettings = false;
            locationStateObservable.onNext(true);
            // A null Looper makes the provider deliver callbacks on the calling thread.
            fusedLocationClient.requestLocationUpdates(locationRequest, locationListener, null /* Looper */);
        }
    }

    @Override
    public synchronized DataEntities.LocationData getCurrentLocation() {
            // Synchronized with setCurrentLocation; currentLocation is null until the first fix
            // and is passed to LocationData.get as is.
            return DataEntities.LocationData.get(currentLocation);
    }

    @Override
    public boolean isLocationEnabled(boolean throwErrorDialog) {
        // Reports whether updates were started, not whether the device's location setting is on;
        // the dialog appears only when updates are off and it was asked for.
        if (!requestedLocationUpdates.get() && throwErrorDialog) {
            final MvpActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.commonDialogs.showErrorDialog(R.string.pay_location_off);
            }
        }
        return requestedLocationUpdates.get();
    }

    @Override
    public PublishSubject<Boolean> getLocationStateObservable() {
        return locationStateObservable;
    }

    synchronized private void setCurrentLocation(Location currentLocation) {
        this.currentLocation = currentLocation;
    }

    private class LocationListener extends LocationCallback implements OnCompleteListener<Location> {

        @Override
        public void onLocationResult(LocationResult locationResult) {
            // Keeps only the newest fix in a batch; a null result or null fix leaves the previous
            // location in place.
            if (locationResult != null && locationResult.getLastLocation() != null) {
                setCurrentLocation(locationResult.getLastLocation());
            }
        }

        @Override
        public void onComplete(Task task) {
            if (task.isSuccessful()) {
                Location location = (Location) task.getResult();
            }
        }
    }

    private void requestPermission() {
        final MvpActivity activity = activityWeakReference.get();
        if (activity != null) {
            // The answer arrives through onRequestPermissionsResult with code 100, which the
            // activity must forward via getLocationActivityListener.
            activity.requestPermissions(
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    REQUEST_PERMISSION_ACCESS_FINE_LOCATION);
        }
    }

    @SuppressLint("MissingPermission")
    void getLastLocation() {
        try {
            if (appContext.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                fusedLocationClient.getLastLocation().addOnCompleteListener(locationListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkSettings() {
        // After a cancelled settings dialog, this stops the prompt from reappearing on every
        // activity start.
        if (disableCheckSettings)
            return;

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);

        Task task = locationSettingsClient.checkLocationSettings(builder.build());
        task.addOnCompleteListener(settingsListener);
    }

    private void checkLocationUpdates() {
        if (appContext.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            checkSettings();
        } else {
            requestPermission();
        }
    }

    private void stopLocationUpdates() {
        // Clearing the flag first lets a later checkLocationUpdates start updates again; false is
        // published even if updates were not running.
        requestedLocationUpdates.set(false);
        locationStateObservable.onNext(false);
        fusedLocationClient.removeLocationUpdates(locationListener);
    }

    private FilteredBroadcastReceiver mReceiver = new FilteredBroadcastReceiver();

    public class FilteredBroadcastReceiver extends BroadcastReceiver {

        /**
         * -1 matches no real mode, so the first broadcast after creation or reset always acts.
         */
        private int locationMode = -1;

        public void reset() {
            locationMode = -1;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (android.location.LocationManager.MODE_CHANGED_ACTION.equals(intent.getAction())) {
                try {
                    // SettingNotFoundException is only printed, and the stored mode and update
                    // state stay unchanged.
                    int locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
                    if (locationMode != this.locationMode) {
                        this.locationMode = locationMode;
                        // Turning location off also clears the cancel flag, so re-enabling it can
                        // show the settings prompt again; any other mode re-runs the permission
                        // and settings flow.
                        if (locationMode == Settings.Secure.LOCATION_MODE_OFF) {
                            disableCheckSettings = false;
                            stopLocationUpdates();
                        } else {
                            checkLocationUpdates();
                        }
                    }
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
