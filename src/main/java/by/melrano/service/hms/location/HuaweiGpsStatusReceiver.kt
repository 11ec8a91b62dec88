/*
 * Mirrors the device location setting into the controller's enabledState on each location-mode
 * change broadcast.
 */
package by.melrano.service.hms.location

import app.location.LocationController
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.LocationManager

class HuaweiGpsStatusReceiver(private val locationService: LocationController) :
    BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // Other actions or a null intent are ignored.
        if (LocationManager.MODE_CHANGED_ACTION == intent?.action) {
            locationService.enabledState.value = locationService.isLocationEnabled()
        }
    }
}
