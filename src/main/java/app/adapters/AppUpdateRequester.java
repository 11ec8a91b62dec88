/*
 * Zero-argument function that, when invoked, asks the owner's fused location client for the last
 * known location and passes the result to a kind-1 TaskAdapter, which stores a non-null fix on the
 * tracker.
 */
package app.adapters;

import com.google.android.gms.location.FusedLocationProviderClient;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AppUpdateRequester extends Lambda implements Function0 {
    public final LocationTracker owner;

    public AppUpdateRequester(LocationTracker owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        LocationTracker locationTracker = owner;
        FusedLocationProviderClient client = locationTracker.fusedClient;
        client.getClass();
        client.getLastLocation().addOnSuccessListener(new TaskAdapter(locationTracker, 1));
        return Unit.INSTANCE;
    }
}
