/*
 * Receives fused location updates for a LocationTracker: the newest location in each batch is
 * wrapped as a LocationSnapshot, published to the tracker's locationFlow and kept as lastLocation.
 */
package app.adapters;

import android.location.Location;


import kotlin.jvm.internal.Intrinsics;
import location.LocationSnapshot;
import com.google.android.gms.location.LocationCallback;

import com.google.android.gms.location.LocationResult;

import java.util.List;

public final class LocationUpdateCallback extends LocationCallback {
    public final LocationTracker owner;

    public LocationUpdateCallback(LocationTracker owner) {
        this.owner = owner;
    }

    @Override
    public final void onLocationResult(LocationResult result) {
        Location location;
        if (result != null) {
            List<Location> lastLocation = result.getLocations();
            // A null result is ignored, but an empty batch yields null and
            // checkNotNullExpressionValue then throws, so the tracker is not updated.
            if (lastLocation.size() == 0) {
                location = null;
            } else {
                location = lastLocation.get(lastLocation.size() - 1);
            }
            Intrinsics.checkNotNullExpressionValue(location, "it.lastLocation");
            LocationSnapshot point = LocationSnapshot.of(location);
            this.owner.locationFlow.setValue(point);
            this.owner.lastLocation = point;
            this.owner.locationFlow.setValue(point);
        }
    }
}
