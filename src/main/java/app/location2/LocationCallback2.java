package app.location2;

import com.google.android.gms.location.LocationResult;

/**
 * Both callbacks do nothing here. Subclasses override only the ones they need.
 */
public class LocationCallback2 {
    public void onLocationAvailability() {
    }

    public void onLocationResult(LocationResult locationResult) {
    }
}
