/*
 * Declares the attestation steps: a Google services freshness check, either thrown or wrapped in
 * an Observable, an initial attestation request for an activation reference, and a confirmation
 * that returns a nonce with a signature.
 */
package com.obmeto.toph.manager;

import com.obmeto.toph.api.entity.ApiEntities;
import com.obmeto.toph.manager.gservices.GServicesUpdateRequiredException;

import io.reactivex.Observable;

public interface AttestationManager {

    boolean checkGoogleServices() throws GServicesUpdateRequiredException;
    Observable<Boolean> checkGoogleServicesObservable();
    Observable<ApiEntities.AttestationResponse> initialAttestation(final String actRef);
    Observable<ApiEntities.ConfirmAttestationResponse> confirmAttestation(final String actRef,
                                                              final String nonce, final byte[] signature);

}
