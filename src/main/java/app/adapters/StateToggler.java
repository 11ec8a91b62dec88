/*
 * Task success listener that records on a LocationTracker whether location updates are active:
 * kind 0 clears updatesStarted and every other kind sets it. The task's result object is ignored,
 * so only success toggles the flag.
 */
package app.adapters;

import kotlin.jvm.internal.Intrinsics;
import com.google.android.gms.tasks.OnSuccessListener;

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
            case 0:
                Intrinsics.checkNotNullParameter(owner, "this$0");
                owner.updatesStarted = false;
                return;
            default:
                Intrinsics.checkNotNullParameter(owner, "this$0");
                owner.updatesStarted = true;
                return;
        }
    }
}
