/*
 * Implements the attestation calls. Each call serialises a request entity to JSON, sends it
 * through the client, and zips the reply with a mapped hardware fingerprint, using a zipper built
 * around the shared RequestSigner. The combined value is then flattened into an Observable by a
 * token or query function bound to the client and alias. A null alias short-circuits to a
 * NoCredentialsException error before any request is sent.
 */
package app.security;

import android.util.Log;

import com.obmeto.toph.TophApp;
import com.obmeto.toph.api.ToPhClient;
import com.obmeto.toph.api.TokenFunction;
import com.obmeto.toph.api.StringQueryMapper;
import com.obmeto.toph.api.entity.ApiEntities;
import com.obmeto.toph.utils.HexConverter;
import com.obmeto.toph.utils.NoCredentialsException;

import combiners.AttestationZipper;
import mappers.FingerprintMapper;
import signing.RequestSigner;
import transforms.FingerprintTransform;
import zippers.ConfirmZipper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class AttestationService implements AttestationApi {

    /**
     * Uses the client class's canonical name, so these log lines share the client's tag.
     */
    public static final String TAG = ToPhClient.class.getCanonicalName();

    public final ToPhClient client;
    public final app.safety.rx.AppServices storage;

    public AttestationService(app.safety.rx.AppServices storage, ToPhClient toPhClient) {
        this.storage = storage;
        this.client = toPhClient;
    }

    @Override
    public Observable<Boolean> observeAvailability() {
        // The emitter pushes a single true and never completes or errors.
        return Observable.create(new AvailabilityObserver(this));
    }

    @Override
    public Observable confirmAttestation(final byte[] signedSession,
                                         final String alias,
                                         final String otp) {
        final String hex = HexConverter.byteArrayToHexString(signedSession);
        Log.d("com.obmeto.toph.api.n0", "ConfirmAttestation: start");
        RequestSigner signer = RequestSigner.getInstance();
        // A null alias returns an error Observable without building or sending the request.
        if (alias == null) {
            return Observable.error(new NoCredentialsException(2));
        }
        ApiEntities.ConfirmAttestationRequest request = new ApiEntities.ConfirmAttestationRequest(otp, hex);
        Single single = client.sendRequest(client.gson.toJson(request));
        TophApp app = TophApp.getInstance();
        // calcHardwareFingerprint runs when this method is called, because Single.just takes a
        // ready value. Only the fingerprint mapping waits for subscription, which is made on the
        // main thread, and its result is delivered on the io scheduler.
        return single.zipWith(Single.just(ApiEntities.Device.calcHardwareFingerprint(TophApp.getInstance()))
                        .flatMap(new FingerprintMapper(app, 2)).observeOn(Schedulers.io())
                        .subscribeOn(AndroidSchedulers.mainThread()),
                new ConfirmZipper(signer, 12)).flatMapObservable(new TokenFunction(0, client, alias));
    }

    @Override
    public Observable<ApiEntities.AttestationResponse> requestAttestation(final String alias) {
        Log.d(TAG, "initialAttestation: start");
        if (alias == null) {
            return Observable.error(new NoCredentialsException(2));
        }
        Log.d("com.obmeto.toph.api.n0", "Attestation: start");
        RequestSigner signer = RequestSigner.getInstance();

        final var identity = client.getKeyHolder();
        // The request carries the public key from the client's key holder. The reply is zipped
        // with the fingerprint as in confirmAttestation, but through the attestation transform,
        // zipper and query mapper.
        ApiEntities.AttestationRequest request = new ApiEntities.AttestationRequest(identity.getPublicKey());
        Single single = client.sendRequest(client.gson.toJson(request));
        TophApp app = TophApp.getInstance();
        return single.zipWith(Single.just(ApiEntities.Device.calcHardwareFingerprint(TophApp.getInstance()))
                        .flatMap(new FingerprintTransform(app, 2)).observeOn(Schedulers.io())
                        .subscribeOn(AndroidSchedulers.mainThread()),
                new AttestationZipper(signer, 10)).flatMapObservable(new StringQueryMapper(client, alias, 0));
    }

    private static final class AvailabilityObserver implements ObservableOnSubscribe<Boolean> {

        private final AttestationService service;

        private AvailabilityObserver(AttestationService service) {
            this.service = service;
        }

        @Override
        public void subscribe(ObservableEmitter<Boolean> emitter) {
            emitter.onNext(true);
        }
    }
}
