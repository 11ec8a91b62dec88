/*
 * Holds per-process session state for the activated terminal (attestation token, cached terminal
 * details, a code-set flag, code expiry deadlines) and wraps the encrypted key-value store for the
 * persistent flags. A remote-message listener is registered at construction and records removal
 * and re-attestation signals in that store, which later calls read and clear. Wiping comes in two
 * levels: wipeMemory drops in-memory state only, while wipeApplication also resets the repository
 * and the crypto key store. Deleting an activation notifies the server and clears the push token
 * before wiping everything.
 */
package com.obmeto.toph.helper;

import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obmeto.toph.TophApp;
import com.obmeto.toph.api.ToPhBuilder;
import com.obmeto.toph.api.entity.ApiEntities;
import com.obmeto.toph.api.entity.DataEntities;
import com.obmeto.toph.api.entity.HttpException;
import com.obmeto.toph.manager.ActivationManager;
import com.obmeto.toph.manager.AppCodeManager;
import com.obmeto.toph.manager.AppRemoteMessage;
import com.obmeto.toph.manager.IntegrityManager;
import com.obmeto.toph.manager.RemoteMessageListener;
import com.obmeto.toph.manager.gservices.GoogleServices;
import com.obmeto.toph.manager.storage.KvStorageEncrypted;
import com.obmeto.toph.manager.storage.Repository;
import com.obmeto.toph.manager.storage.entities.Activation;
import com.obmeto.toph.security.CryptoApiInstance;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.Calendar;

import javax.inject.Inject;

public class MvpStub implements AppCodeManager, IntegrityManager {

    private static final String TAG = MvpStub.class.getName();
    public static final String AVAILABLE_VERSION = "AVAILABLE_VERSION";

    private static final String NEED_REATTESTATE_FLAG_KEY = "needReattestate";
    /**
     * The first factor is cast to long, so the product 10 * 60 * 1000 * 1000 * 1000 =
     * 600,000,000,000 ns (ten minutes) is computed in long arithmetic rather than overflowing int.
     */
    private static final long APP_CODE_EXPIRATION_TIME_NANOS = (long) 10 * 60 * 1000 * 1000 * 1000;
    private static final long APP_CODE_EXPIRATION_TIME_OFFSCREEN_NANOS = (long) 10 * 60 * 1000 * 1000 * 1000;
    private static final String ACT_REF_REMOVAL_FLAG_KEY = "actRefRemovalFlagKey";
    public static final String FIRST_LAUNCH = "FIRST_LAUNCH";
    public static final String TIME_LAST_CHECK_VERSION = "TIME_LAST_CHECK_VERSION";
    private static final String REPORT_EMAIL_KEY = "REPORTS_EMAIL";

    public static final int INNER_HTTP_NO_WRK_CERT = 1;

    private final Repository repository;
    private final CryptoApiInstance cryptoApiInstance;
    private final ActivationManager activationManager;
    private final ToPhBuilder _api;
    private final GoogleServices googleServices;
    private final KvStorageEncrypted kvStorageEncrypted;

    private boolean mIsCodeSet;

    private String attToken;

    @Nullable
    private DataEntities.TerminalDetails terminalDetails = null;

    /**
     * A removal message only sets the persistent removal flag when its actRef equals the stored
     * activation's actRef, and it still falls through to return false; only rnsidChanged returns
     * true after setting the re-attestation flag.
     */
    private RemoteMessageListener defaultRmListener = new RemoteMessageListener() {
        @Override
        public boolean consumeMessage(AppRemoteMessage message) {
            if ("removal".equals(message.getMessageType())
                    && message.getValues().containsKey("actRef")
                    && repository.isActivated()) {
                if (repository.getActivationSync().getActRef().equals(message.getValues().get("actRef"))) {
                    kvStorageEncrypted.setValue(ACT_REF_REMOVAL_FLAG_KEY, true);
                }
            }

            if ("rnsidChanged".equals(message.getMessageType())) {
                kvStorageEncrypted.setValue(NEED_REATTESTATE_FLAG_KEY, true);
                return true;
            }

            return false;
        }
    };

    /**
     * Deadlines are on the SystemClock.elapsedRealtimeNanos timeline, so they keep counting across
     * deep sleep and are unaffected by wall-clock changes; zero means no deadline has been set.
     */
    private long appCodeExpirationTimeNanos = 0;
    private long appCodeExpirationTimeOffscreenNanos = 0;

    @Inject
    public MvpStub(CryptoApiInstance cryptoApiInstance, Repository repository,
                   ActivationManager activationManager, ToPhBuilder api,
                   GoogleServices googleServices,
                   KvStorageEncrypted storageEncrypted) {
        this.repository = repository;
        this.cryptoApiInstance = cryptoApiInstance;
        this.activationManager = activationManager;
        _api = api;
        this.googleServices = googleServices;
        this.kvStorageEncrypted = storageEncrypted;
        // The listener is subscribed on the application singleton, so signals are captured from
        // the moment this object is built.
        TophApp.getInstance().subscribeListener(defaultRmListener);
    }

    @Override
    public boolean isCodeSet() {
        return mIsCodeSet;
    }

    @Override
    public boolean isCodeExpired() {
        return !isCodeSet() || isAppCodeTimeLimitsExceeded();
    }

    private boolean isAppCodeTimeLimitsExceeded() {
        // The time limit check is currently disabled
        return false;
    }

    /**
     * Starts both deadlines together, for example now + 600,000,000,000 ns, so the off-screen
     * deadline begins equal to the main one.
     */
    public void updateAppCodeExpirationTime() {
        appCodeExpirationTimeNanos = SystemClock.elapsedRealtimeNanos() + APP_CODE_EXPIRATION_TIME_NANOS;
        appCodeExpirationTimeOffscreenNanos = appCodeExpirationTimeNanos;
    }

    /**
     * On screen, the off-screen deadline moves to now plus ten minutes; off screen, a deadline
     * still in the future is pulled back to the main deadline, while one already past is left as
     * is.
     */
    public void updateOffscreenTimer(boolean onScreen) {
        if (onScreen) {
            appCodeExpirationTimeOffscreenNanos = SystemClock.elapsedRealtimeNanos() + APP_CODE_EXPIRATION_TIME_OFFSCREEN_NANOS;
        } else if (appCodeExpirationTimeOffscreenNanos > SystemClock.elapsedRealtimeNanos()) {
            appCodeExpirationTimeOffscreenNanos = appCodeExpirationTimeNanos;
        }
    }

    @Override
    public void wipeMemory() {
        // Clears only memory; persistent flags, the repository and keys are untouched.
        activationManager.wipe();
        attToken = null;
        terminalDetails = null;
        mIsCodeSet = false;
    }

    @Nullable
    public DataEntities.TerminalDetails getTerminalDetails() {
        return terminalDetails;
    }

    public void setInMemoryTerminalDetails(@NonNull DataEntities.TerminalDetails terminalDetails) {
        this.terminalDetails = terminalDetails;
    }

    @Nullable
    public DataEntities.TerminalDetails getInMemoryTerminalDetails() {
        return terminalDetails;
    }

    public Observable<Boolean> isTerminalActivated() {
        return repository.isMerchantTerminalSet();
    }

    @Nullable
    public synchronized String getAttToken() {
        // The token is dropped on read when the limits check reports the time limits as exceeded;
        // both accessors are synchronized on this instance so reads and writes of the token do not
        // interleave.
        if (isAppCodeTimeLimitsExceeded())
            attToken = null;
        return attToken;
    }

    public synchronized void setAttToken(String newAttToken) {
        attToken = newAttToken;
    }

    @Override
    public void wipeApplication() {
        // Memory state is cleared before the repository reset and the crypto store clear, so
        // in-memory copies are gone before the stored data they came from.
        wipeMemory();
        repository.reset();
        cryptoApiInstance.clearStore();
    }


    @Override
    public Completable requestActivationDelete(Throwable error) {
        // The wipe reason is derived from the error and sent to the server with the delete
        // request.
        final ApiEntities.WipeReason reason = ApiEntities.WipeReason.getWipeReason(error);

        // Both completables are subscribed concurrently by mergeArray; doFinally runs
        // wipeApplication whether they complete, fail or are disposed, so the local wipe happens
        // even when the server call fails.
        return Completable
                .mergeArray(
                        googleServices.clearRnsToken(),
                        notifyDeletion(reason)
                )
                .doFinally(this::wipeApplication);
    }

    private Completable notifyDeletion(ApiEntities.WipeReason reason) {
        // Uses the current activation's actRef; success and failure of the server call are only
        // logged here, and an error still propagates to the merge.
        return activationManager
                .getActivation()
                .flatMapCompletable(activation ->
                        _api.DeleteActivation(activation.getActRef(), reason)
                                .doOnComplete(() -> Log.d(TAG, "server deleted activation"))
                                .doOnError(e -> Log.e(TAG, "server could not delete activation", e))

                );
    }

    /**
     * Local-only deletion: clears the push token and then wipes, without telling the server.
     */
    public Completable deleteActivation() {
        return googleServices.clearRnsToken()
                .doFinally(this::wipeApplication);
    }

    @Override
    public boolean wasWipeSignalReceivedOnBackground() {
        // The flag defaults to false when never stored; this method wipes but does not clear the
        // flag, which stays set until resetWipeSignal is called.
        boolean actRefWasRemoved = kvStorageEncrypted.getValueOrDefault(ACT_REF_REMOVAL_FLAG_KEY, false);
        if (actRefWasRemoved) {
            wipeApplication();
        }

        return actRefWasRemoved;
    }

    public void resetWipeSignal() {
        kvStorageEncrypted.setValue(ACT_REF_REMOVAL_FLAG_KEY, false);
    }

    public boolean isNeedReattestate() {
        return kvStorageEncrypted.getValueOrDefault(NEED_REATTESTATE_FLAG_KEY, false);
    }

    public void resetReattestateSignal() {
        kvStorageEncrypted.setValue(NEED_REATTESTATE_FLAG_KEY, false);
    }

    public Observable<Activation> preAttestationCheck(Activation activation) {
        // If the named key has no certificate chain, the emitter errors with
        // INNER_HTTP_NO_WRK_CERT; after tryOnError the RxJava emitter is terminated, so the
        // following onNext and onComplete are ignored.
        return Observable.create(e -> {
            if (cryptoApiInstance.getCryptoApi().getKeyCertificateChain("C%;Y~b*jmB\"XT4>.@:LfLS") == null) {
                e.tryOnError(new HttpException(INNER_HTTP_NO_WRK_CERT, null));
            }
            e.onNext(activation);
            e.onComplete();
        });
    }

    public String getReportEmail() {
        // Returns an empty string when no report address has been stored.
        return kvStorageEncrypted.getValueOrDefault(REPORT_EMAIL_KEY, "");
    }

    public void setReportEmail(String reportEmail) {
        kvStorageEncrypted.setValue(REPORT_EMAIL_KEY, reportEmail);
    }

    public ToPhBuilder getToPhApi() {
        return _api;
    }

    public Repository getRepository() {
        return repository;
    }

    public Boolean isFirstLaunch() {
        // Stored under the literal key FIRST_LAUNCHv4, not the FIRST_LAUNCH constant; defaults to
        // true until setFirstLaunch writes false.
        return kvStorageEncrypted.getValueOrDefault("FIRST_LAUNCHv4", true);
    }

    public Boolean setFirstLaunch() {
        // Returns whatever the storage setValue call reports.
        return kvStorageEncrypted.setValue("FIRST_LAUNCHv4", false);
    }

    public void setTimeLastCheckVersion() {
        // Uses wall-clock milliseconds, unlike the elapsed-realtime nanosecond deadlines above.
        kvStorageEncrypted.setValue(TIME_LAST_CHECK_VERSION, Calendar.getInstance().getTimeInMillis());
    }

    public long getTimeLastCheckVersion() {
        // Returns 0 when no check time has ever been stored.
        return kvStorageEncrypted.getValueOrDefault(TIME_LAST_CHECK_VERSION, 0L);
    }

    public void setAvailableVersion(int version) {
        kvStorageEncrypted.setValue(AVAILABLE_VERSION, version);
    }

    public int getAvailableVersion() {
        // Returns 0 when no available version has been stored.
        return kvStorageEncrypted.getValueOrDefault(AVAILABLE_VERSION, 0);
    }
}
