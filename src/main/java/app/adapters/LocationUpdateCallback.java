package app.adapters;

import android.location.Location;

import androidx.activity.m_2;

import app.checks.ArgumentChecks;
import app.geo.GeoPoint;
import app.location2.LocationCallback2;

import com.google.android.gms.location.LocationResult;

import java.util.List;

public final class LocationUpdateCallback extends LocationCallback2 {
    public final LocationTracker owner;

    public LocationUpdateCallback(LocationTracker owner) {
        this.owner = owner;
    }

    @Override
    public final void onLocationResult(LocationResult result) {
        Location location;
        // A null result is ignored. The newest fix is the last in the list, and an empty list
        // yields null, which is then passed to the not-null check.
        if (result != null) {
            List<Location> lastLocation = result.a;
            if (lastLocation.size() == 0) {
                location = null;
            } else {
                location = lastLocation.get(lastLocation.size() - 1);
            }
            ArgumentChecks.checkNotNullExpressionValue(location, "it.lastLocation");
            GeoPoint point = m_2.D0(location);
            this.owner.locationFlow.setValue(point);
            this.owner.lastLocation = point;
            this.owner.locationFlow.setValue(point);
        }
    }
}
