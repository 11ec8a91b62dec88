/*
 * Keeps a ViewStateController's started flag in step with a lifecycle: the observer is told of
 * each lifecycle event and sets or clears the flag.
 */
package app.savedstate;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.internal.Intrinsics;

public final class OwnerStateObserver implements LifecycleEventObserver {
    public final ViewStateController owner;

    public OwnerStateObserver(ViewStateController controller) {
        owner = controller;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        ViewStateController controller = owner;
        Intrinsics.checkNotNullParameter(controller, "this$0");
        // Only ON_START and ON_STOP change the flag; other events such as ON_RESUME or ON_DESTROY
        // leave it unchanged, so it reads true between a start and the next stop.
        if (event == Lifecycle.Event.ON_START) {
            controller.started = true;
        } else if (event == Lifecycle.Event.ON_STOP) {
            controller.started = false;
        }
    }
}
