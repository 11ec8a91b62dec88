/*
 * The controller's constructor runs this task through the permission helper. It asks the fused
 * provider for its last location and passes the asynchronous result to a CallbackAdapter built
 * with the controller and kind 2.
 */
package app.location;

import app.adapters.CallbackAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class InitialLocationFetch extends Lambda implements Function0 {
    public final LocationController owner;

    public InitialLocationFetch(LocationController owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        LocationController controller = this.owner;
        controller.fusedClient.getLastLocation()
                .addOnSuccessListener(new CallbackAdapter(controller, 2));
        // Returns before any location arrives, because the listener runs later.
        return Unit.INSTANCE;
    }
}
