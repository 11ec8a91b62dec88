/*
 * Wraps Google Play SafetyNet and Firebase Instance ID task APIs as RxJava streams. Each
 * Observable.create runs its underlying call afresh for every subscription, which is what lets
 * sfNetAttestation retry by resubscribing to attest. Attestation decodes the Base64 nonce, stores
 * the raw nonce with ApplicationChecksManager, calls SafetyNet with up to two retries and then
 * passes the result through checkSfToken, which rejects payloads that fail either integrity flag.
 * The token methods fetch or delete the Firebase instance ID.
 */
package com.obmeto.toph.manager.gservices;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.google.android.gms.safetynet.SafetyNet;
import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.obmeto.toph.manager.ApplicationChecksManager;
import com.obmeto.toph.security.AesDecrypt;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class GoogleServicesImpl implements GoogleServices
{

	/**
	 * Key passed to every attest call, decrypted once when the class is initialised.
	 */
	private static final String API_KEY = AesDecrypt.decryptAsStringOrEmpty("0.10.12",
			"d24032f666c3c28cedd6435ce166fefdcf1c0fba7a7f2c20c4a4c21b5b0d0b1e5a293a98b4ad8cf72d0ff2da208f16b1b1b356f78c3839a807a172bb355489d0d2fe62000c");
	private static final String TAG = GoogleServicesImpl.class.getCanonicalName();

	private final Context _context;
	private final Gson _gson;

	/**
	 * Marks the last slot of the retry schedule, where no further wait is allowed; it must differ
	 * from every real wait in seconds.
	 */
	private final int END = -1;

	@Inject
	public GoogleServicesImpl(Context context, Gson gson)
	{
		this._context = context;
		this._gson = gson;
	}

	@Override
	public Observable<SafetyNetApi.AttestationResponse> sfNetAttestation(final String nonce, String sfNonce)
	{
		Log.d(TAG, "sfNetAttestation: start");
		// sfNonce is Base64 text, and its decoded bytes are the nonce SafetyNet embeds in the
		// attestation.
		byte[] nonceBinary = Base64.decode(sfNonce.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);

		// Stores the UTF-8 bytes of the Base64 text, not the decoded bytes, and does so before
		// attestation starts.
		ApplicationChecksManager.getInstance().presaveNonce(sfNonce.getBytes(StandardCharsets.UTF_8));

		// Errors are zipped one-to-one with 1, 2, END. The first failure waits 1 s and
		// resubscribes to attest, the second waits 2 s, and the third pairs with END and is
		// rethrown, giving at most three attempts. checkSfToken runs after retryWhen, so its
		// SecurityException is not retried.
		Log.d(TAG, "sfNetAttestation: google attestation");
		// Retry after 1 and 2 seconds, then give up with the last error.
		return this.attest(nonceBinary).retryWhen(errors ->
				errors.zipWith(Observable.just(1, 2, END), (error, num) -> new ExNum(error, num))

				.flatMap(attained -> (attained.waitTime == END)
									 ? Observable.error(attained.error)
									 : Observable.timer(attained.waitTime,
									                      TimeUnit.SECONDS)))
		                      .map(this::checkSfToken);
	}

	/**
	 * Pairs a failure with the wait slot the zip gave it: seconds to wait, or END.
	 */
	private class ExNum
	{
		final int waitTime;
		final Throwable error;

		ExNum(Throwable error, int waitTime)
		{
			this.error = error;
			this.waitTime = waitTime;
		}
	}

	/**
	 * Cold stream: each subscription sends a new SafetyNet request. Success emits one response and
	 * completes; tryOnError drops the failure if downstream is already disposed.
	 */
	private Observable<SafetyNetApi.AttestationResponse> attest(byte[] nonceBinary)
	{
		return Observable.create(emitter -> SafetyNet.getClient(_context).attest(nonceBinary, API_KEY)
		                                             .addOnSuccessListener(attestationResponse -> {
			                                             emitter.onNext(attestationResponse);
			                                             emitter.onComplete();
		                                             })
		                                             .addOnFailureListener(emitter::tryOnError));
	}

	private SafetyNetApi.AttestationResponse checkSfToken(SafetyNetApi.AttestationResponse response)
	{
		String jwsResult = response.getJwsResult();
		String[] tokenParts = jwsResult.split("\\.");
		// The JWS result is header.payload.signature, so index 1 is the payload.
		String payload = tokenParts[1];

		byte[] decodedBytes = Base64.decode(payload, Base64.DEFAULT);

		String decodedPayload = new String(decodedBytes);

		final JsonObject jsonObject = _gson.fromJson(decodedPayload, JsonObject.class);

		// Both flags are read before either is checked, so the payload must contain both.
		boolean ctsProfileMatch = jsonObject.get("ctsProfileMatch").getAsBoolean();

		boolean basicIntegrity = jsonObject.get("basicIntegrity").getAsBoolean();

		// ctsProfileMatch is checked first, so when both flags are false the exception names
		// ctsProfileMatch; throwing inside map ends the stream with this error.
		if (!ctsProfileMatch)
		{
			throw new SecurityException("ctsProfileMatch is false");
		}

		if (!basicIntegrity)
		{
			throw new SecurityException("basicIntegrity is false");
		}

		return response;
	}

	@Override
	public Observable<SafetyNetApi.VerifyAppsUserResponse> enableVerifyApps()
	{
		// Each subscription makes a new request; success is logged and emitted, and failures go
		// through tryOnError.
		return Observable.create(emitter -> SafetyNet.getClient(_context).enableVerifyApps()
		                                             .addOnSuccessListener(verifyAppsUserResponse -> {
			                                             Log.d(TAG, "enableVerifyApps: got SafetyNet response");
			                                             emitter.onNext(verifyAppsUserResponse);
		                                             })
		                                             .addOnFailureListener(emitter::tryOnError));
	}

	@Override
	public Observable<SafetyNetApi.VerifyAppsUserResponse> isVerifyAppsEnabled()
	{
		// Same task-to-Observable bridge, emitting the SafetyNet response as is.
		return Observable.create(emitter -> SafetyNet.getClient(_context).isVerifyAppsEnabled()
		                                             .addOnSuccessListener(emitter::onNext)
		                                             .addOnFailureListener(emitter::tryOnError));
	}

	@Override
	public Observable<SafetyNetApi.HarmfulAppsResponse> detectHarmfulApps()
	{
		return Observable.create(emitter -> SafetyNet.getClient(_context).listHarmfulApps()
		                                             .addOnSuccessListener(emitter::onNext)
		                                             .addOnFailureListener(emitter::tryOnError));
	}

	@Override
	public Observable<String> getRnsToken()
	{
		// Emits the token from the current instance ID result and then completes.
		return Observable.create(emitter -> FirebaseInstanceId.getInstance().getInstanceId()
		                                                      .addOnSuccessListener(instanceIdResult -> {
			                                                      emitter.onNext(instanceIdResult.getToken());
			                                                      emitter.onComplete();
		                                                      })
		                                                      .addOnFailureListener(emitter::tryOnError));
	}

	@Override
	public Completable clearRnsToken()
	{
		return Completable.create(emitter -> {
			try
			{
				// Runs synchronously on whichever thread subscribes.
				FirebaseInstanceId.getInstance().deleteInstanceId();
			}
			catch (IOException e)
			{
				emitter.onError(e);

				// Returning here keeps onComplete from following onError.
				return;
			}
			emitter.onComplete();
		});
	}

	@Override
	public int ServicesAvailability()
	{
		return 0;
	}

	@Override
	public boolean isUpToDate()
	{
		return true;
	}
}
