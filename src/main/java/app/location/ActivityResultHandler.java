/*
 * Handles the result of the location-settings dialog that SettingsResolutionListener opens through
 * the controller's intent-sender launcher. It stores the outcome in the controller's enabled flag
 * and restarts updates only when the dialog succeeded.
 */
package app.location;

import androidx.activity.result.ActivityResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ActivityResultHandler extends Lambda implements Function1 {

    public final LocationController owner;

    @Override
    public final Object invoke(Object obj) {
        ActivityResult activityResult = (ActivityResult) obj;
        Intrinsics.checkNotNullParameter(activityResult, "result");
        LocationController controller = this.owner;
        // A -1 code (Activity.RESULT_OK) stores true. Any other code, such as a cancelled dialog
        // (0), stores false.
        controller.enabledState.setValue(activityResult.getResultCode() == -1);
        if (activityResult.getResultCode() == -1) {
            // Passing false means a missing permission found at this point does not open another
            // permission prompt.
            controller.startLocationUpdates(false);
        }
        return Unit.INSTANCE;
    }

    public ActivityResultHandler(LocationController locationController) {
        super(1);
        this.owner = locationController;
    }
}
