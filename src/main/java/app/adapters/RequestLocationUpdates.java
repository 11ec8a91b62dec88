/*
 * Asks the fused provider once for the current location and hands the result to a TaskAdapter
 * built for the tracker; nothing recurring is registered.
 */
package app.adapters;

import com.google.android.gms.location.CurrentLocationRequest;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Task;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class RequestLocationUpdates extends Lambda implements Function0 {

    public final LocationTracker tracker;

    public RequestLocationUpdates(LocationTracker locationTracker) {
        super(0);
        this.tracker = locationTracker;
    }

    @Override
    public final Object invoke() {
        LocationTracker locationTracker = this.tracker;
        FusedLocationProviderClient fusedClient = locationTracker.fusedClient;
        // The token source is not kept, so nothing here can cancel the request; it ends on a fix
        // or at the 30 s limit.
        CancellationToken cancellationToken = new CancellationTokenSource().getToken();
        // Priority 100 is high accuracy. The request expires after 30 s, and a cached fix up to
        // 10 s old is accepted.
        CurrentLocationRequest request = new CurrentLocationRequest.Builder().setPriority(100)
                .setDurationMillis(30000L).setMaxUpdateAgeMillis(10000L).build();
        Task task = fusedClient.getCurrentLocation(request, cancellationToken);
        // Without an executor, the listener runs on the main thread; failures have no listener
        // here.
        task.addOnSuccessListener(new TaskAdapter(locationTracker, 1));
        return Unit.INSTANCE;
    }
}
