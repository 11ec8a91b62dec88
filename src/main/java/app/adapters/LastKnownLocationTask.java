/*
 * Publishes the passive provider's last known fix, if one exists, as a LocationSnapshot into the
 * tracker's locationFlow and lastLocation.
 */
package app.adapters;

import android.location.Location;
import android.location.LocationManager;


import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import location.LocationSnapshot;

import kotlin.jvm.internal.Lambda;

public final class LastKnownLocationTask extends Lambda implements Function0 {

    public final LocationTracker tracker;

    public LastKnownLocationTask(LocationTracker locationTracker) {
        super(0);
        this.tracker = locationTracker;
    }

    @Override
    public final Object invoke() {
        LocationTracker locationTracker = this.tracker;
        LocationManager locationManager = locationTracker.locationManager;
        
        // The tracker holds null when the location system service was unavailable; in that case,
        // as when no fix is cached, nothing changes.
        if (locationManager != null) {
            
            // The passive provider returns a fix that other providers already obtained, without
            // starting a new one.
            Location lastKnownLocation = locationManager.getLastKnownLocation("passive");
            
            if (lastKnownLocation != null) {
                LocationSnapshot point = LocationSnapshot.of(lastKnownLocation);
                locationTracker.locationFlow.setValue(point);
                locationTracker.lastLocation = point;
            }
        }
        
        return Unit.INSTANCE;
    }
}
