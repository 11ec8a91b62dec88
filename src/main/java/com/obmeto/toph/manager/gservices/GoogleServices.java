/*
 * Exposes Google Play services to the app as RxJava streams: SafetyNet attestation, Verify Apps
 * and harmful-app checks, and getting or clearing the messaging token.
 */
package com.obmeto.toph.manager.gservices;

import com.google.android.gms.safetynet.SafetyNetApi;

import io.reactivex.Completable;
import io.reactivex.Observable;

public interface GoogleServices
{
	int ServicesAvailability();

	boolean isUpToDate();

	Observable<SafetyNetApi.AttestationResponse> sfNetAttestation(final String nonce, String sfNonce);

	Observable<SafetyNetApi.VerifyAppsUserResponse> enableVerifyApps();

	Observable<SafetyNetApi.VerifyAppsUserResponse> isVerifyAppsEnabled();

	Observable<SafetyNetApi.HarmfulAppsResponse> detectHarmfulApps();

	Observable<String> getRnsToken();

	Completable clearRnsToken();

	/**
	 * Wraps a raw response that may be null; hasResponse is false exactly when it is null.
	 */
	class ServiceResponse<A> {
		private A rawResponse;

		public ServiceResponse(A rawResponse) {
			this.rawResponse = rawResponse;
		}

		public boolean hasResponse() {
			return this.rawResponse != null;
		}

		public A getResponse() {
			return this.rawResponse;
		}
	}

}
