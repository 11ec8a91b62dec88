package app.adapters;

import android.os.SystemClock;

import apicall.ApiCall;

import calls.CurrentLocationCall;

import com.google.android.gms.common.Feature;
import com.google.android.gms.internal.location.zzbc;
import com.google.android.gms.location.LocationRequest;

import core.Unit;

import functions.ZeroArgFunction;

import gmslocation.CompletionForwarder;
import gmslocation.LocationFeatures;

import gmstasks.CompletionSource;
import gmstasks.PendingTask;
import gmstasks.TaskThreads;

import runtime.LambdaBase;

/**
 * A one-shot current-location request for LocationTracker; the result goes to TaskAdapter type 1.
 */
public final class RequestLocationUpdates extends LambdaBase implements ZeroArgFunction {

    public final LocationTracker tracker;

    public RequestLocationUpdates(LocationTracker locationTracker) {
        super(0);
        this.tracker = locationTracker;
    }

    @Override
    public final Object run() {
        LocationTracker locationTracker = this.tracker;
        com.google.android.gms.common.api.b_2 fusedClient = locationTracker.fusedClient;
        com.google.android.play.core.appupdate.g cancellationToken = (com.google.android.play.core.appupdate.g) new com.google.android.play.core.appupdate.g(4,
                0).a;
        LocationRequest request = new LocationRequest();
        request.a = 100;
        LocationRequest.j0(0L);
        request.b = 0L;
        if (!request.d) {
            request.c = (long) (0L / 6.0);
        }
        LocationRequest.j0(0L);
        request.d = true;
        request.c = 0L;
        // The request expires 30 s after now on the elapsed-realtime clock. If the sum would
        // overflow, it is clamped to Long.MAX_VALUE instead, and a negative result is clamped to
        // 0.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        if (30000L > Long.MAX_VALUE - elapsedRealtime) {
            request.e = Long.MAX_VALUE;
        } else {
            request.e = elapsedRealtime + 30000L;
        }
        if (request.e < 0L) {
            request.e = 0L;
        }
        zzbc internalRequest = new zzbc(request, zzbc.l, null, false, false, false, null, false, false, null, Long.MAX_VALUE);
        internalRequest.i = true;
        LocationRequest wrappedRequest = internalRequest.a;
        long interval = wrappedRequest.b;
        long maxWaitTime = wrappedRequest.h;
        // A max age is allowed only without batching, that is, when the larger of interval and
        // maxWaitTime does not exceed interval. Both are 0 here, so 0 <= 0 and this branch is
        // taken.
        if ((maxWaitTime < interval ? interval : maxWaitTime) <= interval) {
            // Sets the max age named in the exception below to 10000 ms.
            internalRequest.k = 10000L;
            CurrentLocationCall taskApiCall = new CurrentLocationCall(fusedClient, cancellationToken, internalRequest, 1);
            ApiCall.Builder builder = new ApiCall.Builder<>();
            builder.remoteCall = taskApiCall;
            builder.features = new Feature[]{LocationFeatures.currentLocation};
            PendingTask task = fusedClient.b(0, builder.build());
            
            // When the token is non-null, listeners attach to completionSource.task, which is
            // completed through the forwarder, not to the raw task.
            if (cancellationToken != null) {
                CompletionSource completionSource = new CompletionSource<>(cancellationToken);
                CompletionForwarder forwarder = new CompletionForwarder(completionSource);
                task.continueWith(TaskThreads.mainThread, forwarder);
                task = completionSource.task;
            }
            
            task.addOnSuccessListener(new TaskAdapter(locationTracker, 1));
            
            return Unit.INSTANCE;
        }
        long batchInterval = wrappedRequest.b;
        long batchMaxWaitTime = wrappedRequest.h;
        long effectiveMaxWaitTime = batchMaxWaitTime < batchInterval ? batchInterval : batchMaxWaitTime;
        String message = new StringBuilder(120).append("could not set max age when location batching is requested, interval=")
                .append(batchInterval).append("maxWaitTime=").append(effectiveMaxWaitTime).toString();
        throw new IllegalArgumentException(message);
    }
}
