package app.adapters;

import app.amount.AmountErrorHolder;
import app.apicalls.ApiCall;
import app.checks.LambdaBase;
import app.core.Unit;
import app.functions.ZeroArgFunction;

public final class AppUpdateRequester extends LambdaBase implements ZeroArgFunction {
    public final LocationTracker owner;

    public AppUpdateRequester(LocationTracker owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        LocationTracker locationTracker = owner;
        com.google.android.gms.common.api.b_2 client = locationTracker.fusedClient;
        client.getClass();
        ApiCall.Builder builder = new ApiCall.Builder<>();
        builder.action = new com.google.android.play.core.appupdate.g(client);
        // This only starts the call. The outcome reaches the tracker through the listener, and
        // Unit is returned without waiting.
        client.b(0, builder.build()).addListener(new AmountErrorHolder(locationTracker, 0));
        return Unit.INSTANCE;
    }
}
