/*
 * Handles the result of the intent-sender launch that LocationTracker registers. It records in the
 * tracker's enabledFlow whether the result was RESULT_OK (-1), and only in that case starts
 * location updates.
 */
package app.adapters;

import androidx.activity.result.ActivityResult;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class ActivityResultHandler extends Lambda implements Function1 {

    public final LocationTracker tracker;

    public ActivityResultHandler(LocationTracker locationTracker) {
        super(1);
        this.tracker = locationTracker;
    }

    @Override
    public final Object invoke(Object obj) {
        ActivityResult activityResult = (ActivityResult) obj;
        Intrinsics.checkNotNullParameter(activityResult, "result");
        LocationTracker locationTracker = this.tracker;
        locationTracker.enabledFlow.setValue(Boolean.valueOf(activityResult.getResultCode() == -1));
        if (activityResult.getResultCode() == -1) {
            // Passes false, so this path never opens a permission request if permission turns out
            // to be missing.
            locationTracker.startLocationUpdates(false);
        }
        
        return Unit.INSTANCE;
    }
}
