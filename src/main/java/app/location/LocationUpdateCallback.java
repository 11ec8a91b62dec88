/*
 * Receives location batches from the fused provider on the main looper, keeps the newest fix, and
 * publishes it as a LocationSnapshot to the controller's flow and cached last location.
 */
package app.location;

import android.location.Location;


import location.LocationSnapshot;

import com.huawei.hms.location.LocationCallback;
import com.huawei.hms.location.LocationResult;

import kotlin.jvm.internal.Intrinsics;

public final class LocationUpdateCallback extends LocationCallback {

    public final LocationController owner;

    public LocationUpdateCallback(LocationController owner) {
        this.owner = owner;
    }

    @Override
    public final void onLocationResult(LocationResult locationResult) {
        // A null result is ignored, and both stored values stay unchanged.
        if (locationResult != null) {
            // Only the last location of a batch is kept, and any earlier fixes in it are dropped.
            Location it = locationResult.getLastLocation();
            // Throws if the batch has no last location, so a snapshot is never built from null.
            Intrinsics.checkNotNullExpressionValue(it, "it.lastLocation");
            LocationSnapshot newLocation = LocationSnapshot.of(it);
            LocationController controller = this.owner;
            controller.locationState.setValue(newLocation);
            controller.lastLocation = newLocation;
        }
    }
}
