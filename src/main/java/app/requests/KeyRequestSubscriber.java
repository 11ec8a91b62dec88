package app.requests;

import com.obmeto.toph.api.ConfirmActivationCallback;
import com.obmeto.toph.api.ToPhClient;
import com.obmeto.toph.utils.AppUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Confirms the activation: sends the encrypted request with the activation token on each
 * subscription; ConfirmActivationCallback emits the response.
 */
public final class KeyRequestSubscriber implements ObservableOnSubscribe {

    public final String activationToken;

    public final ToPhClient client;

    public final String request;

    public KeyRequestSubscriber(String activationToken, ToPhClient client, String request) {
        this.activationToken = activationToken;
        this.client = client;
        this.request = request;
    }

    @Override
    public void subscribe(ObservableEmitter emitter) {
        client.getApi().ConfirmActivation("v4/api/mt/activations/confirmation", AppUtils.addBearer(activationToken), request)
                .enqueue(new ConfirmActivationCallback(client, client.gson, client.jwe, client.tokenStore, emitter));
    }
}
