package tasks;

import com.obmeto.toph.api.ToPhClient;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/**
 * Emits the client's latest location fix on each subscription, for requests that carry the
 * device location (kind 8: the activation request).
 */
public final class ClientTask implements SingleOnSubscribe {
    public final int kind;
    public final ToPhClient client;

    @Override
    public final void subscribe(final SingleEmitter emitter) {
        // The location service keeps the last fix it received (0,0 until the first one arrives).
        emitter.onSuccess(client.getPermissionState().getLastLocation());
    }

    public ClientTask(final ToPhClient client, final int kind) {
        this.kind = kind;
        this.client = client;
    }
}
