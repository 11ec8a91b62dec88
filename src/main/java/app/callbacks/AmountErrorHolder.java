package app.callbacks;

import app.tasks.OnFailureListener;

import io.reactivex.SingleEmitter;

/**
 * Callback chosen by kind. Kind 4 passes a failed remote config fetch on to its Single.
 */
public final class AmountErrorHolder implements OnFailureListener {
    public final Object target;
    public final int kind;

    public AmountErrorHolder(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onFailure(Exception e) {
        ((SingleEmitter) target).onError(e);
    }
}
