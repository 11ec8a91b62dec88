/*
 * Reads the platform's last known fix from the passive provider and publishes it to the
 * controller's location flow and cached last location. StartUpdates runs this task through the
 * permission check before it requests fused updates, because reading a last known location needs
 * location permission.
 */
package app.location;

import android.location.Location;
import android.location.LocationManager;


import location.LocationSnapshot;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LastKnownLocationFetch extends Lambda implements Function0 {

    public final LocationController owner;

    public LastKnownLocationFetch(LocationController owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        LocationController controller = this.owner;
        LocationManager locationManager = controller.locationManager;
        // The manager is null when the system service was not a LocationManager. In that case
        // nothing changes.
        if (locationManager != null) {
            // The passive provider only returns a fix that some provider already obtained and
            // starts no new lookup. Null means no such fix exists yet, and both values stay as
            // they were.
            Location it = locationManager.getLastKnownLocation("passive");
            if (it != null) {
                LocationSnapshot newLocation = LocationSnapshot.of(it);
                controller.locationState.setValue(newLocation);
                controller.lastLocation = newLocation;
            }
        }
        return Unit.INSTANCE;
    }
}
