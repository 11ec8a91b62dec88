package keys;

import com.obmeto.toph.api.PinKeyCallback;
import com.obmeto.toph.api.ToPhClient;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.security.interfaces.RSAPublicKey;

/**
 * Sends the key request token to the backend's JWT certificate endpoint on each subscription;
 * PinKeyCallback parses the answer, caches the key and completes the emitter.
 */
public final class PublicKeyRequest implements SingleOnSubscribe<RSAPublicKey> {

    public final ToPhClient client;

    public final String jwtToken;

    public PublicKeyRequest(ToPhClient client, String jwtToken) {
        this.client = client;
        this.jwtToken = jwtToken;
    }

    @Override
    public void subscribe(SingleEmitter<RSAPublicKey> emitter) {
        client.getApi().GetJwtPubCert2("v4/api/mt/info/jwt2", jwtToken).enqueue(new PinKeyCallback(client, emitter));
    }
}
