/*
 * Drives the LocationController from lifecycle events, using only state the controller holds. On
 * start it requests updates and registers the GPS status receiver for mode changes. On stop it
 * removes fused updates when a resolution is pending, then unregisters the receiver. On destroy it
 * removes the controller's own lifecycle observer from its owner.
 */
package by.melrano.service.hms.location

import app.location.LocationController
import app.location.SettingsResolutionListener
import app.tasks.OnSuccessListener
import android.content.IntentFilter
import android.location.LocationManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class HuaweiLocationLifecycleObserver(private val locationService: LocationController) :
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
        // Each onStop unregisters this same receiver, so start and stop must stay paired.
        locationService.activity.registerReceiver(locationService.gpsStatusReceiver, filter)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        if (locationService.resolutionPending) {
            // The listener runs only after removal succeeds, and nothing runs when fusedClient is
            // null.
            locationService.fusedClient?.removeLocationUpdates(locationService.locationCallback)
                ?.addOnSuccessListener(
                    // The listener is raw, as it also takes the settings-check result.
                    @Suppress("UNCHECKED_CAST")
                    (SettingsResolutionListener(locationService) as OnSuccessListener<Void>)
                )
        }
        locationService.activity.unregisterReceiver(locationService.gpsStatusReceiver)
    }
}
