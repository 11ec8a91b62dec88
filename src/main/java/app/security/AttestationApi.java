/*
 * Declares attestation calls: an availability stream, a request for an alias, and a confirmation
 * carrying a signed session and one-time code.
 */
package app.security;

import com.obmeto.toph.api.entity.ApiEntities;

import io.reactivex.Observable;

public interface AttestationApi {

    Observable<Boolean> observeAvailability();

    Observable<ApiEntities.AttestationResponse> requestAttestation(final String alias);

    Observable confirmAttestation(final byte[] signedSession,
                                  final String alias,
                                  final String otp);
}
