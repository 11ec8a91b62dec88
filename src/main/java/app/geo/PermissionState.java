package app.geo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.StateFlow;

import location.LocationSnapshot;

/**
 * A location service (LocationTracker on Google services, LocationController on Huawei): location
 * permission, whether location is enabled, the latest fix, and the settings check.
 */
public interface PermissionState {

    /**
     * Runs onGranted when both coarse and fine location are granted, else onDenied; either may be
     * null. Returns whether permission is held.
     */
    boolean checkLocationPermission(Function0<Unit> onDenied, Function0<Unit> onGranted);

    boolean isLocationEnabled();

    void launchPermissionRequest(String... permissions);

    LocationSnapshot getLastLocation();

    /** Whether location is enabled, as it changes. */
    StateFlow<Boolean> stateFlow();

    void checkLocationSettings();

    /**
     * The default arguments of the calls above. In mask, bit 1 leaves onDenied out and bit 2
     * onGranted.
     */
    final class DefaultImpls {
        private DefaultImpls() {
        }

        public static boolean checkLocationPermission(PermissionState state, Function0<Unit> onGranted, int mask) {
            return state.checkLocationPermission(null, (mask & 2) != 0 ? null : onGranted);
        }

        public static void launchPermissionRequest(PermissionState state) {
            state.launchPermissionRequest("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
        }
    }
}
