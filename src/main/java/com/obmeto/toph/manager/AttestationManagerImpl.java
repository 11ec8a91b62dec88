/*
 * Forwards attestation requests to the ToPhBuilder API after local checks. A missing activation
 * reference becomes an Observable error instead of a thrown exception, and the confirmation's
 * signature bytes are hex-encoded before sending. The Google services check throws when services
 * are out of date, and its Observable form turns that exception into an error signal.
 */
package com.obmeto.toph.manager;

import android.util.Log;

import com.obmeto.toph.api.ToPhBuilder;
import com.obmeto.toph.api.entity.ApiEntities;
import com.obmeto.toph.manager.gservices.GServicesUpdateRequiredException;
import com.obmeto.toph.manager.gservices.GoogleServices;
import com.obmeto.toph.utils.HexConverter;
import com.obmeto.toph.utils.LibraryException;
import com.obmeto.toph.utils.NoCredentialsException;

import io.reactivex.Observable;

import javax.inject.Inject;

/**
 * manages attestation
 *
 */
public class AttestationManagerImpl implements AttestationManager {

    private final static String TAG = ToPhBuilder.class.getCanonicalName();

    private final GoogleServices _googleServices;
    private final ToPhBuilder _api;

    @Inject
    public AttestationManagerImpl(GoogleServices googleServices, ToPhBuilder api) {
        this._googleServices = googleServices;
        this._api = api;
    }


    @Override
    public boolean checkGoogleServices() throws GServicesUpdateRequiredException {
       // Never returns false: out-of-date services throw GServicesUpdateRequiredException, and
       // otherwise the result is true.
       if(!_googleServices.isUpToDate()) {
            throw new GServicesUpdateRequiredException();
        }
        return true;
    }

    @Override
    public Observable<Boolean> checkGoogleServicesObservable() {
        return Observable.create(emitter -> {
            // A GServicesUpdateRequiredException thrown here is caught by Observable.create and
            // sent to onError, so subscribers get an error rather than false.
            emitter.onNext(checkGoogleServices());
            emitter.onComplete();
        });
    }

    @Override
    public Observable<ApiEntities.AttestationResponse> initialAttestation(String actRef) {
        Log.d(TAG, "initialAttestation: start");
        // A null reference yields an error Observable with EXC_NOT_ACTIVATED, and the API is not
        // called.
        if(null == actRef) {
            return Observable.error(
                    new NoCredentialsException(LibraryException.LibraryExceptionCode.EXC_NOT_ACTIVATED));
        }
        return _api.Attestation(actRef);
    }

    @Override
    public Observable<ApiEntities.ConfirmAttestationResponse> confirmAttestation(String actRef, String nonce, byte[] signature) {
        // The signature is sent as a hex string, while actRef and nonce go through unchanged.
        String hexSignature = HexConverter.byteArrayToHexString(signature);
        return _api.ConfirmAttestation(actRef, nonce, hexSignature);
    }
}
