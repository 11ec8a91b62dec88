/*
 * getLastLocation runs this task through the permission helper. It asks the fused provider for its
 * last location and passes the result, when it arrives, to a CallbackAdapter built with the
 * controller and kind 2.
 */
package app.location;

import app.adapters.CallbackAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LastLocationFetch extends Lambda implements Function0 {
    public final LocationController owner;

    public LastLocationFetch(LocationController owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        LocationController controller = this.owner;
        controller.fusedClient.getLastLocation()
                .addOnSuccessListener(new CallbackAdapter(controller, 2));
        // getLastLocation returns its cached value without waiting for this listener.
        return Unit.INSTANCE;
    }
}
