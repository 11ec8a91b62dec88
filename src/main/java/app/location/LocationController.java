/*
 * Wraps the Huawei fused location client so that an activity can check location permission, check
 * whether location is on, and receive location updates, each step gated by a permission check. The
 * constructor registers two activity-result launchers, builds one LocationRequest that is used for
 * both the settings check and the update request, attaches a lifecycle observer, and starts an
 * initial fetch. Permission callbacks choose the path: when access is granted, the granted branch
 * does the work, and when it is denied, the denied branch requests permission. Enabled state is
 * published through enabledFlow, and resolutionPending stops updates from being started twice.
 */
package app.location;

import android.location.LocationManager;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;

import app.adapters.ListenerAdapter;
import location.LocationSnapshot;
import app.geo.PermissionState;
import app.adapters.TaskAdapter;
import app.setup.SettingsWarningRetry;

import by.melrano.service.hms.location.HuaweiLocationLifecycleObserver;
import by.melrano.service.hms.location.HuaweiGpsStatusReceiver;

import kotlinx.coroutines.flow.StateFlowKt;
import app.tasks.Task;
import com.huawei.hms.location.FusedLocationProviderClient;
import com.huawei.hms.location.LocationRequest;
import com.huawei.hms.location.LocationServices;
import com.huawei.hms.location.LocationSettingsRequest;
import com.huawei.hms.location.LocationSettingsResponse;
import com.huawei.hms.location.SettingsClient;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

public final class LocationController implements PermissionState {

    public final Lifecycle lifecycleOwner;
    public final ComponentActivity activity;
    public final Function0<Unit> fallbackCallback;
    public final ActivityResultLauncher permissionsLauncher;
    /**
     * Set to true only after requestLocationUpdates succeeds, and while it is true
     * startLocationUpdates returns without doing anything.
     */
    public boolean resolutionPending;

    /**
     * Holds the snapshot that startLocationUpdates publishes, and starts out as null before the
     * first start.
     */
    public final MutableStateFlow locationState;

    public final MutableStateFlow enabledState;
    public final StateFlow enabledFlow;
    public final SettingsClient settingsClient;
    /**
     * Built once in the constructor and shared by checkLocationSettings and startLocationUpdates,
     * so the settings check tests exactly the request that will later be made.
     */
    public final LocationRequest locationRequest;

    public final ActivityResultLauncher permissionLauncher;
    public final HuaweiGpsStatusReceiver gpsStatusReceiver;
    public final HuaweiLocationLifecycleObserver lifecycleObserver;

    public final FusedLocationProviderClient fusedClient;
    public final LocationManager locationManager;
    public final LocationUpdateCallback locationCallback;

    /**
     * Cached snapshot returned by getLastLocation, and it is never null, because the constructor
     * seeds it with a zero snapshot.
     */
    public LocationSnapshot lastLocation;
    /**
     * Wall-clock millis of the most recent permission request, set after the launcher has been
     * started, and 0 until then.
     */
    public long lastRequestTime;

    public LocationController(ComponentActivity activity, Lifecycle lifecycleOwner, SettingsNavigator locationConfig, SettingsWarningRetry fallbackCallback) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(locationConfig, "locationConfig");
        this.activity = activity;
        this.lifecycleOwner = lifecycleOwner;
        this.fallbackCallback = fallbackCallback;
        this.locationState = StateFlowKt.MutableStateFlow(null);
        FlowKt.asStateFlow(this.locationState);
        this.enabledState = StateFlowKt.MutableStateFlow(false);
        this.enabledFlow = FlowKt.asStateFlow(this.enabledState);
        SettingsClient client = LocationServices.getSettingsClient(activity);
        Intrinsics.checkNotNullExpressionValue(client, "getSettingsClient(activity)");
        this.settingsClient = client;
        // Placeholder with zero coordinates and the flag false, which getLastLocation returns
        // until a real fix replaces it.
        LocationSnapshot locationData = new LocationSnapshot(0.0d, 0.0d, 0.0f, false);
        this.lastLocation = locationData;
        this.fusedClient = LocationServices.getFusedLocationProviderClient(activity);
        Object systemService = activity.getSystemService("location");
        // Stays null if the system service is not a LocationManager, and isLocationEnabled then
        // reports false on API 28 and later.
        this.locationManager = systemService instanceof LocationManager ? (LocationManager) systemService : null;
        LocationRequest locationRequest2 = new LocationRequest().setPriority(100);
        long intervalMillis = locationConfig.intervalMillis;
        // Interval and fastest interval both take intervalMillis, so with 5000 updates arrive
        // about every 5 s and never more often.
        LocationRequest it = locationRequest2.setInterval(intervalMillis).setFastestInterval(intervalMillis).setSmallestDisplacement(locationConfig.smallestDisplacement);
        this.locationRequest = it;
        // registerForActivityResult must run before the activity reaches STARTED, so the
        // controller has to be built early, for example in onCreate.
        this.permissionLauncher = (ActivityResultLauncher) activity.registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), new ListenerAdapter(new ActivityResultHandler(this), 0));
        this.permissionsLauncher = (ActivityResultLauncher) activity.registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new TaskAdapter(new PermissionMapHandler(this), 0));
        this.gpsStatusReceiver = new HuaweiGpsStatusReceiver(this);
        this.lifecycleObserver = new HuaweiLocationLifecycleObserver(this);
        // With a null lifecycle no observer is added, so lifecycle events never reach this
        // controller.
        if (lifecycleOwner != null) {
            lifecycleOwner.addObserver(this.lifecycleObserver);
        }
        // Runs during construction, while locationCallback is still null because it is assigned on
        // the next line.
        PermissionState.DefaultImpls.checkLocationPermission(this, new InitialLocationFetch(this), 1);
        this.locationCallback = new LocationUpdateCallback(this);
    }

    @Override
    public final boolean checkLocationPermission(Function0<Unit> onDenied, Function0<Unit> onGranted) {
        ComponentActivity context = this.activity;
        // Both coarse and fine location must be granted (a result of 0 is PERMISSION_GRANTED), so
        // granting only coarse location counts as denied.
        boolean granted = ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == 0 && ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == 0;
        // Exactly one callback runs, chosen by the result, and a null callback is skipped, so the
        // method can also serve as a plain query.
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
            boolean z;
            if (PermissionState.DefaultImpls.checkLocationPermission(this, null, 3)) {
                // LocationManager.isLocationEnabled exists only from API 28, and older releases
                // read the secure location_mode setting instead, where any nonzero mode means on.
                if (Build.VERSION.SDK_INT >= 28) {
                    LocationManager locationManager = this.locationManager;
                    z = locationManager != null ? locationManager.isLocationEnabled() : false;
                } else if (Settings.Secure.getInt(this.activity.getContentResolver(), "location_mode") != 0) {
                    z = true;
                } else {
                    z = false;
                }
            } else {
                z = false;
            }
            // A denied permission also pushes false, so enabledFlow drops to false when access is
            // lost, and it changes only when the value differs.
            MutableStateFlow enabled = this.enabledState;
            if (((Boolean) enabled.getValue()).booleanValue() != z) {
                enabled.setValue(z);
            }
            return z;
        } catch (Throwable undeclared) {
            // Settings.Secure.getInt can throw the checked SettingNotFoundException, which is
            // passed on unchanged rather than wrapped.
            throw rethrowUnchecked(undeclared);
        }
    }

    @Override
    public final void launchPermissionRequest(String... permissions) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        this.permissionsLauncher.launch(permissions);
        this.lastRequestTime = System.currentTimeMillis();
    }

    @Override
    public final LocationSnapshot getLastLocation() {
        PermissionState.DefaultImpls.checkLocationPermission(this, new LastLocationFetch(this), 1);
        // Returns whatever is cached at the moment of the call, which before any fix is the zero
        // snapshot.
        return this.lastLocation;
    }

    public final void startLocationUpdates(boolean requestIfDenied) {
        if (!this.resolutionPending) {

            final class PermissionRetry extends Lambda implements Function0 {
                @Override
                public final Object invoke() {
                    // A caller that passes false gets no permission prompt and no updates when
                    // permission is denied.
                    if (requestIfDenied) {
                        PermissionState.DefaultImpls.launchPermissionRequest(LocationController.this);
                    }
                    return Unit.INSTANCE;
                }

                PermissionRetry() {
                    super(0);
                }
            }

            final class StartUpdates extends Lambda implements Function0 {
                @Override
                public final Object invoke() {
                    LocationController controller = LocationController.this;
                    // When location is switched off, nothing is requested and resolutionPending
                    // stays false, so a later call can try again.
                    if (controller.isLocationEnabled()) {
                        PermissionState.DefaultImpls.checkLocationPermission(controller, new LastKnownLocationFetch(controller), 1);
                        LocationSnapshot lastLocation = controller.lastLocation;
                        controller.locationState.setValue(lastLocation);
                        controller.lastLocation = lastLocation;
                        FusedLocationProviderClient fusedClient = controller.fusedClient;
                        LocationUpdateCallback callback = controller.locationCallback;
                        // Removing the same callback first keeps it from being registered twice if
                        // updates were already running.
                        fusedClient.removeLocationUpdates(callback);
                        // Updates are delivered on the main looper, so the callback runs on the UI
                        // thread.
                        Task<Void> updatesTask = fusedClient.requestLocationUpdates(controller.locationRequest, callback, Looper.getMainLooper());
                        if (updatesTask != null) {
                            // Once the request succeeds the updates count as started
                            // (resolutionPending), so a second start does nothing until ON_STOP
                            // removes them.
                            updatesTask.addOnSuccessListener(result -> controller.resolutionPending = true);
                            updatesTask.addOnFailureListener(new MultiTypeAdapter(0));
                        }
                    }
                    return Unit.INSTANCE;
                }

                StartUpdates() {
                    super(0);
                }
            }
            // Each branch receives a new lambda instance, and the granted branch starts updates
            // while the denied branch may request permission.
            checkLocationPermission(new PermissionRetry(), new StartUpdates());
        }
    }

    @Override
    public final StateFlow<Boolean> stateFlow() {
        return this.enabledFlow;
    }

    @Override
    public final void checkLocationSettings() {

        final class PermissionFallback extends Lambda implements Function0 {
            @Override
            public final Object invoke() {
                // A denied permission requests permission instead of checking settings, and the
                // settings check does not run after that request.
                PermissionState.DefaultImpls.launchPermissionRequest(LocationController.this);
                return Unit.INSTANCE;
            }

            PermissionFallback() {
                super(0);
            }
        }

        final class SettingsCheck extends Lambda implements Function0 {
            @Override
            public final Object invoke() {
                LocationController controller = LocationController.this;
                // Checks whether the device settings can satisfy the same locationRequest that
                // startLocationUpdates will later use.
                Task<LocationSettingsResponse> task = controller.settingsClient.checkLocationSettings(new LocationSettingsRequest.Builder()
                        .addLocationRequest(controller.locationRequest).build());
                task.addOnSuccessListener(new ListenerAdapter(controller, 2));
                task.addOnFailureListener(new SettingsResolutionListener(controller));
                return Unit.INSTANCE;
            }

            SettingsCheck() {
                super(0);
            }
        }

        checkLocationPermission(new PermissionFallback(), new SettingsCheck());
    }

    // Passes a checked exception on without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to the erased T is unchecked, so any Throwable escapes as is, and callers write
        // throw only to satisfy the compiler.
        throw (T) thrown;
    }
}
