package app.adapters;

import androidx.activity.result.ActivityResult;

import functions.DialogCallback;

import runtime.ArgumentChecks;
import runtime.LambdaBase;

import core.Unit;

public final class ActivityResultHandler extends LambdaBase implements DialogCallback {

    public final LocationTracker tracker;

    public ActivityResultHandler(LocationTracker locationTracker) {
        super(1);
        this.tracker = locationTracker;
    }

    @Override
    public final Object invoke(Object obj) {
        ActivityResult activityResult = (ActivityResult) obj;
        ArgumentChecks.checkParameterIsNotNull(activityResult, "result");
        LocationTracker locationTracker = this.tracker;
        locationTracker.enabledFlow.setValue(Boolean.valueOf(activityResult.a == -1));
        if (activityResult.a == -1) {
            locationTracker.startLocationUpdates(false);
        }
        
        return Unit.INSTANCE;
    }
}
