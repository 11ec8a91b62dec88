/*
 * Listens to the result of the controller's location-settings check. onFailure handles a
 * resolvable failure by launching the system fix-up dialog through the controller's intent-sender
 * launcher, and ActivityResultHandler receives that dialog's answer. onSuccess clears the
 * pending-resolution flag so that startLocationUpdates can run again.
 */
package app.location;

import android.content.IntentSender;

import androidx.activity.result.IntentSenderRequest;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.common.ResolvableApiException;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsResolutionListener implements OnSuccessListener, OnFailureListener {

    public final LocationController owner;

    @Override
    public final void onFailure(Exception e) {
        LocationController locationController = this.owner;
        Intrinsics.checkNotNullParameter(locationController, "this$0");
        // Status 6: the location settings can be fixed through the resolution dialog.
        if (e instanceof ApiException && ((ApiException) e).getStatusCode() == 6) {
            // Any error while reading or launching the resolution is caught and dropped, which
            // leaves the controller unchanged.
            try {
                // The status code alone is not enough, because only a ResolvableApiException
                // carries a resolution to launch.
                ResolvableApiException resolvable = e instanceof ResolvableApiException ? (ResolvableApiException) e : null;
                if (resolvable != null) {
                    IntentSender intentSender = resolvable.getResolution().getIntentSender();
                    // Launches with no fill-in intent and zero flags.
                    locationController.permissionLauncher.launch(new IntentSenderRequest(intentSender, null, 0, 0));
                }
            } catch (Throwable th) {
            }
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        LocationController locationController = this.owner;
        Intrinsics.checkNotNullParameter(locationController, "this$0");
        // Lets the next startLocationUpdates call go ahead.
        locationController.resolutionPending = false;
    }

    public SettingsResolutionListener(LocationController locationController) {
        this.owner = locationController;
    }
}
