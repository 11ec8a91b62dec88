/*
 * Ties location tracking to a lifecycle owner's start, stop and destroy events, working only
 * through state held on the LocationTracker. Start requests updates and registers the GPS status
 * receiver for mode changes. Stop removes fused updates when they were started, then unregisters
 * that receiver. Destroy detaches the tracker's own lifecycle observer from its owner.
 */
package by.melrano.service.gms.location

import android.content.IntentFilter
import android.location.LocationManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.adapters.LocationTracker
import app.adapters.StateToggler

class GoogleLocationLifecycleObserver(private val locationService: LocationTracker) :
    LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        val observer = locationService.lifecycleObserver
        if (observer != null) {
            locationService.lifecycleOwner?.removeObserver(observer)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        locationService.startLocationUpdates(false)
        val filter = IntentFilter(LocationManager.MODE_CHANGED_ACTION)
        // Each onStop unregisters this same receiver, so start and stop must stay paired one to
        // one.
        locationService.activity.registerReceiver(locationService.gpsStatusListener, filter)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        if (locationService.updatesStarted) {
            // StateToggler is attached only to a successful removal, and nothing runs when
            // fusedClient is null.
            locationService.fusedClient?.removeLocationUpdates(locationService.locationCallback)
                ?.addOnSuccessListener(StateToggler(locationService, 0))
        }
        locationService.activity.unregisterReceiver(locationService.gpsStatusListener)
    }
}
