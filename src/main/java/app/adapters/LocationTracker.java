/*
 * Ties an activity to fused location updates and the system location settings. The latest fix is
 * published in locationFlow and lastLocation, and whether location is on is published in
 * enabledFlow, which callers read through the read-only enabledState. The constructor builds the
 * update request from the SettingsNavigator values and registers two activity result launchers:
 * the intent-sender result goes to ActivityResultHandler and the permission result to
 * PermissionResultHandler. checkLocationSettings, a successful settings check and both handlers
 * converge on startLocationUpdates, which needs both coarse and fine permission before it touches
 * the fused client. Other objects read and write these public fields directly.
 */
package app.adapters;

import android.location.LocationManager;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;

import androidx.activity.ComponentActivity;

import by.melrano.service.gms.location.GoogleLocationLifecycleObserver;
import by.melrano.service.gms.location.GoogleGpsStatusReceiver;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import kotlinx.coroutines.flow.StateFlowKt;

import androidx.core.content.ContextCompat;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import kotlin.Unit;

import kotlinx.coroutines.flow.FlowKt;

import com.google.android.gms.tasks.TaskExecutors;

import kotlin.jvm.functions.Function0;

import location.LocationSnapshot;
import app.geo.PermissionState;
import app.location.SettingsNavigator;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.location.LocationSettingsResponse;

import com.google.android.gms.tasks.Task;
import java.util.concurrent.Executor;

import java.util.ArrayList;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.setup.SettingsWarningAction;

public final class LocationTracker implements PermissionState {

    public final ComponentActivity activity;
    public final androidx.lifecycle.Lifecycle lifecycleOwner;

    /**
     * Holds the latest published snapshot and starts as null, while lastLocation starts as a zero
     * snapshot.
     */
    public final MutableStateFlow locationFlow;
    /**
     * Starts false; written by isLocationEnabled and by ActivityResultHandler.
     */
    public final MutableStateFlow enabledFlow;
    public final StateFlow enabledState;

    public final SettingsClient settingsClient;
    public LocationSnapshot lastLocation;
    public final FusedLocationProviderClient fusedClient;
    public final LocationManager locationManager;
    public final LocationRequest locationRequest;

    public final ActivityResultLauncher permissionLauncher;
    public final ActivityResultLauncher settingsLauncher;

    public final LocationUpdateCallback locationCallback;
    public final GoogleGpsStatusReceiver gpsStatusListener;
    public final GoogleLocationLifecycleObserver lifecycleObserver;
    /**
     * startLocationUpdates returns at once while this is true.
     */
    public boolean updatesStarted;
    /**
     * Wall-clock time of the last permission launch. PermissionResultHandler compares it against a
     * 300 ms window, and it stays 0 until a launch happens.
     */
    public long lastRequestTime;
    public final Function0<Unit> deniedCallback;

    public LocationTracker(ComponentActivity activity, androidx.lifecycle.Lifecycle lifecycleOwner, SettingsNavigator locationConfig, SettingsWarningAction fallbackCallback) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(locationConfig, "locationConfig");
        this.activity = activity;
        this.lifecycleOwner = lifecycleOwner;
        this.deniedCallback = fallbackCallback;

        this.locationFlow = StateFlowKt.MutableStateFlow(null);
        FlowKt.asStateFlow(this.locationFlow);
        this.enabledFlow = StateFlowKt.MutableStateFlow(Boolean.FALSE);

        this.enabledState = FlowKt.asStateFlow(this.enabledFlow);
        this.settingsClient = LocationServices.getSettingsClient(activity);
        this.lastLocation = new LocationSnapshot(0.0, 0.0, 0.0f, false);
        this.fusedClient = LocationServices.getFusedLocationProviderClient(activity);
        Object systemService = activity.getSystemService("location");
        // Left null when the service isn't a LocationManager; the uses here check for null.
        this.locationManager = systemService instanceof LocationManager ? (LocationManager) systemService : null;
        // Priority 100 is high accuracy.
        LocationRequest locationRequest = LocationRequest.create().setPriority(100);
        long intervalMillis = locationConfig.intervalMillis;
        locationRequest.setInterval(intervalMillis);
        // The fastest interval equals the interval. For example, 60000 ms gives 60000 and 60000,
        // not 60000 and 10000.
        locationRequest.setFastestInterval(intervalMillis);
        float displacement = locationConfig.smallestDisplacement;
        // A negative smallestDisplacement makes construction fail; zero is accepted.
        if (displacement < 0.0f) {
            throw new IllegalArgumentException(new StringBuilder(37).append("invalid displacement: ").append(displacement).toString());
        }
        locationRequest.setSmallestDisplacement(displacement);
        this.locationRequest = locationRequest;
        ActivityResultHandler activityResultHandler = new ActivityResultHandler(this);
        ActivityResultContracts.StartIntentSenderForResult activityResultContract = new ActivityResultContracts.StartIntentSenderForResult();
        // Both launchers are registered during construction because the Activity Result API
        // requires registration before the activity is started. This one runs an intent sender,
        // and its result goes to a ListenerAdapter that wraps ActivityResultHandler.
        this.permissionLauncher = activity.registerForActivityResult(activityResultContract, new ListenerAdapter(activityResultHandler, 0));
        PermissionResultHandler permissionResultHandler = new PermissionResultHandler(this);
        ActivityResultContracts.RequestMultiplePermissions activityResultContract2 = new ActivityResultContracts.RequestMultiplePermissions();
        // This launcher requests several permissions at once. launchPermissionRequest starts it,
        // and its result map goes to a TaskAdapter wrapping PermissionResultHandler.
        this.settingsLauncher = activity.registerForActivityResult(activityResultContract2, new TaskAdapter(permissionResultHandler, 0));
        this.gpsStatusListener = new GoogleGpsStatusReceiver(this);
        this.lifecycleObserver = new GoogleLocationLifecycleObserver(this);
        if (lifecycleOwner != null) {
            lifecycleOwner.addObserver(this.lifecycleObserver);
        }
        // Runs the permission check once at construction, passing an AppUpdateRequester bound to
        // this tracker.
        PermissionState.DefaultImpls.checkLocationPermission(this, new AppUpdateRequester(this), 1);
        this.locationCallback = new LocationUpdateCallback(this);
    }

    @Override
    public final boolean checkLocationPermission(Function0<Unit> onDenied, Function0<Unit> onGranted) {
        ComponentActivity componentActivity = this.activity;
        // Permission counts as granted only when both coarse and fine location are granted (0 is
        // PERMISSION_GRANTED); coarse alone counts as denied.
        boolean granted = ContextCompat.checkSelfPermission(componentActivity, "android.permission.ACCESS_COARSE_LOCATION") == 0 && ContextCompat.checkSelfPermission(componentActivity, "android.permission.ACCESS_FINE_LOCATION") == 0;
        // Exactly one callback runs. Either may be null, in which case the boolean result is all
        // the caller gets.
        if (granted) {
            if (onGranted != null) {
                onGranted.invoke();
            }
        } else if (onDenied != null) {
            onDenied.invoke();
        }
        return granted;
    }

    @Override
    public final boolean isLocationEnabled() {
        try {
            boolean isLocationEnabled;
            // Without permission, location counts as off and the setting is not read.
            if (PermissionState.DefaultImpls.checkLocationPermission(this, null, 3)) {
                // API 28 added LocationManager.isLocationEnabled. Older versions read the secure
                // location_mode setting, where any non-zero mode means on.
                if (Build.VERSION.SDK_INT >= 28) {
                    LocationManager locationManager = this.locationManager;
                    isLocationEnabled = locationManager != null ? locationManager.isLocationEnabled() : false;
                } else {
                    isLocationEnabled = Settings.Secure.getInt(this.activity.getContentResolver(), "location_mode") != 0;
                }
            } else {
                isLocationEnabled = false;
            }
            MutableStateFlow enabled = this.enabledFlow;
            // Writes only on a change, so enabledFlow collectors see a new value just when the
            // state flips.
            if (((Boolean) enabled.getValue()).booleanValue() != isLocationEnabled) {
                enabled.setValue(Boolean.valueOf(isLocationEnabled));
            }
            return isLocationEnabled;
        } catch (Settings.SettingNotFoundException e) {
            // sneakyThrow never returns. The throw keyword only satisfies the compiler, and the
            // caller receives the checked SettingNotFoundException undeclared.
            throw sneakyThrow(e);
        }
    }

    @Override
    public final void launchPermissionRequest(String... permissions) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        // Starts the multiple-permissions launcher. The time is stored after launch returns, so
        // PermissionResultHandler can tell how soon the result arrived.
        this.settingsLauncher.launch(permissions);
        this.lastRequestTime = System.currentTimeMillis();
    }

    @Override
    public final LocationSnapshot getLastLocation() {
        // The check may start a one-shot current-location request through RequestLocationUpdates.
        // Either way, the cached snapshot is returned at once without waiting for a new fix.
        PermissionState.DefaultImpls.checkLocationPermission(this, new RequestLocationUpdates(this), 1);
        return this.lastLocation;
    }

    public final void startLocationUpdates(boolean promptForPermission) {
        if (!this.updatesStarted) {
            // Runs when permission is missing and asks for permission only if promptForPermission
            // is true. The handlers for permission and intent-sender results pass false, and a
            // successful settings check passes true.
            final class EnableLocationAction extends Lambda implements Function0 {
                EnableLocationAction() {
                    super(0);
                }

                @Override
                public final Object invoke() {
                    if (promptForPermission) {
                        PermissionState.DefaultImpls.launchPermissionRequest(LocationTracker.this);
                    }
                    return Unit.INSTANCE;
                }
            }
            final class RequestUpdatesAction extends Lambda implements Function0 {
                RequestUpdatesAction() {
                    super(0);
                }

                @Override
                public final Object invoke() {
                    LocationTracker tracker = LocationTracker.this;
                    // Tries the passive provider's cached fix first. If that yields nothing, the
                    // snapshot already held, initially the zero one, is still pushed to
                    // locationFlow.
                    PermissionState.DefaultImpls.checkLocationPermission(tracker, new LastKnownLocationTask(tracker), 1);
                    LocationSnapshot location = tracker.lastLocation;
                    tracker.locationFlow.setValue(location);
                    tracker.lastLocation = location;
                    FusedLocationProviderClient fusedClient = tracker.fusedClient;
                    LocationUpdateCallback callback = tracker.locationCallback;
                    // Drops any earlier registration of this callback before registering it again
                    // with the current request.
                    fusedClient.removeLocationUpdates(callback);
                    Looper mainLooper = Looper.getMainLooper();
                    LocationRequest request = tracker.locationRequest;
                    // Updates are delivered on the main looper at the interval and displacement
                    // set in the constructor.
                    Task<Void> task = fusedClient.requestLocationUpdates(request, callback, mainLooper);
                    if (task != null) {
                        StateToggler listener = new StateToggler(tracker, 1);
                        Executor executor = TaskExecutors.MAIN_THREAD;
                        // Outcome listeners run on the main thread: success goes to a StateToggler
                        // for this tracker, and failure goes to a ModalAdapter.
                        task.addOnSuccessListener(executor, listener);
                        task.addOnFailureListener(executor, new ModalAdapter(0));
                    }
                    return Unit.INSTANCE;
                }
            }
            checkLocationPermission(new EnableLocationAction(), new RequestUpdatesAction());
        }
    }

    @Override
    public final StateFlow<Boolean> stateFlow() {
        return this.enabledState;
    }

    @Override
    public final void checkLocationSettings() {
        final class ShowSettingsAction extends Lambda implements Function0 {
            ShowSettingsAction() {
                super(0);
            }

            @Override
            public final Object invoke() {
                // Without permission, checking settings turns into a permission request.
                PermissionState.DefaultImpls.launchPermissionRequest(LocationTracker.this);
                return Unit.INSTANCE;
            }
        }
        final class CheckSettingsAction extends Lambda implements Function0 {
            CheckSettingsAction() {
                super(0);
            }

            @Override
            public final Object invoke() {
                LocationTracker tracker = LocationTracker.this;
                SettingsClient client = tracker.settingsClient;
                ArrayList list = new ArrayList<>();
                LocationRequest request = tracker.locationRequest;
                if (request != null) {
                    list.add(request);
                }
                // The settings request is built from the same LocationRequest that
                // startLocationUpdates uses.
                LocationSettingsRequest settingsRequest = new LocationSettingsRequest.Builder().addAllLocationRequests(list).build();
                Task<LocationSettingsResponse> task = client.checkLocationSettings(settingsRequest);
                CallbackAdapter successListener = new CallbackAdapter(tracker, 0);
                Executor executor = TaskExecutors.MAIN_THREAD;
                // Success leads through CallbackAdapter type 0 to startLocationUpdates(true), and
                // failure goes to ListenerAdapter type 1; both run on the main thread.
                task.addOnSuccessListener(executor, successListener);
                task.addOnFailureListener(executor, new ListenerAdapter(tracker, 1));
                return Unit.INSTANCE;
            }
        }
        checkLocationPermission(new ShowSettingsAction(), new CheckSettingsAction());
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Type erasure turns this cast into a no-op, so the original checked exception is thrown
        // unchanged.
        throw (T) thrown;
    }
}
