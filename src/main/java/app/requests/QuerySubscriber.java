package app.requests;

import com.obmeto.toph.api.ReviewSubmitCallback;
import com.obmeto.toph.api.ToPhClient;
import com.obmeto.toph.utils.AppUtils;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/**
 * Sends the encrypted review (kind 3) with the session token on each subscription;
 * ReviewSubmitCallback emits true or the failure.
 */
public final class QuerySubscriber implements SingleOnSubscribe {

    public final ToPhClient client;

    public final String token;

    public final String request;

    public final int kind;

    public QuerySubscriber(ToPhClient client, String token, String request, int kind) {
        this.client = client;
        this.token = token;
        this.request = request;
        this.kind = kind;
    }

    @Override
    public void subscribe(SingleEmitter emitter) {
        client.getApi().Review("v4/api/mt/feedback", AppUtils.addBearer(token), request)
                .enqueue(new ReviewSubmitCallback(client, client.gson, client.jwe, client.tokenStore, emitter));
    }
}
