package app.tasks;

import com.obmeto.toph.api.ActivationCallback;
import com.obmeto.toph.api.ToPhClient;
import com.obmeto.toph.api.entity.ApiEntities;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Sends the encrypted activation request on each subscription (kind 6: create activation);
 * ActivationCallback emits the response.
 */
public final class ClientSubscriber implements ObservableOnSubscribe<ApiEntities.CreateActivationResponse> {

    public final int kind;

    public final ToPhClient client;

    public final String request;

    public ClientSubscriber(int kind, ToPhClient client, String request) {
        this.kind = kind;
        this.client = client;
        this.request = request;
    }

    @Override
    public void subscribe(ObservableEmitter<ApiEntities.CreateActivationResponse> emitter) {
        client.getApi().CreateActivation("v4/api/mt/activations", request)
                .enqueue(new ActivationCallback(client, client.gson, client.jwe, client.tokenStore, emitter));
    }
}
