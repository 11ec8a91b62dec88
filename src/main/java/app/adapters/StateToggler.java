package app.adapters;

import app.checks.ArgumentChecks;
import app.tasks.OnSuccessListener;

public final class StateToggler implements OnSuccessListener {
    public final int kind;
    public final LocationTracker owner;

    public StateToggler(LocationTracker owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (kind) {
            // Kind 0 marks location updates as stopped, and any other kind marks them as started.
            // The result object is ignored.
            case 0:
                ArgumentChecks.checkNotNullParameter(owner, "this$0");
                owner.updatesStarted = false;
                return;
            default:
                ArgumentChecks.checkNotNullParameter(owner, "this$0");
                owner.updatesStarted = true;
                return;
        }
    }
}
