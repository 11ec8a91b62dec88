/*
 * Keeps the tracker's enabled flow in step with the device location setting by re-reading
 * isLocationEnabled on each location-mode change broadcast.
 */
package by.melrano.service.gms.location

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import app.adapters.LocationTracker

class GoogleGpsStatusReceiver(private val locationService: LocationTracker) :
    BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // Any other action, or a null intent, is ignored.
        if (LocationManager.MODE_CHANGED_ACTION == intent?.action) {
            locationService.enabledFlow.value = locationService.isLocationEnabled()
        }
    }
}
