/*
 * Wraps a predicate over rotary scroll events as a one-argument callback that takes any
 * focus-aware event, checking the event's type before delegating to the predicate.
 */
package focus;

import androidx.compose.ui.platform.AndroidComposeView;

import functions.DialogCallback;

import input.FocusAwareEvent;

import lambdas.LambdaBase;

public final class FocusAwareEventFilter extends LambdaBase implements DialogCallback {
    public final DialogCallback<RotaryScrollEvent, Boolean> predicate;

    public FocusAwareEventFilter(AndroidComposeView.i predicate) {
        super(1);
        this.predicate = predicate;
    }

    @Override
    public final Object invoke(Object arg) {
        FocusAwareEvent e = (FocusAwareEvent) arg;
        // Any other event type means the event was routed to the wrong parent, so the call fails
        // with IllegalStateException instead of reaching the predicate.
        if (!(e instanceof RotaryScrollEvent)) {
            throw new IllegalStateException(
                    "FocusAwareEvent is dispatched to the wrong FocusAwareParent.".toString()
            );
        }
        return (Boolean) ((DialogCallback) predicate).invoke(e);
    }
}
