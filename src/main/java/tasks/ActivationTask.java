package tasks;

import app.util2.ActivationManager;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;

/**
 * The push-service step of removing an activation (kind 12: before the wipe that follows an
 * incompatible app version): the device's push token is deleted, as the wipe after an error does
 * it, and then the Completable ends.
 */
public final class ActivationTask implements CompletableOnSubscribe {
    public final int kind;
    public final ActivationManager manager;

    @Override
    public final void subscribe(final CompletableEmitter emitter) throws Exception {
        // A failure to delete the token propagates out of subscribe, so onComplete is not reached.
        manager.eventBus.getNotificationService2().deleteToken();
        emitter.onComplete();
    }

    public ActivationTask(final ActivationManager manager, final int kind) {
        this.kind = kind;
        this.manager = manager;
    }
}
