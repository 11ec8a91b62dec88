package app.adapters;

import android.location.Location;
import android.location.LocationManager;

import androidx.activity.m_2;

import core.Unit;

import functions.ZeroArgFunction;

import geo.GeoPoint;

import runtime.LambdaBase;

/**
 * Reads only the passive provider's cached fix, so no new fix is requested. A missing
 * LocationManager or an absent fix leaves lastLocation and the flow unchanged.
 */
public final class LastKnownLocationTask extends LambdaBase implements ZeroArgFunction {

    public final LocationTracker tracker;

    public LastKnownLocationTask(LocationTracker locationTracker) {
        super(0);
        this.tracker = locationTracker;
    }

    @Override
    public final Object run() {
        LocationTracker locationTracker = this.tracker;
        LocationManager locationManager = locationTracker.locationManager;
        
        if (locationManager != null) {
            
            Location lastKnownLocation = locationManager.getLastKnownLocation("passive");
            
            if (lastKnownLocation != null) {
                GeoPoint point = m_2.D0(lastKnownLocation);
                locationTracker.locationFlow.setValue(point);
                locationTracker.lastLocation = point;
            }
        }
        
        return Unit.INSTANCE;
    }
}
