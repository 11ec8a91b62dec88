package app.adapters;

import android.location.LocationManager;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;

import androidx.activity.ComponentActivity;

import apicall.ApiCall;

import by.melrano.service.gms.location.GoogleLocationService$1;
import by.melrano.service.gms.location.GoogleLocationService$gpsStatusReceiver$1;

import com.google.android.gms.internal.location.zzbc;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.play.core.appupdate.r_2;

import compat.ThemeColors;

import contracts.IntentSenderContract;
import contracts.ResultCallback;

import core.Unit;

import di.DependencyInjector;

import executors.MainExecutor;

import functions.ZeroArgFunction;

import geo.GeoPoint;
import geo.PermissionState;
import geo.SettingsNavigator;

import gmslocation.FusedLocationClient;
import app.location2.LocationServices2;
import app.location2.LocationSettingsClient;
import gmslocation.SettingsCheckCall;

import gmstasks.PendingTask;
import gmstasks.TaskThreads;

import java.util.ArrayList;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.b0_2;

import runtime.ArgumentChecks;
import runtime.LambdaBase;

import app.setup.SettingsWarningAction;

/**
 * Keeps the latest fix in locationFlow and lastLocation, and whether location is usable in
 * enabledFlow, which is exposed read-only as enabledState.
 */
public final class LocationTracker implements PermissionState {

    public final ComponentActivity activity;
    public final androidx.lifecycle.k_2 lifecycleOwner;

    public final MutableStateFlow locationFlow;
    public final MutableStateFlow enabledFlow;
    public final b0_2 enabledState;

    public final LocationSettingsClient settingsClient;
    public GeoPoint lastLocation;
    public final FusedLocationClient fusedClient;
    public final LocationManager locationManager;
    public final LocationRequest locationRequest;

    public final androidx.activity.result.c_2 permissionLauncher;
    public final androidx.activity.result.c_2 settingsLauncher;

    public final LocationUpdateCallback locationCallback;
    public final GoogleLocationService$gpsStatusReceiver$1 gpsStatusListener;
    public final GoogleLocationService$1 lifecycleObserver;
    /**
     * While this is true, startLocationUpdates returns without doing anything.
     */
    public boolean updatesStarted;
    /**
     * Wall-clock time of the last launchPermissionRequest. PermissionResultHandler reports a
     * denial only if it arrives within 300 ms of this time.
     */
    public long lastRequestTime;
    public final ZeroArgFunction<Unit> deniedCallback;

    public LocationTracker(ComponentActivity activity, androidx.lifecycle.k_2 lifecycleOwner, SettingsNavigator locationConfig, SettingsWarningAction fallbackCallback) {
        ArgumentChecks.checkParameterIsNotNull(activity, "activity");
        ArgumentChecks.checkParameterIsNotNull(locationConfig, "locationConfig");
        this.activity = activity;
        this.lifecycleOwner = lifecycleOwner;
        this.deniedCallback = fallbackCallback;

        // There is no fix yet, so locationFlow starts null. enabledFlow starts false until
        // refreshLocationEnabled or a settings result changes it.
        this.locationFlow = r_2.d(null);
        DependencyInjector.asStateFlow(this.locationFlow);
        this.enabledFlow = r_2.d(Boolean.FALSE);

        this.enabledState = DependencyInjector.asStateFlow(this.enabledFlow);
        com.google.android.gms.common.api.a_2<com.google.android.gms.common.api.a_2.c_2.c_3> locationApi = LocationServices2.api;
        this.settingsClient = new LocationSettingsClient(activity);
        // A placeholder at 0,0, so getLastLocation never returns null before the first fix.
        this.lastLocation = new GeoPoint(0.0, 0.0, 0.0f, 15);
        this.fusedClient = new FusedLocationClient(activity);
        Object systemService = activity.getSystemService("location");
        this.locationManager = systemService instanceof LocationManager ? (LocationManager) systemService : null;
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.a = 100;
        long intervalMillis = locationConfig.intervalMillis;
        LocationRequest.j0(intervalMillis);
        locationRequest.b = intervalMillis;
        if (!locationRequest.d) {
            locationRequest.c = (long) (intervalMillis / 6.0d);
        }
        // This replaces the interval / 6 value set just above, so both fields end up at
        // intervalMillis. For example, 60000 ms gives 60000 and 60000, not 60000 and 10000.
        LocationRequest.j0(intervalMillis);
        locationRequest.d = true;
        locationRequest.c = intervalMillis;
        float displacement = locationConfig.minDisplacement;
        // A negative minDisplacement makes construction fail; zero is accepted.
        if (displacement < 0.0f) {
            throw new IllegalArgumentException(new StringBuilder(37).append("invalid displacement: ").append(displacement).toString());
        }
        locationRequest.g = displacement;
        this.locationRequest = locationRequest;
        ActivityResultHandler activityResultHandler = new ActivityResultHandler(this);
        IntentSenderContract activityResultContract = new IntentSenderContract();
        // launchPermissionRequest goes through settingsLauncher, whose results reach
        // PermissionResultHandler. Results from permissionLauncher reach ActivityResultHandler.
        this.permissionLauncher = (androidx.activity.result.c_2) activity.w(new ListenerAdapter(activityResultHandler, 0), activityResultContract);
        PermissionResultHandler permissionResultHandler = new PermissionResultHandler(this);
        ResultCallback activityResultContract2 = new ResultCallback();
        this.settingsLauncher = (androidx.activity.result.c_2) activity.w(new TaskAdapter(permissionResultHandler, 0), activityResultContract2);
        this.gpsStatusListener = new GoogleLocationService$gpsStatusReceiver$1(this);
        this.lifecycleObserver = new GoogleLocationService$1(this);
        // With a null lifecycleOwner, no lifecycle observer is attached.
        if (lifecycleOwner != null) {
            lifecycleOwner.a(this.lifecycleObserver);
        }
        // If both location permissions are already held, AppUpdateRequester runs here.
        PermissionState.DefaultImpls.checkLocationPermission(this, new AppUpdateRequester(this), 1);
        // This is assigned last, so anything reached during construction that reads
        // locationCallback sees null.
        this.locationCallback = new LocationUpdateCallback(this);
    }

    /**
     * Returns true only when both coarse and fine location are granted (0 is PERMISSION_GRANTED).
     * Exactly one callback runs, synchronously, before returning; a null callback is skipped.
     */
    @Override
    public final boolean checkLocationPermission(ZeroArgFunction<Unit> onDenied, ZeroArgFunction<Unit> onGranted) {
        ComponentActivity componentActivity = this.activity;
        boolean granted = ThemeColors.checkSelfPermission(componentActivity, "android.permission.ACCESS_COARSE_LOCATION") == 0 && ThemeColors.checkSelfPermission(componentActivity, "android.permission.ACCESS_FINE_LOCATION") == 0;
        if (granted) {
            if (onGranted != null) {
                onGranted.run();
            }
        } else if (onDenied != null) {
            onDenied.run();
        }
        return granted;
    }

    /**
     * Without permission this reports false, whatever the system setting. On API 28 and later, a
     * missing LocationManager counts as off; on earlier versions, a location_mode of 0 means off.
     * The flow is written only when the value changes. A missing setting is rethrown unchecked.
     */
    @Override
    public final boolean refreshLocationEnabled() {
        try {
            boolean isLocationEnabled;
            if (PermissionState.DefaultImpls.checkLocationPermission(this, null, 3)) {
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
            if (((Boolean) enabled.getValue()).booleanValue() != isLocationEnabled) {
                enabled.setValue(Boolean.valueOf(isLocationEnabled));
            }
            return isLocationEnabled;
        } catch (Settings.SettingNotFoundException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * The timestamp is taken after launching, so PermissionResultHandler measures from this
     * moment.
     */
    @Override
    public final void launchPermissionRequest(String... permissions) {
        ArgumentChecks.checkParameterIsNotNull(permissions, "permissions");
        this.settingsLauncher.a(permissions);
        this.lastRequestTime = System.currentTimeMillis();
    }

    /**
     * Returns the cached point at once. If permission is held, a one-shot location request also
     * starts, and its result arrives later.
     */
    @Override
    public final GeoPoint getLastLocation() {
        PermissionState.DefaultImpls.checkLocationPermission(this, new RequestLocationUpdates(this), 1);
        return this.lastLocation;
    }

    /**
     * With permission, this publishes the last passive fix and registers the update callback on
     * the main looper. Without permission, the request is launched only when promptForPermission
     * is true. The result handlers pass false, so a refusal does not lead to another prompt.
     */
    public final void startLocationUpdates(boolean promptForPermission) {
        if (!this.updatesStarted) {
            final class EnableLocationAction extends LambdaBase implements ZeroArgFunction {
                EnableLocationAction() {
                    super(0);
                }

                @Override
                public final Object run() {
                    if (promptForPermission) {
                        PermissionState.DefaultImpls.launchPermissionRequest(LocationTracker.this);
                    }
                    return Unit.INSTANCE;
                }
            }
            final class RequestUpdatesAction extends LambdaBase implements ZeroArgFunction {
                RequestUpdatesAction() {
                    super(0);
                }

                @Override
                public final Object run() {
                    LocationTracker tracker = LocationTracker.this;
                    PermissionState.DefaultImpls.checkLocationPermission(tracker, new LastKnownLocationTask(tracker), 1);
                    // checkLocationPermission runs LastKnownLocationTask synchronously, so this
                    // reads its result. With no cached fix, the previous point (initially 0,0) is
                    // published again.
                    GeoPoint location = tracker.lastLocation;
                    tracker.locationFlow.setValue(location);
                    tracker.lastLocation = location;
                    FusedLocationClient fusedClient = tracker.fusedClient;
                    LocationUpdateCallback callback = tracker.locationCallback;
                    // Removing the callback first keeps repeated calls from registering it twice.
                    fusedClient.removeLocationUpdates(callback);
                    Looper mainLooper = Looper.getMainLooper();
                    LocationRequest request = tracker.locationRequest;
                    PendingTask task = fusedClient.requestLocationUpdates(new zzbc(request, zzbc.l, null, false, false, false, null, false, false, null,
                            Long.MAX_VALUE), callback, mainLooper, null);
                    if (task != null) {
                        UpdatesRequestedListener listener = new UpdatesRequestedListener(tracker, 1);
                        MainExecutor executor = TaskThreads.mainThread;
                        task.addOnSuccessListener(executor, listener);
                        task.addOnFailureListener(executor, new UpdatesFailureListener(0));
                    }
                    return Unit.INSTANCE;
                }
            }
            checkLocationPermission(new EnableLocationAction(), new RequestUpdatesAction());
        }
    }

    @Override
    public final b0_2 getEnabledState() {
        return this.enabledState;
    }

    /**
     * Without permission, this launches the permission request instead. With permission, a passing
     * settings check leads to startLocationUpdates(true) through CallbackAdapter type 0.
     */
    @Override
    public final void checkLocationSettings() {
        final class ShowSettingsAction extends LambdaBase implements ZeroArgFunction {
            ShowSettingsAction() {
                super(0);
            }

            @Override
            public final Object run() {
                PermissionState.DefaultImpls.launchPermissionRequest(LocationTracker.this);
                return Unit.INSTANCE;
            }
        }
        final class CheckSettingsAction extends LambdaBase implements ZeroArgFunction {
            CheckSettingsAction() {
                super(0);
            }

            @Override
            public final Object run() {
                LocationTracker tracker = LocationTracker.this;
                com.google.android.gms.common.api.b_2 client = tracker.settingsClient;
                ArrayList list = new ArrayList<>();
                LocationRequest request = tracker.locationRequest;
                if (request != null) {
                    list.add(request);
                }
                LocationSettingsRequest settingsRequest = new LocationSettingsRequest(list, false, false, null);
                ApiCall.Builder builder = new ApiCall.Builder<>();
                builder.remoteCall = new SettingsCheckCall(settingsRequest, 0);
                PendingTask task = client.b(0, builder.build());
                CallbackAdapter successListener = new CallbackAdapter(tracker, 0);
                MainExecutor executor = TaskThreads.mainThread;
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
        throw (T) thrown;
    }
}
